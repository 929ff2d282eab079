/*
 * Callbacks an add-account screen implements to receive the login result or failure.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

public interface AddAccountView extends ActivityView {

    void onError(Throwable throwable);

    void onSuccess(TokenBaseModel model);
}
