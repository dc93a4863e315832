/*
 * Adds the current product to the static order-detail list held by OrderDetailActivity, but only
 * if no entry there already has its product code. A new entry is shown with a confirm dialog whose
 * two actions decide only navigation, and the static dataChanged flag is raised.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.bean.OrderDetailBean;

final class ReserveListener implements View.OnClickListener {
    final ProductDetailActivity productDetailActivity;

    ReserveListener(ProductDetailActivity productDetailActivity) {
        this.productDetailActivity = productDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // 遍历是否已经在缓存订单中
        // 已经有的不再增加
        for (OrderDetailBean orderDetail : OrderDetailActivity.orderDetails) {
            // 已经存在
            if (orderDetail.getKey().equals(productDetailActivity.productCode)) {
                // A duplicate shows only a tip and returns before the dialog, the add and the
                // flag.
                DialogUtil.showTipsDialog(
                        productDetailActivity.context,
                        productDetailActivity.tipText,
                        productDetailActivity.alreadyInOrderTip,
                        productDetailActivity.okText,
                        null, null);
                return;
            }
        }

        // The dialog is shown before the add, and the detail is appended whichever button is
        // pressed later.
        DialogUtil.showConfirmDialog(productDetailActivity.context,
                productDetailActivity.tipText,
                productDetailActivity.addOrderSuccessTip,
                productDetailActivity.backToOrderText,
                productDetailActivity.continueText,
                new ReserveConfirmListener(this),
                new ReserveCancelListener(this));
        // 增加一条订单明细
        OrderDetailActivity.orderDetails.add(new OrderDetailBean(
                productDetailActivity.productCode, productDetailActivity.productName,
                productDetailActivity.picUrl, productDetailActivity.price,
                productDetailActivity.addSubView.getCount(),
                productDetailActivity.currency, OrderDetailActivity.orderStatus,
                productDetailActivity.discountPrice, productDetailActivity.pv));
        // The flag is raised only here, after a real add; duplicates never set it.
        OrderDetailActivity.dataChanged = true;
    }
}
