/*
 * A click listener that holds one card-number activity and forwards each click, with the clicked
 * view, to DisplayCardNumActivity.handleCardNumClick.
 */
package com.meituan.android.paybase.camera;

import android.view.View;

public final class CardNumClickListener implements View.OnClickListener {
    public final DisplayCardNumActivity activity;

    public CardNumClickListener(DisplayCardNumActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new listener bound to the given activity.
     */
    public static View.OnClickListener create(DisplayCardNumActivity activity) {
        return new CardNumClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        DisplayCardNumActivity.handleCardNumClick(this.activity, view);
    }
}
