/*
 * Handles buy-now on the product detail screen. It replaces the settlement cache's contents with a
 * single entry for the current product and then opens SettlementActivity. Without a login key it
 * shows a login tip and changes nothing.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.db.SettlementCache;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.utils.AppUtils;

final class BuyNowListener implements View.OnClickListener {
    final ProductDetailActivity productDetailActivity;

    BuyNowListener(ProductDetailActivity productDetailActivity) {
        this.productDetailActivity = productDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // 登陆后才能立即购买
        if ("".equals(AppUtils.getLoginKey())) {
            DialogUtil.showTipsDialog(productDetailActivity.context,
                    productDetailActivity.tipText,
                    productDetailActivity.loginBuyTip,
                    productDetailActivity.okText,
                    null, null);
        } else {
            // The intent is only created here; it is not started until the cache holds the new
            // entry.
            Intent intent = new Intent(productDetailActivity, SettlementActivity.class);
            // 清空购买列表
            SettlementCache.getInstance().clearSettlements();
            // The quantity is the add/subtract view's count at click time. Name, picture, prices,
            // code and pv are copied from the detail activity.
            SettlementCache.getInstance().addSettlement(
                    new SettlementBean(
                            productDetailActivity.productName, productDetailActivity.picUrl,
                            productDetailActivity.currency,
                            productDetailActivity.price, productDetailActivity.productCode,
                            productDetailActivity.addSubView.getCount(),
                            productDetailActivity.discountPrice,
                            productDetailActivity.pv));
            productDetailActivity.startActivity(intent);
        }
    }
}
