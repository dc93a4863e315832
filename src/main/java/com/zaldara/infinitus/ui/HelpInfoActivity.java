/*
 * Help slideshow activity group. It reads image resource ids from the "IMG_KEY" extra and adds one
 * full-size ImageView per id to a ScreenScrollLayout and one small dot per id to the dot row, then
 * sets the layout's screen count. It publishes itself in the static activeGroup, which
 * ScreenScroller uses to update the dots and to finish this group after a swipe past the last
 * page. It registers itself as the layout's scroll callback, but its callback methods have empty
 * bodies and getScrollX/getScrollY return 0.
 */
package com.zaldara.infinitus.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.scroller.ScreenScrollLayout;
import com.zaldara.infinitus.scroller.ScrollCallback;

public class HelpInfoActivity extends ActivityGroup implements ScrollCallback {

    private ScreenScrollLayout screenLayout;

    protected LinearLayout dotLayout;

    /**
     * Static, and each onCreate overwrites it with the newest instance.
     */
    public static ActivityGroup activeGroup;

    @Override
    protected void onDestroy() {
        // Children are cleared from the layout before the reference is dropped and the base
        // teardown runs.
        screenLayout.clearDisappearingChildren();
        screenLayout.removeAllViews();
        screenLayout = null;
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.helpinfo);

        activeGroup = this;
        dotLayout = (LinearLayout) findViewById(R.id.help_dot_layout);
        screenLayout = (ScreenScrollLayout) findViewById(R.id.container);
        screenLayout.setScreenScrollerListener(this);
        // The activity expects this extra to hold one resource id per help page.
        int[] ids = getIntent().getIntArrayExtra("IMG_KEY");
        for (int i = 0; i < ids.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            imageView.setImageResource(ids[i]);
            screenLayout.addView(imageView);

            ImageView dotView = new ImageView(this);
            // Dots are 10x10 px with 20 px margins, and only the first starts selected, matching
            // screen 0.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10, 10);
            dotParams.setMargins(20, 20, 20, 20);
            dotView.setLayoutParams(dotParams);

            if (i == 0) {
                dotView.setImageResource(R.drawable.helpindicator_select);
            } else {
                dotView.setImageResource(R.drawable.helpindicator_notselect);
            }

            dotLayout.addView(dotView);
        }
        // Set after every page is added, so the count equals ids.length.
        screenLayout.setScreenCount(ids.length);
    }

    @Override
    public void scrollBy(int dx, int dy) {
    }

    @Override
    public void postInvalidate() {

    }

    @Override
    public final void onAnimationStart() {

    }

    @Override
    public final void onScrollFinish() {

    }

    @Override
    public final void onDragStart() {

    }

    @Override
    public final void onScrollChanged(int scroll, int prevscroll) {

    }

    @Override
    public final void onScreenChanged(int screen, int prevscreen) {
    }

    @Override
    public final void onScreenSelected(int screen) {
    }

    @Override
    public int getScrollX() {
        return 0;
    }

    @Override
    public int getScrollY() {
        return 0;
    }

}
