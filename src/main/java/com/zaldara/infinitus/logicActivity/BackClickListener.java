/*
 * Routes the detail screen's back button by the activity's tagType. A value of 0 goes back in the
 * product tab, 1 goes to the order tab's last page, and 3 finishes the activity. Any other value
 * goes back to the shopping cart tab and passes a Bundle.
 */
package com.zaldara.infinitus.logicActivity;

import android.os.Bundle;
import android.view.View;

import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.ui.TabShoppingcartActivity;
import com.zaldara.infinitus.utils.LogUtils;

final class BackClickListener implements View.OnClickListener
{
	final ProductDetailActivity productDetailActivity;

	BackClickListener(ProductDetailActivity productDetailActivity)
	{
		this.productDetailActivity = productDetailActivity;
	}

	@Override
	public final void onClick(View v)
	{
		LogUtils.error("GROUP", "——backonBackPressed："
				+ productDetailActivity.tagType);
		// 返回到商品列表
		if (productDetailActivity.tagType == 0)
		{
			TabProductActivity.goBack();
		}
		else if (productDetailActivity.tagType == 1)
		{
			TabOrderActivity.goBackToLastPage();
		} else if (productDetailActivity.tagType == 3)
		{
			productDetailActivity.finish();
		} else
		{
			// The product number and quantity text go to the cart tab's goBack under the keys
			// PRODUCT_NUMBER and DETAIL_NUM.
			Bundle bundle = new Bundle();
			bundle.putString("PRODUCT_NUMBER",
					productDetailActivity.productNumber);
			bundle.putString("DETAIL_NUM", productDetailActivity.quantityText);
			// 返回到购物车列表
			TabShoppingcartActivity.goBack(bundle);

		}
	}
}
