/*
 * Confirm action for MainPostTask's payment dialog. It clears LoadingFragmentActivity.langAreaKey
 * and then asks the tab bar to select the Order tab.
 */
package com.zaldara.infinitus.ui;

import com.zaldara.infinitus.interfaces.ActionListener;
import com.zaldara.infinitus.widget.TabBar.TabIdentify;

final class OrderTabConfirmCallback implements ActionListener {
    OrderTabConfirmCallback(MainPostTask task) {
        owner = task;
    }

    @Override
    public final void execute() {
        LoadingFragmentActivity.langAreaKey = "";
        owner.activity.tabBar.notifyTabSelected(TabIdentify.Order);
    }

    final MainPostTask owner;
}
