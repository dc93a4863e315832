/*
 * Lays products out two per list row: each row is a horizontal LinearLayout holding two cells
 * inflated from the same item layout, with the left cell at index 2*position and the right at
 * 2*position+1. getView builds a row and its holders once, and on reuse only rebinds text, image
 * tags and touch listeners. ProductLeftTouchListener and ProductRightTouchListener read this
 * adapter's context, tabType and pressedView fields directly, so those fields are state shared
 * with them.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.ContactInfo;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

public final class ProductGridAdapter extends BaseAdapter {
	ArrayList<ContactInfo> products;
	int tabType;// 为 0 时在产品页签中打开详情，否则在订单页签中打开

	Context context;
	Resources resources;

	private LayoutInflater inflater;
	com.zaldara.base.imageloader.core.loader.ImageLoader imageLoader;

	/**
	 * Set on DOWN by either touch listener and cleared on UP or CANCEL; while it holds one cell,
	 * touches on every other cell of this adapter are ignored, so only one cell shows the pressed
	 * background at a time.
	 */
	View pressedView = null;

	public ProductGridAdapter(Context context, ArrayList<ContactInfo> products, int tabType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = com.zaldara.base.imageloader.core.loader.ImageLoader.getInstance(context);
		imageLoader.init();

		this.products = products;
		this.tabType = tabType;
		resources = this.context.getResources();
	}

	/**
	 * Rows needed for all products, rounding up: 4 products give 2 rows, 5 give 3 with the last
	 * row holding only a left cell, and an empty list gives 0.
	 */
	public final int getCount() {
		return products.size() % 2 == 0 ? products.size() / 2 : products.size() / 2 + 1;
	}

	/**
	 * No item lookup through the adapter: getItem returns null and getItemId returns 0, and
	 * getView reads products directly.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		ProductRowHolder rowHolder;
		ProductItemHolder leftHolder;
		ProductItemHolder rightHolder;

		if (convertView == null) {
			rowHolder = new ProductRowHolder();
			leftHolder = new ProductItemHolder();
			rightHolder = new ProductItemHolder();
			rowHolder.leftHolder = leftHolder;
			rowHolder.rightHolder = rightHolder;

			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));

			// 左边布局
			leftHolder.itemView = this.inflater.inflate(R.layout.list_item_product, null);
			leftHolder.icon = (ImageView) leftHolder.itemView.findViewById(R.id.product_icon);
			leftHolder.name = (TextView) leftHolder.itemView.findViewById(R.id.product_name);
			leftHolder.price = (TextView) leftHolder.itemView.findViewById(R.id.product_price);
			leftHolder.number = (TextView) leftHolder.itemView.findViewById(R.id.product_number);
			leftHolder.proposalPrice = (TextView) leftHolder.itemView.findViewById(R.id.product_price_proposal);

			rightHolder.itemView = this.inflater.inflate(R.layout.list_item_product, null);
			rightHolder.icon = (ImageView) rightHolder.itemView.findViewById(R.id.product_icon);
			rightHolder.name = (TextView) rightHolder.itemView.findViewById(R.id.product_name);
			rightHolder.price = (TextView) rightHolder.itemView.findViewById(R.id.product_price);
			rightHolder.number = (TextView) rightHolder.itemView.findViewById(R.id.product_number);
			rightHolder.proposalPrice = (TextView) rightHolder.itemView.findViewById(R.id.product_price_proposal);

			// Width 0 with weight 1 makes the two cells split the row evenly; the left cell's 4dp
			// right margin plus the right cell's 4dp left margin leave an 8dp gap between them.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.rightMargin = AppUtils.dipToPx(context, 4);
			params.bottomMargin = AppUtils.dipToPx(context, 4);

			LayoutParams paramsRight = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsRight.weight = 1;
			paramsRight.leftMargin = AppUtils.dipToPx(context, 4);
			paramsRight.bottomMargin = AppUtils.dipToPx(context, 4);

			leftHolder.itemView.setId(111);
			rightHolder.itemView.setId(222);
			row.addView(leftHolder.itemView, params);
			row.addView(rightHolder.itemView, paramsRight);
			// The holder is stored on the row itself, so the else branch can recover both cell
			// holders from a recycled row without findViewById.
			row.setTag(rowHolder);

			convertView = row;
		} else {
			rowHolder = (ProductRowHolder) convertView.getTag();
			leftHolder = rowHolder.leftHolder;
			rightHolder = rowHolder.rightHolder;
		}

		int leftProductIndex = 2 * position;
		LogUtils.verbose("adapter", "array>>" + products.size() + ",startIndex>>" + leftProductIndex + ",position>>"
				+ position + ",getCount>>" + getCount());
		// Every row has a left product because getCount rounds up, but the right one is null on
		// the last row of an odd count, e.g. 5 products at position 2 give left index 4 and right
		// index 5, which is past the end.
		ContactInfo leftProductInfo = products.get(leftProductIndex);
		final ContactInfo rightProductInfo = (leftProductIndex + 1) < products.size() ? products
				.get(leftProductIndex + 1) : null;

		// The tag is rewritten on every bind because a recycled row still carries the previous
		// product's tag.
		leftHolder.icon.setTag(imageLoader.createTag(leftProductInfo.getImageUrl(), leftHolder.icon));
		BaseApplication.getInstance().getImageLoader().getDisplayer().display(leftHolder.icon);
		leftHolder.name.setText(leftProductInfo.getName());
		leftHolder.price.setText(leftProductInfo.getCurrency() + AppUtils.trimDecimal(leftProductInfo.getPrice()));
		leftHolder.number.setText(leftProductInfo.getProductCode());

		if (rightProductInfo != null) {
			rightHolder.itemView.setVisibility(View.VISIBLE);
			rightHolder.icon.setTag(imageLoader.createTag(rightProductInfo.getImageUrl(), rightHolder.icon));
			BaseApplication.getInstance().getImageLoader().getDisplayer().display(rightHolder.icon);
			rightHolder.name.setText(rightProductInfo.getName());
			rightHolder.price.setText(rightProductInfo.getCurrency()
					+ AppUtils.trimDecimal(rightProductInfo.getPrice()));
			rightHolder.number.setText(rightProductInfo.getProductCode());
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's weighted space, so a lone left
			// cell stays half the row wide.
			rightHolder.itemView.setVisibility(View.INVISIBLE);
		}

		// Set click listener, openning product activity.

		final View leftView = leftHolder.itemView;
		View rightView = rightHolder.itemView;
		// New listeners are attached on every bind so each holds the product now shown in its
		// cell, not the one from before recycling; the right listener gets null when the right
		// cell is hidden.
		leftHolder.itemView.setOnTouchListener(new ProductLeftTouchListener(this, leftView, leftProductInfo));
		rightHolder.itemView.setOnTouchListener(new ProductRightTouchListener(this, rightView, rightProductInfo));
		// 左右两边的标题
		leftHolder.proposalPrice.setText(resources.getString(R.string.retail_));
		rightHolder.proposalPrice.setText(resources.getString(R.string.retail_));
		return convertView;

	}

	final class ProductRowHolder {
		ProductItemHolder leftHolder;
		ProductItemHolder rightHolder;
	}

	final class ProductItemHolder {
		View itemView;
		ImageView icon;
		TextView name, price, number, proposalPrice;
	}

}
