/*
 * Toggles the font-size popup under the clicked button. The popup, its list and its adapter are
 * built on the first click and stored on the activity, so later clicks reuse them. Building seeds
 * the selection flags from the saved SETTING_FONT_KEY and attaches FontSizeItemClickListener,
 * which saves each new choice.
 */
package com.zaldara.infinitus.webview;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;

import java.util.Arrays;

/**
 * 字体大小点击事件
 */
final class TextSizeClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	TextSizeClickListener(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.textSizePopup == null) {
			// This editor is handed to the item listener, which commits each choice through it.
			final SharedPreferences.Editor editor = activity.preferences.edit();
			// get current state
			final String fontKey = activity.preferences.getString(
					"SETTING_FONT_KEY", "MID");
			// An unknown key leaves the flags untouched, so no row is highlighted unless one was
			// set earlier.
			if ("BIG".equals(fontKey)) {
				activity.textSizeSelected[0] = true;
				activity.textSizeSelected[1] = false;
				activity.textSizeSelected[2] = false;
			} else if ("MID".equals(fontKey)) {
				activity.textSizeSelected[0] = false;
				activity.textSizeSelected[1] = true;
				activity.textSizeSelected[2] = false;
			} else if ("SMALL".equals(fontKey)) {
				activity.textSizeSelected[0] = false;
				activity.textSizeSelected[1] = false;
				activity.textSizeSelected[2] = true;
			}
			// The labels come from InfoLabelUpdater; until it runs they are empty strings.
			final String[] items = {activity.bigLabel, activity.mediumLabel,
					activity.smallLabel};

			activity.textSizeAdapter = new TextSizeAdapter(
					activity,
					Arrays.asList(items),
					activity.textSizeSelected);
			activity.textSizeList = new ListView(activity);
			activity.textSizeList.setAdapter(activity.textSizeAdapter);
			// A cache colour hint of 0 keeps the list background transparent while scrolling.
			activity.textSizeList.setCacheColorHint(0);
			final Drawable divider = activity.getResources().getDrawable(
					R.drawable.shape_list_divider);
			activity.textSizeList.setDivider(divider);
			final int dividerHeight = AppUtils
					.dipToPx(activity.getApplication(), 1.0F);
			activity.textSizeList.setDividerHeight(dividerHeight);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			activity.textSizeList.setLayoutParams(layoutParams);

			activity.textSizePopup = new PopupWindow(activity);
			activity.textSizePopup.setContentView(activity.textSizeList);
			activity.textSizePopup.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.bg_textsize_pop));

			// The popup gets an explicit width: the widest measured row plus the horizontal
			// padding of the popup background. For example, a 120 px row with 8 px padding on each
			// side gives 136 px.
			int width = WebViewActivity.measureListWidth(activity.textSizeList);
			final Drawable background = activity.textSizePopup.getBackground();
			if (background != null) {
				final Rect rect = new Rect();
				background.getPadding(rect);
				width += rect.left + rect.right;
			}

			activity.textSizePopup.setWidth(width);
			activity.textSizePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			activity.textSizePopup.setWindowLayoutMode(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Focus and outside touches, with the background set above, let a tap outside the
			// popup or the back key dismiss it.
			activity.textSizePopup.setFocusable(true);
			activity.textSizePopup.setAnimationStyle(-1);
			activity.textSizePopup.setTouchable(true);
			activity.textSizePopup.setOutsideTouchable(true);

			// Attached after the popup exists, because the listener dismisses
			// activity.textSizePopup.
			activity.textSizeList
					.setOnItemClickListener(new FontSizeItemClickListener(
							activity, editor));
		}
		// A second click on the button closes an open popup.
		if (activity.textSizePopup.isShowing()) {
			activity.textSizePopup.dismiss();
		} else {
			// The offsets are pixels from the bottom-left corner of the anchor.
			final int xOffset = 10;
			final int yOffset = 10;
			activity.textSizePopup.showAsDropDown(v, xOffset, yOffset);
		}
	}

}
