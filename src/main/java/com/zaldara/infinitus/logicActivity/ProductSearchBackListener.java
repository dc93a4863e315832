/*
 * Back button of the product search screen. tagType 0 goes back through the product tab; any other
 * value goes to the order tab's last page.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;

final class ProductSearchBackListener implements View.OnClickListener {
    final ProductSearchActivity productSearchActivity;

    ProductSearchBackListener(ProductSearchActivity productSearchActivity) {
        this.productSearchActivity = productSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        // 从商品列表返回
        if (productSearchActivity.tagType == 0) {
            TabProductActivity.goBack();
        }
        else {
            TabOrderActivity.goBackToLastPage();
        }
    }
}
