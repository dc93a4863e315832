/*
 * Runs a product search when the keyboard's search action fires. It hides the soft keyboard and
 * builds a ProductListActivity intent carrying the typed text as a keyword. The intent is pushed
 * into the product or order tab, depending on tagType.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.LogUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final ProductSearchActivity productSearchActivity;

	SearchEditorActionListener(ProductSearchActivity productSearchActivity)
	{
		this.productSearchActivity = productSearchActivity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only IME_ACTION_SEARCH is handled; every other action returns false, so the system
		// handles it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			BaseApplication.trackButtonClick("search");
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through the field's own window token before the list screen
			// is pushed.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			LogUtils.error("完成输入", v.getText().toString());
			// 进入查询列表页面
			Intent intent = new Intent(productSearchActivity,
					ProductListActivity.class);
			// An empty tag plus the search title is what the list receives for a keyword search.
			intent.putExtra("DETAIL_TAG", "");
			intent.putExtra("DETAIL_TAG_NAME",
					productSearchActivity.getResources().getString(
							R.string.search));
			// Concatenating with "" turns the CharSequence into a String; an empty field still
			// sends an empty keyword.
			intent.putExtra("PRODUCT_KEYWORD", v.getText() + "");
			if (productSearchActivity.tagType == 0)
			{
				// 跳转商品列表页
				TabProductActivity.pushActivity(intent,
						ProductListActivity.class);

			} else
			{
				// 跳转商品列表页
				TabOrderActivity.pushActivity(intent, ProductListActivity.class);
			}
			// Returning true consumes the action, so the editor does no default handling.
			return true;
		}
		return false;
	}
}
