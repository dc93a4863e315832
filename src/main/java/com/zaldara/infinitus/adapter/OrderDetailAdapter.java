/*
 * Binds order-detail lines, each showing product image, name, price and quantity, with a
 * background chosen by the line's place in the list. Quantity changes come back from each row's
 * AddSubView through the QuantityListener methods. Those methods write the bean and notify the
 * LoadListener. Delete taps go to DeleteOrderClickListener, which removes the line locally or, for
 * the last line, through the server.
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
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.interfaces.LoadListener;
import com.zaldara.infinitus.interfaces.QuantityListener;
import com.zaldara.infinitus.db.EditModeManager;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.AddSubView;

import java.util.ArrayList;

public final class OrderDetailAdapter extends BaseAdapter implements QuantityListener {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the caller's list in the constructor; the delete listener and task remove lines
	 * from this same list.
	 */
	ArrayList<OrderDetailBean> orders = new ArrayList<OrderDetailBean>();
	ImageLoader imageLoader;
	LoadListener listener;
	/**
	 * Order number sent with the server delete request when the last line is removed.
	 */
	String orderNo;
	
	public OrderDetailAdapter(Context context, ArrayList<OrderDetailBean> orders, LoadListener listener, String orderNo) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Initialised before any row binds, because getView builds image tags with it.
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.init();
		this.orders = orders;
		LogUtils.error("NPOrderDetailAdapter", "scblist.size="+orders.size());
		this.listener = listener;
		this.orderNo = orderNo;
	}

	public final int getCount() {
		return orders.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Receives the row position passed to the AddSubView in getView; a committed change writes the
	 * bean and reports a cart change to the listener.
	 */
	@Override
	public final void onQuantityCommitted(int position, int quantity) {
		orders.get(position).setQuantity(quantity);
		listener.onCartChanged();
	}
	/**
	 * An edit in progress also writes the bean, but reports onFinish instead of a cart change.
	 */
	@Override
	public final void onQuantityEdited(int position, int quantity) {
		orders.get(position).setQuantity(quantity);
		listener.onFinish();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.list_item_nporder, null);
			holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.orderdetail_item_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.orderdetail_item_price);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delect_icon);
			holder.quantityControl = (AddSubView) convertView.findViewById(R.id.calc);
			holder.quantityView = (TextView) convertView.findViewById(R.id.orderdetail_item_quantities);
			holder.listImage = (ImageView) convertView.findViewById(R.id.list_image);
			holder.itemLayout = convertView.findViewById(R.id.list_item);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderDetailBean bean = orders.get(position);
		// Tags the icon with the product code so the displayer loads that product's image; the new
		// tag replaces the one left by a recycled row.
		holder.productIcon.setTag(imageLoader.createTag(bean.getProductCode(), holder.productIcon));
		BaseApplication.getImageLoader().getDisplayer().display(holder.productIcon);
		holder.nameView.setText(bean.getProductName());
		
		holder.priceView.setText(bean.getCurrency()+AppUtils.trimDecimal(bean.getPrice()));
		
		holder.deleteIcon.setOnClickListener(null);
		// The listener holds the bean rather than the position, so removal finds the line by
		// object even after positions shift.
		holder.deleteIcon.setOnClickListener(new DeleteOrderClickListener(this, bean));
		
		holder.quantityControl.setNum(bean.getQuantity());
		holder.quantityControl.setListener(this, position);
		
		// Lines not in "NP" status hide the delete and quantity controls; the edit-mode branch
		// below sets these again in either case.
		if (!bean.getStatus().equals("NP")) {
          	holder.deleteIcon.setVisibility(View.GONE);
          	holder.quantityControl.setVisibility(View.GONE);
		}
		
		holder.quantityView.setText("X"+bean.getQuantity());
		
		// The background follows the line's place: with one row, position 0 is also the last and
		// takes the top drawable.
		if(position == 0){
			holder.itemLayout.setBackgroundResource(R.drawable.shang_);
		}else if(position == this.getCount()-1){
			holder.itemLayout.setBackgroundResource(R.drawable.di_);
		}else{
			holder.itemLayout.setBackgroundResource(R.drawable.zhong_);
		}
		
		View view = holder.itemLayout;
		// Passed to the touch listeners so their pressed and released drawables match the one set
		// above.
		int last = this.getCount() - 1;
		
		// In edit mode an unpaid ("NP") line's "X" count gives way to the quantity buttons and
		// delete icon, and a touch only changes the pressed look. Otherwise a touch opens the
		// product detail.
		if (EditModeManager.getInstance().isEditMode() && bean.getStatus().equals("NP")) {
			holder.quantityView.setVisibility(View.GONE);//切换quantityView to btns
			holder.deleteIcon.setVisibility(View.VISIBLE);//打开listitem对应的view展示
			holder.quantityControl.setVisibility(View.VISIBLE);
			
			holder.listImage.setVisibility(View.GONE);

			holder.itemLayout.setOnTouchListener(new GridTouchListener(this,view,position,last));
			
		} else {
			holder.itemLayout.setOnTouchListener(new ProductTouchListener(this,view,position,last,bean));//进入商品详情
			holder.quantityView.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.quantityControl.setVisibility(View.GONE);
			
			holder.listImage.setVisibility(View.VISIBLE);//打开listitem对应的view展示
		}
		
		return convertView;
	}

	final class OrderViewHolder {
		ImageView productIcon;
		TextView nameView;
		TextView priceView;
		TextView quantityView;
		ImageView deleteIcon;
		AddSubView quantityControl;
		View itemLayout;
		ImageView listImage;
	}
	
}
