/*
 * Click handler that asks UpdateManager to run an update check now for the owning fragment
 * activity.
 */
package com.zaldara.base;

import android.view.View;

import com.zaldara.base.update.UpdateManager;

final class FragmentManualUpdateListener implements View.OnClickListener {
  final BaseFragmentActivity activity;

  FragmentManualUpdateListener(BaseFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    UpdateManager.manualCheck(activity);
  }
}
