/*
 * Adapts a list of orders to rows with an icon, a summary, a date, a pay button and a delete icon.
 * getView reuses rows through a ViewHolder kept in the row's tag and rebinds every part on each
 * call, including new listeners carrying the current order and position. Pay, delete,
 * press-highlight and open-detail behavior live in separate listener classes that reach back into
 * this adapter for its context. The order list is stored as given, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderBean;
import com.zaldara.infinitus.interfaces.CheckListener;

import java.util.ArrayList;

public final class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	/**
	 * 订单数据
	 */
	ArrayList<OrderBean> orders;
	/**
	 * 图片加载器
	 */
	ImageLoader imageLoader;
	/**
	 * 支付按钮
	 */
	String payText;
	/**
	 * 件
	 */
	String itemText;
	CheckListener listener;

	public OrderListAdapter(Context context, ArrayList<OrderBean> orders,
			CheckListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.init();
		this.listener = listener;
		this.orders = orders;
		Resources resources = context.getResources();
		payText = resources.getString(R.string.pay);
		itemText = resources.getString(R.string.item);
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views looked up once; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_np, null);
			// list_order_icon
			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_order_icon);
			// order_text
			holder.orderText = (TextView) convertView
					.findViewById(R.id.order_text);
			// order_time
			holder.timeText = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.itemView = convertView.findViewById(R.id.listitem);
			holder.payButton = (Button) convertView.findViewById(R.id.button_pay);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delect_icon);
			holder.clickView = convertView.findViewById(R.id.clickview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderBean order = orders.get(position);
		// Only status "NP" shows the pay button and delete icon. Both branches set visibility,
		// because a recycled row keeps whatever visibility it had before.
		if (order.getStatus().equals("NP")) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.payButton.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.GONE);
		}
		holder.icon.setTag(imageLoader.createTag(order.getIconUrl(), holder.icon));
		BaseApplication.getImageLoader().getDisplayer().display(holder.icon);
		// Builds count, item text, a space, then currency and amount. For example, 2, "件", "¥", 30
		// give "2件 ¥30".
		holder.orderText.setText(order.getCount() + itemText + " "
				+ order.getCurrency() + order.getAmount());
		holder.timeText.setText(order.getDate());
		holder.payButton.setText(payText);
		holder.payButton.setOnClickListener(new PayClickListener(
				this, order));
		final View itemView = holder.itemView;
		// Resets the background because a recycled row may still show the pressed drawable.
		itemView.setBackgroundResource(R.drawable.gridlist);
		itemView.setClickable(true);
		// New listeners are built on each bind so a recycled row acts on its current order, not
		// the one it last showed.
		itemView.setOnTouchListener(new ItemPressTouchListener(this, itemView));
		holder.clickView.setClickable(true);
		holder.clickView.setOnTouchListener(new OrderItemTouchListener(this, itemView, order, position));
		holder.deleteIcon.setOnClickListener(new OrderDeleteClickListener(this, order));
		return convertView;
	}

	/**
	 * Holds one row's child views so a recycled row needs no new lookups.
	 */
	final class ViewHolder {
		/**
		 * 图标
		 */
		ImageView icon;
		/**
		 * 显示订单内容
		 */
		TextView orderText;
		/**
		 * 显示时间
		 */
		TextView timeText;
		/**
		 * 支付按钮
		 */
		Button payButton;
		/**
		 * 删除订单
		 */
		ImageView deleteIcon;
		/**
		 * Listitem
		 */
		View itemView;
		/**
		 * ClickView
		 */
		View clickView;
	}
}
