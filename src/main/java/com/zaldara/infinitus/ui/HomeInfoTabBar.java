/*
 * Horizontal bar of equally weighted text tabs, one per NumberName entry. It first measures every
 * name with a Paint at text size 20 to find the widest. It then gives each TextView that width
 * converted by AppUtils.dipToPx, plus 10, and getTabWidth returns this shared width.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.NumberName;
import com.zaldara.infinitus.utils.AppUtils;

import java.util.List;

public class HomeInfoTabBar extends LinearLayout {

    /**
     * Stays 0 when the tab list is empty.
     */
    private int tabWidth = 0;

    public HomeInfoTabBar(Context context, List<NumberName> tabs) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        setOrientation(LinearLayout.HORIZONTAL);

        // Zero width with weight 1 splits the bar's width equally among tabs, and every tab shares
        // this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        int maxTextWidth = 0;
        // Only the largest measurement is kept: names measuring 40 and 65 give 65.
        for (NumberName tabName : tabs) {
            Paint paint = new Paint();
            paint.setTextSize(20);
            int textWidth = (int) paint.measureText(tabName.name);
            if (textWidth > maxTextWidth) {
                maxTextWidth = textWidth;
            }

        }

        for (NumberName tabName : tabs) {

            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(tabName.name);

            tv.setTextColor(this.getResources().getColor(R.color.text_color_general));

            tabWidth = AppUtils.dipToPx(context, maxTextWidth) + 10;
            tv.setWidth(tabWidth);
            tv.setTextSize(20);

            tv.setSingleLine(true);

            tv.setGravity(Gravity.CENTER);

            tv.setPadding(AppUtils.fivePxToDp(context), 0, AppUtils.fivePxToDp(context), AppUtils.fivePxToDp(context));

            this.addView(tv, params);
        }
    }

    public final int getTabWidth() {
        return tabWidth;
    }

}
