// Stand-in for the Titans title bar's ComplexButton: a title-bar button whose click goes to a
// PerformClickListener.
package com.dianping.titans.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ComplexButton extends TextView {
    public interface PerformClickListener {
        void onPerformClick(View view);
    }

    private PerformClickListener performClickListener;

    public ComplexButton(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (performClickListener != null) {
                performClickListener.onPerformClick(v);
            }
        });
    }

    public void setPerformClickListener(PerformClickListener listener) {
        this.performClickListener = listener;
    }
}
