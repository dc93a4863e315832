package com.zaldara.infinitus.logicActivity;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.page;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.shows;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kang.zbar.CameraTestActivity;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.TabProductActivity;
import com.zaldara.infinitus.widget.AddSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shop's jobs from the app's start as a user does them, against the stand-in shop: categories
 * and search, the product list and detail, favourites, the cart, settlement with the address book,
 * and submitting and paying an order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /** A finger down and up on the view, as a tap reaches the app's touch listeners. */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The visible text view under root that shows exactly this text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView find(Activity page, String text) throws Exception {
        assertShows(page, text);
        return find(page.getWindow().getDecorView(), text);
    }

    /** Taps the row (list cell) that shows the text. */
    static void tapRow(Activity page, String text) throws Exception {
        touch((View) find(page, text).getParent());
    }

    /** Clicks the view, or the nearest view around it that listens for clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the tab host to show a page of this type. */
    static <T extends Activity> T shown(MainActivity main, Class<T> type) throws Exception {
        await(() -> type.isInstance(page(main)));
        return type.cast(page(main));
    }

    /** The message of the dialog the app showed last. */
    static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Hands the finished child's result to its caller, which resumes, and destroys the child. */
    static void finish(Activity child, Activity caller) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        new Instrumentation().callActivityOnResume(caller);
        new Instrumentation().callActivityOnDestroy(child);
        run(100);
    }

    /** The product tab once its categories are in. */
    static ProductSearchActivity search(MainActivity main) throws Exception {
        ProductSearchActivity search = (ProductSearchActivity) tab(main, 1);
        assertShows(search, "营养食品");
        return search;
    }

    /** Searches the keyword from the product tab's search box. */
    static ProductListActivity search(MainActivity main, ProductSearchActivity search, String keyword) throws Exception {
        EditText box = search.findViewById(R.id.search_edittext);
        box.setText(keyword);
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
        await(() -> !shows(page, text));
        assertFalse(text + " still shown", shows(page, text));
    }

    static void plus(AddSubView quantity) {
        quantity.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void minus(AddSubView quantity) {
        quantity.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cart's row that shows the product. */
    static View cartRow(Activity cart, String product) throws Exception {
        View row = find(cart, product);
        while (row.getId() != R.id.list_item) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The page of this type in the product tab (on screen or under the one on screen). */
    static <T extends Activity> T onTab(Class<T> type) {
        return type.cast(TabProductActivity.group.getLocalActivityManager().getActivity(type.getName()));
    }

    /** Waits for the view to show a picture from the shop (120 wide; the placeholder is 60). */
    static void assertPictured(ImageView view) throws Exception {
        await(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 120);
        assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aCategoryOrAKeywordOpensItsProducts() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ProductSearchActivity search = search(main);
        assertShows(search, "护肤品");
        assertShows(search, "家居用品");
        tapRow(search, "护肤品");
        ProductListActivity list = shown(main, ProductListActivity.class);
        assertShows(list, "保湿面霜");
        assertShows(list, "护手霜");
        assertFalse(shows(list, "草本茶"));

        list.findViewById(R.id.backbutton).performClick();
        ProductListActivity found = search(main, search, "茶");
        assertShows(found, "草本茶");
        assertFalse(shows(found, "蛋白粉"));
    }

    @Test
    public void theProductListShowsPricesLoadsMoreAndOpensADetail() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ProductListActivity list = search(main, search(main), "");
        assertShows(list, "NT$1200");
        assertEquals(6, list.products.size());
        assertFalse(shows(list, "浓缩洗衣液"));

        list.listView.setSelection(list.listView.getCount() - 1); // scrolled to the end
        click(find(list, list.getString(R.string.pull_up_update)));
        await(() -> list.products.size() == 8);
        list.listView.setSelection(list.listView.getCount() - 1);
        tapRow(list, "浓缩洗衣液");
        assertShows(shown(main, ProductDetailActivity.class), "P3001");
    }

    @Test
    public void aBarCodeOpensTheProductsDetail() throws Exception {
        MainActivity main = login("1001", "1001pass");
        search(main).findViewById(R.id.zbar).performClick();
        ShadowActivity group = Shadow.extract(TabProductActivity.group);
        Intent scan = group.getNextStartedActivityForResult().intent;
        // the scanner (a stand-in camera) reads no code, and nothing opens
        Activity camera = next(CameraTestActivity.class);
        group.receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(page(main) instanceof ProductSearchActivity);

        group.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Code", "4710000020016"));
        ProductDetailActivity detail = shown(main, ProductDetailActivity.class);
        for (String text : new String[] { "保湿面霜", "P2001", "NT$900", "NT$720", "36", "50毫升。" }) {
            assertShows(detail, text);
        }
        assertEquals(1, detail.addSubView.getCount());
        assertPictured(detail.findViewById(R.id.product_detail_icon));
    }

    @Test
    public void theFavouriteBoxAddsAndRemovesAndTheListOpensAndDeletes() throws Exception {
        MainActivity main = login("1001", "1001pass");
        ProductDetailActivity tea = detail(main, "营养食品", "草本茶");
        tea.collectCheck.performClick();
        assertEquals(tea.getString(R.string.unwatch), tea.collectCheck.getText().toString());
        tea.findViewById(R.id.backbutton).performClick();
        tapRow(onTab(ProductListActivity.class), "维生素C");
        ProductDetailActivity vitamin = shown(main, ProductDetailActivity.class);
        assertShows(vitamin, "P1003");
        vitamin.collectCheck.performClick();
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
        assertTrue(again.collectCheck.isChecked());
        again.findViewById(R.id.backbutton).performClick();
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
        assertEquals(tea.G, tip());
        tea.findViewById(R.id.addshoppingcart_button).performClick();
        assertEquals(tea.H, tip());
        tea.findViewById(R.id.backbutton).performClick();
        tapRow(onTab(ProductListActivity.class), "维生素C");
        ProductDetailActivity vitamin = shown(main, ProductDetailActivity.class);
        assertShows(vitamin, "P1003");
        vitamin.findViewById(R.id.addshoppingcart_button).performClick();

        ShoppingCartListActivity cart = (ShoppingCartListActivity) tab(main, 2);
        assertShows(cart, "NT$2320"); // 2 x 960 + 400
        assertShows(cart, cart.settlementText + "(3)");
        plus(cartRow(cart, "草本茶").findViewById(R.id.calc));
        assertShows(cart, "NT$3280");
        tab(main, 1);
        cart = (ShoppingCartListActivity) tab(main, 2);
        assertEquals(3, ((AddSubView) cartRow(cart, "草本茶").findViewById(R.id.calc)).getCount());

        // opened from the cart, the detail's quantity comes back to it
        touch(cartRow(cart, "草本茶").findViewById(R.id.clickview));
        ProductDetailActivity fromCart = shown(main, ProductDetailActivity.class);
        assertShows(fromCart, "P1001");
        assertEquals(3, fromCart.addSubView.getCount());
        minus(fromCart.addSubView);
        minus(fromCart.addSubView);
        fromCart.findViewById(R.id.backbutton).performClick();
        assertShows(cart, "NT$1360");

        cartRow(cart, "维生素C").findViewById(R.id.delect_icon).performClick();
        assertShows(cart, "NT$960");
        assertGone(cart, "维生素C");
        cartRow(cart, "草本茶").findViewById(R.id.delect_icon).performClick();
        assertShows(cart, R.string.tip_no_product_in_cart);
        assertShows(cart, cart.settlementText + "(0)");
    }
}
