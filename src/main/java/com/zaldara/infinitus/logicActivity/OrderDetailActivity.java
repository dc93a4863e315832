/*
 * Loads one order's details by order number, parses the JSON reply into product rows, per-customer
 * remark lists and a shipping address, and builds a list screen with an address header and a
 * totals footer. The product rows live in a static list that is shared with the adapter, and the
 * same list is re-summed whenever the cart, postage or edit state changes. The static dataChanged
 * flag marks unsaved edits: it drives the confirm dialog on back press and the switch to edit mode
 * on reload. Postage is fetched asynchronously after each total change, and payment results coming
 * back from another screen are posted to the payment service.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Context;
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
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.OrderDetailAdapter;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.OrderDetailBean;
import com.zaldara.infinitus.bean.Range;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.interfaces.AddressDao;
import com.zaldara.infinitus.interfaces.LoadListener;
import com.zaldara.infinitus.db.AddressDaoImpl;
import com.zaldara.infinitus.db.EditModeManager;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends LoadingActivity implements LoadListener {
	String TAG = "OrderDetailActivity";
	/**
	 * Static, so it outlives this instance. It is replaced in onCreate, cleared on a plain back
	 * press, and the same list object is handed to the adapter, so edits the adapter makes show up
	 * when the totals are re-summed.
	 */
	static ArrayList<OrderDetailBean> orderDetails = new ArrayList<OrderDetailBean>();
	View contentView;
	@Override
	public final void showReloadView() {
		super.showReloadView();
		Resources res = getResources();
		DialogUtil
				.showTipsDialog(
						getParent(),
						res.getString(R.string.error),
						res.getString(R.string.tip_server_respone_nullerror),
						res.getString(R.string.ok), null, null);
	};

	Button payButton;
	Button addProductsButton;
	ListView orderListView;
	/**
	 * Static, and set from the response's "status". Only the value "NP" shows the pay bar and the
	 * edit switch.
	 */
	static String orderStatus;
	OrderDetailAdapter orderAdapter;
	String orderSeq;
	int amount;
	String orderNo;
	String currency;
	String comment;
	float postage;
	ImageView editorSwitch;
	private LayoutInflater layoutInflater;
	Context context;
	TextView totalPriceView;
	/**
	 * Only a default. handleResult replaces it with the tip_pay_success string and appends the
	 * authorised amount before the payment request is sent.
	 */
	String payAmountText = "支付金额：";// 支付成功后的文本提示
	boolean pending = false;
	RegionCode postageRegion;
	Address address;
	
	TextView remarkView;TextView totalView;TextView contactLabel;
	TextView addressLabel;
	TextView phoneLabel;
	TextView postageValueView;
	TextView titleView;
	TextView postageView;
	Resources resources;
	@Override
	protected void onResume() {
		 // contentView is only set once onDataLoaded has parsed a reply, and refreshAddress reads
		 // views inside addressHeadView, so before that point there is nothing to refresh.
		 if(contentView!=null){
			 refreshAddress(); 
		 }
	if(orderAdapter!=null){
		orderAdapter.notifyDataSetChanged();
	}
	LogUtils.error("onResume", "订单详情，刷新");
	super.onResume();
	BaseApplication.trackScreen("Order");
	EasyTracker.getInstance().activityStart(this);	
	}
	@Override
	protected void onPause() {
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static, so it is reset here to keep an unsaved flag from a previous order from carrying
		// into this one.
		dataChanged = false;
		Intent intentFrom = getIntent();
		intentFrom.getStringExtra("PRODUCT_NAME");
		orderNo = intentFrom.getStringExtra("ORDERNO");
		orderPost = intentFrom.getIntExtra("ORDER_POST", 0);
		JSONObject json=new JSONObject();
		try {
			json.put("lang", LanguageUtil.getLanguage());
			json.put("area", AreaPrefs.getArea());
			json.put("orderNo", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request fields are assigned before super.onCreate, so anything the inherited
		// onCreate reads already holds this order's values.
		requestBody = json.toString();
		requestUrl = "http://orderapp.example/webservice/orderdetail.do";
		context = OrderDetailActivity.this;
		orderDetails = new ArrayList<OrderDetailBean>();
		resources = getResources();
		super.onCreate(savedInstanceState);
	}
	String orderDetailTitle = "";
	String remarkTitle = "";
	String addProductTitle = "";
	String payTitle = "";
	String totalTitle="";
	String postageTitle="";
	String responseText = "";
	/**
	 * Puts the current address into the local store if no equal one exists, then reloads every
	 * stored address. It picks the one to show (the current one, else the flagged one, else the
	 * first) and fills or hides the header's address views.
	 */
	private void refreshAddress(){
		List<Address> addresses = null;
		AppDatabaseHelper dbHelper=OpenHelperManager.getHelper(OrderDetailActivity.this, AppDatabaseHelper.class);
		AddressDao addressDao=new AddressDaoImpl();
		Dao<Address, Integer> dao;
		try {
			dao = dbHelper.getAddressDao();
			boolean insert=true;
            //直接使用预前呈现的这个地址作为默认地址
            if(address!=null){
            	addresses=addressDao.queryAll(dao);
            	for(Address a:addresses){
                 	if(a.equals(address)){
                 		insert=false;
                 	}
                 }
            	if(insert)
                   addressDao.save(dao, address);//地址必须不存在才需要插入啊。
            }
                 
            // If the query throws, both catches swallow the exception and addresses stays null, so
            // the header falls through to the empty "add address" state.
            addresses=addressDao.queryAll(dao);  
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		// Pairs with getHelper above. It still runs after an exception, because both exceptions
		// are caught.
		OpenHelperManager.releaseHelper();

		// addressHeadView must already be inflated; onDataLoaded does this before its own call to
		// refreshAddress.
		View addressView = addressHeadView.findViewById(R.id.address);
		View addressNullView = addressHeadView.findViewById(R.id.address_null);
		TextView addressPrompt = (TextView)addressHeadView.findViewById(R.id.address_null_tx);
		addressPrompt.setText(resources.getString(R.string.tip_add_address));
		nextIcon=(ImageView)addressHeadView.findViewById(R.id.icon_next);
		productIcon=(ImageView)addressHeadView.findViewById(R.id.product_icon);
		// The arrow and product icons follow the global edit mode, the same way showConfirmMode
		// and showEditMode set them.
		if(EditModeManager.getInstance().isEditMode()){
			nextIcon.setVisibility(View.VISIBLE);
			productIcon.setVisibility(View.VISIBLE);
		}else{
			nextIcon.setVisibility(View.GONE);
			productIcon.setVisibility(View.GONE);
		}
		if(addresses!=null&&addresses.size()>0){//有地址的时候
			addressView.setVisibility(View.VISIBLE);
		    addressNullView.setVisibility(View.GONE);
		    contactLabel = (TextView)addressHeadView.findViewById(R.id.contact);
			contactLabel.setText(R.string.contact_);
			phoneLabel = (TextView)addressHeadView.findViewById(R.id.phone);
			phoneLabel.setText(R.string.phone_);
			addressLabel = (TextView)addressHeadView.findViewById(R.id.address_);
			addressLabel.setText(R.string.address_);
			TextView contactNameView = (TextView)addressHeadView.findViewById(R.id.contact_name);
			TextView contactPhoneView = (TextView)addressHeadView.findViewById(R.id.contact_phone);
			TextView contactAddressView = (TextView)addressHeadView.findViewById(R.id.contact_address);
			TextView contactAreaView = (TextView)addressHeadView.findViewById(R.id.contact_area);
			// With several addresses flagged 1, the loop keeps the last one. setFlag on the
			// fallback changes only the in-memory object; nothing in this method saves it.
			if(address==null){
				for(Address a:addresses){
					if(a.getFlag()==1){
						address=a;
					}
				}
				if(address==null){
					address=addresses.get(0);
					address.setFlag((byte)1);
				}
			}
			contactNameView.setText(address.getName());
			contactPhoneView.setText(address.getPhone());
			// RegionCode is rebuilt from the stored area JSON to get the readable region text.
			RegionCode r=new RegionCode(address.getArea());
			contactAreaView.setText(r.getFullAddress());
			contactAddressView.setText(address.getAddress());
		}else{
			addressView.setVisibility(View.GONE);
		    addressNullView.setVisibility(View.VISIBLE);
		}
		// Listeners are set on every refresh, replacing the previous ones on the same views.
		addressView.setOnClickListener(new OnAddressClickListener(this));
		addressNullView.setOnClickListener(new AddressManageClickListener(this));
	}
	View addressHeadView;
	ImageView nextIcon;
	ImageView productIcon;
	View footView;
	@Override
	protected final void onDataLoaded(String response) {
		LogUtils.error("sucessful", response);
		responseText = response;
		orderDetails.remove(orderDetails);
		resources = getResources();
		this.orderDetailTitle = resources
				.getString(R.string.order_detail);
		this.remarkTitle = resources.getString(R.string.remark);
		this.addProductTitle = resources.getString(R.string.add_product);
		this.payTitle = resources.getString(R.string.pay);
		this.totalTitle=resources.getString(R.string.total);
		this.postageTitle=resources.getString(R.string.postage);
		try {
			// Any missing key makes a JSON getter throw. The catch then shows an error dialog and
			// returns before any view is built, so contentView stays null.
			JSONObject json = new JSONObject(response);
			orderSeq = json.getString("orderSeq");
			orderStatus = json.getString("status");
			json.getString("createTime");
			String mailCountry = json.getString("state");

			String mailProvince = json.getString("province");
			String mailCity = json.getString("city");
			String mailRegion = json.getString("region");
			LogUtils.error("服务器给的地址",mailCountry+"_|_"+mailProvince+"_|_"+mailCity+"_|_"+mailRegion);
			String mailAddress = json.getString("address");
			LogUtils.error("详细地址", mailAddress);
			String mailZipCode = json.getString("zipCode");
			String mailReceiver = json.getString("receiver");
			String mailPhone = json.getString("phone");

			json.getString("mailing");
			//国家三个码转换为中文，服务传过来的现在换成中文吧
			String locale=BaseApplication.getInstance().getLocale();
			String country="";
			String province="";
			String city="";
			String region="";
			// Turns the server's codes into names level by level. Country matches on locale
			// (language + country code) plus state code; provinces are keyed by locale + country
			// name and matched on label; cities by province value, matched on key; regions by city
			// value, matched on Range start. If a level finds no match, the levels below it stay
			// "". For example, an unknown province leaves province, city and region all empty.
			for (Country c : BaseApplication.getInstance().cachedItems) {
				if ((c.getLanguage()+c.getCountryCode()).equals(locale) && c.getStateCode().equals(mailCountry)) {
					country =c.getName();
					LogUtils.error("找到了", "国家："+country);
					for (LabelValue p:BaseApplication.getInstance().provincesByState.get(locale+c.getName())) {
						if(p.getLabel().equals(mailProvince)){
							province=p.getValue();
							LogUtils.error("找到了", "省份："+province);
							for (KeyValuePair cc:BaseApplication.getInstance().citiesByProvince.get(p.getValue())) {																				
								if(cc.getKey().equals(mailCity)){
									city=cc.getValue();
									LogUtils.error("找到了", "城市："+city);
									if(BaseApplication.getInstance().regionsByCity!=null&&BaseApplication.getInstance().regionsByCity.get(city)!=null){
										for(Range r:BaseApplication.getInstance().regionsByCity.get(city)){
											if(r.getStart().equals(mailRegion)){
												region=r.getEnd();
											}
										}
									}									
								}
							}
						}
					}
				}
			}
			LogUtils.error("找到了", "总数据："+mailCountry+","+mailProvince+","+mailCity+","+mailRegion+","+country+","+province+","+city+","+region);
			// Both codes and names go into RegionCode. Its JSON becomes the area of the server's
			// address, which refreshAddress then stores locally if no equal address exists.
			postageRegion=new RegionCode(mailCountry,mailProvince,mailCity,mailRegion,country,province,city,region);
			address=new Address(mailReceiver, mailAddress, mailPhone, mailZipCode, postageRegion.getJson());		
//服务器默认地址
			currency = json.getString("currency");
			amount = json.getInt("amount");
			// this order's remark customers only, none left from another order
			BaseApplication.getInstance().productsByCustomer = new HashMap<Kehu, ArrayList<CommentProductsBean>>();
			// Both checks are used, so an explicit JSON null and a missing value are both treated
			// as "no comment object".
			if (json.get("commentObject")==JSONObject.NULL||json.isNull("commentObject")) {
				LogUtils.error("备注对象", "NULL");
			} else {
				JSONObject commentObject = json.getJSONObject("commentObject");
				if(commentObject.get("totalComment")==JSONObject.NULL){
					comment="";
				}else{
				comment = commentObject.getString("totalComment");
				}
				if (commentObject.get("commentDetail")==JSONObject.NULL||commentObject.isNull("commentDetail")) {
					LogUtils.error("备注类表", "NULL");
				} else {
					JSONArray commentDetail = commentObject.getJSONArray("commentDetail");
					LogUtils.error("备注类表", "");
					// Each customer becomes a Kehu key mapped to its item list. Price, pv and
					// picture URL are read only to make sure they are present; only name, quantity
					// and code are kept.
					for (int c = 0; c < commentDetail.length(); c++) {
						JSONObject customer = commentDetail.getJSONObject(c);
						String customerName = customer.getString("userName");
						String customerPhone = customer.getString("phoneNumber");
						Kehu kehu = new Kehu(customerName, customerPhone);
						JSONArray items = customer.getJSONArray("items");
						ArrayList<CommentProductsBean> ps = new ArrayList<CommentProductsBean>();
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							item.getString("price");
							String productCode = item.getString("productCode");
							String productName = item.getString("productName");
							item.getString("pv");
							int num = item.getInt("quantity");
							item.getString("productPicUrl");
							ps.add(new CommentProductsBean(productName,num,productCode));

						}
						BaseApplication.getInstance().productsByCustomer.put(kehu, ps);
					}
				}
			}
			JSONArray array = json.getJSONArray("products");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String productCode = object.getString("productCode");
				String pv="";//可能为空
				String productName = object.getString("productName");
				int num = object.getInt("quantity");
				String price = object.getString("price");
				// pv stays "" when the key holds JSON null. The literal text "null" is shown as
				// "-".
				if(object.get("pv")!=JSONObject.NULL&&!object.isNull("pv")){
					pv= object.getString("pv");
					if(pv.equals("null")){//单独处理一下pv
						pv="-";
					}
				}
				
				String img = object.getString("productPicUrl");
				orderDetails.add(new OrderDetailBean(productCode, productName,
						img, 0, num,currency,orderStatus,price,pv));

			}

		} catch (JSONException e) {
			DialogUtil
					.showTipsDialog(
							getParent(),
							resources.getString(R.string.error),
							resources
									.getString(R.string.tip_server_respone_nullerror),
							resources.getString(R.string.ok), null, new OrderDetailExitCallback(this));
			e.printStackTrace();
			return;
		}
		
		
        layoutInflater = LayoutInflater.from(context);
		contentView = layoutInflater.inflate(R.layout.layout_orderdetail, null);
		//将地址栏头部移动到listview的内部
		addressHeadView=View.inflate(OrderDetailActivity.this, R.layout.view_head_addaddress, null);
		footView = View.inflate(OrderDetailActivity.this,
				R.layout.layout_orderdetail_footview, null);
        orderListView=(ListView) contentView.findViewById(R.id.orderdetail_listview);
        // Edit mode is forced off for a freshly loaded order, so the branch below always takes
        // showEditMode at this point.
        EditModeManager.getInstance().setEditMode(false);
        orderAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetails,this, orderNo);
        
		titleView = (TextView)contentView.findViewById(R.id.title);
		titleView.setText(orderDetailTitle);

		editorSwitch = (ImageView)contentView.findViewById(R.id.editor_switch);
		editorSwitch.setOnClickListener(new OrderSubmitClickListener(this));
		if(EditModeManager.getInstance().isEditMode()){
			showConfirmMode();
		}else{
			showEditMode();
		}

		totalPriceView = (TextView)footView.findViewById(R.id.total_price);
		
		View orderDetailBottomLayout = footView.findViewById(R.id.bottomlayout);
		LogUtils.error("OrderDetailActivity", "status="+orderStatus);
		if (orderStatus.equals("NP")) {// 订单未付款，显示支付按钮
			orderDetailBottomLayout.setVisibility(View.VISIBLE);
			editorSwitch.setVisibility(View.VISIBLE);
		} else {
			orderDetailBottomLayout.setVisibility(View.GONE);
			editorSwitch.setVisibility(View.GONE);
		}
		// Sums price × quantity. For example, "12.50" × 2 plus "3" × 1 gives 28.0. currency ends
		// up as the last row's currency; an empty list keeps the value from the response.
		total = 0.00f;
		for (OrderDetailBean b : orderDetails) {
			total = total
					+ Float.parseFloat(b.getPrice()) * b.getQuantity();

			this.currency = b.getCurrency();
		}
		View backView = contentView.findViewById(R.id.backbutton);
		backView.setOnClickListener(new OrderBackClickListener(this));
		View commentButton = footView.findViewById(R.id.comment_button);
		remarkView= (TextView)footView.findViewById(R.id.remark_tv);
		remarkView.setText(this.remarkTitle);
		totalView=(TextView)footView.findViewById(R.id.total_tv);
		postageView=(TextView)footView.findViewById(R.id.postage_tv);
		postageValueView=(TextView)footView.findViewById(R.id.postage_value);
		postageView.setText(postageTitle);
		totalView.setText(totalTitle);
		commentButton.setOnClickListener(new CommentClickListener(this));
		
		
		addProductsButton = (Button)footView.findViewById(R.id.button_addproducts);
		addProductsButton.setText(addProductTitle);
		
		addProductsButton.setOnClickListener(new AddProductClickListener(this));


		payButton = (Button)footView.findViewById(R.id.pay_button);
		payButton.setText(payTitle);
		payButton.setOnClickListener(new PayClickListener(this));
		refreshAddress(); 
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		orderListView.addHeaderView(addressHeadView);
		orderListView.addFooterView(footView);
		orderListView.setAdapter(orderAdapter);
		// postage is still 0 here, so the first figure shown is the product total alone, until the
		// postage reply updates it.
		totalPriceView.setText(currency+AppUtils.formatFloat((total+postage)));
		setContentView(contentView);
		// Postage depends on the total just computed, so it is requested only after the sum is
		// done.
		requestPostage();
	}

	@Override
	public void onBackPressed() {
		LogUtils.error("GROUP", getLocalClassName() + "backonBackPressed"); 
		// With unsaved edits, a confirm dialog is shown and OrderCloseCallback handles the answer.
		// Otherwise the shared rows are cleared before leaving, so the next order starts from an
		// empty list.
		if (OrderDetailActivity.dataChanged) {
			DialogUtil
					.showTipsDialog(
							getParent(),
							resources
									.getString(R.string.tip),
							resources
									.getString(R.string.tip_change_order_but_not_save),
							resources
									.getString(R.string.tip_i_not_want_to_save),resources
									.getString(R.string.click_wrong),
							new OrderCloseCallback(this));
		} else {
			OrderDetailActivity.orderDetails.clear();
			TabOrderActivity.goBackToLastPage();
		}
	}

	/**
	 * Guarded with null checks because this can run before onDataLoaded has inflated these views.
	 */
	public final void showEditMode(){
		if(editorSwitch!=null){
		editorSwitch.setImageResource(R.drawable.editor_icon);}
		if(nextIcon!=null)
		nextIcon.setVisibility(View.GONE);
		if(productIcon!=null)
		productIcon.setVisibility(View.GONE);
	}
	public final void showConfirmMode(){
		if(editorSwitch!=null)
	    editorSwitch.setImageResource(R.drawable.ok_icon);
		if(nextIcon!=null)
		nextIcon.setVisibility(View.VISIBLE);
		if(productIcon!=null)
		productIcon.setVisibility(View.VISIBLE);
	}

	float total = 0.00f;
	int orderPost=0;
	/**
	 * Posts the current total and area to the postage service, with no dialog and no cancel.
	 * PostageTaskCallback receives the reply together with TabOrderActivity.group. Call it after
	 * updating total, because the body captures total at this moment.
	 */
	public final void requestPostage() {
		pending=false;
		CallbackTask task = new PostageTaskCallback(this,TabOrderActivity.group);
		
		JSONObject postageJson = new JSONObject();
		try {
			postageJson.put("amount", total);
			postageJson.put("area", AreaPrefs.getArea());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String body = postageJson.toString();
		task.setCancelable(false);
		task.setShowDialog(false);
		task.execute(new String[] {
				"http://orderapp.example/webservice/getPostage.do",
				body, "UTF-8", "HTTP_POST" });
	}
	@Override
	public final void onCartChanged() {
		LogUtils.error("订单详情改变", "订单详情改变");
		dataChanged=true;
		total = 0.00f;
		for (OrderDetailBean b : orderDetails) {
			total = total
					+ Float.parseFloat(b.getPrice()) * b.getQuantity();

			this.currency = b.getCurrency();
		}
		if(totalPriceView!=null)
			totalPriceView.setText(currency + AppUtils.formatFloat(total+postage));//更新总金额
		requestPostage();//重新获取物流费
	}
	public static boolean dataChanged=false;
	@Override
	protected final void handleResult(int requestCode, int resultCode,Intent data) {
		LogUtils.verbose(TAG, "handleActivityResult>>"+data+",requestCode>>"+requestCode);
        if(requestCode==0){//地址管理界面已经关闭
		    if(resultCode==RESULT_OK){//地址修改成功
			    address=data.getParcelableExtra("PARCELABLE_ADDRESS");
			    dataChanged=true;
		    }
        }else if(requestCode==2){
			String totalComment = data.getStringExtra("comment");
			if (totalComment != null) {
				comment = totalComment;
			}
			LogUtils.verbose(TAG, "totalComment>>"+comment);
			
		}else if(data!=null&&data.getExtras()!=null){
			String returnJsonStr = data.getExtras().getString("resultJsonStr");
		
			LogUtils.verbose(TAG, "resultJsonStr received");
			// The payment callback is built against the parent activity, with a visible,
			// cancelable dialog.
			CallbackTask callbackTask = new OrderDetailPaymentTask(this, getParent());
			JSONObject paymentJson = new JSONObject();
			payAmountText = getResources().getString(R.string.tip_pay_success);
			
			try {
				// Lidm, AuthCode and AuthAmt are copied from the payment result, and result is
				// always sent as "1". If parsing fails, the body keeps only the keys added before
				// the failure and is still sent.
				JSONObject returnJson = new JSONObject(returnJsonStr);

				paymentJson.put("area", AreaPrefs.getArea());
				paymentJson.put("orderNo", returnJson.getString("Lidm"));//订单编号
				paymentJson.put("authCode", returnJson.getString("AuthCode"));//付款通知编号
				paymentJson.put("authAmt", returnJson.getString("AuthAmt"));//付款金额
				payAmountText += returnJson.getString("AuthAmt");
				paymentJson.put("result", "1");
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String body = paymentJson.toString();
			callbackTask.setCancelable(true);
			callbackTask.setShowDialog(true);
			
			callbackTask
					.execute(new String[] {"https://orderapp.example/webservice/orderPayment.do", body, "UTF-8","HTTP_POST" });
		}
		LogUtils.error("handleActivityResult请求", "返回值："+resultCode);
		// The result is also forwarded to the standard onActivityResult path.
		onActivityResult(requestCode, resultCode, data);
	}
   
	@Override
	protected final void onLoadStart() {
		LogUtils.error(TAG, "resume");

		 if(contentView!=null){
			 refreshAddress();
			 resources = getResources();
			this.orderDetailTitle = resources
					.getString(R.string.order_detail);
			this.remarkTitle = resources.getString(R.string.remark);
			this.addProductTitle = resources.getString(R.string.add_product);
			this.payTitle = resources.getString(R.string.pay);
			this.totalTitle=resources.getString(R.string.total);
			if(remarkView!=null){
			remarkView.setText(this.remarkTitle);}
			if(totalView!=null)
			totalView.setText(totalTitle);
			if(payButton!=null)
			payButton.setText(payTitle);
			if(titleView!=null)
			titleView.setText(orderDetailTitle);
			if(addProductsButton!=null)
			addProductsButton.setText(addProductTitle);
			if(postageView!=null){
		    postageView.setText(R.string.postage);
			}
		 }
		// With pending edits, edit mode is forced on, so the confirm icons show. onCartChanged
		// then re-sums the rows and requests postage again.
		if (OrderDetailActivity.dataChanged) {
			LogUtils.error("resume", "订单详情，刷新编辑");
			EditModeManager.getInstance().setEditMode(true);
			 if(EditModeManager.getInstance().isEditMode()){   
					showConfirmMode();
				}else{
					showEditMode();
				}
				onCartChanged();
		}else{
			LogUtils.error("resume", "订单详情，不刷新编辑");
		}
		if(orderAdapter!=null){
		orderAdapter.notifyDataSetChanged();
		// Walks up the chain of parents to the first MainActivity, shows its tab bar, and stops
		// there. If there is no such ancestor, nothing changes.
		Activity parent=getParent();
		// 向上查找承载标签栏的 MainActivity
		while(parent!=null){
		LogUtils.error("Parent:", parent+"");
		if(parent instanceof MainActivity){
			LogUtils.error("resume", "订单详情，刷新TABBAR");
			((MainActivity)parent).setTabBarVisible(true);
			return;
		}
		parent=parent.getParent();
		}
		}
	}
	@Override
	protected final void onPrepare(Bundle savedInstanceState) {
		
	}
	@Override
	public final void onFinish() {
		dataChanged=true;
		total = 0.00f;
		postage=0.00f;
		if(postageValueView!=null){
		postageValueView.setText("-");
		pending=false;}
		for (OrderDetailBean b : orderDetails) {
			total = total
					+ Float.parseFloat(b.getPrice()) * b.getQuantity();

			this.currency = b.getCurrency();
		}
		if(totalPriceView!=null)
		totalPriceView.setText(currency + AppUtils.formatFloat(total));
	}
}
