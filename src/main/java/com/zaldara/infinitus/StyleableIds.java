package com.zaldara.infinitus;

/**
 * Attribute tables for the custom widgets' declare-styleable sections, kept here by hand. Each
 * index constant points into the int[] with the same prefix and must equal that attribute's
 * position in it. For example, CirclePageIndicator_android_orientation is 0 because
 * android.R.attr.orientation is the array's first entry, and CirclePageIndicator_strokeWidth is 2,
 * the third entry. Inserting, removing or reordering an array entry shifts every later position,
 * so each index that points past it must be renumbered. Otherwise a widget silently reads the
 * wrong attribute.
 */
public final class StyleableIds {

	/**
	 * Attribute indexes and attribute arrays used by custom widgets in the
	 * <code>&lt;declare-styleable&gt;</code> sections.
	 */
	public static final class Styleable {
		// ====================CirclePageIndicator=================------START
		/** Index of the <code>snap</code> attribute. */
		public static final int CirclePageIndicator_snap = 6;
		/** Index of the <code>orientation</code> attribute. */
		public static final int CirclePageIndicator_android_orientation = 0;
		/** Index of the <code>radius</code> attribute. */
		public static final int CirclePageIndicator_radius = 5;
		/** Index of the <code>centered</code> attribute. */
		public static final int CirclePageIndicator_centered = 1;
		/** Index of the <code>strokeColor</code> attribute. */
		public static final int CirclePageIndicator_strokeColor = 7;
		/** Index of the <code>pageColor</code> attribute. */
		public static final int CirclePageIndicator_pageColor = 4;
		/** Index of the <code>fillColor</code> attribute. */
		public static final int CirclePageIndicator_fillColor = 3;
		/** Index of the <code>strokeWidth</code> attribute. */
		public static final int CirclePageIndicator_strokeWidth = 2;

		/**
		 * Attribute IDs that are used by <code>&lt;CirclePageIndicator&gt;</code>
		 * elements in the <code>&lt;declare-styleable&gt;</code> section.
		 */
		public static final int[] CirclePageIndicator = {
				android.R.attr.orientation, R.attr.centered, R.attr.strokeWidth,
				R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor };
		// ====================CirclePageIndicator=================---END

		// ====================TabChild=================-----START

		/** Index of the <code>tabIdentify</code> attribute. */
		public static final int TabChild_tabIdentify = 0;
		/** Index of the <code>tabIcon</code> attribute. */
		public static final int TabChild_tabIcon = 1;
		/** Index of the <code>tabTitle</code> attribute. */
		public static final int TabChild_tabTitle = 2;

		/** Tab标签的属性数组. */
		public static final int[] TabChild = {
				R.attr.tabIdentify,
				R.attr.tabIcon,
				R.attr.tabTitle };

		// ====================TabChild=================-----END

		// ====================ViewPagerIndicator==================--BEGIN
		/** Index of the <code>vpiCirclePageIndicatorStyle</code> attribute. */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/** Index of the <code>vpiLinePageIndicatorStyle</code> attribute. */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
		/** Index of the <code>vpiTitlePageIndicatorStyle</code> attribute. */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
		/** Index of the <code>vpiTabPageIndicatorStyle</code> attribute. */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		/**
		 * Index of the <code>vpiUnderlinePageIndicatorStyle</code> attribute.
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
		
		/** ViewPageIndicator通用属性的属性数组. */
		public static final int[] ViewPagerIndicator = { R.attr.vpiCirclePageIndicatorStyle,
				R.attr.vpiLinePageIndicatorStyle,
				R.attr.vpiTitlePageIndicatorStyle,
				R.attr.vpiTabPageIndicatorStyle,
				R.attr.vpiUnderlinePageIndicatorStyle, };

		// ====================ViewPagerIndicator==================--END
	}
}
