/*
 * Each bind attaches this adapter to the row's AddSubView together with the row's position. The
 * view reports changes back through the QuantityListener callbacks, which write the new quantity
 * into the bean at that position. The beans in the given list are therefore changed in place, and
 * whoever owns the list reads the chosen quantities from them. Rows also show the product name and
 * two fixed labels from resources.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.interfaces.QuantityListener;
import com.zaldara.infinitus.widget.AddSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products where each row's AddSubView edits the bean's quantity, with the bean's
 * maxQuantity as the maximum.
 */
public final class CommentProductAdapter extends BaseAdapter implements QuantityListener {

	public CommentProductAdapter(Context context, List<CommentProductsBean> items) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// The list is stored, not copied, which is what lets the quantity callbacks reach the
		// caller's beans.
		this.items = items;
		
		this.resources = this.context.getResources();
	}

	private LayoutInflater inflater;
	List<CommentProductsBean> items = new ArrayList<CommentProductsBean>();
	private Context context;
	Resources resources;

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

		CommentProductViewHolder holder;

		if (convertView == null) {
			holder = new CommentProductViewHolder();

			convertView = this.inflater.inflate(
					R.layout.list_item_comment_products, null);
			holder.productNameView = (TextView) convertView
					.findViewById(R.id.products_name);
			holder.addSubView = (AddSubView) convertView
					.findViewById(R.id.calc);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.commodityView = (TextView) convertView.findViewById(R.id.tv_commodity);
			
			convertView.setTag(holder);

		} else {
			holder = (CommentProductViewHolder) convertView.getTag();
		}

		CommentProductsBean bean = this.items.get(position);
		holder.productNameView.setText("" + bean.getProductName());

		// The listener is bound with this row's position so that onQuantityEdited and
		// onQuantityCommitted write to the right bean.
		holder.addSubView.setListener(this, position);
		// Max and number are set on every bind so that a recycled row never keeps the limit or
		// count of the bean it showed before.
		holder.addSubView.setMax(bean.getMaxQuantity());
		holder.addSubView.setNum(bean.getQuantity());
		holder.amountView.setText(resources.getString(R.string.quantity_));
		holder.commodityView.setText(resources.getString(R.string.product_));
		
		return convertView;
	}

	final class CommentProductViewHolder {
		
		TextView productNameView;
		AddSubView addSubView;
		TextView amountView;
		TextView commodityView;
	}

	/**
	 * quantity replaces the bean's quantity, not added to it, in both directions.
	 */
	@Override
	public void onQuantityEdited(int position, int quantity) {
		CommentProductsBean bean = this.items.get(position);
		bean.setQuantity(quantity);
	}

	@Override
	public void onQuantityCommitted(int position, int quantity) {
		CommentProductsBean   bean = this.items.get(position);
		bean.setQuantity(quantity);
	}

}
