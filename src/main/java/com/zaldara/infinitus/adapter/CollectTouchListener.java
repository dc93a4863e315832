/*
 * Handles touches on a collected product row: it shows the pressed background on down and restores
 * the normal one on up or cancel. On up it also opens the product detail screen, passing the
 * bean's name, key, price and image url as string extras. The owner's mode picks the tab that
 * hosts that screen: 0 uses TabProductActivity, and any other value uses TabOrderActivity.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.logicActivity.ProductDetailActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;

final class CollectTouchListener implements View.OnTouchListener {

	final CollectProductAdapter owner;
	private final View itemView;
	private final CollectPackBean bean;

	CollectTouchListener(CollectProductAdapter owner, View itemView
			, CollectPackBean bean) {
		this.owner = owner;
		this.itemView = itemView;
		this.bean = bean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setClickable(true);
			itemView.setBackgroundResource(R.drawable.gridlist_press);
			itemView.setPadding(0, 0, 0, 15);
			break;
		case MotionEvent.ACTION_UP:
			itemView.setBackgroundResource(R.drawable.gridlist);
			itemView.setPadding(0, 0, 0, 15);
			Intent intent = new Intent(this.owner.context, ProductDetailActivity.class);
			intent.putExtra("PRODUCT_NAME", "" + bean.getName());
			intent.putExtra("PRODUCT_NUMBER", "" + bean.getKey());
			intent.putExtra("PRODUCT_PRICE", "" + bean.getPrice());
			intent.putExtra("PRODUCT_IMAGE_TAG", "" + bean.getImageUrl());
			if (owner.mode == 0){
				TabProductActivity.pushActivity(intent, ProductDetailActivity.class);
			} 
			else
				TabOrderActivity.pushActivity(intent, ProductDetailActivity.class);
			break;
		case MotionEvent.ACTION_CANCEL:
			itemView.setBackgroundResource(R.drawable.gridlist);
			itemView.setPadding(0, 0, 0, 15);
			break;
		}
		// Returning false leaves the event unconsumed, so other handlers on the view still receive
		// it.
		return false;
	}

}
