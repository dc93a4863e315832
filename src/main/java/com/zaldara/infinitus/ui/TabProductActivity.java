/*
 * Hosts the product tab in the same way as the order group. onCreate starts the product search
 * page as the root of records, pushActivity stacks more pages by class name, and goBack pops one.
 * The static group and records fields link the static methods to the running instance, so onCreate
 * must come first.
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
import com.zaldara.infinitus.logicActivity.ProductSearchActivity;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;

/***
 * 商品模块主分组
 * 
 */
public class TabProductActivity extends ActivityGroup {
    public static ActivityGroup group;
    static ArrayList<NamedView> records = new ArrayList<NamedView>();

    private static long lastBackTime = 0;

    @Override
    protected void onPause() {
        LogUtils.error("GROUP生命周期  TabProductActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtils.error("GROUP生命周期 TabProductActivity", "onResume");
        try {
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
        LogUtils.error("GROUP生命周期", "onActivityResult_TabProductActivity");
        // The top record's page must be a registered LoadingActivity; otherwise the cast or the
        // handleResult call throws out of this method.
        LoadingActivity loadingActivity =
                (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
        loadingActivity.handleResult(requestCode, resultCode, data);
        LogUtils.error("GROUP生命周期", "activity=" + loadingActivity.getLocalClassName());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error("GROUP生命周期", "onCreate");

        group = this;
        Intent i = new Intent(TabProductActivity.this, ProductSearchActivity.class);
        View v = group.getLocalActivityManager().startActivity(ProductSearchActivity.class.getName(), i).getDecorView();

        records = new ArrayList<NamedView>();
        NamedView first = new NamedView(ProductSearchActivity.class.getName(), v);
        records.add(first);

        group.setContentView(v);
    }

    @Override
    public void onBackPressed() {
        // Uses the manager's current activity, not the top of records. goBack only removes the
        // record, so the two can differ.
        Activity activity = group.getLocalActivityManager().getCurrentActivity();

        LogUtils.error("GROUP", "backonBackPressed_" + activity.getClass().getName());
        activity.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.error("GROUP生命周期", "onStart");
    }

    public static void pushActivity(Intent i, @SuppressWarnings("rawtypes") Class cls) {
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The value 0 marks pages started from this group.
        i.putExtra("TAG_TYPE", 0);
        View v = group.getLocalActivityManager().startActivity(cls.getName(), i).getDecorView();

        NamedView named = new NamedView(cls.getName(), v);
        records.add(named);
        LogUtils.error("goActivity", cls.getName());
        group.setContentView(v);
    }

    public static void goBack() {
        int lenth = records.size();
        LogUtils.error("GROUP", "back" + lenth);
        if (lenth > 1) {
            // Only the record is removed here; the popped activity stays registered with the
            // manager under its class name.
            records.remove(records.size() - 1);
            group.setContentView(records.get(records.size() - 1).view);

            try {
                LoadingActivity loadingactivity =
                        (LoadingActivity) group.getLocalActivityManager().getActivity(records.get(records.size() - 1).label);
                if (loadingactivity != null) {
                    loadingactivity.onLoadStart();
                }
            } catch (Exception e) {
            }
        } else {
            // A second press within 2000 ms of the toast finishes the group and exits the process;
            // an earlier or later press only shows the toast again.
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
