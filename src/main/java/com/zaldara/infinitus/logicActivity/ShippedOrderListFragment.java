/*
 * Lists orders of the status given to newInstance in a pull-to-refresh XListView, paging through
 * the order search request. The request body holds username, lang, area, status, pageNo and
 * pageSize. It is rebuilt for the first load, every refresh and every load-more, and stored in
 * requestParams before the request runs. Replies are parsed into OrderBean rows held in orders,
 * which a single adapter shows. A refresh clears that list first; a load-more only advances
 * pageIndex. OrderRefreshCallback and OrderLoadMoreCallback are given this fragment for the later
 * requests.
 */
package com.zaldara.infinitus.logicActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.adapter.OrderListAdapter;
import com.zaldara.infinitus.bean.OrderBean;
import com.zaldara.infinitus.interfaces.CheckListener;
import com.zaldara.infinitus.ui.LoadingFragment;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.widget.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order list for one status, loaded page by page. The first page arrives in onDataLoaded; later
 * pages and refreshes arrive in onTextLoaded.
 */
@SuppressLint("ValidFragment")
public final class ShippedOrderListFragment extends LoadingFragment implements
		XListView.XListViewListener {
	/** 订单列表适配器 */
	OrderListAdapter adapter;
	/**
	 * Null until onDataLoaded runs, so onRefresh and onTextLoaded depend on the first page having
	 * loaded.
	 */
	XListView listView;
	/**
	 * Shared with the adapter, so changes appear after notifyDataSetChanged. It is never
	 * reassigned, only cleared and appended to.
	 */
	ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
	/** 当前页表 */
	int pageIndex = 0;
	/** 分页大小 */
	int pageSize = 10;
	/**
	 * Set on each instance by newInstance.
	 */
	String orderStatus;
	/**
	 * Handed to every adapter, and asked to refresh order counts at the start of each
	 * pull-to-refresh.
	 */
	CheckListener listener;

	@Override
	protected final void onDataLoaded(String result,
			XListView xListView) {
		// Kept for onTextLoaded and the refresh callbacks, which reach the list only through this
		// field.
		listView = xListView;
		try {
			JSONObject resultJson = new JSONObject(result);
			// Read before the list is cleared, so a reply lacking totalCount or orders keeps the
			// old rows.
			int totalCount = resultJson.getInt("totalCount");
			JSONArray orderArray = resultJson.getJSONArray("orders");
			// The first page replaces any orders held before.
			orders.removeAll(orders);
			for (int i = 0; i < orderArray.length(); i++) {
				JSONObject orderJson = orderArray.getJSONObject(i);
				// One bad order stops the loop. The orders parsed before it stay in the list, but
				// this call then creates no adapter for them.
				String orderNo = orderJson.getString("orderNo");
				String status = orderJson.getString("status");
				String createTime = orderJson.getString("createTime");
				String currency = orderJson.getString("currency");
				int amount = orderJson.getInt("amount");
				JSONArray productArray = orderJson.getJSONArray("products");
				String picUrl = "";
				// Quantities of all products are summed, but the picture comes from the first
				// product only. With no products the count stays 0 and picUrl stays "".
				int productCount = 0;
				for (int j = 0; j < productArray.length(); j++) {
					JSONObject productJson = productArray.getJSONObject(j);
					productJson.getString("productCode");
					productJson.getString("productName");
					productCount += productJson.getInt("quantity");
					if (j == 0)
						picUrl = productJson.getString("productPicUrl");
				}
				// For example, an order with quantities 1 and 4 and amount 250 gives count "5" and
				// amount "250".
				orders.add(new OrderBean(picUrl, "" + productCount, currency, ""
						+ amount, "" + createTime, orderNo, status));
			}

			adapter = new OrderListAdapter(this.getActivity(), orders, listener);
			// Pull-to-load stays on while fewer orders are held than totalCount. With totalCount
			// 25 and page size 10, it is on at 10 and 20 orders and off at 25.
			if (totalCount <= orders.size()) {
				xListView.setPullLoadEnable(false);
			} else {
				xListView.setPullLoadEnable(true);
			}
			// Registering this fragment routes the list's refresh and load-more gestures to
			// onRefresh and onLoadMore.
			xListView.setAdapter(this.adapter);
			xListView.setXListViewListener(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed.
		super.onDataLoaded(result, xListView);
	}

	@Override
	public final void showLoadError() {
		super.showLoadError();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static ShippedOrderListFragment newInstance(String status,
			final CheckListener listen) {
		ShippedOrderListFragment fragment = new ShippedOrderListFragment();
		// Written before the fragment is shown, because onCreateView, onRefresh and onLoadMore
		// read these fields.
		fragment.orderStatus = status;
		fragment.listener = listen;
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		JSONObject json = new JSONObject();
		try {
			json.put("username", AppUtils.getLoginKey());
			json.put("lang", LanguageUtil.getLanguage());
			json.put("area", AreaPrefs.getArea());
			json.put("status", orderStatus);
			// pageNo starts at 0. onLoadMore advances it and onRefresh resets it.
			json.put("pageNo", pageIndex);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = json.toString();
		// Set once here; onRefresh and onLoadMore send to whatever requestUrl holds.
		requestUrl = "https://orderapp.example/webservice/orderseach.do";
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}

	@Override
	protected final void onTextLoaded(String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			// Compared with all held orders. For example, with totalCount 15 the second page
			// brings 5 more, the list reaches 15 and load-more ends.
			int totalCount = resultJson.getInt("totalCount");
			JSONArray orderArray = resultJson.getJSONArray("orders");
			// A parse error stops the loop and skips the pull-to-load update and
			// notifyDataSetChanged, so rows added before it appear only at the next notification.
			for (int i = 0; i < orderArray.length(); i++) {
				JSONObject orderJson = orderArray.getJSONObject(i);
				String orderNo = orderJson.getString("orderNo");
				String status = orderJson.getString("status");
				String createTime = orderJson.getString("createTime");
				String currency = orderJson.getString("currency");
				int amount = orderJson.getInt("amount");
				JSONArray productArray = orderJson.getJSONArray("products");
				String picUrl = "";
				int productCount = 0;
				for (int j = 0; j < productArray.length(); j++) {
					JSONObject productJson = productArray.getJSONObject(j);
					productJson.getString("productCode");
					productJson.getString("productName");
					productCount += productJson.getInt("quantity");
					if (j == 0)
						picUrl = productJson.getString("productPicUrl");
				}
				orders.add(new OrderBean(picUrl, "" + productCount, currency, ""
						+ amount, "" + createTime, orderNo, status));
			}
			if (totalCount <= orders.size()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRefresh() {
		// Paging is switched off during a refresh. onTextLoaded turns it back on if more orders
		// remain.
		listView.setPullLoadEnable(false);
		// refreshOrderCounts runs on every refresh, before pageIndex and orders are reset.
		listener.refreshOrderCounts();

		pageIndex = 0;
		// Cleared before the request because onTextLoaded only appends.
		orders.removeAll(orders);
		// Notified at once so the empty list is shown while the request is in flight.
		adapter.notifyDataSetChanged();
		// A new task for each refresh; loadingTask then refers to the latest request.
		loadingTask = new OrderRefreshCallback(this,
				TabProductActivity.group);
		JSONObject json = new JSONObject();
		try {
			json.put("username", AppUtils.getLoginKey());
			json.put("lang", LanguageUtil.getLanguage());
			json.put("area", AreaPrefs.getArea());
			json.put("status", orderStatus);
			json.put("pageNo", pageIndex);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = json.toString();
		// Reuses the requestUrl set in onCreateView.
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}

	@Override
	public final void onLoadMore() {
		// Advanced before the body is built, so pageNo names the next page.
		pageIndex++;
		// With pageSize 10, the first load-more sends pageNo 1, the page after the first ten
		// orders.
		JSONObject json = new JSONObject();
		try {
			json.put("username", AppUtils.getLoginKey());
			json.put("lang", LanguageUtil.getLanguage());
			json.put("area", AreaPrefs.getArea());
			json.put("status", orderStatus);
			json.put("pageNo", pageIndex);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = json.toString();
		// OrderLoadMoreCallback receives this fragment and uses TabProductActivity.group as its
		// context.
		loadingTask = new OrderLoadMoreCallback(this,
				TabProductActivity.group);
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}

}
