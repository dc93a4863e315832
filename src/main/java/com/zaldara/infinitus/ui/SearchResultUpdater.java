package com.zaldara.infinitus.ui;

import android.content.res.Resources;
import android.view.View;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

import java.util.List;

final class SearchResultUpdater implements Runnable {
    final SearchThread owner;
    private final List results;

    /**
     * 
     * 检索结果刷新
     */
    SearchResultUpdater(SearchThread owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public final void run() {
        // Null or empty results show a tip dialog. The list is still made visible and still given
        // the same value through setNews.
        if (results == null || results.size() <= 0) {
            // 根据语言适配获取对应语种的提示文本
            Resources res = owner.activity.getResources();
            DialogUtil.showTipsDialog(owner.activity, null, owner.activity.emptyTip, res.getString(R.string.ok), null, null);
        }
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.resultList.setVisibility(View.VISIBLE);
        owner.activity.adapter.setNews(results);
    }
}
