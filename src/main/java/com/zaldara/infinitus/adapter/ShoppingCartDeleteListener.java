/*
 * Deletes one cart item on click: it drops the bean from the owner's cartItems, deletes it from
 * the ShoppingCartCache, redraws the list, tells the owner's callback that the cart changed and
 * records the click. The list is updated before notifyDataSetChanged so that the redraw no longer
 * shows the row.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.db.ShoppingCartCache;

/**
 * 购物车列表删除点击事件
 *
 */
final class ShoppingCartDeleteListener implements View.OnClickListener {
	final ShoppingCartAdapter owner;
	private final ShoppingCartBean bean;

	ShoppingCartDeleteListener(ShoppingCartAdapter owner, ShoppingCartBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		owner.cartItems.remove(bean);
		ShoppingCartCache cache = ShoppingCartCache.getInstance(owner.context);
		cache.deleteShoppingCart(bean);
		owner.notifyDataSetChanged();
		owner.callback.onCartChanged();
		BaseApplication.trackButtonClick("delete");
	}
}
