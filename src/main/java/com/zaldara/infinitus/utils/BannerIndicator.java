/*
 * LinearLayout for a banner's carousel dots, with a 5 by 5 dot size, spacing 10 and the light and
 * plain pointer drawables fixed as constants; both constructors simply defer to LinearLayout.
 */
package com.zaldara.infinitus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaldara.infinitus.R;

/**
 * 此类用于Banner中的轮播点 线型布局
 */
public class BannerIndicator extends LinearLayout {

	private final int dotWidth = 5;
	private final int dotHeight = 5;
	private final int dotSpacing = 10;
	private final int selectedDrawable = R.drawable.pointer_light;
	private final int normalDrawable = R.drawable.pointer;

	public BannerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerIndicator(Context context) {
		super(context);
	}

}
