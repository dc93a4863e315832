/*
 * Shows products for a category or keyword in a pull-to-refresh list, with a bar underneath
 * holding the cart total. onCreate reads the intent extras and calls requestProducts, which either
 * passes a cached answer straight to onDataLoaded or sets requestUrl for a network load. onRefresh
 * and onLoadMore post the same JSON body themselves. All three paths share pageNo, pageSize,
 * scrollPosition, requestBody and requestUrl, and onDataLoaded rebuilds the whole layout and
 * product list from each answer. A null requestUrl marks an answer as coming from the cache, so it
 * is not stored again.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.ProductGridAdapter;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.bean.ContactInfo;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.XListView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends LoadingActivity implements
		XListView.XListViewListener {
	XListView listView;
	String categoryCode;
	String categoryName;
	String keyword;
	/**
	 * Index of the first visible row. onLoadMore saves it and onDataLoaded restores it after the
	 * list is rebuilt, so a longer list opens where the user was; onRefresh sets it back to 0.
	 */
	int scrollPosition = 0;
	HttpCache cache;
	TextView totalPriceView;

	@Override
	public final void showReloadView() {
		super.showReloadView();

		Resources resources = getResources();
		DialogUtil.showTipsDialog(getParent(),
				resources.getString(R.string.error),
				resources.getString(R.string.tip_obtain_product_list_fail),
				resources.getString(R.string.ok), null, null);
	}

	@Override
	protected void onResume() {
		LogUtils.error("onResume请求",
				"返回类：" + ProductListActivity.this.getClass().getName());
		super.onResume();
		BaseApplication.trackScreen("Product");
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Step by which pageSize grows. pageNo stays 0, so every load asks for the first pageSize
	 * products.
	 */
	final int initialPageSize = 6;
	int pageSize = initialPageSize;
	int pageNo = 0;

	@Override
	public final void onDataLoaded(String result) {

		// Inflates a new layout on every answer, so views found earlier are replaced and the list
		// gets a new adapter each time.
		setContentView(R.layout.product_list_layout);

		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(categoryName);
		listView = (XListView) findViewById(R.id.gridview);
		// Clears the list because each answer holds every product from the first one onward, not
		// just the new ones.
		products.removeAll(products);
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.getInt("pageNo");
			int pageTotal = jsonObject.getInt("pageTotal");

			JSONArray productArray = jsonObject.getJSONArray("products");
			for (int i = 0; i < productArray.length(); i++) {
				JSONObject theProduct = productArray.getJSONObject(i);
				theProduct.getString("cateCode");
				String productCode = theProduct.getString("productCode");
				String productName = theProduct.getString("productName");
				String price = theProduct.getString("price");
				theProduct.getString("disPrice");
				String currency = theProduct.getString("currency");
				String imagePath = theProduct.getString("sPicUrl");
				ContactInfo product = new ContactInfo(productName, imagePath,
						currency, price, productCode);
				products.add(product);
			}
			// cache a fresh answer that parsed for the configured number of hours
			if (requestUrl != null) {
				// The key is a hash of the request body, which includes pageNo and pageSize, so
				// each page size is cached separately.
				cache.put(HttpCache.hashKey(requestBody), result,
						3600 * BaseApplication.getInstance().productCount);
			}

			// A short answer means there is nothing more to fetch. For example, with pageSize 12
			// and 9 products returned, pull-to-load is turned off.
			if (productArray.length() < pageSize) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			LogUtils.error("打印===", "PageTotal=" + pageTotal + "/"
					+ "arry.size=" + products.size());
			listView.setAdapter(new ProductGridAdapter(
					ProductListActivity.this, products, tagType));
			listView.setXListViewListener(this);
			listView.setSelection(ProductListActivity.this.scrollPosition);
			finishRefresh();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		TextView tipTv = (TextView) findViewById(R.id.search_tips);
		// If parsing fails, products stays empty and the empty-result tip is shown.
		if (products.size() > 0) {
			tipTv.setVisibility(View.GONE);
		} else {

			tipTv.setVisibility(View.VISIBLE);
		}
		tipTv.setText(getResources().getString(
				R.string.tip_search_result_is_empty));

		ImageView backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setOnClickListener(new ProductListBackListener(this));

		totalPriceView = (TextView) findViewById(R.id.total_price_bar);

		// Sums each cart entry's getImageUrl value parsed as a float times its quantity, and takes
		// the currency from the last entry's getProductSpec; for example "2.5" x2 and "1" x3 give
		// 8.0. A value that is not a number throws NumberFormatException, which is not caught
		// here.
		List<ShoppingCartBean> orderCarts = ShoppingCartCache.getInstance(
				ProductListActivity.this).getShoppingCarts();
		float totalPrice = 0;
		String currency = "";
		for (ShoppingCartBean theCar : orderCarts) {
			totalPrice += Float.parseFloat(theCar.getImageUrl())
					* theCar.getQuantity();
			currency = theCar.getProductSpec();
		}
		// The bar is shown only for a non-zero total with tagType 0. Otherwise it stays hidden,
		// though its text is still set.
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

	}

	@Override
	protected final void onPrepare(Bundle savedInstanceState) {

	}

	/**
	 * Fields are read and requestProducts is called before super.onCreate, so on a cache hit
	 * onDataLoaded, including setContentView, runs before the base class's onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		cache = HttpCache.getInstance(this);
		tagType = this.getIntent().getIntExtra("TAG_TYPE", 0);

		categoryCode = this.getIntent().getStringExtra("DETAIL_TAG");
		categoryName = this.getIntent().getStringExtra("DETAIL_TAG_NAME");
		keyword = this.getIntent().getStringExtra("PRODUCT_KEYWORD");
		requestProducts();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		LogUtils.error("GROUP", getLocalClassName() + "backonBackPressed");
		// tagType 0 means the screen sits in the product tab's stack; any other value goes back
		// through the order tab.
		if (tagType == 0) {
			TabProductActivity.goBack();
		} else {
			TabOrderActivity.goBackToLastPage();
		}
	}

	@Override
	protected final void handleResult(int requestCode, int resultCode,
			Intent data) {
		LogUtils.error("handleActivityResult请求", "返回值：" + resultCode);
		// Forwards results that reach the base class to this activity's own onActivityResult.
		this.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected final void onLoadStart() {
		LogUtils.error("ProductListActivity", "resume,isSucessful="
				+ isLoading);
		// Rebuilds the request body before startRequest. On a cache hit with tagType 0 the data is
		// shown at once and requestUrl is left null.
		requestProducts();
		startRequest();
	}

	/**
	 * Builds the request JSON from language, area, category, keyword, login key and paging, then
	 * looks up the cache under a hash of that body. The login key is joined with "" so it is sent
	 * as a string.
	 */
	private void requestProducts() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lang", LanguageUtil.getLanguage());
			jsonObject.put("area", AreaPrefs.getArea());
			jsonObject.put("cateCode", categoryCode);
			jsonObject.put("keyword", keyword);
			jsonObject.put("username", AppUtils.getLoginKey() + "");
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", pageSize);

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
			requestUrl = "http://api.shop.example/webservice/products.do";
		}
	}

	/**
	 * Stops both the refresh and load-more spinners, since onDataLoaded ends either kind of load,
	 * and stamps the list header with the current time.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();

		String timeStr = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date())
				+ "";
		LogUtils.error("上次刷新时间", timeStr);

		listView.setRefreshTime(timeStr);
	}

	@Override
	public final void onRefresh() {

		// Pull-to-load stays off until onDataLoaded decides it again from the next answer's
		// length.
		listView.setPullLoadEnable(false);

		scrollPosition = 0;
		pageNo = 0;
		pageSize = initialPageSize;
		products.removeAll(products);
		// A refresh always goes to the network without checking the cache, starting over from the
		// initial page size.
		requestTask = new ProductListRefreshTask(this, TabProductActivity.group);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lang", LanguageUtil.getLanguage());
			jsonObject.put("area", AreaPrefs.getArea());
			jsonObject.put("cateCode", categoryCode);
			jsonObject.put("keyword", keyword);
			jsonObject.put("username", AppUtils.getLoginKey() + "");
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", pageSize);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonObject.toString();
		requestUrl = "http://api.shop.example/webservice/products.do";
		requestTask.execute(requestUrl, requestBody, "UTF-8", "HTTP_POST");
	}

	@Override
	public final void onLoadMore() {
		// Saved before the reload so onDataLoaded can restore the position. Each call grows
		// pageSize by 6, for example from 6 to 12 and then to 18.
		scrollPosition = listView.getFirstVisiblePosition();
		// load more by requesting a larger first page
		pageSize += initialPageSize;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lang", LanguageUtil.getLanguage());
			jsonObject.put("area", AreaPrefs.getArea());
			jsonObject.put("cateCode", categoryCode);
			jsonObject.put("keyword", keyword);
			jsonObject.put("username", AppUtils.getLoginKey() + "");
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonObject.toString();
		requestTask = new ProductListLoadMoreTask(this, TabProductActivity.group);
		requestUrl = "http://api.shop.example/webservice/products.do";
		requestTask.execute(requestUrl, requestBody, "UTF-8", "HTTP_POST");

	}

	/**
	 * onDataLoaded fills this list and the refreshes clear it. The grid adapter is given this same
	 * list.
	 */
	ArrayList<ContactInfo> products = new ArrayList<ContactInfo>();
}
