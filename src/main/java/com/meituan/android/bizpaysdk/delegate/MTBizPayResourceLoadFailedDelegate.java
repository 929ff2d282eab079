package com.meituan.android.bizpaysdk.delegate;

import java.util.ArrayList;

/**
 * Told by the cashier page when its resources or its main document failed to load.
 */
public interface MTBizPayResourceLoadFailedDelegate {
    void coreResourceLoadFailed(ArrayList<String> coreResList, String errorMsg);

    void normalResourceLoadFailed(ArrayList<String> normalResList, String errorMsg);

    /**
     * mainUrl is the page document that failed, as opposed to the resource lists of the other two
     * calls.
     */
    void mainFrameLoadFailed(String mainUrl);
}
