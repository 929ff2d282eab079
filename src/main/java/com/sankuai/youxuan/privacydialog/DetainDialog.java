/*
 * Builds a two-button dialog whose texts depend on the step stored in its arguments. Agree ends in
 * answer(true) and disagree in answer(false), both through BasePrivacyDialog. Keeping the step in
 * the arguments bundle lets it survive when the fragment is recreated, which a constructor
 * parameter would not.
 */
package com.sankuai.youxuan.privacydialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

/**
 * Shown after the privacy policy is declined: step 1 asks again for consent, step 2 offers to
 * read the policy once more or to leave.
 */
public class DetainDialog extends BasePrivacyDialog {
    public static final String ARG_STEP = "step";

    static {
        com.meituan.android.paladin.Paladin.record(-3377601725948850519L);
    }

    /**
     * Create the dialog through this method so the step lands in the arguments rather than in a
     * field.
     */
    public static DetainDialog newInstance(int step) {
        DetainDialog dialog = new DetainDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_STEP, step);
        dialog.setArguments(args);
        return dialog;
    }

    public int getStep() {
        // Missing arguments or a missing step key default to 1.
        return getArguments() == null ? 1 : getArguments().getInt(ARG_STEP, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment attaches the view it
        // returns.
        View view = inflater.inflate(Paladin.trace(R.layout.yx_detain_dialog), container, false);
        // Any step other than 1, not only 2, shows the step-2 message and button texts.
        boolean first = getStep() == 1;
        ((TextView) view.findViewById(R.id.detain_message)).setText(first ? R.string.yx_detain_message_1 : R.string.yx_detain_message_2);
        Button agree = (Button) view.findViewById(R.id.detain_agree);
        agree.setText(first ? R.string.yx_detain_agree_1 : R.string.yx_detain_agree_2);
        Button disagree = (Button) view.findViewById(R.id.detain_disagree);
        disagree.setText(first ? R.string.yx_detain_disagree_1 : R.string.yx_detain_disagree_2);
        // Each click closes the dialog and hands the answer on. answer clears the callback before
        // dismissing, so a second tap before the dialog closes does not call it again.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        return view;
    }
}
