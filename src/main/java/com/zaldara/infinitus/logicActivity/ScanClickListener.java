/*
 * Click handler on the product search screen that records a "scan" click and launches the barcode
 * camera activity for a result.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.ui.TabOrderActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.kang.zbar.CameraTestActivity;

final class ScanClickListener implements View.OnClickListener {
	final ProductSearchActivity activity;

	ScanClickListener(final ProductSearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final void onClick(View view) {
		BaseApplication.trackButtonClick("scan");
		Intent scanIntent = new Intent();
		scanIntent.setClass(this.activity, CameraTestActivity.class);
		// tagType 0 starts the scanner from the product tab's group activity and any other value
		// from the order tab's, so the result with request code 0 returns to that group's
		// onActivityResult.
		if (this.activity.tagType == 0)
			TabProductActivity.group.startActivityForResult(scanIntent, 0);
		else
			TabOrderActivity.group.startActivityForResult(scanIntent, 0);
	}

}
