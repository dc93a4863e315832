/*
 * Click handler for a child row. Only while CommentGroupAdapter.editMode is off, it starts the
 * product detail screen for the bean, passing its name, code and quantity as string extras plus
 * fixed DETAIL_GONE and TAG_TYPE values. In edit mode the click does nothing.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.logicActivity.ProductDetailActivity;

final class CommentChildClickListener implements View.OnClickListener {
	final CommentGroupAdapter owner;
	private final CommentProductsBean bean;

	CommentChildClickListener(CommentGroupAdapter owner, CommentProductsBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		if(!CommentGroupAdapter.editMode){
			Intent intent = new Intent(this.owner.context, ProductDetailActivity.class);
			intent.putExtra("PRODUCT_NAME", "" + bean.getProductName());
			intent.putExtra("PRODUCT_NUMBER", "" + bean.getProductCode());
			intent.putExtra("DETAIL_GONE", " ");
			intent.putExtra("TAG_TYPE", 3);
			intent.putExtra("DETAIL_NUM", "" + bean.getQuantity());
			this.owner.context.startActivity(intent);
		}
	}
}
