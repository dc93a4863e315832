/*
 * Hosts the shopping cart tab. onCreate starts the cart list as the root of records, pushActivity
 * stacks pages, and goBack pops one, optionally passing a Bundle to the revealed page. As in the
 * other groups, group and records are static, so onCreate must run before any static method.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.NamedView;
import com.zaldara.infinitus.logicActivity.ShoppingCartListActivity;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

/***
 * 购物车模块主分组
 * 
 */
public class TabShoppingcartActivity extends ActivityGroup {
    public static ActivityGroup group;
    static ArrayList<NamedView> records = new ArrayList<NamedView>();
    private static long lastBackTime = 0;

    @Override
    protected void onPause() {
        LogUtils.error("GROUP生命周期", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtils.error("GROUP生命周期", "onResume");
        try {
            // Refreshes the top page only when it is a LoadingActivity; other page types and null
            // lookups are skipped.
            LoadingActivity loadingactivity =
                    (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
            if (loadingactivity != null) {
                loadingactivity.onLoadStart();
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error("GROUP生命周期", "onActivityResult_TabShoppingcartActivity");
        // Unlike onResume, the target here is the manager's current activity, not the top record.
        // It must be a LoadingActivity, or the cast throws out of this method.
        LoadingActivity loadingactivity = (LoadingActivity) group.getLocalActivityManager().getCurrentActivity();
        loadingactivity.handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error("GROUP生命周期", "onCreate");
        group = this;
        Intent i = new Intent(TabShoppingcartActivity.this, ShoppingCartListActivity.class);
        View v = group.getLocalActivityManager().startActivity(ShoppingCartListActivity.class.getName(), i).getDecorView();
        records = new ArrayList<NamedView>();
        NamedView first = new NamedView(ShoppingCartListActivity.class.getName(), v);
        records.add(first);
        group.setContentView(v);

    }

    @Override
    public void onBackPressed() {
        LogUtils.error("GROUP", "backonBackPressed");
        Activity activity = group.getLocalActivityManager().getCurrentActivity();
        activity.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.error("GROUP生命周期", "onStart");
    }

    /**
     * 推送界面
     * 
     */
    public static void pushActivity(Intent i, @SuppressWarnings("rawtypes") Class cls) {
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The value 2 marks pages started from this group.
        i.putExtra("TAG_TYPE", 2);

        View v = group.getLocalActivityManager().startActivity(cls.getName(), i).getDecorView();

        NamedView named = new NamedView(cls.getName(), v);
        records.add(named);
        LogUtils.error("goActivity", cls.getName());
        group.setContentView(v);
    }

    /**
     * 后退界面
     */
    public static void goBack(Bundle bundle) {
        // Pops one record and reveals the page beneath it. A null bundle skips onPrepare;
        // otherwise the page receives the bundle before onLoadStart runs. With only one record
        // left, it runs the two-press exit instead.
        int lenth = records.size();
        LogUtils.error("TabShoppingcartActivity", "back" + lenth);
        if (lenth > 1) {
            // Only the record is removed; the popped activity stays registered with the manager
            // under its class name.
            records.remove(records.size() - 1);
            group.setContentView(records.get(records.size() - 1).view);

            try {
                LoadingActivity loadingactivity =
                        (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
                if (loadingactivity != null) {
                    if (bundle != null) {
                        loadingactivity.onPrepare(bundle);
                    }
                    loadingactivity.onLoadStart();
                }
            } catch (Exception e) {
            }

        } else {
            // A press more than 2000 ms after the last toast only shows the toast again; a press
            // within that window finishes the group and exits the process.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(group, R.string.tip_click_exit, Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return;
            }
            group.finish();
            System.exit(0);
        }
    }
}
