/*
 * Top-level tab host: onCreate adds the home, product, shopping cart, order and setting tabs,
 * hooks up the custom TabBar, registers a receiver for the ACTION_NAME broadcast and refreshes tab
 * titles on a background thread. It then loads the address hierarchy, from the last entry in
 * AreaCache or, when the cache is empty, by posting a version request. parseAddressJson fills
 * BaseApplication's shared country, province, city and region collections from that JSON.
 * onActivityResult turns a returned payment result into an order payment post, and the selected
 * tab survives recreation through saved instance state.
 */
package com.zaldara.infinitus.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.PayUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.db.AreaCache;
import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.Range;
import com.zaldara.infinitus.task.CallbackTask;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.TabBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity {
    /**
     * Rebuilt on each payment result: reset to the tip_pay_success string, then the authorised
     * amount is appended.
     */
    String paymentMessage = "支付金额：";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error("MainActivity", "onActivityResult>>" + data);
        paymentMessage = getResources().getString(R.string.tip_pay_success);
        // Only results that carry extras are handled; any other result goes straight to super.
        if (data != null && data.getExtras() != null) {
            String jsonResult = data.getExtras().getString("resultJsonStr");
            LogUtils.verbose("MainActivity", "resultJsonStr>>" + jsonResult);
            CallbackTask postTask = new MainPostTask(this, this);
            JSONObject bodyObject = new JSONObject();
            try {
                // Expects Lidm, AuthCode, AuthAmt and resultCode in the returned JSON. A missing
                // key throws JSONException, which is caught and printed, and the post below still
                // runs.
                JSONObject jsonObject = new JSONObject(jsonResult);
                bodyObject.put("area", AreaPrefs.getArea());
                bodyObject.put("orderNo", jsonObject.getString("Lidm"));
                bodyObject.put("authCode", jsonObject.getString("AuthCode"));
                bodyObject.put("authAmt", jsonObject.getString("AuthAmt"));
                String result = jsonObject.getString("resultCode");
                // 如果返回结果，且返回结果不为00
                if (result != null && !result.equals("00")) {
                    DialogUtil.showTipsDialog(this, getString(R.string.tip), getString(R.string.tip_pay_fail), getString(R.string.ok),
                            null, null);
                    return;
                }
                // For example, with AuthAmt "500" the message becomes the success text followed by
                // 500.
                paymentMessage += jsonObject.getString("AuthAmt");
                bodyObject.put("result", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String body = bodyObject.toString();
            postTask.setCancelable(true);
            postTask.setShowDialog(true);
            postTask.execute("https://orderapp.example/webservice/orderPayment.do", body, "UTF-8", "HTTP_POST");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    TabHost tabHost;
    TabBar tabBar;

    /**
     * The Event tab is selected until a saved state restores another.
     */
    TabBar.TabIdentify currentTab = TabBar.TabIdentify.Event;

    @Override
    protected void onResume() {
        refreshTabTitles();
        LogUtils.error("MainActivity", "刷新");
        super.onResume();
    }

    private BroadcastReceiver tabReceiver = new MainBroadcastReceiver(this);

    @Override
    protected void onDestroy() {
        AreaCache.getInstance(this);
        AreaCache.release();
        // 注销消息通知
        unregisterReceiver(tabReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.verbose("MainActivity", "onCreate");
        setContentView(R.layout.main);
        PayUtil.setCurrentActivity(this);
        // 创建activity容器
        tabHost = getTabHost();
        // 创建选项卡，分别指定Tag，显示的标题、要激活的Activity
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("Home").setContent(new Intent(this, TabHomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("product").setIndicator("Product").setContent(new Intent(this, TabProductActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("shoppingcart").setIndicator("Shoppingcart").setContent(new Intent(this, TabShoppingcartActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("order").setIndicator("Order").setContent(new Intent(this, TabOrderActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("Setting").setContent(new Intent(this, TabSettingActivity.class)));

        tabBar = (TabBar) findViewById(R.id.page_main_mTabBar);
        tabBar.setTabOnClickListener(new MainTabBarListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_NAME");
        // Paired with unregisterReceiver in onDestroy. The receiver field is created along with
        // the activity, so it exists before this call.
        registerReceiver(tabReceiver, filter);
        refreshTabTitles();
        // 获取区域
        PollingTask areaVersionTask = new MainAreaVersionTask(this, TabProductActivity.group);
        List<Area> arealist = AreaCache.getInstance(this).getAreas();
        LogUtils.error("初始化", "arealist.size=" + arealist.size());
        String json = null;
        Area area = null;
        // 取最后一条
        for (Iterator<Area> iterator = arealist.iterator(); iterator.hasNext();) {
            area = iterator.next();
        }
        // area is still null only when the list is empty. Otherwise the last stored entry's JSON
        // is parsed directly, without contacting the server.
        if (area != null) {
            json = area.getAddressJson();
            parseAddressJson(json);
        }
        // 如果为空，则主动同步
        else {
            JSONObject body = new JSONObject();
            try {
                body.put("version", "20131113");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String bodyStr = body.toString();
            areaVersionTask.execute("http://orderapp.example/webservice/address.do", bodyStr, "UTF-8", "HTTP_POST");
        }

    }

    /**
     * Static and touches only BaseApplication's shared collections, never activity fields.
     */
    public static void parseAddressJson(String json) {
        JSONObject jsonObject;
        LogUtils.error("解析JSON", json);
        try {
            jsonObject = new JSONObject(json);
            // When version or addressVersion is missing or JSON null, this returns before clearing
            // anything, so previously parsed data stays in place.
            if (jsonObject.opt("version") == JSONObject.NULL || jsonObject.isNull("version") || jsonObject.opt("addressVersion") == JSONObject.NULL
                    || jsonObject.isNull("addressVersion"))
                return;
            jsonObject.getString("version");
            JSONArray areaArray = jsonObject.getJSONArray("addressVersion");
            // Only the country list and the province-to-cities map are cleared. regionsByCity and
            // provincesByState keep their old entries and are overwritten key by key below.
            BaseApplication.getInstance().cachedItems.clear();
            BaseApplication.getInstance().citiesByProvince.clear();
            // 具体地域内容结构
            JSONObject areaItem, provinceItem, cityItem;
            JSONArray provinceArray, cityArray;
            String lang, area, sCode, state, province, city, region;

            for (int i = 0; i < areaArray.length(); i++) {
                areaItem = areaArray.getJSONObject(i);
                lang = areaItem.getString("lang");
                area = areaItem.getString("area");
                state = areaItem.getString("state");
                sCode = areaItem.getString("sCode");
                // One Country per addressVersion entry, built from its lang, area, sCode and state
                // strings.
                BaseApplication.getInstance().cachedItems.add(new Country(lang, area, sCode, state));
                provinceArray = areaItem.getJSONArray("provinces");
                List<LabelValue> provinceList = new ArrayList<LabelValue>();
                // 具体省份结构
                for (int m = 0; m < provinceArray.length(); m++) {
                    provinceItem = provinceArray.getJSONObject(m);
                    province = provinceItem.getString("province");
                    provinceList.add(new LabelValue(province, province));
                    List<KeyValuePair> cityList = new ArrayList<KeyValuePair>();
                    cityArray = provinceItem.getJSONArray("citys");
                    for (int j = 0; j < cityArray.length(); j++) {
                        cityItem = cityArray.getJSONObject(j);
                        city = cityItem.getString("city");
                        cityList.add(new KeyValuePair(city, city));
                        // 没有regions时跳过
                        if (cityItem.opt("regions") == JSONObject.NULL || cityItem.isNull("regions"))
                            continue;
                        // 具体区域结构
                        JSONArray regionArray;
                        regionArray = cityItem.getJSONArray("regions");
                        List<Range> regionList = new ArrayList<Range>();
                        for (int k = 0; k < regionArray.length(); k++) {
                            regionList.add(new Range(region = regionArray.getJSONObject(k).getString("region"), region));
                        }
                        // Keyed by the bare city name, so same-named cities in different provinces
                        // or areas overwrite each other and the last one parsed wins.
                        BaseApplication.getInstance().regionsByCity.put(city, regionList);
                    }
                    // Likewise keyed by province name alone; a later province with the same name
                    // replaces the earlier city list.
                    BaseApplication.getInstance().citiesByProvince.put(province, cityList);
                }
                // The key is lang, area and state joined together, e.g. lang TW, area HK and state
                // 1 give TWHK1.
                BaseApplication.getInstance().provincesByState.put(lang + area + state, provinceList);

            }
        } catch (JSONException e) {
            // A parse error part-way through leaves the collections holding whatever entries were
            // added before it.
            e.printStackTrace();
        }

    }

    public final void refreshTabTitles() {
        new MainTabTitleThread(this).start();

    }

    public final void setTabBarVisible(boolean visible) {
        // tabBar is assigned in onCreate, so earlier calls are ignored. GONE also frees the bar's
        // layout space, unlike INVISIBLE.
        if (tabBar != null) {
            if (visible) {
                tabBar.setVisibility(View.VISIBLE);
            } else {
                tabBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The stored int is mapped back to a tab through TabIdentify.fromCode and then reselected
        // on the bar.
        currentTab = TabBar.TabIdentify.fromCode(savedInstanceState.getInt("store_key_tab"));
        if (tabBar != null) {
            tabBar.setSelectedTab(currentTab);
        }
        LogUtils.verbose("MainActivity", "onRestoreInstanceState>>" + savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab is stored as an int parsed from its toString, so toString must return digits or
        // parseInt throws NumberFormatException.
        outState.putInt("store_key_tab", Integer.parseInt(currentTab.toString()));
        LogUtils.verbose("MainActivity", "onSaveInstanceState>>" + outState);
        super.onSaveInstanceState(outState);
    }
}
