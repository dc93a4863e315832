package com.zaldara.infinitus.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zaldara.infinitus.R;

/**
 * Highlights the tapped column tab in white on the tab_select background, and moves the pager to
 * that tab's page.
 */
final class TabHomeTabClickListener implements View.OnClickListener {
    TabHomeTabClickListener(TabHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every child is reset first (background removed, text children back to generalTextColor),
        // so only the tapped tab stays highlighted.
        for (int i = 0; i < activity.tabBar.getChildCount(); i++) {
            View v = activity.tabBar.getChildAt(i);
            v.setBackgroundDrawable(null);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(activity.generalTextColor);
            }
        }

        view.setBackgroundResource(R.drawable.tab_select);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
        // 调用viewPager加载对应的视图
        int i = ((Integer) view.getTag()).intValue();
        // The tapped view's tag must hold an Integer page index. For example, a tag of 2 shows
        // pager item 2.
        activity.viewPager.setCurrentItem(i);
    }

    final TabHomeActivity activity;
}
