/*
 * Submits the order from the settlement screen. With no address chosen it shows an error dialog
 * and stops; otherwise it builds a JSON body from area, language, login key, the chosen address
 * split into region parts, the amounts and every entry in SettlementCache. It posts that body
 * through SubmitOrderCallback with a cancelable progress dialog. The callback later reads
 * goodsTotal, postage and cleanCartOnPay back from the same activity, so those fields must still
 * describe this order when the reply arrives.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.db.SettlementCache;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitOrderClickListener implements View.OnClickListener {
	final SettlementActivity activity;

	SubmitOrderClickListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void onClick(View view) {
		// A null address returns before the click is tracked or any task is created, so nothing is
		// sent.
		if (this.activity.selectedAddress == null) {
			DialogUtil.showTipsDialog(this.activity,
					this.activity.resources.getString(R.string.error),
					this.activity.chooseAddressTip, this.activity.okText, null,
					null);
			return;
		}

		BaseApplication.trackButtonClick("pay");

		SubmitOrderCallback submitTask = new SubmitOrderCallback(
				this, this.activity);
		JSONObject json = new JSONObject();
		try {
			json.put("area", AreaPrefs.getArea());
			json.put("lang", LanguageUtil.getLanguage());
			json.put("username", AppUtils.getLoginKey());
			json.put("orderSeq", "");
			LogUtils.error("提交订单地址", "bufferAddress.getArea()="
					+ this.activity.selectedAddress.getArea());
			// RegionCode is built from the address's area string and supplies the state code,
			// province, city and region sent below.
			RegionCode regionCode = new RegionCode(
					this.activity.selectedAddress.getArea());
			LogUtils.error("提交订单地址", "state=" + regionCode.getState() + "province="
					+ regionCode.getProvince() + "city=" + regionCode.getCity() + "region="
					+ regionCode.getRegion() + "address="
					+ this.activity.selectedAddress.getAddress());

			// The request carries the state code from getStateCode, while the log line above
			// prints getState.
			json.put("state", regionCode.getStateCode());
			json.put("province", regionCode.getProvince());
			json.put("city", regionCode.getCity());
			json.put("region", regionCode.getRegion());
			json.put("address", this.activity.selectedAddress.getAddress());
			json.put("zipCode", this.activity.selectedAddress.getZipcode());
			json.put("receiver", this.activity.selectedAddress.getName());
			json.put("phone", this.activity.selectedAddress.getPhone());
			json.put("mailing", 2);
			json.put("currency", this.activity.currency);
			// amount is goodsTotal plus postage, e.g. 98.5 and 10 give 108.5; postage is also sent
			// on its own.
			json.put("amount", this.activity.goodsTotal + this.activity.postage);
			json.put("postage", this.activity.postage);
			JSONObject commentJson = new JSONObject();

			commentJson.put("totalComment", "");
			commentJson.put("commentDetail", null);
			JSONArray productJsonArry = new JSONArray();
			// Each cached settlement becomes one product entry with its key as productCode plus
			// its quantity; an empty cache sends an empty products array.
			for (SettlementBean settleBean : SettlementCache.getInstance()
					.getSettlements()) {
				JSONObject productJso = new JSONObject();
				productJso.put("productCode",
						settleBean.getKey());
				productJso.put("quantity", settleBean.getQuantity());
				productJsonArry.put(productJso);
			}
			json.put("products", productJsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String orderWebUrl = "https://orderapp.example/webservice/ordersubmit.do";
		String jsonParams = json.toString();
		submitTask.setCancelable(true);
		submitTask.setShowDialog(true);
		// Arguments are URL, JSON body, charset and HTTP method, the same order the order-list
		// requests use.
		submitTask.execute(new String[] { orderWebUrl,
				jsonParams, "UTF-8", "HTTP_POST" });
	}

}
