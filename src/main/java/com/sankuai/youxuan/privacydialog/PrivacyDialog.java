/*
 * Inflates the policy layout and wires its agree and disagree views to answer(true) and
 * answer(false). The non-cancelable behavior, the dismissal and the single callback call all come
 * from BasePrivacyDialog.
 */
package com.sankuai.youxuan.privacydialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

/**
 * The privacy policy dialog: agree or disagree.
 */
public class PrivacyDialog extends BasePrivacyDialog {

    static {
        com.meituan.android.paladin.Paladin.record(2870254177431066958L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Paladin.trace(R.layout.yx_privacy_dialog), container, false);
        // Both findViewById results are used without a null check, so the layout must contain
        // privacy_agree and privacy_disagree, or creating the view throws a NullPointerException.
        view.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        view.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        return view;
    }
}
