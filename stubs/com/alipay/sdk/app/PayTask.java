// Stand-in for the Alipay SDK's PayTask (outside code; the SDK is not in the registry). The real
// SDK takes over an Alipay H5 pay URL and finishes it in the Alipay app. Here it takes over only
// when an app on the device handles the alipays:// scheme for such a URL; otherwise the page goes on.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (url == null || activity == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        Intent wallet = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        if (activity.getPackageManager().resolveActivity(wallet, 0) == null) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp?url=" + Uri.encode(url))));
        return true;
    }
}
