/*
 * Gives an edit-mode order row a pressed look. On touch down the background switches to the
 * pressed drawable for the row's place (first, last or middle). On up or cancel it returns to the
 * normal drawable for that place; a tap does nothing else.
 */
package com.zaldara.infinitus.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.zaldara.infinitus.R;

final class GridTouchListener implements View.OnTouchListener {
	final OrderDetailAdapter adapter;
	private final View itemView;
	private final int position;
	private final int lastPosition;

	GridTouchListener(OrderDetailAdapter adapter, View itemView, int position, int lastPosition) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
		this.lastPosition = lastPosition;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			// Makes the row clickable so that its own touch handling keeps receiving the gesture
			// and the up or cancel event arrives.
			view.setClickable(true);
			itemView.setBackgroundResource(R.drawable.gridlist_press);
			// The first-row check runs before the last-row check, so in a one-row list, where
			// position 0 equals lastPosition, the top drawables are used.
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
