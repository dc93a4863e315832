/*
 * Shows the shopping cart from ShoppingCartCache as a list with a total price, an item count on
 * the settlement button and a hint when the cart is empty. initViews builds the whole screen from
 * the cache, on onCreate and again on onLoadStart; the adapter gets this activity as its
 * LoadListener, and onCartChanged recomputes the figures from the cache. onPrepare writes a new
 * quantity from a bundle into matching items and the cache, and onDestroy releases the cache
 * instance.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.ShoppingCartAdapter;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.interfaces.LoadListener;
import com.zaldara.infinitus.db.ShoppingCartCache;
import com.zaldara.infinitus.ui.LoadingActivity;
import com.zaldara.infinitus.ui.TabShoppingcartActivity;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class ShoppingCartListActivity extends LoadingActivity implements LoadListener {
    ShoppingCartAdapter cartAdapter;
    // 商品列表
    ListView lst;
    /**
     * Copy of the cache contents, refilled in place by initViews; the adapter is built over this
     * same list.
     */
    ArrayList<ShoppingCartBean> shoppingCarts = new ArrayList<ShoppingCartBean>();
    // 总价格
    TextView totalV;
    // 总价格文本
    TextView totalLabel;

    // 占位提示
    TextView emptyV;
    // 占位提示文本
    String emptyLabelText;

    // 结算按钮
    Button settlementBtn;

    // 货币符號
    String currency = "";

    // 结算按钮文本
    String settlementText;
    // 总金额文本
    String totalPriceLabel;

    String TAG = "购物车刷新";

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics start and stop are paired with onResume and onPause.
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.trackScreen("Cart");
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            data.getStringExtra("Code");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setContentView(R.layout.layout_shoppingcart);
        lst = (ListView) findViewById(R.id.shoppingcart_listview);
        // Emptied first because initViews runs again from onLoadStart; without it the cache items
        // would be appended a second time.
        shoppingCarts.removeAll(shoppingCarts);
        for (ShoppingCartBean item : ShoppingCartCache.getInstance(this).getShoppingCarts()) {
            shoppingCarts.add(item);
        }
        cartAdapter = new ShoppingCartAdapter(this, shoppingCarts, this);
        lst.setAdapter(cartAdapter);
        totalV = (TextView) findViewById(R.id.price_total);
        totalLabel = (TextView) findViewById(R.id.price_text);
        emptyV = (TextView) findViewById(R.id.nolist);
        float total = 0;
        int count = 0;

        // Reset so an empty cart shows the total without a symbol; otherwise the last item's
        // getProductSpec is used.
        currency = "";
        for (ShoppingCartBean item : shoppingCarts) {
            count += item.getQuantity();
            // getImageUrl is parsed as the unit price and throws NumberFormatException if not
            // numeric. Example: 2.5 x 2 plus 10 x 1 gives total 15.0 and count 3, shown as the
            // total and as settlementText(3).
            total += Float.parseFloat(item.getImageUrl()) * item.getQuantity();
            currency = item.getProductSpec();
        }
        LogUtils.info("购物车", "---+");

        // 显示占位提示
        if (shoppingCarts.size() == 0) {
            emptyV.setVisibility(View.VISIBLE);
        } else {
            emptyV.setVisibility(View.GONE);
        }

        // 结算
        settlementBtn = (Button) findViewById(R.id.settlement_button);
        settlementBtn.setOnClickListener(new ToSettlementClickListener(this));

        Resources res = getResources();
        settlementText = res.getString(R.string.settlement);
        totalPriceLabel = res.getString(R.string.total_);
        emptyLabelText = res.getString(R.string.tip_no_product_in_cart);

        {
            totalLabel.setText(totalPriceLabel);
            totalV.setText(currency + AppUtils.formatFloat(total));
            settlementBtn.setText(settlementText + "(" + count + ")");
            emptyV.setText(emptyLabelText);
        }

    }

    @Override
    protected final void onDataLoaded(String response) {
    }

    @Override
    protected final void onPrepare(Bundle bundle) {

        // PRODUCT_NUMBER is matched against each item's getProductPhoto; every match gets the
        // DETAIL_NUM quantity and is saved to the cache. Only items already in shoppingCarts are
        // checked, and a missing or non-numeric DETAIL_NUM makes Integer.parseInt throw.
        if (bundle != null) {
            String pid = bundle.getString("PRODUCT_NUMBER");
            String quantity = bundle.getString("DETAIL_NUM");
            for (ShoppingCartBean item : shoppingCarts) {
                if (item.getProductPhoto().equals(pid)) {
                    LogUtils.error(TAG,
                            item.getProductName() + "_" + "代码=" + pid + "数量修改为：" + quantity);
                    item.setQuantity(Integer.parseInt(quantity));
                    ShoppingCartCache.getInstance(this).updateShoppingCart(item);
                }
            }
            LogUtils.error(TAG, "走完循环");
        } else {
            LogUtils.error(TAG, "bundle=null");
        }

    }

    @Override
    public final void onCartChanged() {

        // The views are null until initViews has run, so an early call does nothing. Figures come
        // from the cache, not from shoppingCarts, with the same sum as initViews.
        if (totalV != null && settlementBtn != null) {
            float total = 0;
            int count = 0;
            for (ShoppingCartBean item : ShoppingCartCache.getInstance(this).getShoppingCarts()) {
                count += item.getQuantity();
                total += Float.parseFloat(item.getImageUrl()) * item.getQuantity();
                currency = item.getProductSpec();
            }
            // 显示占位提示
            if (ShoppingCartCache.getInstance(this).getShoppingCarts().size() == 0) {
                emptyV.setVisibility(View.VISIBLE);
            } else {
                emptyV.setVisibility(View.GONE);
            }
            {
                totalV.setText(currency + AppUtils.formatFloat(total));
                settlementBtn.setText(settlementText + "(" + count + ")");
            }
        }

    }

    @Override
    public final void onFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cache instance when this screen is destroyed.
        ShoppingCartCache.getInstance(this).release();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to TabShoppingcartActivity.goBack instead of finishing this
        // activity.
        TabShoppingcartActivity.goBack(null);
    }

    @Override
    protected final void handleResult(int requestCode, int resultCode, Intent data) {

        // The adapter is created in initViews and may still be null here; only the list is
        // redrawn, the totals are left as they are.
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onLoadStart() {
        // Rebuilds the whole screen, content view included, from the cache.
        initViews();
    }

}
