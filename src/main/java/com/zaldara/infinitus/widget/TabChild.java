/*
 * One tab of the bar: an icon above a title, inflated from view_tab_child. The constructor reads
 * the tab code, icon resource and title resource from styled XML attributes, then applies them
 * with setupData. setSelectedState switches between the selected and unselected look: icon
 * selected flag, background colour, text style and shadow.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.StyleableIds;

public class TabChild extends LinearLayout {
	private TextView title;
	private ImageView icon;
	private TabBar.TabIdentify identify;
	private int titleResId;
	private int iconResId;
	private boolean selectable = true;

	public TabChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Missing attributes read as -1, and fromCode(-1) gives null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.TabChild);
		// 设置标识
		identify = TabBar.TabIdentify.fromCode(typedArray.getInt(StyleableIds.Styleable.TabChild_tabIdentify, -1));
		// 设置图标
		iconResId = typedArray.getResourceId(StyleableIds.Styleable.TabChild_tabIcon, -1);
		// 设置文字
		titleResId = typedArray.getResourceId(StyleableIds.Styleable.TabChild_tabTitle, -1);
		// The attributes are released only after all three values are read, since the TypedArray
		// cannot be used once recycled.
		typedArray.recycle();

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_tab_child, this, true);
		// This gravity is replaced by CENTER at the end of the constructor, which is the value
		// that stays.
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);
		icon = (ImageView) findViewById(R.id.view_tab_child_mImgVIcon);
		title = (TextView) findViewById(R.id.view_tab_child_mTxtTitle);
		// Must follow the findViewById calls, because setupData writes into icon and title.
		setupData();
		this.setGravity(Gravity.CENTER);
	}

	public void setupData() {
		icon.setImageResource(iconResId);
		// Without a title attribute, the title keeps whatever text the layout gives it.
		if (titleResId != -1) {
			title.setText(titleResId);
		}
	}

	/**
	 * 设置选项卡是否选中
	 * 
	 * @param selected
	 *            true=选中；false=未选中
	 */
	public final void setSelectedState(boolean selected) {
		if (selected) {
			// The icon's selected flag lets a state-list drawable show its selected image.
			icon.setSelected(true);
			setBackgroundColor(0xb386b509);
			title.setTextAppearance(getContext(), R.style.tmtp_tab_bar_txt_selected);
			// Shadow radius 1 draws the shadow. The unselected branch uses radius 0, which removes
			// it.
			title.setShadowLayer(1.0F, 0.0F, 1.0F, 0xcc658509);
		} else {
			icon.setSelected(false);
			// Colour 0 makes the background fully transparent.
			setBackgroundColor(0);
			title.setTextAppearance(getContext(), R.style.tmtp_tab_bar_txt_unselect);
			title.setShadowLayer(0.0F, 0.0F, 0.0F, 0xcc658509);
		}
		title.invalidate();
	}

	/**
	 * 获取选项卡标题的TextView
	 * 
	 * @return 选项卡标题的TextView
	 */
	public final TextView getTitleView() {
		return title;
	}
}
