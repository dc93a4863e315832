/*
 * Drives the shop screens end to end under Robolectric, from a logged-in main screen through the
 * product tab, cart tab, settlement, address book and card payment. The static helpers build a
 * path the tests share: `search` and `detail` walk the product tab's pages, `fillCart` and
 * `buyNow` reach settlement, and `deliverTo` and `payByCard` finish an order. Each helper waits
 * for the page it expects, so a later step always sees loaded data. Because Robolectric does not
 * pass results between activities by itself, `finish` and `payResult` hand a child's result to its
 * caller by hand, then resume the caller. Every test logs in afresh, and a network watch is set up
 * before each test and torn down after it.
 */
package com.zaldara.infinitus.logicActivity;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.page;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.shows;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.tip;
import static com.zaldara.infinitus.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kang.zbar.CameraTestActivity;
import com.midero.res.PayPageResources;
import com.midero.ui.PayPageActivity;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.infinitus.AppDriver;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.widget.AddSubView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import stubs.Gateway;

/**
 * The shop's jobs from the app's start as a user does them, against the stand-in shop: categories
 * and search, the product list and detail, favourites, the cart, settlement with the address book,
 * and submitting and paying an order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Runs before every test, so each test starts under the same network watch that
     * `OrderJobsTest` uses; this is what lets the payment test cut one path.
     */
    @Before
    public void watchNetwork() {
        OrderJobsTest.watch();
    }

    /**
     * JUnit runs this even when a test fails, so a watch set up in `watchNetwork` is always paired
     * with this teardown.
     */
    @After
    public void unwatchNetwork() {
        OrderJobsTest.unwatch();
    }

    /** A finger down and up on the view, as a tap reaches the app's touch listeners. */
    static void touch(View view) {
        // Both events use coordinate (1, 1), inside any laid-out view. Listeners that act on
        // `ACTION_UP` after a matching `ACTION_DOWN` see a whole tap, which `performClick` alone
        // would not deliver to an `OnTouchListener`.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The visible text view under root that shows exactly this text. */
    static TextView find(View root, String text) {
        // Both INVISIBLE and GONE views are pruned together with their whole subtree, so hidden
        // rows or footers never match even when their text is equal.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Depth-first in child order: the first match found is returned, so when two visible views
        // show the same text, the one earlier in the tree wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * `assertShows` runs first, so the test fails on the missing text itself rather than with a
     * null passed to a later helper.
     */
    static TextView find(Activity page, String text) throws Exception {
        assertShows(page, text);
        return find(page.getWindow().getDecorView(), text);
    }

    /** Taps the row (list cell) that shows the text. */
    static void tapRow(Activity page, String text) throws Exception {
        // The touch goes to the text view's direct parent. This works only where that parent is
        // the row's touchable cell, as in the layouts these tests tap.
        touch((View) find(page, text).getParent());
    }

    /** Clicks the view, or the nearest view around it that listens for clicks. */
    static void click(View view) {
        // Climbs one parent at a time. Some ancestor must have a click listener, because above the
        // view tree `getParent` no longer returns a `View` and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the tab host to show a page of this type. */
    static <T extends Activity> T shown(MainActivity main, Class<T> type) throws Exception {
        // `page(main)` changes as the tab host starts pages, so the helper polls until it holds an
        // instance of `type`, then casts that same current page.
        await(() -> type.isInstance(page(main)));
        return type.cast(page(main));
    }


    /** Hands the finished child's result to its caller, which resumes, and destroys the child. */
    static void finish(Activity child, Activity caller) throws Exception {
        // Only a child that has called `finish()` has a final result code and data, which is why
        // the helper checks this first.
        assertTrue(child.isFinishing());
        // The order follows Android's lifecycle: the caller gets `onActivityResult` with the
        // child's own intent, code and data, is resumed after that, and only then is the child
        // destroyed. `run(100)` then lets work the caller posted while resuming complete.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        new Instrumentation().callActivityOnResume(caller);
        new Instrumentation().callActivityOnDestroy(child);
        run(100);
    }

    /** The product tab once its categories are in. */
    static ProductSearchActivity search(MainActivity main) throws Exception {
        // Tab 1 is the product tab. The search page is fetched from the tab group, and the `营养食品`
        // category is waited for as proof that the category request has answered.
        tab(main, 1);
        ProductSearchActivity search = onTab(ProductSearchActivity.class);
        assertShows(search, "营养食品");
        return search;
    }

    /** Searches the keyword from the product tab's search box. */
    static ProductListActivity search(MainActivity main, ProductSearchActivity search, String keyword) throws Exception {
        EditText box = search.findViewById(R.id.search_edittext);
        box.setText(keyword);
        // Sending `IME_ACTION_SEARCH` through `onEditorAction` reaches the box's editor-action
        // listener, just like the keyboard's search key, so no button is involved.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shown(main, ProductListActivity.class);
    }

    /** From the product tab through a category to a product's detail page. */
    static ProductDetailActivity detail(MainActivity main, String category, String product) throws Exception {
        tapRow(search(main), category);
        tapRow(shown(main, ProductListActivity.class), product);
        ProductDetailActivity detail = shown(main, ProductDetailActivity.class);
        assertShows(detail, product);
        return detail;
    }

    /** Waits until the page no longer shows the text, and checks it. */
    static void assertGone(Activity page, String text) throws Exception {
        // Polls first so that an asynchronous removal can land, then asserts once more so a
        // timeout fails with the text's name in the message.
        await(() -> !shows(page, text));
        assertFalse(text + " still shown", shows(page, text));
    }

    static void plus(AddSubView quantity) {
        // Child 2 of the widget is the increase button and child 0 the decrease button. Idling the
        // main looper runs the count and price updates the click posted before the caller reads
        // them.
        quantity.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void minus(AddSubView quantity) {
        quantity.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // Climbs until the parent is the list itself, so the view returned is the list's direct
        // child, which is the whole row. The view must lie inside an `AbsListView`, or the climb
        // runs past the tree.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View cartRow(Activity cart, String product) throws Exception {
        return row(find(cart, product));
    }

    /** The page of this type in the product tab (on screen or under the one on screen). */
    static <T extends Activity> T onTab(Class<T> type) {
        // The tab group's `LocalActivityManager` keys its pages by class name. This finds a page
        // that is still kept under the one on screen, and gives null for a type the tab has not
        // started.
        return type.cast(TabProductActivity.group.getLocalActivityManager().getActivity(type.getName()));
    }

    /** Waits for the view to show a picture from the shop (120 wide), not the loading placeholder. */
    static void assertPictured(ImageView view) throws Exception {
        // A `BitmapDrawable` 120 pixels wide tells the loaded picture apart from the placeholder.
        // The extra assert after the wait shows the actual width if the wait times out.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 120);
        assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aCategoryOrAKeywordOpensItsProducts() throws Exception {
        // Every test logs in as the same user, so all tests see the same categories, products and
        // prices from the shop.
        MainActivity main = login("1001", "1001pass");
        ProductSearchActivity search = search(main);
        assertShows(search, "护肤品");
        assertShows(search, "家居用品");
        tapRow(search, "护肤品");
        ProductListActivity list = shown(main, ProductListActivity.class);
        assertShows(list, "保湿面霜");
        assertShows(list, "护手霜");
        // `草本茶` belongs to another category, so its absence shows the list holds only the tapped
        // category's products.
        assertFalse(shows(list, "草本茶"));

        list.findViewById(R.id.backbutton).performClick();
        // The cache file's name is the hash of the exact request body the search page sent for its
        // categories. Its bytes are read before the keyword search, so later rewrites can be
        // detected.
        File cached = new File(search.getCacheDir(), "http_cache/" + HttpCache.hashKey(search.requestBody));
        byte[] stored = Files.readAllBytes(cached.toPath());
        ProductListActivity found = search(main, search, "茶");
        assertShows(found, "草本茶");
        assertFalse(shows(found, "蛋白粉"));
        // back again: the categories come from the cache, which keeps them with their first lifetime
        found.findViewById(R.id.backbutton).performClick();
        assertArrayEquals(stored, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void theProductListShowsPricesLoadsMoreAndOpensADetail() throws Exception {
        MainActivity main = login("1001", "1001pass");
        // An empty keyword lists every product. The first page holds 6, and `浓缩洗衣液` is not among
        // them.
        ProductListActivity list = search(main, search(main), "");
        assertShows(list, "NT$1200");
        assertEquals(6, list.products.size());
        assertFalse(shows(list, "浓缩洗衣液"));

        // Scrolling to the last position brings the list's "pull up" footer into view; `find`
        // skips rows that are not visible.
        list.listView.setSelection(list.listView.getCount() - 1); // scrolled to the end
        click(find(list, list.getString(R.string.pull_up_update)));
        // The second page adds two products, for 8 in all. Scrolling to the end again brings the
        // new last row into view before it is tapped.
        await(() -> list.products.size() == 8);
        list.listView.setSelection(list.listView.getCount() - 1);
        tapRow(list, "浓缩洗衣液");
        assertShows(shown(main, ProductDetailActivity.class), "P3001");
    }

    @Test
    public void theProductsShareButtonListsThePlatformsInOrderAndAChoiceRunsThePlatformsListener() throws Exception {
        detail(login("1001", "1001pass"), "营养食品", "草本茶").findViewById(R.id.prod_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[] { "WeChat", "WeChat Moments", "Sina Weibo", "Facebook", "Twitter" },
                shadowOf(panel).getItems());
        // Item 4 is the fifth platform in the asserted order, which is `Twitter`. The toast shows
        // that its listener ran.
        shadowOf(panel).clickOnItem(4);
        assertEquals("sorry, you haven't installed twitter yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBarCodeOpensTheProductsDetail() throws Exception {
        MainActivity main = login("1001", "1001pass");
        search(main).findViewById(R.id.zbar).performClick();
        // The search page lives inside the tab group, so the scan request is started on, and
        // answered to, `TabProductActivity.group` rather than the search page.
        ShadowActivity group = Shadow.extract(TabProductActivity.group);
        Intent scan = group.getNextStartedActivityForResult().intent;
        // the scanner (a stand-in camera) reads no code, and nothing opens
        Activity camera = next(CameraTestActivity.class);
        // The camera's own result carries no code, and after it the tab still shows the search
        // page.
        group.receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(page(main) instanceof ProductSearchActivity);

        // A scanner result is made by hand here, with the code under the `Code` extra, which is
        // the key the page reads.
        group.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Code", "4710000020016"));
        ProductDetailActivity detail = shown(main, ProductDetailActivity.class);
        for (String text : new String[] { "保湿面霜", "P2001", "NT$900", "NT$720", "36", "50毫升。" }) {
            assertShows(detail, text);
        }
        // A fresh detail page starts with a quantity of 1.
        assertEquals(1, detail.addSubView.getCount());
        assertPictured(detail.findViewById(R.id.product_detail_icon));

        // a code the area doesn't sell: the tip and the reload view
        detail.findViewById(R.id.backbutton).performClick();
        // A code the shop does not sell ends in a tip and a reload button instead of a detail.
        group.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Code", "4710000099999"));
        await(() -> page(main).findViewById(R.id.button_reload) != null);
        assertEquals(detail.getString(R.string.tip_obtain_product_info_fail), tip());
        // The failed product request leaves nothing in the HTTP cache under its request body, so a
        // retry asks the shop again.
        assertNull(HttpCache.getInstance(detail).get(HttpCache.hashKey(((ProductDetailActivity) page(main)).requestBody)));
    }

    @Test
    public void theFavouriteBoxAddsAndRemovesAndTheListOpensAndDeletes() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ProductDetailActivity tea = detail(main, "营养食品", "草本茶");
        // Checking the box adds the product to favourites, and its label changes to `unwatch`.
        tea.collectCheck.performClick();
        assertEquals(tea.getString(R.string.unwatch), tea.collectCheck.getText().toString());
        tea.findViewById(R.id.backbutton).performClick();
        tapRow(onTab(ProductListActivity.class), "维生素C");
        ProductDetailActivity vitamin = shown(main, ProductDetailActivity.class);
        assertShows(vitamin, "P1003");
        vitamin.collectCheck.performClick();
        // A second click removes `维生素C` again, so afterwards the favourites list holds only
        // `P1001`.
        vitamin.collectCheck.performClick();
        assertEquals(vitamin.getString(R.string.watch), vitamin.collectCheck.getText().toString());
        vitamin.findViewById(R.id.backbutton).performClick();
        onTab(ProductListActivity.class).findViewById(R.id.backbutton).performClick();

        ProductSearchActivity search = onTab(ProductSearchActivity.class);
        click(find(search, search.getString(R.string.watching)));
        CollectedListActivity favourites = shown(main, CollectedListActivity.class);
        assertShows(favourites, "P1001");
        assertFalse(shows(favourites, "P1003"));
        tapRow(favourites, "草本茶");
        ProductDetailActivity again = shown(main, ProductDetailActivity.class);
        assertShows(again, "P1001");
        // A product opened from favourites shows its box already checked.
        assertTrue(again.collectCheck.isChecked());
        again.findViewById(R.id.backbutton).performClick();
        // Lets the favourites page finish the refresh that starts when it comes back on screen,
        // before the clear button is pressed.
        run(100);
        favourites.findViewById(R.id.doodle_clear).performClick();
        assertShows(favourites, R.string.tip_no_product_in_favourite);
        assertGone(favourites, "P1001");
    }

    @Test
    public void theCartTakesProductsOnceKeepsQuantitiesAndTotalsAndDeletes() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ProductDetailActivity tea = detail(main, "营养食品", "草本茶");
        plus(tea.addSubView);
        tea.findViewById(R.id.addshoppingcart_button).performClick();
        assertEquals(tea.addCartSuccessText, tip());
        // Adding the same product a second time gives the "already in cart" tip, and the quantity
        // that was first added stays as it is.
        tea.findViewById(R.id.addshoppingcart_button).performClick();
        assertEquals(tea.alreadyInCartTip, tip());
        tea.findViewById(R.id.backbutton).performClick();
        tapRow(onTab(ProductListActivity.class), "维生素C");
        ProductDetailActivity vitamin = shown(main, ProductDetailActivity.class);
        assertShows(vitamin, "P1003");
        vitamin.findViewById(R.id.addshoppingcart_button).performClick();

        ShoppingCartListActivity cart = (ShoppingCartListActivity) tab(main, 2);
        // The tea was added with quantity 2 at NT$960 each, and `维生素C` with quantity 1 at NT$400.
        assertShows(cart, "NT$2320"); // 2 x 960 + 400
        // The settlement button counts items rather than rows: 2 teas and 1 `维生素C` give `(3)`.
        assertShows(cart, cart.settlementText + "(3)");
        plus(cartRow(cart, "草本茶").findViewById(R.id.calc));
        // One more tea gives 3 × 960 + 400 = 3280.
        assertShows(cart, "NT$3280");
        tab(main, 1);
        // Switching to another tab and back must keep the quantity the row last showed.
        cart = (ShoppingCartListActivity) tab(main, 2);
        assertEquals(3, ((AddSubView) cartRow(cart, "草本茶").findViewById(R.id.calc)).getCount());

        // opened from the cart, the detail's quantity comes back to it
        touch(cartRow(cart, "草本茶").findViewById(R.id.clickview));
        // Touching the row's `clickview` opens the product's detail in the product tab, carrying
        // the cart's quantity with it.
        ProductDetailActivity fromCart = shown(main, ProductDetailActivity.class);
        assertShows(fromCart, "P1001");
        assertEquals(3, fromCart.addSubView.getCount());
        minus(fromCart.addSubView);
        minus(fromCart.addSubView);
        fromCart.findViewById(R.id.backbutton).performClick();
        // Two decreases bring the quantity from 3 to 1, so the total on returning is 960 + 400 =
        // 1360.
        assertShows(cart, "NT$1360");

        cartRow(cart, "维生素C").findViewById(R.id.delect_icon).performClick();
        // Deleting `维生素C` leaves one tea: 960.
        assertShows(cart, "NT$960");
        assertGone(cart, "维生素C");
        cartRow(cart, "草本茶").findViewById(R.id.delect_icon).performClick();
        assertShows(cart, R.string.tip_no_product_in_cart);
        // An empty cart shows the empty tip, and its settlement count goes back to `(0)`.
        assertShows(cart, cart.settlementText + "(0)");
    }

    /** A contact with a phone number, as the device's contacts app keeps it (contact id 7). */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's own projection, so the values below are read in the
            // order of the columns the app asks for.
            MatrixCursor cursor = new MatrixCursor(columns);
            // A row is returned only for the Data table with contact id "7" as the first selection
            // argument; any other query gets an empty cursor.
            if (uri.equals(ContactsContract.Data.CONTENT_URI) && args[0].equals("7")) {
                cursor.addRow(new Object[] { 1, "0922333444", Phone.TYPE_MOBILE, "陳大文" });
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets `Robolectric.buildContentProvider(...).create` register the
            // provider under the contacts authority.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Buy now from a product's detail: the settlement screen once the postage is in. */
    static SettlementActivity buyNow(MainActivity main, String category, String product) throws Exception {
        // "Buy now" skips the cart, and the settlement page it opens is started outside the tab
        // host, which is why `next` returns it.
        detail(main, category, product).findViewById(R.id.buy_button).performClick();
        SettlementActivity settlement = next(SettlementActivity.class);
        // `contentView` stays null until the settlement page has built its content from the shop's
        // answer, including the postage.
        await(() -> settlement.contentView != null);
        return settlement;
    }

    /** Drags the wheel by whole items (negative: back towards the first). */
    static void drag(View wheel, int items) {
        // One item is taken as a fifth of the wheel's height, with at least 1 pixel. For a
        // 250-pixel wheel, items = -1 gives y = 10 + 50 = 60, a downward drag of one item; items =
        // 0 gives no movement.
        float y = 10 - items * Math.max(1, wheel.getHeight() / 5);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Picks a region on the editor's wheels (each wheel starts in its middle) and returns its text. */
    static String pickRegion(AddressEditorActivity editor, int provinceDrag) {
        editor.findViewById(R.id.city_selector).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the first wheel, the provinces, is dragged; the city and district wheels keep their
        // starting items.
        drag(((ViewGroup) picker.findViewById(R.id.wheel_container)).getChildAt(0), provinceDrag);
        picker.findViewById(R.id.selector_ok_button).performClick();
        // The OK button must close the picker, so the area text read next is the value that was
        // committed.
        assertFalse(picker.isShowing());
        return ((TextView) editor.findViewById(R.id.area_text)).getText().toString();
    }

    /** Fills the editor (an empty name or phone is left as it is) and saves into the address book. */
    static void save(AddressEditorActivity editor, AddressManagerActivity book, String name, String phone, String address)
            throws Exception {
        // An empty name means the name and phone are already filled in, as by a picked contact, so
        // neither is typed.
        if (!name.isEmpty()) {
            type(editor, R.id.contacts_name, name);
            type(editor, R.id.phone, phone);
        }
        // Every saved address gets zip code "100" whatever its region.
        type(editor, R.id.zipcode_edittext, "100");
        type(editor, R.id.address_edittext, address);
        editor.findViewById(R.id.add_address_button).performClick();
        // The editor finishes on save, and its result is handed to the address book, which then
        // refreshes its rows.
        finish(editor, book);
    }

    @Test
    public void theAddressBookAddsEditsDefaultsDeletesAndSelects() throws Exception {
        MainActivity main = login("1001", "1001pass");
        SettlementActivity settlement = buyNow(main, "营养食品", "草本茶");
        settlement.findViewById(R.id.address_null).performClick();
        AddressManagerActivity book = next(AddressManagerActivity.class);
        book.findViewById(R.id.add_address_button).performClick();
        AddressEditorActivity editor = next(AddressEditorActivity.class);
        // The order of checks is shown by the tips: name first, then region.
        editor.findViewById(R.id.add_address_button).performClick();
        assertEquals(editor.getString(R.string.tip_enter_name), tip());
        type(editor, R.id.contacts_name, "王小明");
        type(editor, R.id.phone, "0912345678");
        editor.findViewById(R.id.add_address_button).performClick();
        assertEquals(editor.getString(R.string.tip_choose_region), tip());

        // the name and phone of a contact picked from the device's contacts
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        editor.findViewById(R.id.contacts_view).performClick();
        Intent pick = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in "7", the id the provider answers for.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("陳大文", ((EditText) editor.findViewById(R.id.contacts_name)).getText().toString());
        assertEquals("0922333444", ((EditText) editor.findViewById(R.id.phone)).getText().toString());
        // province, city and district wheels: one back on the provinces gives 台北市's cities
        assertEquals("台北市大安區106", pickRegion(editor, -1));
        // the wheels draw their items black, on a light background
        assertEquals(Color.WHITE, ((ColorDrawable) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_container).getBackground()).getColor());
        // The name and phone are left from the picked contact.
        save(editor, book, "", "", "復興南路二段2號");
        assertShows(book, "台北市大安區106復興南路二段2號");

        book.findViewById(R.id.add_address_button).performClick();
        editor = next(AddressEditorActivity.class);
        assertEquals("高雄市苓雅區", pickRegion(editor, 0));
        save(editor, book, "王小明", "0912345678", "四維三路2號");
        assertShows(book, "王小明");
        // The first address saved, `陳大文`'s, became the default, and the newly added `王小明` did not
        // take that over.
        assertEquals(book.getString(R.string.default_address),
                ((TextView) row(find(book, "陳大文")).findViewById(R.id.text_defau)).getText().toString());

        row(find(book, "王小明")).findViewById(R.id.editor).performClick();
        editor = next(AddressEditorActivity.class);
        assertEquals("四維三路2號", ((EditText) editor.findViewById(R.id.address_edittext)).getText().toString());
        // Editing replaces the entry instead of adding another: the new name and street show, and
        // `王小明` disappears.
        save(editor, book, "王大明", "0912345678", "四維三路3號");
        assertShows(book, "高雄市苓雅區四維三路3號");
        assertGone(book, "王小明");

        // The tick box's click handler may sit on an ancestor, so `click` climbs to it. `run(100)`
        // lets the list redraw after the default moves.
        click(row(find(book, "王大明")).findViewById(R.id.default_check));
        run(100);
        assertEquals(book.getString(R.string.make_default),
                ((TextView) row(find(book, "陳大文")).findViewById(R.id.text_defau)).getText().toString());
        row(find(book, "陳大文")).findViewById(R.id.delect).performClick();
        assertGone(book, "陳大文");
        // After deleting `陳大文`, `王大明` is still the default, because it was set as the default
        // before the delete.
        assertEquals(book.getString(R.string.default_address),
                ((TextView) row(find(book, "王大明")).findViewById(R.id.text_defau)).getText().toString());

        // chosen for the order
        row(find(book, "王大明")).findViewById(R.id.address_view).performClick();
        finish(book, settlement);
        assertShows(settlement, "王大明");
        assertShows(settlement, "四維三路3號");
    }

    /** Puts 草本茶 twice and 维生素C once into the cart and returns the cart tab's page. */
    static ShoppingCartListActivity fillCart(MainActivity main) throws Exception {
        // The steps match the cart test: quantity 2 for tea, then 1 `维生素C`.
        ProductDetailActivity tea = detail(main, "营养食品", "草本茶");
        plus(tea.addSubView);
        tea.findViewById(R.id.addshoppingcart_button).performClick();
        tea.findViewById(R.id.backbutton).performClick();
        tapRow(onTab(ProductListActivity.class), "维生素C");
        ProductDetailActivity vitamin = shown(main, ProductDetailActivity.class);
        assertShows(vitamin, "P1003");
        vitamin.findViewById(R.id.addshoppingcart_button).performClick();
        vitamin.findViewById(R.id.backbutton).performClick();
        // Backing out to the search page leaves the product tab at its root, so later `detail`
        // calls start from the categories.
        onTab(ProductListActivity.class).findViewById(R.id.backbutton).performClick();
        return (ShoppingCartListActivity) tab(main, 2);
    }

    @Test
    public void buyNowOrTheCartSettlesWithTheShopsPostage() throws Exception {
        MainActivity main = login("1001", "1001pass");
        fillCart(main).findViewById(R.id.settlement_button).performClick();
        SettlementActivity cart = next(SettlementActivity.class);
        assertShows(cart, "维生素C");
        assertShows(cart, "X2");
        // Cart settlement for NT$2320 shows postage 0, and the footer counts 3 items.
        assertEquals("0", ((TextView) cart.footView.findViewById(R.id.postage_value)).getText().toString());
        assertEquals("3", ((TextView) cart.footView.findViewById(R.id.item_num)).getText().toString());
        assertShows(cart, "NT$2320");

        SettlementActivity one = buyNow(main, "营养食品", "草本茶");
        assertShows(one, "X1");
        // One tea at NT$960 is under the threshold, so NT$60 postage is added: 960 + 60 = 1020.
        assertShows(one, "60"); // postage below NT$2000
        assertShows(one, "NT$1020");
        assertPictured(row(find(one, "草本茶")).findViewById(R.id.product_icon));
    }

    /**
     * Adds a delivery address from the settlement screen, its region as the wheels start, selects
     * it for the order and returns the region.
     */
    static String deliverTo(SettlementActivity settlement, String name) throws Exception {
        settlement.findViewById(R.id.address_null).performClick();
        AddressManagerActivity book = next(AddressManagerActivity.class);
        book.findViewById(R.id.add_address_button).performClick();
        AddressEditorActivity editor = next(AddressEditorActivity.class);
        // A drag of 0 keeps the wheels where they start, so the region depends only on their
        // starting items.
        String region = pickRegion(editor, 0);
        save(editor, book, name, "0912345678", "四維三路2號");
        row(find(book, name)).findViewById(R.id.address_view).performClick();
        finish(book, settlement);
        assertShows(settlement, name);
        return region;
    }

    /** Pays on the card page with a good card, as its user types it; the gateway answers. */
    static PayPageActivity payByCard(PayPageActivity page) throws Exception {
        run(1000); // the page's session key
        // The card number is typed as four fields: "4111" in the first, "1111" in the other three.
        int[] card = { PayPageResources.Id.paypage_et_credit_card_number_1, PayPageResources.Id.paypage_et_credit_card_number_2,
                PayPageResources.Id.paypage_et_credit_card_number_3, PayPageResources.Id.paypage_et_credit_card_number_4 };
        for (int field : card) {
            type(page, field, field == card[0] ? "4111" : "1111");
        }
        type(page, PayPageResources.Id.paypage_et_cvc2_cvv2, "123");
        page.findViewById(PayPageResources.Id.paypage_btn_month).performClick();
        // The first month and the second year from each picker's list are chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.findViewById(PayPageResources.Id.paypage_btn_year).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        page.findViewById(PayPageResources.Id.paypage_ib_submit).performClick();
        // The page finishes once the gateway has answered, and the caller then hands its result
        // on.
        await(page::isFinishing);
        return page;
    }

    /** The card page hands its answer back to the main screen that opened it. */
    static void payResult(MainActivity main, PayPageActivity page) throws Exception {
        assertTrue(page.isFinishing());
        ShadowActivity host = Shadow.extract(main);
        // The card page was opened for the main screen, so the main screen gets the result and is
        // then resumed, and `run(100)` lets the payment report start.
        host.receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        new Instrumentation().callActivityOnResume(main);
        run(100);
    }

    @Test
    public void submittingSendsTheOrderEmptiesTheCartAndAnApprovedCardPaysIt() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ShoppingCartListActivity cart = fillCart(main);
        plus(cartRow(cart, "草本茶").findViewById(R.id.calc)); // 3 x 960 + 400
        cart.findViewById(R.id.settlement_button).performClick();
        SettlementActivity settlement = next(SettlementActivity.class);
        assertShows(settlement, "NT$3280");
        settlement.findViewById(R.id.settlement_ok_button).performClick();
        // Confirming before an address is chosen only shows a tip; no order is sent.
        assertEquals(settlement.chooseAddressTip, tip());
        deliverTo(settlement, "王小明");

        settlement.findViewById(R.id.settlement_ok_button).performClick();
        PayPageActivity page = next(PayPageActivity.class);
        // Confirming finishes the settlement page and opens the card page for the order.
        assertTrue(settlement.isFinishing());
        // The amount goes to the card page as plain digits with no currency, equal to the
        // settlement total of 3280.
        assertEquals("3280", page.getIntent().getStringExtra("purchAmt"));
        String orderNo = page.getIntent().getStringExtra("lidm");
        assertTrue(orderNo, orderNo.startsWith("TW"));
        // The shop already knows the order by this number, and the state it reports is "TW".
        assertEquals("TW", OrderJobsTest.shop("orderdetail.do", "{orderNo:" + orderNo + "}").getString("state"));

        // The gateway approves only inside the try, and `finally` resets it, so a failed payment
        // step cannot leave later payments approved.
        Gateway.approve(true);
        try {
            payResult(main, payByCard(page));
        } finally {
            Gateway.approve(false);
        }
        // The success tip ends with the amount paid, "3280".
        await(() -> (main.getString(R.string.tip_pay_success) + "3280").equals(tip()));
        assertEquals(main.getString(R.string.tip_pay_success) + "3280", tip());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderMainActivity orders = shown(main, OrderMainActivity.class);
        // Fragment 1 holds paid orders and fragment 0 unpaid ones; the order must show only in the
        // paid list.
        await(() -> orders.fragments != null && texts(orders.fragments.get(1).getView()).contains("NT$3280"));
        assertTrue(texts(orders.fragments.get(1).getView()).contains("NT$3280")); // paid
        assertFalse(texts(orders.fragments.get(0).getView()).contains("NT$3280")); // unpaid
        // Submitting the order also emptied the cart.
        assertShows(tab(main, 2), R.string.tip_no_product_in_cart);
        // `OrderJobsTest.plain` must still be empty after the whole order and payment.
        assertEquals(List.of(), OrderJobsTest.plain);

        // paid again while the shop is out of reach: the app says the result was not sent
        buyNow(main, "营养食品", "草本茶").findViewById(R.id.settlement_ok_button).performClick();
        PayPageActivity again = next(PayPageActivity.class);
        // Only requests to this path are cut, so the new order and the card payment itself still
        // go through.
        OrderJobsTest.cut = "/webservice/orderPayment.do";
        Gateway.approve(true);
        try {
            payResult(main, payByCard(again));
        } finally {
            Gateway.approve(false);
        }
        // The gateway approved the card, but the report to the shop failed, so the user is told
        // the result was not sent.
        await(() -> main.getString(R.string.submit_fail).equals(tip()));
        assertEquals(main.getString(R.string.submit_fail), tip());
    }
}
