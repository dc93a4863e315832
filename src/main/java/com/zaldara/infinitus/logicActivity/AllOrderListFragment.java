/*
 * Shows the signed-in user's orders of every status as a paged pull-to-refresh list. onCreateView
 * stores the first-page JSON body and the URL in requestParams and requestUrl before the base
 * LoadingFragment view is created. The overridden onDataLoaded hook parses a reply into the shared
 * orders list, builds the adapter and registers this fragment for pull gestures. A refresh resets
 * paging and clears the list, while load-more increments pageIndex; onTextLoaded appends later
 * pages. onTextLoaded, onRefresh and onLoadMore use listView, adapter and listener, so they must
 * only run after onDataLoaded has set them.
 */
package com.zaldara.infinitus.logicActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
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
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.XListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AllOrderListFragment extends LoadingFragment implements
		XListView.XListViewListener {
	/** 订单列表适配器 */
	OrderListAdapter adapter;
	/**
	 * Set in onDataLoaded and used later by onTextLoaded, onRefresh and stopRefreshing, so it is
	 * null until the first result is parsed.
	 */
	XListView listView;
	/**
	 * One list shared by the adapter and both parse paths: it is cleared on first load and on
	 * refresh and appended on load-more, so its size is the number of orders held, which is
	 * compared with totalCount.
	 */
	ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
	/** 当前页表 */
	int pageIndex = 0;
	/** 分页大小 */
	int pageSize = 10;
	/**
	 * Every instance asks with the empty status, which is all statuses. newInstance sets the
	 * listener of each instance.
	 */
	static String orderStatus = "";
	/**
	 * Set only by newInstance; it is handed to each new adapter and asked to refresh order counts
	 * on every pull-to-refresh.
	 */
	CheckListener listener;

	@Override
	protected final void onDataLoaded(String result, XListView xListView) {
		LogUtils.error("fragement加载",
				AllOrderListFragment.class.getName() + "_result="
						+ result);
		listView = xListView;
		try {
			JSONObject resultJson = new JSONObject(result);
			int totalCount = resultJson.getInt("totalCount");
			JSONArray orderArray = resultJson.getJSONArray("orders");
			// Empties the list first so a repeated first load replaces the rows instead of adding
			// them twice.
			orders.removeAll(orders);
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
				// Sums quantities over all products and keeps only the first product's picture;
				// e.g. quantities 2 and 3 give the count "5". An order with no products gets "0"
				// and an empty picture URL.
				for (int j = 0; j < productArray.length(); j++) {
					JSONObject productJson = productArray.getJSONObject(j);
					// Code and name are read and dropped, but a missing key still throws
					// JSONException and stops the parse.
					productJson.getString("productCode");
					productJson.getString("productName");
					productCount += productJson.getInt("quantity");
					if (j == 0)
						// 订单图片
						picUrl = productJson.getString("productPicUrl");
				}
				orders.add(new OrderBean(picUrl, "" + productCount, currency, "" + amount, ""
						+ createTime, orderNo, status));
			}

			// A new adapter wraps the same orders list, so later notifyDataSetChanged calls show
			// changes made to that list.
			adapter = new OrderListAdapter(this.getActivity(), orders, listener);
			// Load-more stays on only while the server reports more orders than are held; e.g.
			// totalCount 23 with 10 loaded enables it, 23 with 23 disables it.
			if (totalCount <= orders.size()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			xListView.setAdapter(this.adapter);
			// Routes pull gestures on this list to onRefresh and onLoadMore below.
			xListView.setXListViewListener(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The base hook runs after parsing whether or not it succeeded.
		super.onDataLoaded(result, xListView);
	}

	@Override
	public final void showLoadError() {
		super.showLoadError();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The only place the listener is attached, so instances built through the plain constructor
	 * have none.
	 */
	public static AllOrderListFragment newInstance(
			final CheckListener listen) {
		AllOrderListFragment fragment = new AllOrderListFragment();
		fragment.listener = listen;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		JSONObject json = new JSONObject();
		try {
			json.put("username", AppUtils.getLoginKey());
			json.put("lang", LanguageUtil.getLanguage());
			json.put("area", AreaPrefs.getArea());
			// The first page always asks with an empty status and pageNo equal to pageIndex, which
			// is 0 on a new fragment.
			json.put("status", "");
			json.put("pageNo", pageIndex);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both request fields are assigned before the base onCreateView runs; onRefresh and
		// onLoadMore reuse requestUrl later.
		requestParams = json.toString();
		requestUrl = "https://orderapp.example/webservice/orderseach.do";
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}

	@Override
	protected final void onTextLoaded(String result) {
		// Appends rather than replaces, and needs the adapter and listView set by onDataLoaded.
		try {
			JSONObject resultJson = new JSONObject(result);
			int totalCount = resultJson.getInt("totalCount");
			JSONArray orderArray = resultJson.getJSONArray("orders");
			// Same per-order parsing as onDataLoaded, but orders is not cleared here, so each page
			// extends the list.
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
						// 订单图片
						picUrl = productJson.getString("productPicUrl");
				}
				orders.add(new OrderBean(picUrl, "" + productCount, currency, "" + amount, ""
						+ createTime, orderNo, status));
			}
			// Same rule as the first load: with pageSize 10 and totalCount 23, load-more stays on
			// after 20 rows and turns off at 23.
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

	// Ends the list's refresh and load-more states and stamps the refresh time
	static void stopRefreshing(AllOrderListFragment fragment) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
	}

	@Override
	public final void onRefresh() {
		// Load-more is switched off so a pull-up cannot start while the list is being reset.
		listView.setPullLoadEnable(false);
		listener.refreshOrderCounts();

		// Paging restarts at page 0 and the adapter is notified at once, so the old rows vanish
		// before the new first page is requested.
		pageIndex = 0;
		orders.removeAll(orders);
		adapter.notifyDataSetChanged();
		loadingTask = new OrderFetchCallback(this,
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
		// The task takes its arguments in this order: URL, JSON body, charset, HTTP method.
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}

	@Override
	public final void onLoadMore() {
		// Incremented before the body is built; e.g. after page 0 the request asks for pageNo 1
		// with pageSize 10, the 11th to 20th orders.
		pageIndex++;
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
		loadingTask = new AllOrderLoadMoreCallback(this,
				TabProductActivity.group);
		loadingTask.execute(new String[] { requestUrl, requestParams, "UTF-8",
				"HTTP_POST" });
	}

}
