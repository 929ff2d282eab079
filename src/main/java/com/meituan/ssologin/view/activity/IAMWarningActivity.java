/*
 * Shows a warning screen whose image, text and link button depend on an integer code passed in the
 * intent. start writes the code, message and URL as extras. onCreate reads them back, defaulting
 * the code to 20027 when it is missing, and refreshView applies them to the layout. Only codes
 * 20027 and 20032 change the image and text, and only 20032 reveals the link button. Any other
 * code leaves the layout's defaults in place and does not show msg.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.utils.LogUtils;
import com.sankuai.vss.yxsupplier.R;

public class IAMWarningActivity extends ThemedActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String msg;
    public String url;

    static {
        com.meituan.android.paladin.Paladin.record(-4730514133716357402L);
    }

    /**
     * The extra keys must match those read in onCreate; msg and url may be null and are then read
     * back as null.
     */
    public static void start(Activity activity, int code, String msg, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(code), msg, url}, null, changeQuickRedirect, 1750539)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(code), msg, url}, null, changeQuickRedirect, 1750539);
            return;
        }
        Intent intent = new Intent(activity, IAMWarningActivity.class);
        intent.putExtra("intent_key_code", code);
        intent.putExtra("intent_key_msg", msg);
        intent.putExtra("intent_key_url", url);
        activity.startActivity(intent);
    }

    public final void refreshView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IAMWarningActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1853307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1853307);
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.mImageView);
        TextView textView = (TextView) findViewById(R.id.mText);
        TextView mCopyBtn = (TextView) findViewById(R.id.mCopyBtn);

        // Example: code 20032 sets the no-authority image, shows msg and makes the button visible,
        // while code 20027 sets the forbid image and shows msg with the button as the layout left
        // it.
        if (code == 20027) {
            imageView.setImageResource(com.meituan.android.paladin.Paladin.trace(R.drawable.ic_iam_forbid));
            textView.setText(msg);
        } else if (code == 20032) {
            imageView.setImageResource(com.meituan.android.paladin.Paladin.trace(R.drawable.ic_iam_no_authority));
            textView.setText(msg);
            // Only this branch changes the button's visibility; in every other case it keeps
            // whatever the layout declares.
            mCopyBtn.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IAMWarningActivity.this.finish();
            }
        });

        // The click opens url through ACTION_VIEW in whatever activity handles it. When url is
        // null or empty the click does nothing.
        findViewById(R.id.mCopyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    IAMWarningActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = IAMWarningActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2126886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2126886);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.Paladin.trace(R.layout.activity_iam_warning));
        LogUtils.log(this, "打开了账号不可用的页面");
        // The default of 20027 means an intent without a code still shows the forbid image and
        // msg.
        code = getIntent().getIntExtra("intent_key_code", 20027);
        msg = getIntent().getStringExtra("intent_key_msg");
        url = getIntent().getStringExtra("intent_key_url");

        // refreshView has to run after setContentView has built the views it looks up and after
        // the fields above are filled, because it reads both.
        refreshView();
    }
}
