/*
 * Click handler that shows a fixed sample notification title and text through NotificationHelper,
 * calling getInstance before the static show call.
 */
package com.zaldara.base;

import android.view.View;

import com.zaldara.base.push.NotificationHelper;

final class FragmentPushNotificationListener implements View.OnClickListener {
  final BaseFragmentActivity activity;

  FragmentPushNotificationListener(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    NotificationHelper.getInstance();
    NotificationHelper.show("示例公司", "广州-北京  8:30 A380");
  }
}
