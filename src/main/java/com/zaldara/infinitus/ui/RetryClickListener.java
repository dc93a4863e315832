/*
 * Reruns the first load when the retry button is tapped. It shows the progress bar and hides the
 * failure layout until HomeLoadUiTask decides again.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    /**
     * 
     * 请求失败重新加载按钮点击事件
     */
    final HomeFragment fragment;

    RetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadFailLayout.setVisibility(View.GONE);
        fragment.loadData();
    }
}
