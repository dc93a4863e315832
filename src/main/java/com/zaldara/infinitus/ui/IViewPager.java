/*
 * ViewPager subclass that adds no behavior; both constructors only pass their arguments to
 * ViewPager.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class IViewPager extends ViewPager {
    public IViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IViewPager(Context context) {
        super(context);
    }
}
