/*
 * Checks that CLCirclePageIndicator follows CLViewPager. A three-page pager sits above the dots in
 * a vertical layout, the dots are bound to the pager, and a listener logs every selected page.
 * After moving to page 2, the dots must show page 2 and the listener must have seen exactly one
 * selection.
 */
package com.zaldara.infinitus.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PagerDotsTest {

    @Test
    public void dotsFollowTheSelectedPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CLViewPager pager = new CLViewPager(activity, null);
        CLCirclePageIndicator dots = new CLCirclePageIndicator(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, so the pager spans the full width at 300 px high and has a real size
        // to page with.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        root.addView(dots);
        activity.setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a page matches its
                // key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.setSnap(true);
        dots.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        pager.setViewPagerListener(new CLViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }
        });
        // The listener is set before this drain, so List.of(2) below also proves that no selection
        // fires during setup or the first layout.
        ShadowLooper.idleMainLooper();

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, dots.currentPage);
        assertEquals(List.of(2), selected);
    }
}
