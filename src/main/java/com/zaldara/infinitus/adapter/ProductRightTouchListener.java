/*
 * Handles touches on the right cell of a product-grid row. It has the same press, release and
 * cancel behaviour as the left cell's listener and shares the adapter's pressedView with it. On
 * release it opens the product detail screen in the tab chosen by tabType.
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

final class ProductRightTouchListener implements View.OnTouchListener {
	final ProductGridAdapter adapter;
	private final ContactInfo product;
	private final View view;

	ProductRightTouchListener(ProductGridAdapter adapter, View view, ContactInfo product) {
		this.adapter = adapter;
		this.view = view;
		this.product = product;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		// The raw action is compared, so only single-pointer action codes can match the cases
		// below.
		final int action = event.getAction();
		LogUtils.error("按下onTouch", "" + action);
		// The same guard as the left listener: no other cell pressed, the event belongs to this
		// cell's view, and a single pointer; anything else is consumed without effect.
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
				// Releasing pressedView after navigation lets any cell accept the next press.
				adapter.pressedView = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundResource(R.drawable.gridlist);
				// Cancel restores the normal background and frees pressedView without opening
				// anything.
				adapter.pressedView = null;
			default:
				break;
			}// switch结束

		}
		return true;

	}
}
