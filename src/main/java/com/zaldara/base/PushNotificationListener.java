/*
 * Click handler for BaseActivity that displays one fixed demo notification through
 * NotificationHelper's static show.
 */
package com.zaldara.base;

import android.view.View;

import com.zaldara.base.push.NotificationHelper;

final class PushNotificationListener implements View.OnClickListener {
  final BaseActivity activity;

  PushNotificationListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    NotificationHelper.getInstance();
    NotificationHelper.show("示例公司", "广州-北京  8:30 A380");
  }
}
