/*
 * Shows order counts per status on four radio tabs above a ViewPager of order-list fragments.
 * buildRequest fills the inherited requestBody and requestUrl from the login key and area, and
 * onDataLoaded receives the reply as a JSON array of status counts. onDataLoaded then inflates the
 * layout, labels each tab with its count and builds the fragments with this activity as their
 * listener. The fragments call back through reloadOrders and refreshOrderCounts, and a payment
 * result returned to onActivityResult is posted to the payment service.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.BannerPagerAdapter;
import com.zaldara.infinitus.interfaces.CheckListener;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.LoadingFragmentActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted as a page of the order tab, so back navigation and dialogs go through TabOrderActivity
 * and the parent activity.
 */
public class OrderMainActivity extends LoadingFragmentActivity implements CheckListener
{
	ViewPager viewPager;
	// 构建tabFragment集合
	ArrayList<Fragment> fragments;
	LayoutInflater inflater;
	Context context;
	View rootView;

	RadioButton unpaidTab;
	RadioButton paidTab;
	RadioButton shippedTab;
	RadioButton allTab;
	String unpaidText;
	String paidText;
	String shippedText;
	String allText;
	/**
	 * Replaced in onActivityResult by the success tip followed by the authorised amount.
	 */
	String payAmountLabel="支付金额：";


	@Override
	public void onBackPressed()
	{
		// Back goes to the previous page of the order tab instead of finishing this activity.
		TabOrderActivity.goBackToLastPage();

	}


	@Override
	public final void showReloadView()
	{
		super.showReloadView();

		Resources res = getResources();
		// The dialog is attached to the parent activity because this screen lives inside a tab
		// host.
		DialogUtil.showTipsDialog(getParent(), res.getString(R.string.error), res.getString(R.string.tip_obtain_order_count_fail), res.getString(R.string.ok), null, null);
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtils.info("GA", "OrderMainActivity on resume");
		BaseApplication.trackScreen("Order");
		EasyTracker.getInstance().activityStart(this);
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtils.info("GA", "OrderMainActivity on pause");
		EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		context = this;
		LogUtils.error("OrderMainActivity", "onCreate=");

		// buildRequest runs before super.onCreate, so the request fields are already set when the
		// base class's creation runs.
		buildRequest();

		super.onCreate(savedInstanceState);

	}


	@Override
	protected final void onDataLoaded(String result)
	{
		LogUtils.error("OrderMainActivity", "result=" + result);

		int allCount = 0;

		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_order, null);

		Resources res = getResources();
		unpaidText = res.getString(R.string.unPaid);
		paidText = res.getString(R.string.paid);
		shippedText = res.getString(R.string.shipped);
		allText = res.getString(R.string.all);

		unpaidTab = (RadioButton) rootView.findViewById(R.id.tab1);
		paidTab = (RadioButton) rootView.findViewById(R.id.tab2);
		shippedTab = (RadioButton) rootView.findViewById(R.id.tab3);
		allTab = (RadioButton) rootView.findViewById(R.id.tab4);

		unpaidTab.setText(unpaidText + "(0)");
		paidTab.setText(paidText + "(0)");
		shippedTab.setText(shippedText + "(0)");
		allTab.setText(allText + "(0)");
		
