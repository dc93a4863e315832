/*
 * Click handler that starts WebViewActivity from the owning fragment activity and passes a fixed
 * page address in the "URI_KEY" extra.
 */
package com.zaldara.base;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.webview.WebViewActivity;

final class FragmentWebViewListener implements View.OnClickListener {
  final BaseFragmentActivity activity;

  FragmentWebViewListener(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra("URI_KEY", "http://xuan.3g.cn");
    activity.startActivity(intent);
  }
}
