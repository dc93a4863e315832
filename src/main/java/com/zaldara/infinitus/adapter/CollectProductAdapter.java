/*
 * Shows collected products as rows with an image, name, currency-prefixed price, key and a fixed
 * retail label, and wires two handlers into each row. The clear icon gets a CollectDeleteListener
 * and the row body gets a CollectTouchListener, both built for the row's bean on every bind. Both
 * handlers read the adapter's package-private context, mode and callback. Images go through a tag
 * that the image loader makes from the bean's image url and the icon, after which the
 * application's shared loader displays the icon.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.interfaces.Refreshable;

import java.util.ArrayList;

public final class CollectProductAdapter  extends BaseAdapter{
	
	public CollectProductAdapter(Context context, ArrayList<CollectPackBean> items, int mode,Refreshable callback) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance(context);
		// The loader is fetched for this context and initialised before any row is built, since
		// getView uses it to create image tags.
		this.imageLoader.init();

		this.items = items;
		this.mode = mode;

		this.resources = context.getResources();
		
		this.callback = callback;
	}
	private LayoutInflater inflater;
	ArrayList<CollectPackBean> items;
	Context context;
	ImageLoader imageLoader;
	/**
	 * Read by CollectTouchListener: 0 pushes the detail screen on the product tab, and any other
	 * value pushes it on the order tab.
	 */
	int mode = 0;
	Resources resources;
	Refreshable callback;
	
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
		ProductViewHolder holder;
		if(convertView == null){
			holder = new ProductViewHolder();
			convertView = this.inflater.inflate(R.layout.list_item_product, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.product_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
			holder.numberView = (TextView) convertView.findViewById(R.id.product_number);
			holder.clearIcon = (ImageView) convertView.findViewById(R.id.doodle_clear);
			holder.itemView = convertView.findViewById(R.id.itemview);
			holder.proposalPriceView =  (TextView) convertView.findViewById(R.id.product_price_proposal);
			convertView.setTag(holder);
		}else{
			holder = (ProductViewHolder) convertView.getTag();
		}
		
		CollectPackBean bean = this.items.get(position);
		
		holder.icon = (ImageView) convertView.findViewById(R.id.product_icon);
		holder.nameView = (TextView) convertView.findViewById(R.id.product_name);

		// The tag is set before display is asked for, since display is given only the view.
		holder.icon.setTag(this.imageLoader.createTag(bean.getImageUrl(), holder.icon));

		BaseApplication.getImageLoader().getDisplayer().display(holder.icon);

		holder.nameView.setText(bean.getName());
		holder.priceView.setText(String.valueOf(bean.getCurrency()) + bean.getPrice());
		holder.numberView.setText(bean.getKey());
		holder.clearIcon.setVisibility(View.VISIBLE);
		// New listeners are made on each bind so that a recycled row acts on its current bean, not
		// on the one it first showed.
		holder.clearIcon.setOnClickListener(new CollectDeleteListener(this, bean));
		holder.itemView.setBackgroundResource(R.drawable.gridlist);
		// Setting a background can replace the view's padding with the drawable's, so the 15 pixel
		// bottom padding is applied again after it.
		holder.itemView.setPadding(0, 0, 0, 15);
		View itemView = holder.itemView;
		holder.itemView.setOnTouchListener(new CollectTouchListener(this,itemView, bean));
		holder.proposalPriceView.setText(resources.getString(R.string.retail_));
		
		return convertView;
	}

	 final class ProductViewHolder {
		ImageView icon;
		
		TextView nameView;
		TextView priceView;
		TextView proposalPriceView;
		TextView numberView;
		ImageView clearIcon;
		View itemView;
	}
}
