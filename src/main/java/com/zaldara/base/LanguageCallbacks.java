/*
 * Applies the language saved in the settings to each activity's own Resources at two lifecycle
 * points, before creation and before each resume; every other callback is empty.
 */
package com.zaldara.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaldara.base.util.LanguageUtil;

/**
 * Gives every screen, the pages inside the tab host included, the language stored in the settings
 * before it is created and each time it comes back, since a screen's resources do not follow the
 * application's.
 */
final class LanguageCallbacks implements Application.ActivityLifecycleCallbacks {

  /**
   * Runs before the activity's onCreate, so layouts and strings loaded there already use the saved
   * language; the platform calls these pre hooks only from API level 29 up.
   */
  @Override
  public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
    LanguageUtil.applyLanguage(activity.getResources(), LanguageUtil.getLanguage());
  }

  /**
   * Reapplied on every resume so that a screen which sat in the background picks up a language
   * changed in the meantime.
   */
  @Override
  public void onActivityPreResumed(Activity activity) {
    LanguageUtil.applyLanguage(activity.getResources(), LanguageUtil.getLanguage());
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
