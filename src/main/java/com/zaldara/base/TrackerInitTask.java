/*
 * Runs on the thread started in BaseApplication.onCreate. It points EasyTracker at the
 * application, stores it and its tracker, and sets the analytics opt-out to false. It then builds
 * the default ImageOptions and the ImageLoader into BaseApplication's static fields.
 */
package com.zaldara.base;

import com.zaldara.base.imageloader.core.ImageLoader;
import com.zaldara.base.imageloader.core.ImageOptions;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;

final class TrackerInitTask implements Runnable {
  final BaseApplication application;

  TrackerInitTask(BaseApplication application) {
    this.application = application;
  }

  @Override
  public final void run() {
    EasyTracker.getInstance().setContext(BaseApplication.instance);
    BaseApplication.easyTracker = EasyTracker.getInstance();

    // 1. 获取Tracker实例
    BaseApplication.analyticsTracker =
        EasyTracker.getTracker();

    GoogleAnalytics.getInstance(BaseApplication.instance).setAppOptOut(false);

    // The options are built first because the ImageLoader constructor takes them.
    BaseApplication.imageOptions =
        new ImageOptions.Builder().useDefaults().build(BaseApplication.instance);
    BaseApplication.imageLoader =
        new ImageLoader(BaseApplication.instance, BaseApplication.imageOptions);
  }
}
