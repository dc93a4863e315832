/*
 * Shows one product's details, the cart total, the favourite state and buy or add-to-cart actions.
 * buildRequest serialises language, area, product number, bar code and user into requestBody and
 * looks it up in HttpCache. A hit with tagType 0 is passed straight to onDataLoaded; otherwise
 * requestUrl is set so the base class can fetch it. onDataLoaded parses the product JSON, caches
 * fresh replies, fills the views and attaches the listeners. tagType, read from the TAG_TYPE
 * extra, selects the back target, the buy-button action, the total bar's visibility and whether
 * quantity can be edited.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.imageloader.core.loader.ImageLoader;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.db.CollectPackCache;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.interfaces.QuantityListener;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.ui.TabShoppingcartActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.AddSubView;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends LoadingActivity implements QuantityListener
{

	ImageLoader imageLoader;
	AddSubView addSubView;
	CheckBox collectCheck;
	String productNumber;
	String barCode;
	String detailGone=null;
	String quantityText;
	HttpCache cache;
	Context context;
	TextView totalPriceView;
	String detail;
	/**
	 * Share targets, offered together with shareService, whose SSO handler also receives activity
	 * results.
	 */
	final SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[] { SHARE_MEDIA.EMAIL, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN };

	String shopUrl = "http://www.shop.example/";
	/**
	 * Shared with onActivityResult, which routes SSO login results back to the matching handler.
	 */
	UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	@Override
	public final void showReloadView()
	{
		super.showReloadView();

		Resources res = getResources();
		DialogUtil.showTipsDialog(context, res.getString(R.string.error), res.getString(R.string.tip_obtain_product_info_fail), res.getString(R.string.ok), null, null);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onResume(){
		
		// The cart total is recomputed on every resume, so cart changes made on other screens show
		// up. Example: items at 12.5 × 2 and 30 × 1 give 55.0. The currency sign is taken from the
		// last item.
		float totalPrice=0;
		String amountSign="";
		List<ShoppingCartBean> shoppingCartBeans = ShoppingCartCache.getInstance(this).getShoppingCarts();
		for (ShoppingCartBean cartBean : shoppingCartBeans)
		{
			totalPrice+=Float.parseFloat(cartBean.getPrice())*cartBean.getQuantity();
			amountSign=cartBean.getCurrency();
		}
		
		// The views are null until onDataLoaded has run, so both updates are skipped on a resume
		// that comes before the data arrives.
		if (totalPriceView!=null)
		{
			if (totalPrice==0)
			{
				
				totalPriceView.setVisibility(View.GONE);
				
			}
			else
			{
				totalPriceView.setVisibility(View.VISIBLE);
				
			}
			totalPriceView.setText(amountSign + AppUtils.formatFloat(totalPrice));	
		
		}
		
		if (collectCheck!=null)
		{
			// Re-reads the favourite state, since it may have been toggled elsewhere while this
			// screen was hidden.
			if(CollectPackCache.getInstance(this).containsCollectPack(productCode)){
				
				collectCheck.setChecked(true);
				collectCheck.setText(unwatchText);
			}
			else
			{
				collectCheck.setChecked(false);
				collectCheck.setText(watchText);
			}
		}
		
		
		LogUtils.error("onResume请求", "返回类：" + this.getClass().getName());
		super.onResume();
		BaseApplication.trackScreen("Product");
		EasyTracker.getInstance().activityStart(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// cache and the intent extras must be set before buildRequest, because it reads the cache
		// and puts productNumber and barCode into the body.
		cache = HttpCache.getInstance(this);
		tagType = getIntent().getIntExtra("TAG_TYPE", 0);
		// Dialogs use the parent activity when this screen is embedded in a tab group.
		context = getParent() == null ? this : getParent();
		Intent intent = getIntent();
		productNumber = intent.getStringExtra("PRODUCT_NUMBER");
		barCode = intent.getStringExtra("BAR_CODE");
		detailGone=intent.getStringExtra("DETAIL_GONE");
		quantityText=intent.getStringExtra("DETAIL_NUM");
		

		// On a cache hit, buildRequest calls onDataLoaded here, before super.onCreate runs.
		buildRequest();


		super.onCreate(savedInstanceState);


	}


	@Override
	public void onBackPressed()
	{
		LogUtils.error("GROUP", getLocalClassName() + "——backonBackPressed：" + tagType);
		// tagType 0 returns to the product tab, 1 to the order tab and 3 finishes. Any other value
		// returns to the cart with the product number and the quantity last set in the AddSubView.
		if (tagType == 0)
		{
			TabProductActivity.goBack();
		} else if (tagType == 1)
		{

			TabOrderActivity.goBackToLastPage();
		} else if (tagType == 3)
		{

			finish();
		} else
		{

			Bundle extras = new Bundle();
			extras.putString("PRODUCT_NUMBER", productNumber);
			extras.putString("DETAIL_NUM", quantityText);
			TabShoppingcartActivity.goBack(extras);
		}
	}

	String productName = "";
	String productCode = "";
	/**
	 * Holds the parsed price truncated to an integer.
	 */
	int price = 0;
	String discountPrice = "";
	String pv = "";
	String picUrl = "";
	String currency = "";

	public String loginCartTip = "";
	public String addCartSuccessText = "";
	public String alreadyInCartTip = "";
	public String alreadyInOrderTip = "";
	public String addOrderSuccessTip = "";
	public String backToOrderText = "";
	public String continueText = "";
	public String loginBuyTip = "";
	
	String detailTitle="";
	String detailNullText="";
	String productInfoText="";
	String priceText="";
	String retailText="";
	String watchText="";
	String unwatchText="";
	String buyNowText="";
	String addCartText="";
	String addOrderText="";
	String tipText="";
	String loginFavouriteTip="";
	String okText="";

	@Override
	protected final void onDataLoaded(String result)
	{

		setContentView(R.layout.product_detail_layout);
		
		Resources res=getResources();
		detailNullText=res.getString(R.string.detail_null);
		detailTitle=res.getString(R.string.product_detail);
		productInfoText=res.getString(R.string.product_infor);
		priceText=res.getString(R.string.price);
		retailText=res.getString(R.string.retail_);
		watchText=res.getString(R.string.watch);
		unwatchText=res.getString(R.string.unwatch);
		buyNowText=res.getString(R.string.buy_now);
		addCartText=res.getString(R.string.add_cart);
		addOrderText=res.getString(R.string.add_order);
		tipText=res.getString(R.string.tip);
		loginFavouriteTip=res.getString(R.string.tip_use_favourite_after_login);
		okText=res.getString(R.string.ok);
		loginCartTip=res.getString(R.string.tip_use_shopping_cart_after_login);
		addCartSuccessText=res.getString(R.string.add_cart_success);
		alreadyInCartTip=res.getString(R.string.tip_product_already_in_shopping_cart);
		alreadyInOrderTip=res.getString(R.string.tip_product_already_in_order);
		addOrderSuccessTip=res.getString(R.string.tip_add_order_success_continue_to_add);
		backToOrderText=res.getString(R.string.back_to_order);
		continueText=res.getString(R.string.Continue);
		loginBuyTip=res.getString(R.string.tip_purchas_after_signed_in);



		try
		{
			JSONObject rootObj = new JSONObject(result);
			productName = rootObj.getString("productName");
			productCode = rootObj.getString("productCode");
			// The price arrives as a string and the fraction is dropped. For example, "12.9"
			// becomes 12.
			price = (int) Float.parseFloat(rootObj.getString("price"));
			discountPrice = rootObj.getString("disPrice");
			picUrl = rootObj.getString("picUrl");
			currency = rootObj.getString("currency");
			pv = rootObj.getString("pv");
			detail = rootObj.getString("description");
			// A JSON null read with getString comes back as the text "null", so it is replaced
			// with "-" for pv and with a blank for the description.
			if (pv.equals("null"))
			{
				pv = "-";
			}
			if (detail.equals("null"))
			{
				detail = " ";
			}
			LogUtils.error("描述", detail+"");
			// only a fresh answer that parsed is cached
			if (requestUrl != null)
			{
				cache.put(HttpCache.hashKey(requestBody), result, BaseApplication.getInstance().productCount * 3600);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
			// A reply that fails to parse leaves the layout unfilled and offers a reload instead.
			showReloadView();
			return;
		}

		TextView productNameView = (TextView) findViewById(R.id.product_detail_name);
		TextView productCodeView = (TextView) findViewById(R.id.product_detail_number);
		TextView productPriceView = (TextView) findViewById(R.id.product_detail_price);
		TextView textPreferP = (TextView) findViewById(R.id.product_detail_preferentialprice);
		TextView textPvPrices = (TextView) findViewById(R.id.product_price_pvprices);
		TextView preferential = (TextView) findViewById(R.id.product_price_preferential);
		preferential.setText(priceText);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(productInfoText);
		TextView retailPrice=(TextView) findViewById(R.id.product_price_proposal);
		retailPrice.setText(retailText);
		TextView detailTitleView = (TextView) findViewById(R.id.productsdetail);
		totalPriceView=(TextView) findViewById(R.id.total_price_bar);
		detailTitleView.setText(detailTitle);
		TextView textPv = (TextView) findViewById(R.id.product_price_pv);
		addSubView = (AddSubView) findViewById(R.id.calc);
		
		collectCheck=(CheckBox) findViewById(R.id.collect_check);
		// The checkbox shows whether productCode is already in the favourites cache, and its label
		// becomes the unwatch or watch text to match.
		if(CollectPackCache.getInstance(this).containsCollectPack(productCode)){
			
			collectCheck.setChecked(true);
			collectCheck.setText(unwatchText);
		}
		else
		{
			collectCheck.setChecked(false);
			collectCheck.setText(watchText);
			
		}
		collectCheck.setOnCheckedChangeListener(new FavoriteCheckListener(this));

		productNameView.setText(productName);
		productCodeView.setText(productCode);
		productPriceView.setText(currency + price);
		textPreferP.setText(currency + AppUtils.trimDecimal(discountPrice));
		textPvPrices.setText(pv);


		Button addToCartButton = (Button) findViewById(R.id.addshoppingcart_button);
		addToCartButton.setText(addCartText);
		addToCartButton.setOnClickListener(new AddToCartListener(this));

		Button buyButton = (Button) findViewById(R.id.buy_button);
		// Only tagType 0 gets the buy-now action. Every other tag turns the button into adding the
		// product to an order.
		if (tagType == 0)
		{
			buyButton.setText(buyNowText);
			buyButton.setOnClickListener(new BuyNowListener(this));

		} else
		{
			buyButton.setText(addOrderText);
			buyButton.setOnClickListener(new ReserveListener(this));
		}
		ImageView backButton=(ImageView) findViewById(R.id.backbutton);
		backButton.setOnClickListener(new BackClickListener(this));
		
		//分享按钮
		ImageButton shareButton= (ImageButton) findViewById(R.id.prod_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		
		View buttonView=findViewById(R.id.buttonview);
		// With an empty login key the member-only pv and discounted price views are hidden.
		if ("".equals(AppUtils.getLoginKey()))
		{
			textPvPrices.setVisibility(View.GONE);
			preferential.setVisibility(View.GONE);
			textPv.setVisibility(View.GONE);
			textPreferP.setVisibility(View.GONE);
		}
		// Any DETAIL_GONE value, even an empty one, hides the action buttons.
		if(detailGone!=null)
		{
			buttonView.setVisibility(View.GONE);
			
		}
		// Quantity is capped at 999. A DETAIL_NUM extra must be a decimal integer to be parsed
		// here.
		addSubView.setMax(999);
		if(quantityText!=null){
			int quantity=Integer.parseInt(quantityText);
			addSubView.setNum(quantity);
		}
		// Registers this activity for quantity callbacks with index 0, which both callbacks
		// receive.
		addSubView.setListener(this,0);

		imageLoader = ImageLoader.getInstance(this);
		imageLoader.init();

		ImageView view = (ImageView) findViewById(R.id.product_detail_icon);
		LogUtils.error("图片URL", "image_tag=" + picUrl);

		// The view's tag carries the load request that the displayer reads to fetch and show
		// picUrl.
		view.setTag(imageLoader.createTag(picUrl, view));

		BaseApplication.getImageLoader().getDisplayer().display(view);

		String detailHtml="\t<b>产品名称：</b>"+productName
				+"\t<br><b>产品规格：</b>60支/盒"
				+"\t<br><b>统一零售价：</b>"+currency+price
				+"\t<br><b>主要原料：</b>香菇、茯苓、银耳、决明子、金针菇、枸杞子、菊花、桑椹"
				+"功效成分及含量：每100ml含：总多糖≥300mg"
				+"<br><b>保健作用：</b>免疫调节"
				+"<br><b>适宜人群：</b>普通人群、体弱或久病体虚者"
				+"<br><b>食用方法：</b>每日2～3次，每次1支。饭前半小时服用效果最佳（服前必须摇匀）"
				+"<br><b>保质期：</b>16个月"
				+"<br><b>贮存方法：</b>置于干燥、阴凉处"+"<br>"
				;
		TextView detailTextView=(TextView) findViewById(R.id.detail_text);
		// An empty description shows the detail_null text. A "null" description was already turned
		// into a blank, so it is not empty and is not replaced.
		if (detail.equals(""))
		{
			detail=detailNullText;
		}
		// The description may contain HTML markup, which is rendered as styled text.
		detailTextView.setText(Html.fromHtml(detail));
		
		float totalPrice=0;
		String amountSign="";
		List<ShoppingCartBean> shoppingCartBeans = ShoppingCartCache.getInstance(this).getShoppingCarts();
		for (ShoppingCartBean cartBean : shoppingCartBeans)
		{
			totalPrice+=Float.parseFloat(cartBean.getPrice())*cartBean.getQuantity();
			amountSign=cartBean.getCurrency();
		}
		
		if (totalPrice==0)
		{
			
			totalPriceView.setVisibility(View.GONE);
			
		}
		else
		{
			totalPriceView.setVisibility(View.VISIBLE);
			// Unlike onResume, this pass hides a nonzero total whenever tagType is not 0.
			if (tagType!=0)
			{
				totalPriceView.setVisibility(View.GONE);
			}
			
		}
		totalPriceView.setText(amountSign + AppUtils.formatFloat(totalPrice));
		// tagType 3 uses a different background and locks the quantity control.
		if (tagType == 3)
		{
			findViewById(R.id.detail_view).setBackgroundResource(R.drawable.di);
			addSubView.disable();
			
		}
		
		
	
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The cache instance is obtained and then released, so it is dropped when this screen
		// closes.
		ShoppingCartCache.getInstance(this);		
		ShoppingCartCache.release();		
	}


	@Override
	protected final void handleResult(int requestCode, int resultCode, Intent data)
	{
		LogUtils.error("handleActivityResult请求", "返回值：" + resultCode);

		// Results delivered through the base class are forwarded to onActivityResult, so share SSO
		// callbacks still arrive.
		onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected final void onLoadStart()
	{

		// The request is rebuilt at each load start so that the current language, area and login
		// are used. A cache hit can deliver the data during buildRequest itself.
		buildRequest();
		startRequest();
		LogUtils.error("resume请求", "返回类：" + this.getClass().getName());

	}


	@Override
	protected final void onPrepare(Bundle extras)
	{
		

	}


	private void buildRequest()
	{
		JSONObject requestJson = new JSONObject();

		try
		{
			requestJson.put("lang", LanguageUtil.getLanguage());
			requestJson.put("area", AreaPrefs.getArea());
			requestJson.put("productCode", productNumber);
			LogUtils.error("barCode", barCode+"");
			requestJson.put("barCode", barCode);
			// Appending "" turns a null login key into the text "null" instead of leaving the key
			// out.
			requestJson.put("username", AppUtils.getLoginKey() + "");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		requestBody = requestJson.toString();
		LogUtils.error("BufferJson", "请求字符串=" + requestBody);
		LogUtils.error("BufferJson", "请求字符串MD5=" + HttpCache.hashKey(requestBody));
		// The cache key is the hash of the whole body, so each language, area, product and user
		// combination is cached separately.
		String result = cache.get(HttpCache.hashKey(requestBody));
		LogUtils.error("BufferJson", "result=" + result);

		// The cache is served only for tagType 0. Other entry points always fetch, but their
		// replies are still written to the cache.
		if (result!=null&&tagType==0)
		{
			requestUrl = null;
			onDataLoaded(result);
		}
		else{
			requestUrl = "http://orderapp.example/webservice/productdetail.do";
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onQuantityEdited(int index,int num)
	{
		// Both the edited and the committed value are kept as text, and onBackPressed forwards
		// that text to the cart as DETAIL_NUM.
		quantityText=num+"";
	}

	@Override
	public final void onQuantityCommitted(int index,int num)
	{
		quantityText=num+"";
	}

	

}
