/*
 * Robolectric tests that drive the shop's screens through the AppDriver and ShopJobsTest helpers,
 * checking the rules that the buying jobs depend on. Each test enters as a guest, through the
 * login screen, or through a full first launch with a region choice. It then opens a product
 * detail and checks what the settlement, the pay page and the tips show. signIn and switchUser
 * chain the screens together: each click hands the newly started activity to the next step through
 * next. The last test turns the network off, so online restores it after every test.
 */
package com.zaldara.infinitus.logicActivity;

import static com.zaldara.infinitus.AppDriver.app;
import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.firstRun;
import static com.zaldara.infinitus.AppDriver.launch;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.offline;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.texts;
import static com.zaldara.infinitus.AppDriver.tip;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.assertGone;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.buyNow;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.click;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.deliverTo;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.detail;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.find;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.onTab;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.payByCard;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.payResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.midero.ui.PayPageActivity;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.AppHelperActivity;
import com.zaldara.infinitus.ui.LoginActivity;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.SettingLangActivity;
import com.zaldara.infinitus.ui.SettingRegionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules the shop's jobs rest on: the login gate, the address book per user, the address
 * tree of the app's area, what a declined card leaves, and a settlement without the postage.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    /** Signs in on the login screen into the main tabs. */
    static MainActivity signIn(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The account and password fields must be filled before this click, since signIn returns
        // whatever next yields for the MainActivity that the click is expected to open.
        login.findViewById(R.id.login).performClick();
        return next(MainActivity.class);
    }

    /** Signs out from the settings tab and back in as another user. */
    static MainActivity switchUser(MainActivity main, String account, String password) throws Exception {
        // Tab 4 is the settings tab whose logout leads back to the LoginActivity, which is passed
        // straight into signIn, so the new user lands on fresh main tabs.
        tab(main, 4).findViewById(R.id.more_logout).performClick();
        return signIn(next(LoginActivity.class), account, password);
    }

    @Test
    public void aGuestSeesNoMemberPriceAndIsRefusedTheCartBuyingAndFavourites() throws Exception {
        // Choosing to go on without login on the first-run screen gives a guest session with no
        // account, which is the state that every refusal below relies on.
        firstRun().findViewById(R.id.without_login).performClick();
        MainActivity main = next(MainActivity.class);

        ProductDetailActivity detail = detail(main, "营养食品", "草本茶");
        assertShows(detail, "NT$1200");
        // A guest sees only the list price; the member price must not appear anywhere on the
        // detail.
        assertGone(detail, "NT$960");
        assertGone(detail, "48");
        detail.findViewById(R.id.addshoppingcart_button).performClick();
        assertEquals(detail.loginCartTip, tip());
        detail.findViewById(R.id.buy_button).performClick();
        assertEquals(detail.loginBuyTip, tip());
        // No activity may start from the refused buy, so a guest never reaches the settlement
        // screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        detail.collectCheck.performClick();
        assertEquals(detail.loginFavouriteTip, tip());
        // A refused favourite must also leave the check box unticked, not just show the tip.
        assertFalse(detail.collectCheck.isChecked());

        // Backing out of the detail and then the list returns to the search tab, where the
        // watching entry is refused to a guest as well.
        detail.findViewById(R.id.backbutton).performClick();
        onTab(ProductListActivity.class).findViewById(R.id.backbutton).performClick();
        ProductSearchActivity search = onTab(ProductSearchActivity.class);
        click(find(search, search.getString(R.string.watching)));
        assertEquals(search.loginTip, tip());
    }

    @Test
    public void eachUserHasTheirOwnAddressBook() throws Exception {
        // The first user adds an address while buying now, which puts an entry into that user's
        // address book.
        MainActivity main = login("1001", "1001pass");
        deliverTo(buyNow(main, "营养食品", "草本茶"), "王小明");

        main = switchUser(main, "1002", "1002pass");
        SettlementActivity other = buyNow(main, "营养食品", "草本茶");
        // The second user starts with an empty address book, so the settlement shows its
        // no-address view rather than the first user's entry.
        assertEquals(View.VISIBLE, other.findViewById(R.id.address_null).getVisibility());
        deliverTo(other, "林美麗");

        // Back as the first user, only that user's own address appears; the second user's entry
        // must not leak across accounts.
        SettlementActivity again = buyNow(switchUser(main, "1001", "1001pass"), "营养食品", "草本茶");
        assertShows(again, "王小明");
        assertGone(again, "林美麗");
    }

    @Test
    public void inHongKongTheWheelsOfferItsRegionsAndBuyNowKeepsTheCartWhenTheCardIsDeclined() throws Exception {
        // A full first launch accepts the default language, then picks Hong Kong as the region
        // before logging in from the helper page, so prices come out in HK$.
        launch();
        next(SettingLangActivity.class).findViewById(R.id.setlang_next).performClick();
        SettingRegionActivity region = next(SettingRegionActivity.class);
        region.findViewById(R.id.tablerow_Rhk).performClick();
        region.findViewById(R.id.setregion_next).performClick();
        next(AppHelperActivity.class).findViewById(R.id.page_app_helper_mBtnLogin).performClick();
        MainActivity main = signIn(next(LoginActivity.class), "1001", "1001pass");

        ProductDetailActivity tea = detail(main, "营养食品", "草本茶");
        assertShows(tea, "HK$300");
        // The product goes into the cart before buy-now, so the cart contents can be checked after
        // the card is declined.
        tea.findViewById(R.id.addshoppingcart_button).performClick();
        tea.findViewById(R.id.buy_button).performClick();
        SettlementActivity settlement = next(SettlementActivity.class);
        // The settlement builds its content view only after loading, and deliverTo needs it before
        // it can fill in an address.
        await(() -> settlement.contentView != null);
        // deliverTo returns the district that the address wheels settled on, which must belong to
        // the Hong Kong region chosen above.
        assertEquals("九龍九龍城區", deliverTo(settlement, "陳大文"));
        settlement.findViewById(R.id.settlement_ok_button).performClick();
        PayPageActivity page = next(PayPageActivity.class);
        assertEquals("255", page.getIntent().getStringExtra("purchAmt")); // HK$240 and HK$15 postage
        assertFalse(texts(page.getWindow().getDecorView()).contains("NT$")); // the page is given no currency

        payResult(main, payByCard(page)); // the gateway declines by default
        assertEquals(main.getString(R.string.tip_pay_fail), tip());
        // Tab 2 must still list the tea after the decline: a failed buy-now leaves the cart item
        // in place.
        assertShows(tab(main, 2), "草本茶");
    }

    @After
    public void online() {
        // Runs after every test, even a failing one, so a test left offline cannot break the tests
        // that follow.
        offline(false);
    }

    @Test
    public void withoutThePostageTheSettlementSaysSoAndCloses() throws Exception {
        // The detail is opened while still online; going offline afterwards makes only the
        // settlement's postage request fail.
        ProductDetailActivity tea = detail(login("1001", "1001pass"), "营养食品", "草本茶");
        offline(true);
        tea.findViewById(R.id.buy_button).performClick();
        SettlementActivity settlement = next(SettlementActivity.class);
        // The assertion after await repeats the same condition, so a wait that ends without the
        // tip still fails the test.
        await(() -> settlement.getString(R.string.tip_obtain_postage_fail_try_later).equals(tip()));
        assertEquals(settlement.getString(R.string.tip_obtain_postage_fail_try_later), tip());
        // Confirming the failure dialog must finish the settlement, because without the postage
        // there is no amount to pay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settlement::isFinishing);
        assertTrue(settlement.isFinishing());
    }
}
