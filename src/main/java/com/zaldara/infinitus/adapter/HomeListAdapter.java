/*
 * Feeds a ListView on the home screen with an optional banner row followed by rows holding two
 * articles each. setBanners, setItems and appendItems change the backing lists and call
 * notifyDataSetChanged, and getCount and getView then derive rows from them. When banners exist,
 * row 0 is a single reused banner view and later positions are shifted down by one before being
 * mapped to articles 2p and 2p+1. Click listeners built per row read the package-private items
 * list and context at click time.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomeListAdapter extends BaseAdapter {
	/**
	 * Package-private so the item click listeners can look up the tapped article by index.
	 */
	List<ArticleBean> items = new ArrayList<ArticleBean>();
	Context context;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	private List<ItemRecord> bannerList;
	/**
	 * Inflated once and returned for every banner row, so only the first banner is ever shown.
	 */
	private View bannerView;
	private ImageView bannerImage;
	private TextView bannerTitle;

	TextView rightTitle;
	TextView leftTitle;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftDate;
	private TextView rightDate;
	private LinearLayout rightItemLayout;
	private LinearLayout leftItemLayout;
	private int topOffset = 0;

	public HomeListAdapter(Context context, int topOffset) {
		this.context = context;
		this.topOffset = topOffset;
		this.inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.init();

		bannerView = inflater.inflate(R.layout.banner, null);
		bannerImage = (ImageView) bannerView.findViewById(R.id.bannerimage);

		bannerTitle = (TextView) bannerView.findViewById(R.id.banner_title);

		bannerTitle.setBackgroundColor(Color.argb(127, 0, 0, 0));

	}

	public int getCount() {
		boolean hasBanner = false;
		int count = 0;
		if (bannerList != null || items != null) {
			// Two articles per row, rounded up: 5 articles give 3 rows, and a non-empty banner
			// list adds one more for 4.
			count += (int) Math.ceil(items.size() / 2.0);
			if (bannerList != null && bannerList.size() > 0) {
				hasBanner = true;
			}
			if (hasBanner) {
				count++;
			}
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (bannerList != null && bannerList.size() > 0) {
			if (position == 0) {
				if (bannerList != null && bannerList.size() > 0) {
					final ItemRecord banner = bannerList.get(0);
					bannerImage.setTag(imageLoader.createTag(banner.picUrl,
							bannerImage));
					BaseApplication.getImageLoader().getDisplayer()
							.display(bannerImage);
					bannerImage.setOnClickListener(new BannerClickListener(
							this, banner));
					// An empty, null or "null" title leaves the title text unchanged.
					if (banner.title != null && !"".equals(banner.title)
							&& !"null".equals(banner.title)) {
						bannerTitle.setText(banner.title);
					}
				}
				return bannerView;
			} else {
				// Turns the list position into an article row index, so position 1 becomes row 0.
				position--;
			}
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int height = wm.getDefaultDisplay().getHeight();

		double num = Math.ceil((height - topOffset) / AppUtils.pageSize);
		// The banner view lacks the article row's child views, so a recycled banner cannot be
		// reused as an article row and a new one is inflated.
		if (convertView == null || convertView.equals(bannerView)) {
			view = inflater.inflate(R.layout.list_item_home, null);
		} else {
			view = convertView;
		}

		leftItemLayout = (LinearLayout) view.findViewById(R.id.list_item_home1);
		rightItemLayout = (LinearLayout) view
				.findViewById(R.id.list_item_home2);

		leftIcon = (ImageView) view.findViewById(R.id.icon1);

		leftTitle = (TextView) view.findViewById(R.id.title1);

		leftDate = (TextView) view.findViewById(R.id.date1);

		// The left article always exists because the row count rounds up, so index 2p is below the
		// item count for every row.
		leftIcon.setTag(imageLoader.createTag(items.get(2 * position).picUrl,
				leftIcon));
		BaseApplication.getImageLoader().getDisplayer().display(leftIcon);

		leftTitle.setText(items.get(2 * position).title);
		leftDate.setText(items.get(2 * position).date);

		leftItemLayout.setOnClickListener(new EvenItemClickListener(this,
				position));

		// The right article exists only if index 2p+1 is in range: with 5 articles, row 2 gives
		// index 5, which fails, and the right cell is hidden.
		if (2 * position + 1 < items.size()) {

			rightItemLayout.setVisibility(View.VISIBLE);

			rightIcon = (ImageView) view.findViewById(R.id.icon2);
			rightTitle = (TextView) view.findViewById(R.id.title2);
			rightDate = (TextView) view.findViewById(R.id.date2);

			rightIcon.setTag(imageLoader.createTag(items
					.get(2 * position + 1).picUrl, rightIcon));
			BaseApplication.getImageLoader().getDisplayer().display(rightIcon);

			rightTitle.setText(items.get(2 * position + 1).title);
			rightDate.setText(items.get(2 * position + 1).date);

			rightItemLayout.setOnClickListener(new OddItemClickListener(this, position));

		} else {
			// INVISIBLE keeps the right cell's space, so the lone left cell keeps its width; a
			// recycled row needs this reset because it may have been visible before.
			rightItemLayout.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void setBanners(List<ItemRecord> banners) {
		bannerList = banners;
		notifyDataSetChanged();
	}

	/**
	 * Copies the given articles into the existing list, so later changes to the caller's list are
	 * not seen; null clears the list.
	 */
	public void setItems(List<ArticleBean> infobeans) {
		if (null == this.items) {
			this.items = new ArrayList<ArticleBean>();
		}
		items.clear();
		if (infobeans != null) {
			for (ArticleBean bean : infobeans) {
				items.add(bean);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds to the end without clearing, so the row count grows by the added articles divided by
	 * two, rounded up across the whole list.
	 */
	public void appendItems(List<ArticleBean> infobeans) {
		if (null == this.items) {
			this.items = new ArrayList<ArticleBean>();
		}
		if (infobeans != null) {
			for (ArticleBean bean : infobeans) {
				items.add(bean);
			}
		}
		notifyDataSetChanged();
	}

}
