/*
 * Binds cart entries to rows holding an icon, a name, price fields, a delete icon and an
 * AddSubView quantity control. The caller's cartItems list is kept by reference, so bean changes
 * made here are seen by anyone holding that list. Each bind attaches four handlers:
 * ShoppingCartTouchListener on the row, ShoppingCartDetailTouchListener on the click area,
 * ShoppingCartDeleteListener on the delete icon, and this adapter itself as the quantity listener.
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
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.interfaces.LoadListener;
import com.zaldara.infinitus.interfaces.QuantityListener;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.AddSubView;

import java.util.ArrayList;

/**
 * A cart list whose rows edit quantity through AddSubView. Each change goes to the bean first,
 * then to ShoppingCartCache, then to callback.onCartChanged().
 */
public final class ShoppingCartAdapter extends BaseAdapter implements QuantityListener {
	ArrayList<ShoppingCartBean> cartItems = new ArrayList<ShoppingCartBean>();
	private LayoutInflater inflater;
	com.zaldara.base.imageloader.core.loader.ImageLoader imageLoader;
	Context context;
	LoadListener callback;
	String retailLabel;

	public ShoppingCartAdapter(Context context, ArrayList<ShoppingCartBean> cartItems, LoadListener callback) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = com.zaldara.base.imageloader.core.loader.ImageLoader.getInstance(context);
		imageLoader.init();
		this.cartItems = cartItems;
		this.callback = callback;

		// Read once here and reused on every bind instead of a resource lookup per row.
		retailLabel = context.getResources().getString(R.string.retail_);
	}

	public final int getCount() {
		return cartItems.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		ShoppingCartHolder holder;

		if (convertView == null) {
			holder = new ShoppingCartHolder();
			convertView = inflater.inflate(R.layout.list_item_shoppingcart1, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.product_icon);
			holder.name = (TextView) convertView.findViewById(R.id.shoppingcart_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.shoppingcart_item_price);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delect_icon);
			holder.quantityView = (AddSubView) convertView.findViewById(R.id.calc);
			holder.preferentialPrice = (TextView) convertView.findViewById(R.id.shoppingcart_item_preferentialprice);
			holder.pricePv = (TextView) convertView.findViewById(R.id.shoppingcart_item_price_pvprices);
			holder.proposal = (TextView) convertView.findViewById(R.id.shoppingcart_item_proposal);
			holder.itemView = convertView.findViewById(R.id.list_item);
			holder.clickView = convertView.findViewById(R.id.clickview);

			convertView.setTag(holder);
		} else {
			holder = (ShoppingCartHolder) convertView.getTag();
		}
		// Same first/middle/last rule as the other lists; a one-item cart gets shang_ because
		// position 0 is tested first.
		if (position == 0) {
			holder.itemView.setBackgroundResource(R.drawable.shang_);
		} else if (position == getCount() - 1) {
			holder.itemView.setBackgroundResource(R.drawable.di_);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.zhong_);
		}

		final ShoppingCartBean data = cartItems.get(position);
		final View itemView = holder.itemView;
		// Handed to both touch listeners so their backgrounds follow the piece chosen above for
		// this row.
		int lastPosition = getCount() - 1;

		holder.proposal.setText(retailLabel);

		// Both listeners are rebuilt on every bind with itemView and the current position, so a
		// recycled row never keeps the old row's position.
		holder.itemView.setOnTouchListener(new ShoppingCartTouchListener(this, itemView, position, lastPosition));
		holder.clickView.setOnTouchListener(new ShoppingCartDetailTouchListener(this, itemView, position, lastPosition));

		LogUtils.error("ShoppingCartBean", data + "");
		holder.icon.setTag(imageLoader.createTag(data.getProductCode(), holder.icon));
		BaseApplication.getInstance().getImageLoader().getDisplayer().display(holder.icon);
		holder.name.setText(data.getProductName());
		holder.price.setText(data.getProductSpec() + data.getProductPrice());
		holder.preferentialPrice.setText(data.getProductSpec() + AppUtils.trimDecimal(data.getImageUrl()));
		holder.pricePv.setText(data.getShopName());
		// The new listener replaces any earlier one and holds this row's bean, so delete acts on
		// the entry shown now.
		holder.deleteIcon.setOnClickListener(null);
		holder.deleteIcon.setOnClickListener(new ShoppingCartDeleteListener(this, data));
		// 设置购物车的数量
		holder.quantityView.setNum(data.getQuantity());
		// Callbacks from the widget carry this position, which onQuantityEdited and
		// onQuantityCommitted use to index cartItems.
		holder.quantityView.setListener(this, position);

		return convertView;
	}

	final class ShoppingCartHolder {
		View itemView;
		View clickView;
		ImageView icon;
		TextView name, price, proposal, preferentialPrice, pricePv;
		ImageView deleteIcon;
		AddSubView quantityView;

	}

	@Override
	public void onQuantityEdited(int position, int quantity) {
		LogUtils.error("更新数据：", "id=" + position + "  quantity=" + quantity);
		// The position comes from the widget; an out-of-range value makes ArrayList.get throw
		// IndexOutOfBoundsException before anything is written.
		ShoppingCartBean data = cartItems.get(position);
		// The bean is the same object held in cartItems, so the next getView shows the new
		// quantity without reloading the list.
		data.setQuantity(quantity);
		// The bean is updated first so the cache write carries the new quantity.
		// callback.onCartChanged() runs only after that write.
		ShoppingCartCache.getInstance(context).updateShoppingCart(data);
		callback.onCartChanged();

	}

	/**
	 * Same write path and order as onQuantityEdited.
	 */
	@Override
	public void onQuantityCommitted(int position, int quantity) {
		ShoppingCartBean data = cartItems.get(position);
		data.setQuantity(quantity);
		ShoppingCartCache.getInstance(context).updateShoppingCart(data);
		callback.onCartChanged();
	}

}
