package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.webview.WebViewActivity;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final HomeInfoSearchActivity activity;

    SearchItemClickListener(HomeInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items without a tag are ignored. The tag's url is what opens in the web view under
        // URL_KEY.
        ListItem bean = (ListItem) (view.getTag());
        if (bean != null) {
            String url = bean.url;
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("URL_KEY", url);
            activity.startActivity(intent);
        }
    }
}
