/*
 * A text button that locks itself for a fixed countdown, rewriting its label each second from a
 * CountDownTimer. The timer field doubles as the running flag: start sets it, and onFinish, reset
 * and detaching clear it. setNeedThemeColor checks that flag before recolouring. startCountdown,
 * resetCountdown and stop only forward to start or reset.
 */
package com.meituan.epassport.base.ui;
import android.util.AttributeSet;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * The "get code" button: start() disables it and counts 60 seconds down on its label; at the end
 * the completion listener runs, and reset() makes it
 * tappable again.
 */
public class CountdownButton extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-471111098840935234L);
    }

    public interface CompletionListener {
        void onComplete();
    }

    public static final long COUNTDOWN_MILLIS = 60 * 1000L;

    public CountDownTimer timer;
    public CompletionListener completionListener;
    public boolean needThemeColor;

    public CountdownButton(Context context) {
        super(context);
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    // Idle text in the theme colour instead of the colour set on the button.
    public void setNeedThemeColor(boolean needThemeColor) {
        this.needThemeColor = needThemeColor;
        // While a countdown runs, only the flag is stored; the colour is applied by the next
        // reset.
        if (needThemeColor && timer == null) {
            setTextColor(ThemeConfig.colors.getThemeColor());
        }
    }

    public void start() {
        // Cancelling first keeps a second start from leaving two timers writing the label.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, so a tick at 59,400 ms shows 59.
                setText(getContext().getString(R.string.epassport_sign_up_reget_mv_time, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // onFinish only restores the label and notifies the listener; the button stays
                // disabled until reset or stop.
                timer = null;
                setText(R.string.epassport_sign_up_reget_mv);
                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }
        }.start();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The idle label is restored only when a countdown was cut short; otherwise the
            // current text is kept.
            setText(R.string.epassport_sign_up_reget_mv);
        }
        setEnabled(true);
        if (needThemeColor) {
            setTextColor(ThemeConfig.colors.getThemeColor());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps ticks and the completion listener from running for a view that is
        // no longer attached.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public void startCountdown() {
        start();
    }

    public void resetCountdown() {
        reset();
    }

    public void stop() {
        reset();
    }

    public void setTextEnableColor(android.content.res.ColorStateList colors) {
        setTextColor(colors);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
