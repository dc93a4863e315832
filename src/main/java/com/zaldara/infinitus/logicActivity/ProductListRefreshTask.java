/*
 * Callback of a PollingTask that refreshes ProductListActivity, handled the same way as load-more.
 * finishRefresh always runs first; onDataLoaded runs only for a non-null, non-empty body. An error
 * shows the product-list failure tip and disables pull-to-load.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class ProductListRefreshTask extends PollingTask {
    final ProductListActivity productListActivity;

    ProductListRefreshTask(ProductListActivity productListActivity, Context context) {
        super(context);
        this.productListActivity = productListActivity;
    }

    @Override
    protected final void onSuccess(String doHttpSucess) {
        // The indicator is stopped before parsing, so it ends even if the body is empty.
        productListActivity.finishRefresh();
        if (doHttpSucess != null && !doHttpSucess.equals("")) {
            productListActivity.onDataLoaded(doHttpSucess);
        }
    }

    @Override
    protected final void onError(String doHttpFail) {
        LogUtils.error("doHttpFail请求", "返回值：" + doHttpFail);

        productListActivity.finishRefresh();

        Resources resources = productListActivity.getResources();
        // The tip uses the parent activity as context, with error, message and ok strings from
        // resources.
        DialogUtil.showTipsDialog(productListActivity.getParent(), resources.getString(R.string.error), resources
                .getString(R.string.tip_obtain_product_list_fail), resources.getString(R.string.ok), null, null);

        // After a failed refresh, further loading is off until re-enabled elsewhere.
        productListActivity.listView.setPullLoadEnable(false);
    }


}
