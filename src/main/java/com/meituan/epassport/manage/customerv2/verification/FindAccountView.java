/*
 * View contract: it inherits the loading hooks from ActivityView and shows either the fetched
 * categories or an error.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.ui.ActivityView;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

public interface FindAccountView extends ActivityView {

    void showError(Throwable throwable);

    void showCategoryInfo(CategoryInfo categoryInfo);
}
