/*
 * Draws a row or column of circles, one per adapter page of the pager given to setViewPager, and
 * fills the circle at currentPage. The pager reaches the package-private callbacks through its
 * pageIndicator field. onPageSelected and onPageScrolled decide, using the last scroll state, when
 * currentPage follows the pager. All size and spacing come from the radius, with dot centers 3
 * radii apart.
 */
package com.zaldara.infinitus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.StyleableIds.Styleable;

/**
 * One dot per page of a CLViewPager, the current page's dot filled. With snap the dot moves when
 * a page is selected; without it, it follows the pager's current item while scrolling.
 */
public class CLCirclePageIndicator extends View {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final boolean centered;
	private final int orientation;
	private boolean snap;
	private CLViewPager viewPager;
	int currentPage;
	private int scrollState;

	public CLCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CirclePageIndicator,
				R.attr.vpiCirclePageIndicatorStyle, 0);
		orientation = a.getInt(Styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
		centered = a.getBoolean(Styleable.CirclePageIndicator_centered, true);
		// Pages default to a transparent fill, so unselected dots show only their outline.
		pagePaint.setColor(a.getColor(Styleable.CirclePageIndicator_pageColor, 0x00000000));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(Styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(a.getDimension(Styleable.CirclePageIndicator_strokeWidth, density));
		fillPaint.setColor(a.getColor(Styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		// The radius defaults to 3 dp, which is 6 px at density 2; the stroke width defaults to 1
		// dp.
		radius = a.getDimension(Styleable.CirclePageIndicator_radius, 3 * density);
		snap = a.getBoolean(Styleable.CirclePageIndicator_snap, false);
		a.recycle();
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
	}

	public void setViewPager(CLViewPager pager) {
		viewPager = pager;
		// Registers this view with the pager. requestLayout follows because the measured size
		// depends on the page count.
		pager.pageIndicator = this;
		currentPage = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		// Gives 0 when there is no pager or no adapter, and then onDraw draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	void onPageScrolled() {
		if (!snap) {
			currentPage = viewPager.getCurrentItem();
			invalidate();
		}
	}

	void onPageSelected(int position) {
		// Without snap, a selection counts only while the pager is idle, because during a scroll
		// onPageScrolled already moves the dot.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		if (count == 0) {
			return;
		}
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		int longSize = horizontal ? getWidth() : getHeight();
		int longStart = horizontal ? getPaddingLeft() : getPaddingTop();
		int longEnd = horizontal ? getPaddingRight() : getPaddingBottom();
		// Centers sit one radius inside the leading padding on the short axis and start one radius
		// in on the long axis.
		float shortOffset = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius;
		float step = 3 * radius;
		float longOffset = longStart + radius;
		if (centered) {
			// Centering shifts the row by half the free length minus half of count*step. For width
			// 100, no padding, radius 3 and 4 pages: 3 + 50 - 18 = 35, so the centers fall at 35,
			// 44, 53 and 62.
			longOffset += (longSize - longStart - longEnd) / 2.0F - count * step / 2.0F;
		}
		for (int i = 0; i <= count; i++) {
			// The extra pass draws the current page's dot over the others.
			int page = i < count ? i : currentPage;
			float along = longOffset + page * step;
			float x = horizontal ? along : shortOffset;
			float y = horizontal ? shortOffset : along;
			if (i == count) {
				canvas.drawCircle(x, y, radius, fillPaint);
			} else {
				canvas.drawCircle(x, y, radius, pagePaint);
				canvas.drawCircle(x, y, radius, strokePaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		// The span runs from the first dot's outer edge to the last dot's: (count-1)*3r + 2r =
		// 3r*count - r, plus 1 for rounding. Radius 3 with 4 pages gives 34 px along and 7 px
		// across, before padding.
		int longSize = (int) (count * 3 * radius - radius + 1);
		int shortSize = (int) (2 * radius + 1);
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		setMeasuredDimension(
				resolveSize((horizontal ? longSize : shortSize) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((horizontal ? shortSize : longSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only currentPage is kept; the pager link and the scroll state are not.
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state that this class's onSaveInstanceState returned.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = saved.currentPage;
		requestLayout();
	}

	static class SavedState extends View.BaseSavedState {
		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// The int is written after the superclass's data, the same order in which the Parcel
			// constructor reads it back.
			dest.writeInt(currentPage);
		}
	}
}
