// Stand-in for Dianping's swipe-back library (outside code): a horizontal drag from the left
// edge that goes far enough finishes the activity, when its Callback allows swipe back.
package com.dianping.swipeback;

import android.app.Activity;
import android.view.MotionEvent;

public class SwipeBackHelper {
    public interface Callback {
        boolean isSwipeBackEnabled();
    }

    private final Activity activity;
    private float downX = -1;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /** True when the gesture was taken as a swipe back (the activity is then finishing). */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!(activity instanceof Callback) || !((Callback) activity).isSwipeBackEnabled()) {
            return false;
        }
        float edge = 24 * activity.getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() <= edge ? event.getX() : -1;
                return false;
            case MotionEvent.ACTION_UP:
                boolean swiped = downX >= 0
                        && event.getX() - downX > activity.getResources().getDisplayMetrics().widthPixels / 3f;
                downX = -1;
                if (swiped) {
                    activity.onBackPressed();
                }
                return swiped;
            default:
                return false;
        }
    }
}
