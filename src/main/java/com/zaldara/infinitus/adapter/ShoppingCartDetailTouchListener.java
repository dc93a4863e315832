/*
 * Handles touches on one shopping cart row. Pressing shows the pressed version of the row's top,
 * middle or bottom background, lifting restores it and opens the product detail page, and a cancel
 * only restores it. The row's bean is read from the adapter's cartItems when the finger lifts, so
 * the list must still hold an item at this listener's position.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.logicActivity.ProductDetailActivity;
import com.zaldara.infinitus.ui.TabShoppingcartActivity;
import com.zaldara.infinitus.utils.LogUtils;

/**
 * 购物车列表项触摸事件
 *
 */
final class ShoppingCartDetailTouchListener implements View.OnTouchListener {
	/**
	 * Supplies the context for the Intent and the cartItems list for the bean lookup.
	 */
	final ShoppingCartAdapter owner;
	private final View itemView;
	private final int position;
	private final int lastPosition;
	/**
	 * position and lastPosition choose the row's background shape: top for row 0, bottom for the
	 * last row, middle for every other row.
	 */
	ShoppingCartDetailTouchListener(ShoppingCartAdapter owner, View itemView,int position,int lastPosition) {
		this.owner = owner;
		this.itemView = itemView;
		this.position=position;
		this.lastPosition=lastPosition;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only DOWN, UP and CANCEL are handled; ACTION_MOVE and multi-touch actions fall through,
		// so the pressed background stays while the finger moves, even off the row.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtils.info("ShoppingcartListAdapter", "ACTION_DOWN>>");
			v.setClickable(true);
			itemView.setBackgroundResource(R.drawable.gridlist_press);

			// Row 0 always takes the top shape, even when it is also the last row, because this
			// check comes first.
			if(this.position==0){
				itemView.setBackgroundResource(R.drawable.shang_an);
			}else if(this.position==lastPosition){
				itemView.setBackgroundResource(R.drawable.di_an);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_an);
			}
			break;
		// UP opens the page even if the finger has slid off the row, since the touch position is
		// never checked.
		case MotionEvent.ACTION_UP:
			LogUtils.info("ShoppingcartListAdapter", "ACTION_UP>>");
			if(this.position==0){
				itemView.setBackgroundResource(R.drawable.shang_);
			}else if(this.position==lastPosition){
				itemView.setBackgroundResource(R.drawable.di_);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_);
			}
			// The bean is looked up in owner.cartItems when the finger is lifted, using the
			// position fixed when this listener was made.
			final ShoppingCartBean bean = owner.cartItems.get(this.position);
			LogUtils.error("点击", "convertView");
			LogUtils.error("购物车", "---+onItemClick数量："+bean.getQuantity());
			Intent intent = new Intent(owner.context, ProductDetailActivity.class);
			// "" + value turns a null field into the text "null", so the detail page always gets a
			// non-null string.
			intent.putExtra("PRODUCT_NAME", "" + bean.getProductName());
			intent.putExtra("PRODUCT_NUMBER", "" + bean.getProductPhoto());
			intent.putExtra("DETAIL_GONE", " ");
			// The quantity is sent as text, so the detail page receives it as a String extra, not
			// an int.
			intent.putExtra("DETAIL_NUM", "" + bean.getQuantity());
			// Opens the detail page through the cart tab's pushActivity rather than with
			// startActivity.
			TabShoppingcartActivity.pushActivity(intent, ProductDetailActivity.class);
			break;
		// A cancelled gesture restores the normal background without opening the detail page.
		case MotionEvent.ACTION_CANCEL:
			LogUtils.info("ShoppingcartListAdapter", "ACTION_CANCEL>>");
			if(this.position==0){
				itemView.setBackgroundResource(R.drawable.shang_);
			}else if(this.position==lastPosition){
				itemView.setBackgroundResource(R.drawable.di_);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_);
			}
			break;
		}

		// Returning true consumes every event, so the view's own click handling never runs.
		// Navigation happens only here, on ACTION_UP.
		return true;
	}

}
