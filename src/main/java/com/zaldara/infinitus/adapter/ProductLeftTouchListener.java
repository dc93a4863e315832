/*
 * Gives a product-grid cell its pressed look and, on release, opens the product detail screen in
 * the product tab or the order tab, chosen by the adapter's tabType. It shares the adapter's
 * pressedView with every other cell's listener, so only one press is tracked at a time.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.ContactInfo;
import com.zaldara.infinitus.logicActivity.ProductDetailActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.LogUtils;

final class ProductLeftTouchListener implements View.OnTouchListener {
	final ProductGridAdapter adapter;
	private final ContactInfo product;
	private final View view;

	ProductLeftTouchListener(ProductGridAdapter adapter, View view, ContactInfo product) {
		this.adapter = adapter;
		this.view = view;
		this.product = product;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		//多点触控
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);
		LogUtils.error("按下onTouch", "" + action);
		// Acts only when no cell is pressed or this one is, the event is for the view this
		// listener was built for, and one finger is down; other events are still consumed, since
		// onTouch returns true in every case.
		if ((adapter.pressedView == v || adapter.pressedView == null) && v == view
				&& event.getPointerCount() == 1) {
			switch (action) {

			case MotionEvent.ACTION_DOWN:
				LogUtils.error("按下", "" + action);
				v.setClickable(true);
				adapter.pressedView = v;
				view.setBackgroundResource(R.drawable.gridlist_press);
				break;
			case MotionEvent.ACTION_UP:
				LogUtils.error("弹起", "" + action);

				view.setBackgroundResource(R.drawable.gridlist);
				BaseApplication.trackButtonClick("detail");
				Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
				// Appending "" turns a null name or code into the text null rather than a null
				// extra.
				intent.putExtra("PRODUCT_NAME", product.getName() + "");
				intent.putExtra("PRODUCT_NUMBER", product.getProductCode() + "");
				if (adapter.tabType == 0) {
					TabProductActivity.pushActivity(intent, ProductDetailActivity.class);
				} else {
					TabOrderActivity.pushActivity(intent, ProductDetailActivity.class);
				}
				// Clearing here lets the next touch on any cell start a new press.
				adapter.pressedView = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundResource(R.drawable.gridlist);
				adapter.pressedView = null;
			default:
				break;

			}// switch 结束

		}
		return true;

	}
}
