/*
 * Maps tab-bar selections on the main screen to pages of the activity's tab host. It keeps the
 * bar's highlighted tab and the activity's currentTab matched to that page. Order and ShoppingCart
 * need a login key. Without one, a not-signed-in tip is shown and neither the page nor the
 * selection changes.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.widget.TabBar.TabClickListener;
import com.zaldara.infinitus.widget.TabBar.TabIdentify;

final class MainTabBarListener implements TabClickListener {
    MainTabBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabIdentify tabIdentify) {
        LogUtils.verbose("MainActivity", "onTabBarClick>>" + tabIdentify.name());
        // Page indexes do not follow the order of the checks: Event is 0, Product 1, ShoppingCart
        // 2, Order 3, and any other identifier 4.
        if (tabIdentify.equals(TabIdentify.Event)) {
            activity.tabHost.setCurrentTab(0);
        } else if (tabIdentify.equals(TabIdentify.Product)) {
            activity.tabHost.setCurrentTab(1);
        } else if (tabIdentify.equals(TabIdentify.Order)) {
            // An empty login key means no one is signed in. Returning here, before the selection
            // update, leaves the previous tab highlighted and currentTab unchanged.
            if ("".equals(AppUtils.getLoginKey())) {
                Resources res = activity.getResources();
                DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), res.getString(R
                        .string.not_signed_in), res.getString(R.string.ok), null, null);
                return;
            }
            activity.tabHost.setCurrentTab(3);
        } else if (tabIdentify.equals(TabIdentify.ShoppingCart)) {
            if ("".equals(AppUtils.getLoginKey())) {
                Resources res = activity.getResources();
                DialogUtil.showTipsDialog(activity, res.getString(R.string.tip), res.getString(R
                        .string.not_signed_in), res.getString(R.string.ok), null, null);
                return;
            }
            activity.tabHost.setCurrentTab(2);
        } else {
            activity.tabHost.setCurrentTab(4);
        }
        // These lines run only after one of the setCurrentTab calls, so the highlight and
        // currentTab move only when the page does.
        activity.tabBar.setSelectedTab(tabIdentify);
        activity.currentTab = tabIdentify;
    }

    final MainActivity activity;
}
