/*
 * Shows the favourite products from CollectPackCache in a grid. It also shows an empty-state
 * label, a localized title and an optional total-price bar built from ShoppingCartCache. onCreate
 * builds the adapter and views. onResume and onLoadStart each build a new adapter from the cache's
 * current list, so changes made elsewhere show up when the screen returns. refresh() only toggles
 * the empty label. Back navigation and the price bar both depend on tagType being 0 or not.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.CollectProductAdapter;
import com.zaldara.infinitus.db.CollectPackCache;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.interfaces.Refreshable;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.List;

public class CollectedListActivity extends LoadingActivity implements Refreshable{

	CollectProductAdapter collectedAdapter;
	GridView gridView;
	TextView totalPriceBar;
	TextView emptyView;
	TextView titleView;
	String emptyTip;
	String watchingText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collected_list_layout);
		gridView=(GridView)findViewById(R.id.gridview);
		emptyView=(TextView)findViewById(R.id.nolist);
		titleView=(TextView)findViewById(R.id.title);
		// The last argument passes this activity as the Refreshable, so the adapter can reach
		// refresh() without knowing the concrete activity type.
		collectedAdapter=new CollectProductAdapter(
				this,
				CollectPackCache.getInstance(this).getCollectPacks(),
				tagType
				,this
				);
		gridView.setAdapter(collectedAdapter);
	
		// The empty label is visible only when the cached list has zero entries; refresh() repeats
		// this same check.
		if(CollectPackCache.getInstance(this).getCollectPacks().size()==0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		
		ImageView back=(ImageView)findViewById(R.id.backbutton);
		back.setOnClickListener(new CollectedBackClickListener(this));
		
		// loadTips() fills watchingText and emptyTip, so it must run before the two setText calls
		// below or they would receive null.
		loadTips();
		titleView.setText(watchingText);
		emptyView.setText(emptyTip);
		
		totalPriceBar=(TextView)findViewById(R.id.total_price_bar);
		
		// findViewById returns null when the layout has no view with this id, so the whole price
		// computation is skipped in that case.
		if(totalPriceBar!=null){
			
			// Sums the parsed getImageUrl() value times quantity over every cart entry. For
			// example, "12.5" x 2 plus "3" x 1 gives 28.0. currency ends up as the last entry's
			// currency, or "" for an empty cart.
			List<ShoppingCartBean> cartItems=ShoppingCartCache.getInstance(this).getShoppingCarts();
			float total=0;
			String currency="";
			for(ShoppingCartBean bean :cartItems){
				total+=Float.parseFloat(bean.getImageUrl())*bean.getQuantity();
				currency=bean.getProductSpec();
			}
			// The bar shows only when tagType is 0 and the total is nonzero; in every other case
			// it is hidden. Its text is still set either way.
			if(total==0){
				totalPriceBar.setVisibility(View.GONE);
			}else{
				totalPriceBar.setVisibility(View.VISIBLE);
				if(tagType!=0){
					totalPriceBar.setVisibility(View.GONE);
				}
			}
			totalPriceBar.setText(currency+AppUtils.formatFloat(total));
			
		}
		
		
	}
	
	/**
	 * super.onBackPressed() is not called, so the activity is not finished here. Navigation goes
	 * to TabProductActivity when tagType is 0 and to TabOrderActivity otherwise.
	 */
	@Override
	public void onBackPressed() {
		LogUtils.error("GROUP", this.getLocalClassName()+"backonBackPressed");
		if(tagType==0){
			TabProductActivity.goBack();
		}else{
			
			TabOrderActivity.goBackToLastPage();
		}
	}
	
	/**
	 * Repeats onCreate's adapter rebuild and cart total, but unlike onCreate it leaves the empty
	 * label's visibility unchanged.
	 */
	@Override
	protected final void onLoadStart() {
		
		collectedAdapter=new CollectProductAdapter(
				this,
				CollectPackCache.getInstance(this).getCollectPacks(),
				tagType
				,this
				);
		gridView.setAdapter(collectedAdapter);
		collectedAdapter.notifyDataSetChanged();
		LogUtils.error("resume", "CollectedListActivity");
		
		
		if(totalPriceBar!=null){
			
			List<ShoppingCartBean> cartItems=ShoppingCartCache.getInstance(this).getShoppingCarts();
			float total=0;
			String currency="";
			for(ShoppingCartBean bean :cartItems){
				total+=Float.parseFloat(bean.getImageUrl())*bean.getQuantity();
				currency=bean.getProductSpec();
			}
			if(total==0){
				totalPriceBar.setVisibility(View.GONE);
			}else{
				totalPriceBar.setVisibility(View.VISIBLE);
				if(tagType!=0){
					totalPriceBar.setVisibility(View.GONE);
				}
			}
			totalPriceBar.setText(currency+AppUtils.formatFloat(total));
			
		}
	}
	
	@Override
	protected void onResume() {
		
		// A fresh adapter is created on every resume rather than reusing the old one, so the grid
		// reflects the cache's contents at this moment.
		collectedAdapter=new CollectProductAdapter(
				this,
				CollectPackCache.getInstance(this).getCollectPacks(),
				tagType
				,this
				);
		gridView.setAdapter(collectedAdapter);
		collectedAdapter.notifyDataSetChanged();
		
		loadTips();
		
		// The strings are reloaded on each resume before they are applied; the null guards skip
		// views the layout did not provide.
		if(emptyView!=null)
			emptyView.setText(emptyTip);
		
		if(titleView!=null)
			titleView.setText(watchingText);
		
		LogUtils.error("onResume", "CollectedListActivity");
		
		
		super.onResume();
	}

	@Override
	protected final void onDataLoaded(String data) {
		
	}

	@Override
	protected final void handleResult(int whichResult, int resultCode, Intent data) {
		
	}

	
	@Override
	protected final void onPrepare(Bundle savedInstanceState) {
		
	}
	
	/**
	 * 多语言所需变量加载
	 * 
	 */
	private void loadTips() {
		Resources resources = getResources(); // 获取资源对象
		watchingText=	resources.getString(R.string.watching);
		emptyTip=resources.getString(R.string.tip_no_product_in_favourite);
	}

	/**
	 * Updates only the empty label's visibility; the grid and the price bar are left as they are.
	 */
	@Override
	public final void refresh() {
		
		
		if(CollectPackCache.getInstance(this).getCollectPacks().size()==0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
	}
	

	
}
