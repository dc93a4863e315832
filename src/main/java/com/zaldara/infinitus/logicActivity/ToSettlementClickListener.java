/*
 * Moves from the shopping cart to checkout. An empty cart shows a reminder dialog on the parent
 * activity and stops. Otherwise SettlementCache is rebuilt with one SettlementBean per cart entry
 * and SettlementActivity starts with CLEAN_SHOPPINGCART set to true.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.db.SettlementCache;

final class ToSettlementClickListener implements View.OnClickListener {
	final ShoppingCartListActivity activity;

	ToSettlementClickListener(final ShoppingCartListActivity cartActivity) {
		this.activity = cartActivity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.shoppingCarts.size() == 0) {
			Resources resources = this.activity.getResources();
			DialogUtil.showTipsDialog(this.activity.getParent(),
					resources.getString(R.string.reminder),
					resources.getString(R.string.tip_no_product_in_cart),
					resources.getString(R.string.ok), null, null);
			return;
		}
		BaseApplication.trackButtonClick("settlement");
		Intent settlementIntent = new Intent(this.activity, SettlementActivity.class);
		settlementIntent.putExtra("CLEAN_SHOPPINGCART", true);
		// The cache is cleared first so items from an earlier checkout are not submitted with this
		// cart; it must be filled before startActivity because SubmitOrderClickListener builds the
		// product list from it.
		SettlementCache.getInstance().clearSettlements();
		// Each bean copies the cart entry's name, code, spec, price, photo, quantity, image URL
		// and shop name, so later cart edits do not reach the settlement list.
		for (ShoppingCartBean shoppingCartBean : this.activity.shoppingCarts)
			SettlementCache
					.getInstance()
					.addSettlement(
							new SettlementBean(shoppingCartBean.getProductName(), shoppingCartBean.getProductCode(), shoppingCartBean.getProductSpec(), shoppingCartBean.getProductPrice(), shoppingCartBean.getProductPhoto(), shoppingCartBean
									.getQuantity(), shoppingCartBean
									.getImageUrl(), shoppingCartBean.getShopName()));
		activity.startActivity(settlementIntent);
	}
}
