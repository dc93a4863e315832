/*
 * Handles the add-to-cart button on the product detail screen. It builds a cart entry from the
 * detail activity's fields, stores it through the shopping cart cache, and recomputes the total
 * shown in the activity's total price view. Every outcome ends in a tip dialog built from the
 * activity's preloaded strings.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.utils.AppUtils;

import java.util.List;

final class AddToCartListener implements View.OnClickListener {
    final ProductDetailActivity productDetailActivity;

    AddToCartListener(ProductDetailActivity productDetailActivity) {
        this.productDetailActivity = productDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // With an empty login key only the login tip is shown; the cart and the total view are
        // left untouched.
        if ("".equals(AppUtils.getLoginKey())) {
            DialogUtil.showTipsDialog(productDetailActivity.context,
                    productDetailActivity.tipText,
                    productDetailActivity.loginCartTip,
                    productDetailActivity.okText,
                    null, null);
        } else {
            // The cache's boolean result picks the branch: true shows success and refreshes the
            // total, false shows the already-in-cart tip. The quantity is the add/subtract view's
            // count at click time.
            if (ShoppingCartCache.getInstance(productDetailActivity)
                    .addShoppingCart(
                            new ShoppingCartBean(productDetailActivity.productName,
                                    productDetailActivity.picUrl, productDetailActivity.currency,
                                    productDetailActivity.price,
                                    productDetailActivity.productCode,
                                    productDetailActivity.addSubView.getCount(),
                                    productDetailActivity.discountPrice,
                                    productDetailActivity.pv))) {
                DialogUtil.showTipsDialog(productDetailActivity.context,
                        productDetailActivity.tipText,
                        productDetailActivity.addCartSuccessText,
                        productDetailActivity.okText,
                        null, null);
                /*- 找到购物车list 修改totalPrice*/
                List<ShoppingCartBean> list = ShoppingCartCache.getInstance(
                        productDetailActivity).getShoppingCarts();
                // The total is rebuilt from the whole cached list, not just the new entry. Each
                // entry adds its getImageUrl value parsed as a float times getQuantity, so 12.5 ×
                // 2 plus 3.0 × 1 gives 28.0. Float.parseFloat throws NumberFormatException on a
                // non-numeric value.
                float total = 0.0f;
                String currency = "";

                for (ShoppingCartBean shoppingCar : list) {
                    total += (Float.parseFloat(shoppingCar.getImageUrl()) * shoppingCar.getQuantity());
                    // The prefix comes from the last entry in the list, so it is empty only when
                    // the list is empty.
                    currency = shoppingCar.getProductSpec();
                }

                // The view is visible only when the total is nonzero and tagType is 0.
                if (total == 0) {
                    productDetailActivity.totalPriceView.setVisibility(View.GONE);
                } else {
                    productDetailActivity.totalPriceView.setVisibility(View.VISIBLE);
                    if (productDetailActivity.tagType != 0) {
                        productDetailActivity.totalPriceView.setVisibility(View.GONE);
                    }
                }

                // The text is set even when the view is hidden, so it is current if the view is
                // shown later.
                productDetailActivity.totalPriceView.setText(currency + AppUtils.formatFloat(total));
            } else {
                // 不能重复添加到购物车
                DialogUtil.showTipsDialog(productDetailActivity.context,
                        productDetailActivity.tipText,
                        productDetailActivity.alreadyInCartTip,
                        productDetailActivity.okText,
                        null, null);
            }
        }
    }
}
