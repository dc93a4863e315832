/*
 * Gives a non-editing order row the same pressed backgrounds as GridTouchListener, and opens
 * ProductDetailActivity for that line when the touch is released. The intent carries the product
 * name, the key as product number, the quantity as text, a "DETAIL_GONE" string and TAG_TYPE 3. A
 * cancel only restores the background, so a gesture the list takes over opens nothing.
 */
package com.zaldara.infinitus.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.logicActivity.ProductDetailActivity;

final class ProductTouchListener implements View.OnTouchListener {
	final OrderDetailAdapter adapter;
	private final View itemView;
	private final int position;
	private final int lastPosition;
	private final OrderDetailBean bean;

	ProductTouchListener(OrderDetailAdapter adapter, View itemView, int position, int lastPosition, OrderDetailBean bean) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
		this.lastPosition = lastPosition;
		this.bean = bean;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			// Lets the row keep receiving the gesture, so the up event that opens the detail
			// screen arrives.
			view.setClickable(true);
			itemView.setBackgroundResource(R.drawable.gridlist_press);
			if(position == 0){
				itemView.setBackgroundResource(R.drawable.shang_an);
			}else if(position == lastPosition){
				itemView.setBackgroundResource(R.drawable.di_an);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_an);
			}
		}else if(action == MotionEvent.ACTION_UP){
			if(position == 0){
				itemView.setBackgroundResource(R.drawable.shang_);
			}else if(position == lastPosition){
				itemView.setBackgroundResource(R.drawable.di_);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_);
			}
			
			Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
			// Concatenating with an empty string sends each value as a String; a null value
			// arrives as the text "null".
			intent.putExtra("PRODUCT_NAME", ""+bean.getProductName());
			intent.putExtra("PRODUCT_NUMBER", ""+bean.getKey());
			intent.putExtra("DETAIL_GONE", " ");
			intent.putExtra("TAG_TYPE", 3);
			intent.putExtra("DETAIL_NUM", ""+bean.getQuantity());
			
			adapter.context.startActivity(intent);
			
		}else if(action == MotionEvent.ACTION_CANCEL){
			if(position == 0){
				itemView.setBackgroundResource(R.drawable.shang_);
			}else if(position == lastPosition){
				itemView.setBackgroundResource(R.drawable.di_);
			}else{
				itemView.setBackgroundResource(R.drawable.zhong_);
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
