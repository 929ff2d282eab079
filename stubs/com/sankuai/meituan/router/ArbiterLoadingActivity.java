// Stand-in for the router's loading activity (outside code: Meituan router). It opens the
// intent held in "originIntent" and closes itself.
package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ArbiterLoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent origin = getIntent().getParcelableExtra("originIntent");
        if (origin != null) {
            startActivity(origin);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
