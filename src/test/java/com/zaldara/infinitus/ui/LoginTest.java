/*
 * Covers the login screen reached through firstRun: tips for blank or wrong credentials, reset
 * back to language selection, the guest entry with its refused tabs, and the download, storage and
 * parsing of the address tree. Tips are read with tip(), and tabs are clicked through
 * AppDriver.TABS, indexed 0 to 4. The address test empties BaseApplication's static lookups before
 * each stage, because they outlive activities and would hide whether the stored tree was parsed
 * again.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.TABS;
import static com.zaldara.infinitus.AppDriver.app;
import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.firstRun;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.page;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.AppDriver;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;
import com.zaldara.infinitus.db.AreaCache;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login, the guest's entry and the main tabs' address tree. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Resets the network switch even when a test fails midway.
     */
    @After
    public void online() {
        AppDriver.offline(false);
    }

    @Test
    public void blankFieldsAndAWrongPasswordGetTheirTipsAndResetGoesBackToLanguage() throws Exception {
        LoginActivity login = firstRun();
        ((EditText) login.findViewById(R.id.account)).setText(" ");
        // The account is a single space and the password is empty. The expected tip is the one for
        // the empty password.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.tip_password_null), tip());

        ((EditText) login.findViewById(R.id.account)).setText("1001");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        AppDriver.offline(true); // plain http cut off: the password goes over https
        login.findViewById(R.id.login).performClick();
        await(() -> login.getString(R.string.tip_account_or_password_err).equals(tip()));
        assertEquals(login.getString(R.string.tip_account_or_password_err), tip());
        // After a wrong password the progress dialog is closed and the screen stays open for
        // another try.
        assertTrue(!login.loginDialog.isShowing() && !login.isFinishing());
        AppDriver.offline(false);

        // Reset starts the language screen and finishes login, so going back does not return to
        // the login screen.
        login.findViewById(R.id.reset).performClick();
        next(SettingLangActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void guestIsRefusedTheCartAndOrderTabs() throws Exception {
        LoginActivity login = firstRun();
        login.findViewById(R.id.without_login).performClick();
        MainActivity main = next(MainActivity.class);
        // Tabs 2 and 3 refuse a guest. Each click shows the not-signed-in tip and leaves the home
        // tab on screen.
        for (int refused : new int[] { 2, 3 }) {
            main.findViewById(TABS[refused]).performClick();
            run(50);
            assertEquals(main.getString(R.string.not_signed_in), tip());
            assertEquals(TabHomeActivity.class, page(main).getClass());
        }
        // The settings tab does open for a guest, but it shows the sign-in prompt.
        assertShows(tab(main, 4), R.string.not_sign_in);
    }

    @Test
    public void addressTreeIsSyncedStoredAndParsedIntoThePickersLookups() throws Exception {
        // These static caches survive from earlier tests, so they are emptied first and the sync
        // starts from nothing.
        BaseApplication.cachedItems.clear();
        BaseApplication.provincesByState.clear();
        BaseApplication.regionsByCity.clear();
        MainActivity main = login("1001", "1001pass");
        // The tree arrives asynchronously after login. One stored entry, carrying its version
        // string, is expected.
        await(() -> AreaCache.getInstance(main).getAreas().size() > 0);
        assertEquals(1, AreaCache.getInstance(main).getAreas().size());
        assertEquals("20131113", AreaCache.getInstance(main).getAreas().get(0).getVersion());

        // the next start parses the stored tree, with no network
        BaseApplication.cachedItems.clear();
        BaseApplication.provincesByState.clear();
        BaseApplication.regionsByCity.clear();
        // Offline, so building MainActivity can only fill the lookups from the stored tree. The
        // finally block restores the network even if setup throws.
        AppDriver.offline(true);
        try {
            Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        } finally {
            AppDriver.offline(false);
        }
        // Nine entries are parsed. The checks follow the chain of lookups: provincesByState is
        // keyed by language, country and name joined, citiesByProvince by a province label, and
        // regionsByCity by a city key.
        assertEquals(9, BaseApplication.cachedItems.size());
        Country taiwan = BaseApplication.cachedItems.get(0);
        assertEquals("CN/TW/TW/台湾", taiwan.getLanguage() + "/" + taiwan.getCountry() + "/" + taiwan.getStateCode() + "/" + taiwan.getName());
        assertEquals("[台北市, 高雄市]", BaseApplication.provincesByState.get("CNTW台湾").stream().map(LabelValue::getLabel).toList().toString());
        assertEquals("[中正區, 大安區]", BaseApplication.citiesByProvince.get("台北市").stream().map(KeyValuePair::getKey).toList().toString());
        assertEquals("[100, 南門里]", BaseApplication.regionsByCity.get("中正區").stream().map(Range::getStart).toList().toString());
        // A containsKey check is used because it tells a missing key apart from a key with an
        // empty list.
        assertTrue(!BaseApplication.regionsByCity.containsKey("苓雅區"));
    }

}
