/*
 * Applies the font size chosen in the text-size popup: positions 0, 1 and 2 map to larger, normal
 * and smaller text. Each choice updates the WebView and saves the key that WebViewActivity and
 * TextSizeClickListener read back. It then marks the one chosen entry in the flag array that
 * TextSizeAdapter shares, and closes the popup.
 */
package com.zaldara.infinitus.webview;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;

import com.zaldara.base.BaseApplication;

final class FontSizeItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Editor over the activity's SETTING preferences; commit writes synchronously, so the next
	 * launch sees the choice.
	 */
	private final SharedPreferences.Editor editor;

	final WebViewActivity activity;

	FontSizeItemClickListener(final WebViewActivity activity,
			final SharedPreferences.Editor editor) {
		super();
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		BaseApplication.trackButtonClick("font");
		switch (position) {
		case 0:
			activity.webView.getSettings().setTextSize(
					WebSettings.TextSize.LARGER);
			editor.putString("SETTING_FONT_KEY",
					"BIG");
			editor.commit();

			// Exactly one flag is true; the adapter holds this same array, so notifying it
			// repaints the highlight.
			activity.textSizeSelected[0] = true;
			activity.textSizeSelected[1] = false;
			activity.textSizeSelected[2] = false;

			activity.textSizeAdapter.notifyDataSetChanged();
			activity.textSizePopup.dismiss();
			break;
		case 1:
			activity.webView.getSettings().setTextSize(
					WebSettings.TextSize.NORMAL);
			editor.putString("SETTING_FONT_KEY",
					"MID");
			editor.commit();

			activity.textSizeSelected[0] = false;
			activity.textSizeSelected[1] = true;
			activity.textSizeSelected[2] = false;

			activity.textSizeAdapter.notifyDataSetChanged();
			activity.textSizePopup.dismiss();
			break;
		case 2:
			activity.webView.getSettings().setTextSize(
					WebSettings.TextSize.SMALLER);
			editor.putString("SETTING_FONT_KEY",
					"SMALL");
			editor.commit();

			activity.textSizeSelected[0] = false;
			activity.textSizeSelected[1] = false;
			activity.textSizeSelected[2] = true;

			activity.textSizeAdapter.notifyDataSetChanged();
			activity.textSizePopup.dismiss();
			break;
		// Positions outside 0 to 2 change nothing and leave the popup open.
		default:
			break;
		}
	}

}
