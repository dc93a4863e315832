/*
 * Shows the user's orders of one status in an XListView, fetched from the order search service one
 * page of pageSize orders at a time, with pull-to-refresh and load-more. onCreateView builds the
 * first request body, and its reply arrives in onDataLoaded. That method fills orders, creates the
 * adapter and registers this fragment as the list's listener. onRefresh clears orders and restarts
 * at page 0, while onLoadMore asks for the next page; the replies to OrderRefreshTask and
 * OrderLoadMoreTask are handled by onTextLoaded, which appends. Every request body carries the
 * login key as username, plus language, area, status, pageNo and pageSize.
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
 * status and listener are set on each instance by newInstance, not passed in a Bundle.
 */
@SuppressLint("ValidFragment")
public final class PaidOrderListFragment extends LoadingFragment implements
		XListView.XListViewListener {
	/**
	 * Saved by onDataLoaded. onRefresh and onTextLoaded use it, so they assume the first page has
	 * already loaded.
	 */
	XListView listView;
	/**
	 * One list serves the adapter for every page. Initial load and refresh clear it; load-more
	 * appends to it.
	 */
	ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
	/**
	 * Created anew in each onDataLoaded over the same orders list; onRefresh and onTextLoaded only
	 * call notifyDataSetChanged on it.
	 */
	OrderListAdapter adapter;
	/**
	 * pageNo counts from 0. onRefresh resets it to 0, and onLoadMore increments it before building
	 * the request.
	 */
	int pageSize = 10;
	int pageNo = 0;
	/**
	 * Sent as status in every request body. It is set only by newInstance and stays null if the
	 * fragment is built another way.
	 */
	String status;
	/**
	 * Handed to each OrderListAdapter, and asked for refreshOrderCounts at the start of every
	 * refresh.
	 */
	CheckListener listener;

	@Override
	protected void onDataLoaded(String doHttpSuccess, XListView listView) {
		this.listView = listView;
		try {
			JSONObject ainfo = new JSONObject(doHttpSuccess);
			// A missing totalCount or orders key throws before the list is cleared, so the
			// previous orders stay in place.
			final int  totalCount = ainfo.getInt("totalCount");
			
			JSONArray orderCartJson = ainfo.getJSONArray("orders");

			// Starts from an empty list so a reload does not duplicate orders.
			orders.removeAll(orders);
			for (int i = 0; i < orderCartJson.length(); i++) {
				JSONObject orderCart = orderCartJson.getJSONObject(i);

				// Every key is read with a throwing getter, so one malformed order ends the loop
				// and the orders after it are not added.
				final String orderNo = orderCart.getString("orderNo");
				final String status = orderCart.getString("status");
				final String createTime = orderCart.getString("createTime");
				final String currency = orderCart.getString("currency");
				final int amount = orderCart.getInt("amount");
				JSONArray products = orderCart.getJSONArray("products");
				// Total items across the order's products, e.g. quantities 2 and 3 give "5".
				int count = 0;
				String pictureUrl = "";
				for (int j = 0; j < products.length(); j++) {
					JSONObject product = products.getJSONObject(j);
					final String productCode = product.getString("productCode");
					final String productName = product.getString("productName");
					final int quantity = product.getInt("quantity");
					count += quantity;
					
					// Only the first product's picture represents the order. An order with no
					// products keeps an empty picture URL.
					if(j==0){
						pictureUrl = product.getString("productPicUrl");
					}
				}
				// Count, amount and createTime reach OrderBean as strings; for example, amount 120
				// becomes "120".
				orders.add(new OrderBean(pictureUrl, "" + count,currency,
						"" + amount, ""+createTime,orderNo,status));
			}
            adapter = new OrderListAdapter(getActivity(),orders,listener);

            // Load-more stays on while the server reports more orders than are held, e.g.
            // totalCount 23 with 10 loaded.
            if(totalCount<=orders.size()){
            	listView.setPullLoadEnable(false);
            }else{
            	listView.setPullLoadEnable(true);
            }
			// Registering this fragment as the XListViewListener is how onRefresh and onLoadMore
			// get called.
			listView.setAdapter(adapter);
			listView.setXListViewListener(this);
		} catch (JSONException e) {
			e.printStackTrace();			
		}

		// Runs even after a parse failure; orders then keep whatever was added before the failure.
		super.onDataLoaded(doHttpSuccess, listView);
	}
	
	@Override
	public void showLoadError() {
		super.showLoadError();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Sets status and listener on the new fragment only.
	 */
	public static PaidOrderListFragment newInstance(String status,CheckListener listener) {
		PaidOrderListFragment fragment = new PaidOrderListFragment();
		fragment.status = status;
		fragment.listener = listener;
		return fragment;
	}

	/**
	 * requestParams and requestUrl are set before super.onCreateView. The first request uses the
	 * current pageNo, which is 0 for a new fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 调用json
		JSONObject parasJson = new JSONObject();
		// A JSONException from put is only logged, and the body is still sent without that key.
		try {
			parasJson.put("username", AppUtils.getLoginKey());
			parasJson.put("lang", LanguageUtil.getLanguage());
			parasJson.put("area", AreaPrefs.getArea());
			parasJson.put("status", status);
			parasJson.put("pageNo", pageNo);
			parasJson.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = parasJson.toString();
		// The same URL serves the first page, refreshes and load-more, because onRefresh and
		// onLoadMore never set it.
		requestUrl = "https://orderapp.example/webservice/orderseach.do";
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Refresh and load-more handler. It appends to orders and notifies the existing adapter, so
	 * onDataLoaded must have run first.
	 */
	@Override
	protected void onTextLoaded(String result) {
	

		try {
			JSONObject ainfo = new JSONObject(result);
			// totalCount is compared with every order held, not with this page's size. For
			// example, pages of 10, 10 and 3 against totalCount 23 leave 23 held and turn
			// load-more off.
			final int  totalCount = ainfo.getInt("totalCount");
			
			JSONArray orderCartJson = ainfo.getJSONArray("orders");

			// A parse failure part-way keeps the orders appended so far but skips the load-more
			// update and the adapter notification.
			for (int i = 0; i < orderCartJson.length(); i++) {
				JSONObject orderCart = orderCartJson.getJSONObject(i);

				final String orderNo = orderCart.getString("orderNo");
				final String status = orderCart.getString("status");
				final String createTime = orderCart.getString("createTime");
				final String currency = orderCart.getString("currency");
				final int amount = orderCart.getInt("amount");
				JSONArray products = orderCart.getJSONArray("products");
				int count = 0;
				String pictureUrl = "";
				for (int j = 0; j < products.length(); j++) {
					JSONObject product = products.getJSONObject(j);
					final String productCode = product.getString("productCode");
					final String productName = product.getString("productName");
					final int quantity = product.getInt("quantity");
					count += quantity;
					
					if(j==0){
						pictureUrl = product.getString("productPicUrl");
					}
				}
				orders.add(new OrderBean(pictureUrl, "" + count,currency,
						"" + amount, ""+createTime,orderNo,status));
			}


            // Same rule as the first page: load-more turns off once the held count reaches
            // totalCount.
            if(totalCount<=orders.size()){
            	listView.setPullLoadEnable(false);
            }else{
            	listView.setPullLoadEnable(true);
            }
			// 显示
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();			
		}
	}

	@Override
	public void onRefresh() {
		// Kept off until the response decides whether more pages exist.
		listView.setPullLoadEnable(false);
		listener.refreshOrderCounts();
		pageNo = 0;
		// Cleared here so the append in onTextLoaded yields only the first page.
		orders.removeAll(orders);
		// Notified at once so the emptied list is shown while the request runs.
		adapter.notifyDataSetChanged();
		// requestUrl is reused from onCreateView.
		loadingTask = new OrderRefreshTask(this,TabProductActivity.group);
		
		// The body is rebuilt because pageNo changed, so requestParams now asks for page 0.
		JSONObject parasJson = new JSONObject();
		try {
			parasJson.put("username", AppUtils.getLoginKey());
			parasJson.put("lang", LanguageUtil.getLanguage());
			parasJson.put("area", AreaPrefs.getArea());
			parasJson.put("status", status);
			parasJson.put("pageNo", pageNo);
			parasJson.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = parasJson.toString();
		// 启动
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request is built. Nothing here or in OrderLoadMoreTask restores
		// it when the request fails.
		++pageNo;		
		
		// After the first page pageNo is 0, so the first load-more sends pageNo 1 and the next
		// sends 2.
		JSONObject parasJson = new JSONObject();
		try {
			parasJson.put("username", AppUtils.getLoginKey());
			parasJson.put("lang", LanguageUtil.getLanguage());
			parasJson.put("area", AreaPrefs.getArea());
			parasJson.put("status", status);
			parasJson.put("pageNo", pageNo);
			parasJson.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams = parasJson.toString();

		loadingTask = new OrderLoadMoreTask(this,TabProductActivity.group);
		// 启动
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}
}
