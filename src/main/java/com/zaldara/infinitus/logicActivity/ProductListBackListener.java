/*
 * Back button of the product list. tagType 0 goes back through the product tab; any other value
 * goes to the order tab's goBackToLastPage.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;

final class ProductListBackListener implements View.OnClickListener
{
	final ProductListActivity productListActivity;

	ProductListBackListener(ProductListActivity productListActivity)
	{
		this.productListActivity = productListActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// 从商品列表返回
		if (productListActivity.tagType == 0)
		{
			TabProductActivity.goBack();
		}
		else
		{
			TabOrderActivity.goBackToLastPage();
		}
	}
}
