package com.zaldara.infinitus.logicActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.utils.LogUtils;

/**
 * Keeps the four order status tabs and the pager in step: the checked tab turns white and the rest
 * turn black.
 */
final class OrderTabCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	int lastCheckedId;

	final OrderMainActivity activity;

	OrderTabCheckedListener(OrderMainActivity ordermainactivity) {
		activity = ordermainactivity;
		// No view has View.NO_ID, so the first check always moves the pager.
		lastCheckedId = View.NO_ID;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		BaseApplication.trackButtonClick("segment");
		if (radiogroup.getCheckedRadioButtonId() == checkedId)
			LogUtils
					.error("onCheckedChanged", "checkedId相等" + checkedId);
		else
			LogUtils.error("onCheckedChanged", "checkedId部相等");
		// All four tabs are reset to black first; the checked one is then set to white.
		activity.unpaidTab.setTextColor(Color.BLACK);
		activity.paidTab.setTextColor(Color.BLACK);
		activity.shippedTab.setTextColor(Color.BLACK);
		activity.allTab.setTextColor(Color.BLACK);
		// The pager moves only when the checked id differs from the last one.
		if (lastCheckedId != checkedId) {
			lastCheckedId = checkedId;
			// Tab ids map to pages 0 to 3 and to the fragments entries of the same index, so
			// fragments needs at least four entries.
			if (checkedId == R.id.tab1) {
				activity.unpaidTab.setTextColor(Color.WHITE);
				activity.viewPager.setCurrentItem(0);
				LogUtils.error("显示", "NP" + activity.fragments.get(0));
			} else if (checkedId == R.id.tab2) {
				activity.paidTab.setTextColor(Color.WHITE);
				activity.viewPager.setCurrentItem(1);
				LogUtils.error("显示", "PD" + activity.fragments.get(1));
			} else if (checkedId == R.id.tab3) {
				activity.shippedTab.setTextColor(Color.WHITE);
				activity.viewPager.setCurrentItem(2);
				LogUtils.error("显示", "SD" + activity.fragments.get(2));
			} else if (checkedId == R.id.tab4) {
				activity.allTab.setTextColor(Color.WHITE);
				activity.viewPager.setCurrentItem(3);
				LogUtils.error("显示", "TO" + activity.fragments.get(3));
			}
		}
	}
}
