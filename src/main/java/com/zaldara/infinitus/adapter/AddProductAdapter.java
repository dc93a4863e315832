/*
 * Feeds a list of products, one row each, showing the product name and a check box that mirrors
 * the bean's checked flag. Each row reuses a recycled view through a holder kept in the view's
 * tag. The row's background is picked from its place in the list, so the first and last rows get
 * their own drawables.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.CommentProductsBean;

import java.util.ArrayList;
import java.util.List;

public final class AddProductAdapter extends BaseAdapter {

	public AddProductAdapter(Context context, List<CommentProductsBean> items) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = items;

	}

	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list, which is stored rather than copied; rows read it by
	 * position, so changes to it show after notifyDataSetChanged.
	 */
	List<CommentProductsBean> items = new ArrayList<CommentProductsBean>();
	private Context context;

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddProductViewHolder holder;

		if (convertView == null) {
			holder = new AddProductViewHolder();

			convertView = this.inflater.inflate(
					R.layout.list_item_addproducts, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box_products);
			holder.itemLayout = convertView.findViewById(R.id.list_item);

			convertView.setTag(holder);

		} else {
			holder = (AddProductViewHolder) convertView.getTag();
		}

		// With one item, position 0 is both first and last and takes the up drawable because that
		// test runs first; with three items the rows get up, mid and down.
		if(position==0){
			holder.itemLayout.setBackgroundResource(R.drawable.list_selector_up);
		}
		else if(position==(getCount()-1)){
			holder.itemLayout.setBackgroundResource(R.drawable.list_selector_down);
		}
		else{
			holder.itemLayout.setBackgroundResource(R.drawable.list_selector_mid);
		}

		CommentProductsBean bean = this.items.get(position);
		// Concatenating with an empty string turns a null name into the text null instead of
		// failing.
		holder.nameView.setText("" + bean.getProductName());

		/**
		 * checkbox
		 */
		if (bean.getChecked()) {
			// Both branches set the box because a recycled row still carries the previous bean's
			// checked state.
			holder.checkBox.setChecked(true);
		}
		else{
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}

	final class AddProductViewHolder {

		TextView nameView;
		CheckBox checkBox;
		View itemLayout;
	
	}

}
