/*
 * Checkout screen: it asks the server for the postage on the goods total, then lists the items to
 * be paid, with a delivery address above and totals and a pay button below. onCreate sums price
 * times quantity over SettlementCache and sets up the postage request. onDataLoaded parses the
 * answer, builds the list and calls refreshAddress, which reads the stored addresses and fills the
 * header. onActivityResult may replace selectedAddress with the address the user picked, and
 * onResume redraws the header and adapter only once onDataLoaded has built the views.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.SettlementAdapter;
import com.zaldara.infinitus.db.AddressDaoImpl;
import com.zaldara.infinitus.db.SettlementCache;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.interfaces.AddressDao;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementActivity extends LoadingActivity {

	SettlementAdapter adapter;
	View headView, footView, contentView;
	/**
	 * Address shown in the header. Once set it is kept across refreshes, and refreshAddress
	 * chooses one only while it is null.
	 */
	Address selectedAddress;

	String titleText, payText, totalText, itemText;

	Resources resources;

	@Override
	public final void showReloadView() {
		resources = getResources();
		DialogUtil.showTipsDialog(this,
				resources.getString(R.string.tip),
				resources.getString(R.string.tip_obtain_postage_fail_try_later),
				resources.getString(R.string.ok), null,
				new SettlementCloseListener(this));
	}

	private LayoutInflater inflater;

	/**
	 * Request code for the pay screen. Any result for it, even a cancel, closes this screen.
	 */
	int payRequestCode = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.verbose("SettlementActivity", "onActivityResult>>" + data);
		// Request code 0 with RESULT_OK carries the chosen address as a parcelable; onResume then
		// shows it through refreshAddress.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			selectedAddress = data.getParcelableExtra("PARCELABLE_ADDRESS");
		}
		if (requestCode == payRequestCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// contentView is non-null only after onDataLoaded, which also sets the headView and
		// resources that refreshAddress needs.
		if (contentView != null) {
			refreshAddress();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onResume();
		BaseApplication.trackScreen("Cart");
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	String currency = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// For example, one entry at "10.00" x2 and one at "5.5" x1 give 25.5, which is sent as
		// amount together with the area. A price that is not a number throws
		// NumberFormatException, which is not caught here.
		goodsTotal = 0;
		for (SettlementBean theSettlement : SettlementCache.getInstance()
				.getSettlements()) {
			goodsTotal += (Float.parseFloat(theSettlement.getPrice()) * theSettlement
					.getQuantity());
			currency = theSettlement.getCurrency();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", goodsTotal);
			jsonObject.put("area", AreaPrefs.getArea());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		requestBody = jsonObject.toString();
		// There is no cache lookup here, so postage is fetched fresh every time the screen opens.
		requestUrl = "http://api.shop.example/webservice/getPostage.do";

		LogUtils.verbose("SettlementActivity", "onCreate");
		super.onCreate(savedInstanceState);
	}

	private void refreshAddress() {
		// Each getHelper is paired with the releaseHelper below, because ORMLite counts the users
		// of the helper.
		AppDatabaseHelper databaseHelper = OpenHelperManager.getHelper(
				SettlementActivity.this, AppDatabaseHelper.class);
		AddressDao theAddressDao = new AddressDaoImpl();
		List<Address> addressList = null;
		try {
			// If the query throws, addressList stays null and the empty-address layout is shown.
			addressList = theAddressDao.queryAll(databaseHelper
					.getAddressDao());
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		OpenHelperManager.releaseHelper();
		View fullAddressLayout = headView.findViewById(R.id.address);
		View emptyAddressLayout = headView.findViewById(R.id.address_null);

		TextView emptyAddressNote = ((TextView) headView
				.findViewById(R.id.address_null_tx));
		emptyAddressNote.setText(resources
				.getString(R.string.tip_add_address));

		if (addressList != null && addressList.size() > 0) {
			fullAddressLayout.setVisibility(View.VISIBLE);
			emptyAddressLayout.setVisibility(View.GONE);

			TextView tvName = (TextView) headView.findViewById(R.id.contact_name);
			TextView tvPhone = (TextView) headView
					.findViewById(R.id.contact_phone);
			TextView tvAddress = (TextView) headView
					.findViewById(R.id.contact_address);
			TextView tvArea = (TextView) headView.findViewById(R.id.contact_area);
			// fall back to the flagged address, else the first one
			if (selectedAddress == null) {
				// The loop does not stop at a match, so with several flagged addresses the last
				// one wins.
				for (Address theAddress : addressList) {
					if (theAddress.getFlag() == 1) {
						selectedAddress = theAddress;
					}
				}
				if (selectedAddress == null) {
					// Setting the flag changes only this in-memory object; this method does not
					// store it.
					selectedAddress = addressList.get(0);
					selectedAddress.setFlag((byte) 1);
				}
			}
			tvName.setText(selectedAddress.getName());
			tvPhone.setText(selectedAddress.getPhone());
			tvArea.setText(new RegionCode(selectedAddress.getArea())
					.getFullAddress());
			tvAddress.setText(selectedAddress.getAddress());

		} else {
			fullAddressLayout.setVisibility(View.GONE);
			emptyAddressLayout.setVisibility(View.VISIBLE);
		}

		// The filled address layout opens the manager through the with-result listener, and the
		// empty one through OpenAddressManagerListener.
		OpenAddressManagerWithResultListener toManageAddressListener = new OpenAddressManagerWithResultListener(
				this);

		fullAddressLayout.setOnClickListener(toManageAddressListener);
		OpenAddressManagerListener showAddressListener = new OpenAddressManagerListener(
				this);
		emptyAddressLayout.setOnClickListener(showAddressListener);
	}

	@Override
	protected final void handleResult(int requestCode, int resultCode,
			Intent data) {

	}

	String chooseAddressTip = "", okText = "";

	@Override
	protected final void onDataLoaded(String result) {
		LogUtils.error("结算", "result = " + result);
		resources = getResources();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// If postage or currency is missing, a dialog offers to finish the screen and the
			// layout is still built, with postage left as it was (0 on first load). A postage
			// string that is not a number throws NumberFormatException, which is not caught.
			postage = Float.parseFloat(jsonObject.getString("postage"));
			currency = jsonObject.getString("currency");
		} catch (JSONException e) {
			DialogUtil.showTipsDialog(this,
					resources.getString(R.string.tip),
					resources.getString(R.string.tip_obtain_postage_fail),
					resources.getString(R.string.ok), null,
					new SettlementFinishListener(this));
			e.printStackTrace();
		}
		// Reset because onCreate already summed the cart; without the reset the goods would be
		// counted twice in the total below.
		goodsTotal = 0;

		titleText = resources.getString(R.string.settlement);// 结算页面
		payText = resources.getString(R.string.pay);// 付款
		totalText = resources.getString(R.string.total_);// 总价：
		itemText = resources.getString(R.string.item);// 件
		inflater = LayoutInflater.from(this);
		String postageText = resources.getString(R.string.postage);

		// Defaults to false when the extra is absent.
		cleanCartOnPay = this.getIntent().getBooleanExtra("CLEAN_SHOPPINGCART",
				false);

		contentView = inflater.inflate(R.layout.layout_settlement, null);
		ListView lv = (ListView) contentView
				.findViewById(R.id.settlement_listview);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
		tvTitle.setText(titleText);
		headView = View.inflate(this, R.layout.view_head_addaddress, null);
		footView = View.inflate(this, R.layout.view_foot_settlement, null);
		TextView postageTv = (TextView) footView.findViewById(R.id.postage_tv);
		TextView postageValue = (TextView) footView
				.findViewById(R.id.postage_value);
		postageTv.setText(postageText);
		postageValue.setText(AppUtils.formatFloat(postage));

		adapter = new SettlementAdapter(SettlementActivity.this,
				SettlementCache.getInstance().getSettlements());

		chooseAddressTip = resources.getString(R.string.tip_choose_address);
		okText = resources.getString(R.string.ok);

		TextView itemNum = (TextView) footView.findViewById(R.id.item_num);
		TextView totalPrice = (TextView) footView
				.findViewById(R.id.total_price);
		Button okButton = (Button) footView
				.findViewById(R.id.settlement_ok_button);
		okButton.setText(payText);

		((TextView) footView.findViewById(R.id.piece_tv)).setText(itemText);
		((TextView) footView.findViewById(R.id.total_tv)).setText(totalText);

		okButton.setOnClickListener(new SubmitOrderClickListener(this));

		// For example, "10.00" x2 and "5.5" x1 with postage 8 give 3 items and a total of 33.5. If
		// the cart is not empty, the currency of the last item replaces the one from the postage
		// answer.
		int itemQuantity = 0;
		for (SettlementBean theGoodSet : SettlementCache.getInstance()
				.getSettlements()) {
			itemQuantity += theGoodSet.getQuantity();
			goodsTotal += (Float.parseFloat(theGoodSet.getPrice()) * theGoodSet.getQuantity());
			currency = theGoodSet.getCurrency();
		}
		ImageView backBtn = (ImageView) contentView
				.findViewById(R.id.backbutton);
		backBtn.setOnClickListener(new FinishActivityClickListener(this));
		// Runs after headView is inflated and resources is set, since refreshAddress uses both.
		refreshAddress();

		itemNum.setText(itemQuantity + "");

		totalPrice.setText(currency + AppUtils.formatFloat(goodsTotal + postage));

		// Header and footer go in before setAdapter, as older ListView versions require.
		lv.addHeaderView(headView);
		lv.addFooterView(footView);

		lv.setAdapter(adapter);
		setContentView(contentView);
	}

	float goodsTotal = 0, postage = 0;

	boolean cleanCartOnPay = false;

	@Override
	protected final void onLoadStart() {

	}

	@Override
	protected final void onPrepare(Bundle savedInstanceState) {

	}
}
