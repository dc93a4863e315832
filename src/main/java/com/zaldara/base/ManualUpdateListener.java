/*
 * Click handler that has UpdateManager run an update check right away on behalf of the owning
 * BaseActivity.
 */
package com.zaldara.base;

import android.view.View;

import com.zaldara.base.update.UpdateManager;

final class ManualUpdateListener implements View.OnClickListener {
  final BaseActivity activity;

  ManualUpdateListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    UpdateManager.manualCheck(activity);
  }
}
