/*
 * Walks a new install through the language screen, the area screen and the image guide to login,
 * and checks that a second launch skips them. launch() starts the app from its splash, and next()
 * returns the activity started last, so each step clicks a control and then takes up the following
 * screen in order. The language and area chosen on the first screens must then label later
 * screens, including the login form and the main tabs.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.launch;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.widget.CLViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run's screens as a new user meets them, and the second start that skips them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void languageAndAreaChosenAtFirstRunLabelEveryScreenAndLoginUsesTheArea() throws Exception {
        launch();
        SettingLangActivity lang = next(SettingLangActivity.class);
        // Choosing the tw row relabels the language screen at once, before moving on.
        lang.findViewById(R.id.tablerow_tw).performClick();
        assertShows(lang, "語言");
        lang.findViewById(R.id.setlang_next).performClick();
        SettingRegionActivity region = next(SettingRegionActivity.class);
        assertShows(region, "地區");
        // Only one area mark is visible at a time: picking Rmas shows its mark and hides the one
        // for Rtw.
        region.findViewById(R.id.tablerow_Rmas).performClick();
        assertEquals(View.VISIBLE, region.findViewById(R.id.select_Rmas).getVisibility());
        assertEquals(View.INVISIBLE, region.findViewById(R.id.select_Rtw).getVisibility());
        region.findViewById(R.id.setregion_next).performClick();
        next(AppHelperActivity.class).findViewById(R.id.page_app_helper_mBtnLogin).performClick();

        LoginActivity login = next(LoginActivity.class);
        assertShows(login, "繁體中文");
        assertShows(login, "馬來西亞");
        ((EditText) login.findViewById(R.id.account)).setText("1001");
        ((EditText) login.findViewById(R.id.password)).setText("1001pass");
        login.findViewById(R.id.login).performClick();
        MainActivity main = next(MainActivity.class);
        assertShows(main, "資訊");
        // Index 4 is the settings tab. Its label shows that the language choice reached the tab
        // pages as well as the tab bar.
        assertShows(tab(main, 4), "意見回饋");
    }

    @Test
    public void guidePagesThroughItsImagesAndOffersLoginOnTheLastPage() throws Exception {
        launch();
        // The defaults on both setup screens are accepted, since only the guide is under test
        // here.
        next(SettingLangActivity.class).findViewById(R.id.setlang_next).performClick();
        next(SettingRegionActivity.class).findViewById(R.id.setregion_next).performClick();
        AppHelperActivity guide = next(AppHelperActivity.class);
        CLViewPager pager = guide.findViewById(R.id.page_app_helper_mViewPager);
        View login = guide.findViewById(R.id.page_app_helper_mBtnLogin);
        int pages = pager.getAdapter().getCount();
        assertEquals(5, pages);
        // Starts at 1 because page 0 is on screen on arrival. With 5 pages, i runs from 1 to 4,
        // and only at i == 4 must the login button be visible.
        for (int i = 1; i < pages; i++) {
            // false jumps to the page without a smooth scroll. The 100 ms run then lets the page
            // be created and its image set.
            pager.setCurrentItem(i, false);
            run(100);
            assertTrue(shows(pager, guide.mImageIds[i]));
            assertEquals(i == pages - 1 ? View.VISIBLE : View.INVISIBLE, login.getVisibility());
        }
        login.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void secondStartGoesFromTheSplashStraightToLogin() throws Exception {
        // After one completed login, a new launch still starts on WelcomeActivity but goes
        // straight to LoginActivity with the account 1001 filled in.
        login("1001", "1001pass");
        assertEquals(WelcomeActivity.class, launch().getClass());
        assertEquals("1001", ((EditText) next(LoginActivity.class).findViewById(R.id.account)).getText().toString());
    }

    /** Whether the pager holds the page of the image, showing it. */
    static boolean shows(CLViewPager pager, int image) {
        // Guide pages are tagged with their image's resource id as a string. A page that is not in
        // the pager gives null, and a page counts as showing only once its ImageView holds a
        // BitmapDrawable. SettingsTabTest uses this too.
        View page = pager.findViewWithTag(String.valueOf(image));
        return page != null && ((ImageView) page).getDrawable() instanceof BitmapDrawable;
    }
}
