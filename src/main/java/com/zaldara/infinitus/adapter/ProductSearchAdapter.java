/*
 * Shows one list row per category, with a fixed icon and the category title, and gives the first,
 * middle and last rows different backgrounds. Each bind attaches a ProductSearchTouchListener that
 * knows the row's position and the last position. That lets it switch to the matching pressed
 * background and open the category's product list in the tab chosen by tabType.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.TitleContent;

import java.util.ArrayList;

public final class ProductSearchAdapter extends BaseAdapter {

	ArrayList<TitleContent> categories;
	int tabType;// 为 0 时在产品页签中打开列表，否则在订单页签中打开

	Context context;

	private LayoutInflater inflater;

	public ProductSearchAdapter(Context context, ArrayList<TitleContent> categories, int tabType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tabType = tabType;
		this.categories = categories;
	}

	/**
	 * A null category list yields an empty list view instead of an exception.
	 */
	public final int getCount() {
		if (categories != null)
			return categories.size();
		else
			return 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		ProductSearchHolder holder;

		if (convertView == null) {
			holder = new ProductSearchHolder();
			convertView = inflater.inflate(R.layout.list_item_productsearch1, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.product_icon);

			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.itemView = convertView.findViewById(R.id.list_item);

			convertView.setTag(holder);
		} else {
			holder = (ProductSearchHolder) convertView.getTag();
		}
		// Background by position: with 3 categories, rows 0, 1 and 2 get shang_, zhong_ and di_; a
		// single category takes the first branch and gets shang_.
		if (position == 0) {
			holder.itemView.setBackgroundResource(R.drawable.shang_);
		} else if (position == getCount() - 1) {
			holder.itemView.setBackgroundResource(R.drawable.di_);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.zhong_);
		}

		TitleContent category = categories.get(position);
		final View itemView = holder.itemView;
		// Passed to the listener so its pressed and released backgrounds follow the same
		// first/middle/last choice made above for this row.
		int lastPosition = getCount() - 1;

		holder.itemView.setOnTouchListener(new ProductSearchTouchListener(this, itemView, position,
				lastPosition, category));
		holder.icon.setVisibility(View.VISIBLE);
		holder.icon.setImageResource(R.drawable.list_image);
		holder.name.setText(category.getTitle());
		return convertView;
	}

	final class ProductSearchHolder {
		View itemView;
		ImageView icon;
		TextView name;
	}

}
