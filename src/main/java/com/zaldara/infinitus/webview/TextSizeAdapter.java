/*
 * Supplies the rows of the font-size list, one text row per label. The row whose flag is set gets
 * the selection colour and the others are black. The flag array is shared by reference with
 * WebViewActivity, so callers change the selection by editing that array and calling
 * notifyDataSetChanged.
 */
package com.zaldara.infinitus.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldara.infinitus.R;

import java.util.List;

/**
 * 字体大小选项列表Adapter
 */
public final class TextSizeAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	// 选项文字
	private List<String> items = null;

	/**
	 * Replaced by the constructor's array, whose length must cover every item position or getView
	 * throws.
	 */
	private boolean[] selected = new boolean[3];

	// 选项的标题控件
	private TextView itemTitle;

	public TextSizeAdapter(final Context context, final List<String> items,
			final boolean[] selected) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// A new row is inflated on every call, and convertView is never reused.
		final View view = inflater.inflate(R.layout.textsize_popupwindow,
				parent, false);

		itemTitle = (TextView) view.findViewById(R.id.listitem_title);
		itemTitle.setText(items.get(position));

		// For the saved key MID the flags are {false, true, false}, so only the second row gets
		// the selection colour.
		if (selected[position]) {
			itemTitle.setTextColor(context.getResources().getColor(
					R.color.textsize_select));
		} else {
			itemTitle.setTextColor(context.getResources().getColor(
					R.color.BLACK));
		}

		return view;
	}
}
