/*
 * Follows touches on a category row with the same first/middle/last background rule as
 * ProductSearchAdapter. On release it starts ProductListActivity with the category content and
 * title as extras. The activity is pushed onto the product tab when tabType is 0 and onto the
 * order tab otherwise.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.TitleContent;
import com.zaldara.infinitus.logicActivity.ProductListActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;

/**
 * Swaps a row to its pressed background on DOWN and restores it on UP or CANCEL. On UP it also
 * opens the product list for the row's category.
 */
final class ProductSearchTouchListener implements View.OnTouchListener {
	/**
	 * position and lastPosition are fixed when getView builds the listener, so they describe the
	 * row as it was at that bind.
	 */
	final ProductSearchAdapter adapter;
	private final int position;
	private final int lastPosition;
	private final TitleContent category;
	private final View view;

	ProductSearchTouchListener(ProductSearchAdapter adapter, View view, int position, int lastPosition,
			TitleContent category) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.lastPosition = lastPosition;
		this.category = category;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Making the view clickable before returning false lets the view's own onTouchEvent
			// consume DOWN, so UP and CANCEL keep arriving here.
			v.setClickable(true);
			view.setBackgroundResource(R.drawable.gridlist_press);
			// The branch picks the pressed piece for this row, e.g. shang_an for the first row,
			// and replaces the background set on the line above.
			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_an);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_an);
			} else {
				view.setBackgroundResource(R.drawable.zhong_an);
			}
		} else if (action == MotionEvent.ACTION_UP) {

			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_);
			} else {
				view.setBackgroundResource(R.drawable.zhong_);
			}
			BaseApplication.trackButtonClick("type");
			Intent intent = new Intent(adapter.context, ProductListActivity.class);
			// Appending "" turns a null content or title into the text null rather than a null
			// extra.
			intent.putExtra("DETAIL_TAG", category.getContent() + "");

			intent.putExtra("DETAIL_TAG_NAME", category.getTitle() + "");
			if (adapter.tabType == 0) {
				TabProductActivity.pushActivity(intent, ProductListActivity.class);
			} else {
				TabOrderActivity.pushActivity(intent, ProductListActivity.class);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.shang_);
			} else if (position == lastPosition) {
				view.setBackgroundResource(R.drawable.di_);
			} else {
				view.setBackgroundResource(R.drawable.zhong_);
			}
		}
		// Returning false passes every event on to the view's own touch handling as well.
		return false;
	}
}
