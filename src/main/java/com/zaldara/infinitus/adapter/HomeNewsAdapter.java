/*
 * Lays news items out two per row: row n shows item 2n on the left and, if it exists, item 2n+1 on
 * the right. The adapter keeps its own copy of the list, filled by setNews. The click listeners
 * read that list through the package-private news and context fields. Each bind looks up its views
 * again from the row view and keeps them in fields, then sets image tags, titles and dates and
 * attaches listeners built with the row number.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行两列显示资讯的Adapter
 * 
 */
public final class HomeNewsAdapter extends BaseAdapter {

	
	
	public HomeNewsAdapter(Context context) {
	
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = ImageLoader.getInstance(context);
		this.imageLoader.init();
	}

	
	private LayoutInflater inflater;
	
	List<ListItem> news = new ArrayList<ListItem>();
	Context context;
	ImageLoader imageLoader;
	
	private static int columns = 2;
	private LinearLayout leftItem;
	private LinearLayout rightItem;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftTitle;
	private TextView rightTitle;
	private TextView leftDate;
	private TextView rightDate;
	
	@Override
	public int getCount() {
		// Rows are the item count divided by two, rounded up: 5 items give ceil(2.5) = 3 rows, and
		// the last row holds only item 4.
		return news == null ? 0 :(int)Math.ceil(news.size()/(double)columns);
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
		
		if(convertView == null){
			
			convertView = this.inflater.inflate(
					R.layout.list_item_home, null);
		}
		
			
			leftItem = (LinearLayout) convertView.findViewById(R.id.list_item_home1);
			rightItem = (LinearLayout) convertView.findViewById(R.id.list_item_home2);
			
			leftIcon = (ImageView) convertView.findViewById(R.id.icon1);
			leftTitle = (TextView) convertView.findViewById(R.id.title1);
			leftDate = (TextView) convertView.findViewById(R.id.date1);

			leftIcon.setTag(this.imageLoader.createTag(news.get(position*2).picUrl, leftIcon));
			
			BaseApplication.getImageLoader().getDisplayer().display(leftIcon);
			
			leftTitle.setText(news.get(position*2).title);
			leftDate.setText(news.get(position*2).date);
			leftItem.setOnClickListener(new HomeNewsClickListener(this, position));
			
			// For 5 items, row 2 gives 2*2+1 = 5, which is not below 5, so the right half is
			// hidden.
			if(position*2+1<news.size()){
				
				rightItem.setVisibility(View.VISIBLE);
				rightIcon = (ImageView) convertView.findViewById(R.id.icon2);
				rightTitle = (TextView) convertView.findViewById(R.id.title2);
				rightDate = (TextView) convertView.findViewById(R.id.date2);

				rightIcon.setTag(this.imageLoader.createTag(news.get(position*2+1).picUrl, rightIcon));
				
				BaseApplication.getImageLoader().getDisplayer().display(rightIcon);
				
				rightTitle.setText(news.get(position*2+1).title);
				rightDate.setText(news.get(position*2+1).date);
				rightItem.setOnClickListener(new OddItemUrlClickListener(this, position));
				
			}
			else{
				// INVISIBLE rather than GONE keeps the right half's space in the layout.
				rightItem.setVisibility(View.INVISIBLE);
			}

		return convertView;
	}

	public void setNews(List<ListItem> news){
		
		if(this.news == null){
			this.news = new ArrayList<ListItem>();
		}
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not show; a null argument leaves the adapter empty.
		this.news.clear();
		
		if(news != null ){
			for(ListItem item : news){
				this.news.add(item);
			}

		}
		
		this.notifyDataSetChanged();
	}

}