		// On a reload this runs again, so the previous pager is detached from its adapter and its
		// fragment list dropped before the pager from the freshly inflated layout is used.
		if (viewPager != null)
		{
			viewPager.clearDisappearingChildren();
			viewPager.removeAllViews();
			viewPager.setAdapter(null);
			fragments.clear();
			fragments = null;
			viewPager.destroyDrawingCache();
			viewPager = null;
			LogUtils.error("释放", "mPager");

		}
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);

		JSONArray statusCounts = null;
		try
		{
			statusCounts = new JSONArray(result);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		// an unparsable response leaves all counts at zero
		int length = statusCounts == null ? 0 : statusCounts.length();
		for (int i = 0; i < length; i++)
		{
			try
			{
				JSONObject statusCount = statusCounts.getJSONObject(i);

				String status = statusCount.getString("orderstatue");
				int count = statusCount.getInt("count");

				// Only NP, PD and SD feed the total, so other statuses leave the "all" count
				// unchanged. A repeated status overwrites its label but adds to the total again.
				// Example: NP 2 and SD 3 give unpaid (2), paid (0), shipped (3) and all (5).
				if (status.equals("NP"))
				{
					unpaidTab.setText(unpaidText + "(" + count + ")");
					allCount += count;
				} else if (status.equals("PD"))
				{
					paidTab.setText(paidText + "(" + count + ")");
					allCount += count;
				} else if (status.equals("SD"))
				{
					shippedTab.setText(shippedText + "(" + count + ")");
					allCount += count;
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		allTab.setText(allText + "(" + allCount + ")");

		LogUtils.error("OrderMainActivity", "InitViewPager");
		// Page order must match the tab order tab1 to tab4, because the tabs and pages are matched
		// by position.
		fragments = new ArrayList<Fragment>();

		Fragment unpaidFragment = UnpaidOrderListFragment.newInstance("NP",this);
		fragments.add(unpaidFragment);
		Fragment paidFragment = PaidOrderListFragment.newInstance("PD",this);
		fragments.add(paidFragment);
		Fragment shippedFragment = ShippedOrderListFragment.newInstance("SD",this);
		fragments.add(shippedFragment);
		Fragment allFragment = AllOrderListFragment.newInstance(this);
		fragments.add(allFragment);
		// 设置适配器
		
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager(), fragments));

		RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new OrderTabCheckedListener(this));
		
		// The listener is set first, so this check already reaches OrderTabCheckedListener.
		radioGroup.check(R.id.tab1);
		unpaidTab.setTextColor(Color.WHITE);
		setContentView(rootView);

	}


	@Override
	protected final void onPrepareView()
	{
		LogUtils.error("订单", "resume");

		// The request is rebuilt only when language plus area no longer matches langAreaKey. For
		// example, "en" and "HK" give the key "enHK".
		if (!(LanguageUtil.getLanguage() + AreaPrefs.getArea()).equals(langAreaKey))
		{
			buildRequest();
			startRequest();
		}
	}


	private void buildRequest()
	{
		JSONObject requestJson = new JSONObject();
		try
		{
			// The server identifies the user by the login key and filters by area.
			requestJson.put("username", AppUtils.getLoginKey());
			requestJson.put("area", AreaPrefs.getArea());

		} catch (JSONException e)
		{

			e.printStackTrace();
		}
		requestBody = requestJson.toString();
		requestUrl = "http://orderapp.example/webservice/orderstatue.do";

	}


	@Override
	public final void reloadOrders()
	{
		// The body is rebuilt on every reload, so a changed login or area is picked up.
		buildRequest();
		startRequest();
	}


	@Override
	public final void refreshOrderCounts()
	{
		// Sends the same body and URL through OrderCountTask, which is tied to
		// TabProductActivity.group, rather than through startRequest.
		requestTask = new OrderCountTask(this, TabProductActivity.group);
		requestTask.execute(new String[] { requestUrl, requestBody, "UTF-8", "HTTP_POST" });
	}


	@Override
	protected final void onLoadData()
	{
		buildRequest();
		startRequest();

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogUtils.verbose("OrderMainActivity", "onActivityResult>>" + data);
		if (data != null)
		{
			Bundle extras = data.getExtras();

			if (extras != null)
			{
				// The payment screen returns its outcome as a JSON string in the resultJsonStr
				// extra.
				String result = extras.getString("resultJsonStr");
				LogUtils.verbose("MainActivity", "resultJsonStr>>" + result);
				CallbackTask orderTask = new OrderPaymentTask(this, getParent());
				JSONObject requestJson = new JSONObject();
				payAmountLabel=this.getResources().getString(R.string.tip_pay_success);
				try
				{
					JSONObject resultJson=new JSONObject(result);
					requestJson.put("area", AreaPrefs.getArea());
					// The Lidm, AuthCode and AuthAmt fields are mapped to orderNo, authCode and
					// authAmt. If any of them is missing, the keys put so far are still sent.
					requestJson.put("orderNo", resultJson.getString("Lidm"));
					requestJson.put("authCode", resultJson.getString("AuthCode"));
					requestJson.put("authAmt", resultJson.getString("AuthAmt"));
					payAmountLabel+=resultJson.getString("AuthAmt");
					// The result flag is always "1" here.
					requestJson.put("result", "1");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				String paymentBody = requestJson.toString();
				orderTask.setCancelable(true);
				orderTask.setShowDialog(true);
				orderTask.execute(new String[] { "https://orderapp.example/webservice/orderPayment.do", paymentBody, "UTF-8", "HTTP_POST" });
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
