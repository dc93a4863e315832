package com.zaldara.infinitus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.logicActivity.OrderMainActivity;
import com.zaldara.infinitus.logicActivity.ProductSearchActivity;
import com.zaldara.infinitus.logicActivity.ShoppingCartListActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user from the launcher through language, region, the guide and login (stand-in user
 * 1001) into the main tabs, each tab's page loaded from the stand-in shop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserGoesThroughTheFirstRunScreensAndLoginIntoEveryTab() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        next(SettingLangActivity.class).findViewById(R.id.setlang_next).performClick();
        next(SettingRegionActivity.class).findViewById(R.id.setregion_next).performClick();
        next(AppHelperActivity.class).findViewById(R.id.page_app_helper_mBtnLogin).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText("1001");
        ((EditText) login.findViewById(R.id.password)).setText("1001pass");
        login.findViewById(R.id.login).performClick();
        MainActivity main = next(MainActivity.class);

        // tab, its page, a text the page shows once loaded: column and category names from the seed,
        // or a string resource in the page's own language
        Object[][] tabs = {
                { R.id.view_tab_bar_mTabChildEvent, TabHomeActivity.class, "公司新闻" },
                { R.id.view_tab_bar_mTabChildDirectory, ProductSearchActivity.class, "营养食品" },
                { R.id.view_tab_bar_mTabChildLuckyon, ShoppingCartListActivity.class, R.string.tip_no_product_in_cart },
                { R.id.view_tab_bar_mTabChildJetso, OrderMainActivity.class, R.string.all },
                { R.id.view_tab_bar_mTabChildMemberSetting, TabSettingActivity.class, "1001" } };
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            Activity[] page = new Activity[1];
            await(() -> {
                page[0] = main.getLocalActivityManager().getCurrentActivity();
                if (page[0] instanceof ActivityGroup && ((ActivityGroup) page[0]).getLocalActivityManager().getCurrentActivity() != null) {
                    page[0] = ((ActivityGroup) page[0]).getLocalActivityManager().getCurrentActivity();
                }
                return shows(page[0], tab[2]);
            });
            assertEquals(tab[1], page[0].getClass());
            assertTrue(tab[2] + " not in " + texts(page[0].getWindow().getDecorView(), new StringBuilder()), shows(page[0], tab[2]));
        }
    }

    /** The activity the app started last, created as the system would. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Lets the app's threads and the main looper run until the condition holds (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean shows(Activity page, Object text) {
        String expected = text instanceof Integer ? page.getString((Integer) text) : (String) text;
        return texts(page.getWindow().getDecorView(), new StringBuilder()).indexOf(expected) >= 0;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
