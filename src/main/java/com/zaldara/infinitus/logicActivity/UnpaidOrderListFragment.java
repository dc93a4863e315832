/*
 * Shows one status of orders in a pull-to-refresh XListView, one page of pageSize orders at a
 * time, with the login key sent as username. The first request body is built in onCreateView, and
 * its reply is parsed in onDataLoaded, which replaces orders, builds orderAdapter and makes this
 * fragment the list's listener. Refresh and load-more go through OrderListRefreshCallback and
 * OrderListLoadMoreCallback. Those call stopRefreshing and pass non-empty replies to onTextLoaded,
 * which appends them. pageNo and orders are the shared state: a refresh resets both, and a
 * load-more advances pageNo.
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
import com.zaldara.infinitus.widget.XListView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only the default constructor; orderStatus and statusListener are filled in by newInstance.
 */
@SuppressLint("ValidFragment")
public final class UnpaidOrderListFragment extends LoadingFragment
    implements XListView.XListViewListener
{

    /**
     * Handed to each orderAdapter, and asked to refreshOrderCounts at the start of every refresh.
     */
    CheckListener statusListener;
    /**
     * Sent as status in every request body; null unless newInstance set it.
     */
    String orderStatus;
    /**
     * The one list the adapter shows. onDataLoaded and onRefresh empty it, and onTextLoaded
     * appends to it.
     */
    ArrayList<OrderBean> orders = new ArrayList<>();
    OrderListAdapter orderAdapter;
    /**
     * Set by onDataLoaded. onRefresh, onTextLoaded and stopRefreshing use it, so they need the
     * first page to have loaded.
     */
    XListView listView;
    int pageSize = 10;
    /**
     * Zero-based page sent as pageNo: 0 for the first page and after each refresh, then 1, 2 and
     * so on for each load-more.
     */
    int pageNo = 0;

    @Override
    protected final void onDataLoaded(String result, XListView listView)
    {
        this.listView = listView;
        try
        {
            JSONObject response = new JSONObject(result);
            // Read before clearing, so a reply missing totalCount or orders keeps the earlier
            // orders.
            int totalCount = response.getInt("totalCount");
            JSONArray orderArray = response.getJSONArray("orders");
            // Clearing first makes a reloaded first page replace the list rather than duplicate
            // it.
            orders.removeAll(orders);
            for(int j = 0; j < orderArray.length(); j++)
            {
                JSONObject order = orderArray.getJSONObject(j);
                String orderNo = order.getString("orderNo");
                String status = order.getString("status");
                String createTime = order.getString("createTime");
                String currency = order.getString("currency");
                int amount = order.getInt("amount");
                JSONArray products = order.getJSONArray("products");
                // Quantities add up across products; for example, 2, 1 and 3 give 6. Only the
                // first product supplies picUrl, and an order with no products shows count 0 and
                // an empty picUrl.
                int quantity = 0;
                String picUrl = "";
                for(int k = 0; k < products.length(); k++)
                {
                    JSONObject product = products.getJSONObject(k);
                    product.getString("productCode");
                    product.getString("productName");
                    quantity += product.getInt("quantity");
                    if(k == 0)
                        picUrl = product.getString("productPicUrl");
                }

                // Numbers are stored as text, so amount 300 becomes "300".
                OrderBean bean = new OrderBean(picUrl, "" + quantity, currency, "" + amount,
                        "" + createTime, orderNo, status);
                orders.add(bean);
            }
            orderAdapter = new OrderListAdapter(getActivity(), orders, statusListener);
            // Load-more is offered while totalCount exceeds the orders held. For example,
            // totalCount 12 with 10 held turns it on, and 12 held turns it off.
            if(totalCount <= orders.size())
                listView.setPullLoadEnable(false);
            else
                listView.setPullLoadEnable(true);
            listView.setAdapter(orderAdapter);
            // Registering this fragment sends the list's pull and load gestures to onRefresh and
            // onLoadMore.
            listView.setXListViewListener(this);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Called even after a parse failure, with the same reply and list.
        super.onDataLoaded(result, listView);
    }

    @Override
    public final void showLoadError()
    {
        super.showLoadError();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    public static UnpaidOrderListFragment newInstance(String status, CheckListener listener)
    {
        UnpaidOrderListFragment fragment = new UnpaidOrderListFragment();
        fragment.orderStatus = status;
        fragment.statusListener = listener;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // Uses the current pageNo, which is 0 on a new fragment.
        JSONObject request = new JSONObject();
        try
        {
            request.put("username", AppUtils.getLoginKey());
            request.put("lang", LanguageUtil.getLanguage());
            request.put("area", AreaPrefs.getArea());
            request.put("status", orderStatus);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        requestParams = request.toString();
        // Stored for onRefresh and onLoadMore, which reuse it without setting it again.
        requestUrl = "https://orders.example/webservice/orderseach.do";
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    protected final void onTextLoaded(String result)
    {
        try
        {
            JSONObject response = new JSONObject(result);
            // Checked against all held orders. For example, pages of 10 and 2 against totalCount
            // 12 turn load-more off.
            int totalCount = response.getInt("totalCount");
            JSONArray orderArray = response.getJSONArray("orders");
            // A JSONException part-way keeps the rows already appended but skips the load-more
            // update and notifyDataSetChanged.
            for(int j = 0; j < orderArray.length(); j++)
            {
                JSONObject order = orderArray.getJSONObject(j);
                String orderNo = order.getString("orderNo");
                String status = order.getString("status");
                String createTime = order.getString("createTime");
                String currency = order.getString("currency");
                int amount = order.getInt("amount");
                JSONArray products = order.getJSONArray("products");
                int quantity = 0;
                String picUrl = "";
                for(int k = 0; k < products.length(); k++)
                {
                    JSONObject product = products.getJSONObject(k);
                    product.getString("productCode");
                    product.getString("productName");
                    quantity += product.getInt("quantity");
                    if(k == 0)
                        picUrl = product.getString("productPicUrl");
                }

                OrderBean bean = new OrderBean(picUrl, "" + quantity, currency, "" + amount,
                        "" + createTime, orderNo, status);
                orders.add(bean);
            }
            if(totalCount <= orders.size())
                listView.setPullLoadEnable(false);
            else
                listView.setPullLoadEnable(true);
            // The list keeps the adapter from onDataLoaded; this only reports that orders grew.
            orderAdapter.notifyDataSetChanged();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    // Ends the list's refresh and load-more states and stamps the refresh time
    static void stopRefreshing(UnpaidOrderListFragment fragment)
    {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // Both paging callbacks call this on success and on error, so the indicators stop after
        // either outcome.
        fragment.listView.setRefreshTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
    }

    @Override
    public final void onRefresh()
    {
        // Off while the refresh runs. A successful reply switches it back on through onTextLoaded
        // if totalCount exceeds the held orders; an error reply leaves it off.
        listView.setPullLoadEnable(false);
        // Order counts are requested before any paging state is reset.
        statusListener.refreshOrderCounts();
        pageNo = 0;
        // Emptied before the request because onTextLoaded appends; without this, a refresh would
        // duplicate rows.
        orders.removeAll(orders);
        // Shows the empty list while the request runs.
        orderAdapter.notifyDataSetChanged();
        // A fresh callback for each refresh, with TabProductActivity.group as its context.
        loadingTask = new OrderListRefreshCallback(this, TabProductActivity.group);
        // Rebuilt so that requestParams carries pageNo 0; requestUrl still comes from
        // onCreateView.
        JSONObject request = new JSONObject();
        try
        {
            request.put("username", AppUtils.getLoginKey());
            request.put("lang", LanguageUtil.getLanguage());
            request.put("area", AreaPrefs.getArea());
            request.put("status", orderStatus);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        requestParams = request.toString();
        loadingTask.execute(new String[] {
            requestUrl, requestParams, "UTF-8", "HTTP_POST"
        });
    }

    @Override
    public final void onLoadMore()
    {
        // Advanced before the body is built; for example, after the first page pageNo goes from 0
        // to 1, the page after the first ten orders.
        pageNo++;
        JSONObject request = new JSONObject();
        try
        {
            request.put("username", AppUtils.getLoginKey());
            request.put("lang", LanguageUtil.getLanguage());
            request.put("area", AreaPrefs.getArea());
            request.put("status", orderStatus);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        requestParams = request.toString();
        // OrderListLoadMoreCallback stops the indicators and appends the page through
        // onTextLoaded.
        loadingTask = new OrderListLoadMoreCallback(this, TabProductActivity.group);
        loadingTask.execute(new String[] {
            requestUrl, requestParams, "UTF-8", "HTTP_POST"
        });
    }

}
