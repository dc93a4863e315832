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

import org.json.JSONException;

final class SubmitOrderClickListener implements View.OnClickListener {
	final SettlementActivity activity;

	SubmitOrderClickListener(final SettlementActivity settlementActivity) {
		this.activity = settlementActivity;
	}

	@Override
	public final void onClick(View view) {
		// Checked first because everything below reads selectedAddress. Without one, nothing is
		// tracked or sent.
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
		org.json.b json = new org.json.b();
		try {
			json.a("area", AreaPrefs.getArea());
			json.a("lang", LanguageUtil.getLanguage());
			json.a("username", AppUtils.getLoginKey());
			json.a("orderSeq", "");
			LogUtils.error("提交订单地址", "bufferAddress.getArea()="
					+ this.activity.selectedAddress.getArea());
			// State, province, city and region are all derived from the single area value of the
			// address.
			RegionCode regionCode = new RegionCode(
					this.activity.selectedAddress.getArea());
			LogUtils.error("提交订单地址", "state=" + regionCode.getState() + "province="
					+ regionCode.getProvince() + "city=" + regionCode.getCity() + "region="
					+ regionCode.getRegion() + "address="
					+ this.activity.selectedAddress.getAddress());

			json.a("state", regionCode.getSourceCode());
			json.a("province", regionCode.getProvince());
			json.a("city", regionCode.getCity());
			json.a("region", regionCode.getRegion());
			json.a("address", this.activity.selectedAddress.getAddress());
			json.a("zipCode", this.activity.selectedAddress.getZipcode());
			json.a("receiver", this.activity.selectedAddress.getName());
			json.a("phone", this.activity.selectedAddress.getPhone());
			json.b("mailing", 2);
			json.a("currency", this.activity.currency);
			// The amount is goods plus postage, for example 100 + 12 = 112. Postage is also sent
			// on its own.
			json.a("amount", this.activity.goodsTotal + this.activity.postage);
			json.a("postage", this.activity.postage);
			org.json.b commentJson = new org.json.b();

			commentJson.a("totalComment", "");
			commentJson.a("commentDetail", (Object) null);
			org.json.a productJsonArry = new org.json.a();
			// One product entry per settlement in the cache, holding only code and quantity. An
			// empty cache sends an empty list.
			for (SettlementBean settleBean : SettlementCache.getInstance()
					.getSettlements()) {
				org.json.b productJso = new org.json.b();
				productJso.a("productCode",
						settleBean.getKey());
				productJso.b("quantity", settleBean.getQuantity());
				productJsonArry.a(productJso);
			}
			json.a("products", productJsonArry);
		} catch (JSONException e) {
			// After an exception the request is still sent, with whatever fields were set before
			// it.
			e.printStackTrace();
		}
		String orderWebUrl = "https://orderapp.example/webservice/ordersubmit.do";
		String jsonParams = json.toString();
		submitTask.setCancelable(true);
		submitTask.setShowDialog(true);
		submitTask.execute(new String[] { orderWebUrl,
				jsonParams, "UTF-8", "HTTP_POST" });
	}

}
