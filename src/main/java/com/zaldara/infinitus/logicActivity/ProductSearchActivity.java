/*
 * Shows the product search start page: a search box, a barcode scan button, a favorites header row
 * and a list of product categories. onCreate and onLoadStart call requestCategories, which passes
 * a cached category list straight to onDataLoaded when tagType is 0 and otherwise sets requestUrl
 * for a network load. onDataLoaded builds the whole layout from that JSON array and caches it when
 * it came from the network. tagType decides whether follow-up screens go onto the product tab's
 * stack or the order tab's, and whether the main tab bar is shown.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.ProductSearchAdapter;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.bean.TitleContent;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchActivity extends LoadingActivity {

	/**
	 * Set in onDataLoaded and checked for null there before use.
	 */
	EditText et;
	TextView tv, favTv;
	HttpCache cache;
	View headView;
	TextView totalPriceView;

	@Override
	public void onBackPressed() {
		if (tagType == 0) {
			TabProductActivity.goBack();
		} else {
			TabOrderActivity.goBackToLastPage();
		}
	}

	/**
	 * Filled from resources in onDataLoaded. Until then they hold empty strings, and MyFavorite's
	 * dialog would show those.
	 */
	String productTitle = "", searchHint = "", watchingText = "",
			dialogTitle = "", loginTip = "", dialogButtonText = "";

	@Override
	public final void showReloadView() {
		super.showReloadView();

		Resources resources = getResources();
		DialogUtil.showTipsDialog(getParent(),
				resources.getString(R.string.error),
				resources.getString(R.string.tip_request_fail),
				resources.getString(R.string.ok), null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tagType is read before requestCategories because the cache is used only when it is 0. A
		// cache hit calls onDataLoaded before super.onCreate.
		cache = HttpCache.getInstance(this);
		tagType = this.getIntent().getIntExtra("TAG_TYPE", 0);
		requestCategories();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.trackScreen("Product");
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.error("扫描条码查询 ", "resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// A successful scan returns its text in the Code extra. That text opens
		// ProductDetailActivity under BAR_CODE on the current tab's stack.
		if (resultCode == RESULT_OK) {
			String returnCode = data.getStringExtra("Code");
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("BAR_CODE", "" + returnCode);
			if (tagType == 0) {
				TabProductActivity.pushActivity(intent,
						ProductDetailActivity.class);
			} else {
				TabOrderActivity.pushActivity(intent,
						ProductDetailActivity.class);
			}
		}
	}

	@Override
	protected final void onDataLoaded(String result) {
		setContentView(R.layout.product_search_layout);
		// Favorites header row, inflated anew with each answer.
		headView = View.inflate(this, R.layout.view_head_fav, null);
		View titleView = findViewById(R.id.title_view);

		if (tagType == 0) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		ImageView backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setOnClickListener(new ProductSearchBackListener(this));
		totalPriceView = (TextView) findViewById(R.id.total_price_bar);
		// Same cart sum as the product list: each entry's getImageUrl value parsed as a float
		// times its quantity, with the currency from the last entry's getProductSpec. The bar is
		// shown only for a non-zero total with tagType 0.
		List<ShoppingCartBean> orderCarts = ShoppingCartCache.getInstance(
				ProductSearchActivity.this).getShoppingCarts();
		float totalPrice = 0;
		String currency = "";
		for (ShoppingCartBean theCar : orderCarts) {
			totalPrice += Float.parseFloat(theCar.getImageUrl())
					* theCar.getQuantity();
			currency = theCar.getProductSpec();
		}
		if (totalPrice == 0) {
			totalPriceView.setVisibility(View.GONE);
		} else {
			totalPriceView.setVisibility(View.VISIBLE);
			if (tagType != 0) {
				totalPriceView.setVisibility(View.GONE);
			}
		}
		totalPriceView
				.setText(currency + AppUtils.formatFloat(totalPrice));
		et = (EditText) findViewById(R.id.search_edittext);
		tv = (TextView) findViewById(R.id.title);
		favTv = (TextView) headView.findViewById(R.id.tv_favorites);

		et.setOnEditorActionListener(new SearchEditorActionListener(this));

		ArrayList<TitleContent> categories = new ArrayList<TitleContent>();
		try {
			// An empty answer calls the base showReloadView rather than this class's override, so
			// no tips dialog appears. It also returns before the list, scan button and texts are
			// set up.
			if (!result.equals("")) {
				JSONArray jsonArray = new JSONArray(result);
				// Each element needs category and cateCode. If one fails, the categories parsed
				// before it are still shown and nothing is cached.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject theCat = jsonArray.getJSONObject(i);
					String category = theCat.getString("category");
					String cateCode = theCat.getString("cateCode");

					TitleContent theCategory = new TitleContent(category,
							cateCode);
					categories.add(theCategory);

				}
				// cache a fresh answer that parsed for the configured number of hours
				if (requestUrl != null) {
					cache.put(HttpCache.hashKey(requestBody), result,
							3600 * BaseApplication.getInstance().productCount);
				}
			} else {
				super.showReloadView();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		ListView lv = (ListView) findViewById(R.id.listview);

		ProductSearchAdapter adapter = new ProductSearchAdapter(this, categories,
				tagType);
		// The header goes in before setAdapter, as older ListView versions require.
		lv.addHeaderView(headView);
		lv.setAdapter(adapter);
		ImageView img = (ImageView) findViewById(R.id.zbar);
		img.setOnClickListener(new ScanClickListener(this));

		Resources resource = getResources();
		productTitle = resource.getString(R.string.product);
		searchHint = resource.getString(R.string.tip_enter_product);
		watchingText = resource.getString(R.string.watching);
		dialogTitle = resource.getString(R.string.tip);
		loginTip = resource.getString(R.string.tip_use_favourite_after_login);
		dialogButtonText = resource.getString(R.string.ok);

		if (et != null) {
			et.setHint(searchHint);
		}
		if (tv != null) {
			tv.setText(productTitle);
		}
		if (favTv != null) {
			favTv.setText(watchingText);
		}

		// show the tab bar only when opened from the product tab
		Activity theParent = getParent();
		// Walks up getParent until it finds a MainActivity; if there is none, the tab bar is left
		// as it is.
		while (theParent != null) {
			LogUtils.error("pRODUCT_Parent:", theParent + "");
			if (theParent instanceof MainActivity) {
				if (tagType == 0) {
					((MainActivity) theParent).setTabBarVisible(true);
				} else {
					((MainActivity) theParent).setTabBarVisible(false);
				}
				break;
			}
			theParent = theParent.getParent();
		}

	}

	@Override
	protected final void onPrepare(Bundle savedInstanceState) {

	}

	/**
	 * 我关注的商品
	 */
	public void MyFavorite(View view) {// 使用我的收藏，需要登录后才能使用
		// 获取登录信息
		String loginInfo = AppUtils.getLoginKey();
		// An empty login key counts as logged out, so a tip dialog is shown instead of opening the
		// favorites list.
		if ("".equals(loginInfo)) {// 未登录
			dialogButtonText = getString(R.string.ok);
			DialogUtil.showTipsDialog(getParent(), dialogTitle, loginTip,
					dialogButtonText, null, null);
		} else {// 已登录
			BaseApplication.trackButtonClick("favourite");
			Intent intent = new Intent();
			intent.setClass(this, CollectedListActivity.class);
			if (tagType == 0) {
				TabProductActivity.pushActivity(intent,
						CollectedListActivity.class);
			} else {
				TabOrderActivity.pushActivity(intent,
						CollectedListActivity.class);
			}
		}
	}

	@Override
	protected final void handleResult(int requestCode, int resultCode,
			Intent data) {
		LogUtils.error("handleActivityResult请求", "返回值：" + resultCode);
		// Passes results routed through the base class to onActivityResult above, so scan results
		// are handled the same way.
		this.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected final void onLoadStart() {
		// Rebuilds the request first, so startRequest sees the current requestUrl and requestBody.
		requestCategories();
		startRequest();
	}

	private void requestCategories() {
		// The body holds only language and area, so every search screen with the same pair shares
		// one cached category list.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lang", LanguageUtil.getLanguage());
			jsonObject.put("area", AreaPrefs.getArea());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonObject.toString();
		String result = cache.get(HttpCache.hashKey(requestBody));
		LogUtils.error("BufferJson", "result=" + result);
		// only the product tab serves cached results
		if (result != null && tagType == 0) {
			requestUrl = null;
			onDataLoaded(result);
		} else {
			requestUrl = "http://api.shop.example/webservice/categorys.do";
		}
	}
}
