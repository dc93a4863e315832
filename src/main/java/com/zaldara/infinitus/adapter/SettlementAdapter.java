/*
 * Lists settlement lines, one row each with an icon, a name, a unit price and a quantity. It uses
 * a holder cached on each row and the same first/middle/last backgrounds as the other list
 * adapters. Rows are bound from the list given to the constructor, and no touch handling is
 * attached.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.utils.AppUtils;

import java.util.ArrayList;

public final class SettlementAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the constructor argument, so getCount depends on that argument
	 * being non-null.
	 */
	ArrayList<SettlementBean> settlements = new ArrayList<SettlementBean>();
	private LayoutInflater inflater;
	com.zaldara.base.imageloader.core.loader.ImageLoader imageLoader;
	private Context context;

	public SettlementAdapter(Context context, ArrayList<SettlementBean> settlements) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = com.zaldara.base.imageloader.core.loader.ImageLoader.getInstance(context);
		imageLoader.init();
		this.settlements = settlements;
	}

	public final int getCount() {
		return settlements.size();
	}

	/**
	 * getItem and getItemId give null and 0, so rows are only reachable through getView.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		SettlementHolder holder;

		if (convertView == null) {
			holder = new SettlementHolder();
			convertView = inflater.inflate(R.layout.list_item_settlement, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.product_icon);

			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.product_total_price);

			holder.itemView = convertView.findViewById(R.id.list_item);

			convertView.setTag(holder);
		} else {
			holder = (SettlementHolder) convertView.getTag();
		}
		// With one line only, the first branch wins and the row gets shang_.
		if (position == 0) {
			holder.itemView.setBackgroundResource(R.drawable.shang_);
		} else if (position == getCount() - 1) {
			holder.itemView.setBackgroundResource(R.drawable.di_);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.zhong_);
		}

		SettlementBean data = settlements.get(position);

		// The icon tag is built from the product code rather than an image URL, and is rewritten
		// on every bind because a recycled row keeps the old tag.
		holder.icon.setTag(imageLoader.createTag(data.getProductCode(), holder.icon));
		BaseApplication.getInstance().getImageLoader().getDisplayer().display(holder.icon);

		holder.name.setText(data.getProductName());

		holder.price.setText(data.getCurrency() + AppUtils.trimDecimal(data.getPrice()));
		// Quantity is shown with an X prefix, e.g. 3 becomes X3.
		holder.totalPrice.setText("X" + data.getQuantity());
		return convertView;
	}

	final class SettlementHolder {
		View itemView;
		ImageView icon;
		TextView name, price, totalPrice;
	}

}
