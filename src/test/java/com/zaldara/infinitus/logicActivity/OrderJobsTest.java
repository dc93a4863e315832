/*
 * Drives the order tab end to end after a full login. It covers the lists for each status with
 * refresh and load-more, paying and deleting from a row, the order detail and its payment, editing
 * an order's lines and address, and the remarks with each customer's products. Orders are created
 * and read back directly through the webservice with shop(), so assertions compare the screens
 * with what the server holds. A ProxySelector installed before each test sees every connection. It
 * records plain-http order calls in plain and sends calls to the cut path to an unresolvable
 * proxy. The @After restores the selector and turns card approval off again.
 */
package com.zaldara.infinitus.logicActivity;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.offline;
import static com.zaldara.infinitus.AppDriver.page;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.click;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.find;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.minus;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.plus;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.shown;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.tapRow;
import static com.zaldara.infinitus.logicActivity.ShopJobsTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midero.ui.PayPageActivity;
import com.midero.ui.PayPageTest;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.OrderBean;
import com.zaldara.infinitus.db.AddressCache;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.HomeTabTest;
import com.zaldara.infinitus.ui.LoadingFragment;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.utils.HttpUtils;
import com.zaldara.infinitus.widget.XListView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import stubs.Gateway;

/**
 * The order tab of stand-in user 1001 in TW, from the launcher: counts and lists per status,
 * the list's pay and delete, the order detail, editing an unpaid order and its remarks.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The status filter of each list page, in tab order. The empty string asks for orders of every
     * status.
     */
    static final String[] STATUSES = { "NP", "PD", "SD", "" };

    /** Order webservice calls (delete, payment, list) the app made over plain http since watch(). */
    static final List<String> plain = new ArrayList<>();
    /** The webservice path whose calls fail as on a dead network, or null. */
    static String cut;
    /**
     * The selector that was the default before watch; unwatch puts it back.
     */
    static ProxySelector direct;

    @Before
    public void watchNetwork() {
        watch();
    }

    @After
    public void approveNothing() throws Exception {
        // Approval set by one test would otherwise carry over into the next.
        Gateway.approve(false);
        unwatch();
    }

    /**
     * Sees each connection the app opens (through the proxy choice): notes the plain http order
     * calls and fails those to cut.
     */
    static void watch() {
        // Emptied before each test, so the checks against List.of() only see this test's calls.
        plain.clear();
        direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Matches only orderdelete.do, orderPayment.do and orderseach.do under the http
                // scheme. Tests assert that plain stays empty, so these calls must use another
                // scheme.
                if (uri.getScheme().equals("http") && uri.getPath().matches("/webservice/order(delete|Payment|seach)\\.do")) {
                    plain.add(uri.getPath());
                }
                // A proxy whose host cannot be resolved makes the connection fail as on a dead
                // network. Every other path goes through the earlier default selector, so only the
                // cut path is affected.
                return uri.getPath().equals(cut) ? List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 80)))
                        : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    static void unwatch() {
        // cut is cleared as well, so the next test starts with no path failing.
        cut = null;
        ProxySelector.setDefault(direct);
    }

    /** A webservice answer of the stand-in shop, asked as user 1001 in TW. */
    static JSONObject shop(String service, String json) throws Exception {
        // Every request carries user 1001, area TW and lang CN, and these replace the same keys
        // given in json.
        JSONObject in = new JSONObject(json).put("username", "1001").put("area", "TW").put("lang", "CN");
        return new JSONObject(HttpUtils.request("http://orderapp.example/webservice/" + service, in.toString(), "UTF-8", "HTTP_POST"));
    }

    /** A new unpaid order with lines "code:quantity,...", delivered to a Taipei address. */
    static String newOrder(String lines) throws Exception {
        StringBuilder products = new StringBuilder();
        // "P1001:1,P2003:2" becomes {productCode:P1001,quantity:1},{productCode:P2003,quantity:2}.
        // The unquoted keys and values are accepted by org.json's lenient parser.
        for (String line : lines.split(",")) {
            String[] p = line.split(":");
            products.append(products.length() == 0 ? "" : ",").append("{productCode:").append(p[0]).append(",quantity:").append(p[1]).append('}');
        }
        // An empty orderSeq asks the server for a new order, and only the number it returns is
        // kept.
        return shop("ordersubmit.do", "{orderSeq:'',state:TW,province:台北市,city:中正區,region:'100',address:'Lane 5',"
                + "zipCode:'100',receiver:Lin,phone:'0922000111',products:[" + products + "]}").getString("orderNo");
    }

    static int total(String status) throws Exception {
        // pageSize 1 keeps the answer small, because only totalCount is read.
        return shop("orderseach.do", "{status:'" + status + "',pageNo:0,pageSize:1}").getInt("totalCount");
    }

    static String status(String orderNo) throws Exception {
        // A detail without a status means the order no longer exists, which is reported as "gone".
        return shop("orderdetail.do", "{orderNo:" + orderNo + "}").optString("status", "gone");
    }

    static String amount(String orderNo) throws Exception {
        return shop("orderdetail.do", "{orderNo:" + orderNo + "}").getString("amount");
    }

    /** The order tab's main page, signed in as 1001, with its four lists loaded. */
    static OrderMainActivity orderTab(MainActivity main) throws Exception {
        // Index 3 of AppDriver.TABS is the order tab.
        OrderMainActivity orders = (OrderMainActivity) tab(main, 3);
        // A loaded fourth list means the fragment list exists and the last of the four pages has
        // an adapter.
        await(() -> orders.fragments != null && rows(orders, 3) >= 0);
        return orders;
    }

    static ListView list(OrderMainActivity orders, int page) {
        View root = orders.fragments.get(page).getView();
        // Returns null while the fragment has not yet created its view.
        return root == null ? null : (ListView) root.findViewById(R.id.listview);
    }

    /** Rows the list of page 0..3 holds; -1 until loaded. */
    static int rows(OrderMainActivity orders, int page) {
        ListView list = list(orders, page);
        // The list wraps its adapter in a HeaderViewListAdapter. The wrapped count leaves out
        // header and footer rows and stays -1 until an adapter is set.
        return list == null || list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static String requestStatus(Fragment list) throws Exception {
        // requestParams holds the JSON of the fragment's last request, so it shows the filter that
        // request was sent with.
        return new JSONObject(((LoadingFragment) list).requestParams).getString("status");
    }

    /** Order numbers in the unpaid list, once it is loaded. */
    static List<String> unpaid(OrderMainActivity orders) {
        List<String> listed = new ArrayList<>();
        for (OrderBean order : ((UnpaidOrderListFragment) orders.fragments.get(0)).orders) {
            listed.add(order.getOrderNo());
        }
        // Reports null, not an empty list, until page 0 has been loaded.
        return rows(orders, 0) < 0 ? null : listed;
    }

    /** The row of an order in the unpaid list (it is among the first ten). */
    static View row(OrderMainActivity orders, String orderNo) throws Exception {
        await(() -> unpaid(orders) != null && unpaid(orders).contains(orderNo));
        // The index in the fragment's orders is the row position, counted without headers.
        return row(orders, 0, unpaid(orders).indexOf(orderNo));
    }

    static View row(OrderMainActivity orders, int page, int position) {
        ListView list = list(orders, page);
        // Header rows come first in the list's adapter, so their count is added to reach the data
        // row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The detail a tap on the row opens, once its lines and postage are in. */
    static OrderDetailActivity detail(MainActivity main, View row) throws Exception {
        touch(row.findViewById(R.id.clickview));
        OrderDetailActivity detail = (OrderDetailActivity) page(main);
        await(() -> detail.contentView != null && detail.pending);
        return detail;
    }

    /** Drags the list down again and lets go before the next frame. */
    static void pullAgain(XListView list) {
        long t = SystemClock.uptimeMillis();
        // All four events share down time t. The finger moves from y 100 to 150, then to 700, and
        // lifts 150 ms after touching, with no looper time in between, so this pull lands while
        // the earlier refresh is still pending.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Line i of the detail's list, as its adapter makes it. */
    static View line(OrderDetailActivity detail, int i) {
        // A null convertView makes getView build a fresh line view from the adapter's current
        // data.
        return detail.orderAdapter.getView(i, null, detail.orderListView);
    }

    static List<String> lines(JSONObject order) throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < order.getJSONArray("products").length(); i++) {
            JSONObject line = order.getJSONArray("products").getJSONObject(i);
            // Formats each line as "code:quantity", the same form newOrder takes, so saved orders
            // compare directly with expected lists.
            lines.add(line.getString("productCode") + ":" + line.getInt("quantity"));
        }
        return lines;
    }

    /** The message of the alert on screen, once one shows. */
    static String alert() throws Exception {
        // Waits for a showing dialog, so a dismissed one left from an earlier step does not count.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // reset forgets this dialog, so the next alert() waits for a new one instead of reading it
        // again.
        ShadowAlertDialog.reset();
    }

    /**
     * Hands what an activity started from the order tab returned back to the tab, as the system
     * does (Robolectric's receiveResult gives it to the tab host itself).
     */
    static void result(MainActivity main, int requestCode, Activity done) {
        // The current tab's embedded id tells MainActivity's dispatch which child receives the
        // result.
        Activity tab = main.getLocalActivityManager().getCurrentActivity();
        // Calls Activity's own dispatchActivityResult with that id, the request code, and the
        // finished activity's code and Intent. The caller is null and the reason string is
        // "result".
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchActivityResult",
                ClassParameter.from(String.class, ReflectionHelpers.getField(tab, "mEmbeddedID")),
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, shadowOf(done).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(done).getResultIntent()),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
    }

    /** Pays on the page the app opened with a good card, and hands its result back. */
    static void payOnPage(MainActivity main) throws Exception {
        // The tab starts the payment through MainActivity, so the request is recorded there and
        // consumed here.
        ShadowActivity.IntentForResult pay = shadowOf((Activity) main).getNextStartedActivityForResult();
        PayPageActivity page = PayPageTest.open(pay.intent);
        PayPageTest.pay(page, "4111", "123", 0, 1);
        // The pay page finishes once the payment has been answered, and its result is read only
        // after that.
        await(page::isFinishing);
        // Dialogs the pay page showed are forgotten, so the next alert() reads the app's own
        // message.
        ShadowAlertDialog.reset();
        result(main, pay.requestCode, page);
    }

    @Test
    public void orderTabCountsEachStatusAndListsItPageByPage() throws Exception {
        // At least 11 unpaid orders make the unpaid list need a second page: 10 rows first, then
        // 11 after load-more.
        while (total("NP") < 11) {
            newOrder("P1003:1");
        }
        OrderMainActivity orders = orderTab(login("1001", "1001pass"));

        // The server's counts are read after login, so they match what the tab labels were built
        // from.
        int[] totals = { total("NP"), total("PD"), total("SD"), total("") };
        int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
        int[] names = { R.string.unPaid, R.string.paid, R.string.shipped, R.string.all };
        for (int page = 0; page < 4; page++) {
            int p = page;
            assertEquals(orders.getString(names[p]) + "(" + totals[p] + ")", ((TextView) orders.findViewById(tabs[p])).getText().toString());
            await(() -> rows(orders, p) >= 0);
            // A first page holds at most 10 orders: with 11 unpaid orders the list shows 10, and
            // with 3 it shows 3.
            assertEquals(Math.min(10, totals[p]), rows(orders, p));
            assertEquals(STATUSES[p], requestStatus(orders.fragments.get(p)));

            // a pull to refresh and a load-more ask with the first page's filter
            ((XListView.XListViewListener) orders.fragments.get(p)).onRefresh();
            assertEquals(STATUSES[p], requestStatus(orders.fragments.get(p)));
            await(() -> rows(orders, p) == Math.min(10, totals[p]));
            ((XListView.XListViewListener) orders.fragments.get(p)).onLoadMore();
            assertEquals(STATUSES[p], requestStatus(orders.fragments.get(p)));
            // Load-more appends at most 10 further rows, so with 11 orders the list reaches 11,
            // not 20.
            await(() -> rows(orders, p) == Math.min(20, totals[p]));
            assertEquals(Math.min(20, totals[p]), rows(orders, p));
        }
        // pulled down twice before the first refresh is in: each order is listed once
        HomeTabTest.pullDown((XListView) list(orders, 0));
        pullAgain((XListView) list(orders, 0));
        // One second of app and looper time lets both pulls' answers arrive. Exactly 10 rows show
        // that the second answer replaced the first instead of adding to it.
        run(1000);
        assertEquals(10, rows(orders, 0));

        // a refresh also counts the orders again
        newOrder("P1003:1");
        ((XListView.XListViewListener) orders.fragments.get(0)).onRefresh();
        // Built after newOrder, so the expected label already counts the new order.
        String unpaidTab = orders.getString(R.string.unPaid) + "(" + total("NP") + ")";
        await(() -> unpaidTab.equals(((TextView) orders.findViewById(R.id.tab1)).getText().toString()));
        assertEquals(unpaidTab, ((TextView) orders.findViewById(R.id.tab1)).getText().toString());
    }

    @Test
    public void anUnpaidOrderOpensIsPaidOrDeletedFromTheList() throws Exception {
        // Three orders, so that opening, deleting and paying each act on their own row.
        String paid = newOrder("P1001:1"), deleted = newOrder("P2003:2"), opened = newOrder("P1004:1");
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);

        OrderDetailActivity detail = detail(main, row(orders, opened));
        assertEquals(opened, detail.orderSeq);
        // Back returns to the list before the other rows are used.
        detail.onBackPressed();

        row(orders, deleted).findViewById(R.id.delect_icon).performClick();
        await(() -> unpaid(orders) != null && !unpaid(orders).contains(deleted));
        assertEquals("gone", status(deleted));

        // The card is accepted only from here on, so the payment below succeeds.
        Gateway.approve(true);
        row(orders, paid).findViewById(R.id.button_pay).performClick();
        payOnPage(main);
        // The success message is the tip string followed by the order's amount as the server
        // states it.
        assertEquals(orders.getString(R.string.tip_pay_success) + amount(paid), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("PD", status(paid));
        await(() -> unpaid(orders) != null && !unpaid(orders).contains(paid));
        assertFalse(unpaid(orders).contains(paid));
        // No delete, payment or list call went over plain http.
        assertEquals(List.of(), plain);
    }

    @Test
    public void orderDetailShowsLinesAddressPostageAndTotalAndPaysOnlyAnUnpaidOrder() throws Exception {
        String np = newOrder("P1001:1,P2003:2");
        JSONObject order = shop("orderdetail.do", "{orderNo:" + np + "}");
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);

        OrderDetailActivity detail = detail(main, row(orders, np));
        String shown = texts(detail.getWindow().getDecorView());
        JSONArray lines = order.getJSONArray("products");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            // The expected row text is the product name, the currency with the price, and "X" with
            // the quantity, each ended by a newline just as texts() writes them.
            String row = line.getString("productName") + "\n" + order.getString("currency") + line.getString("price") + "\nX" + line.getInt("quantity") + "\n";
            assertTrue(row + " not in " + shown, shown.contains(row));
        }
        assertTrue(shown, shown.contains("Lin\n") && shown.contains("0922000111\n") && shown.contains("台北市中正區100\nLane 5\n"));
        assertEquals(order.getString("postage"), text(detail.footView, R.id.postage_value));
        assertEquals(order.getString("currency") + order.getString("amount"), text(detail.footView, R.id.total_price));
        // The editor switch is offered for an unpaid order.
        assertEquals(View.VISIBLE, detail.editorSwitch.getVisibility());
        touch(line(detail, 0).findViewById(R.id.list_item));
        assertShows(next(ProductDetailActivity.class), lines.getJSONObject(0).getString("productName"));
        // a line's product that cannot be loaded: the reload view and the tip on the product's own page
        offline(true);
        try {
            touch(line(detail, 1).findViewById(R.id.list_item));
            ProductDetailActivity failed = next(ProductDetailActivity.class);
            await(() -> failed.findViewById(R.id.button_reload) != null);
            assertEquals(failed.getString(R.string.tip_obtain_product_info_fail), alert());
        } finally {
            offline(false);
        }

        Gateway.approve(true);
        detail.payButton.performClick();
        payOnPage(main);
        assertEquals(detail.getString(R.string.tip_pay_success) + order.getString("amount"), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("PD", status(np));
        await(() -> unpaid(orders) != null && !unpaid(orders).contains(np));
        assertFalse(unpaid(orders).contains(np));
        assertEquals(List.of(), plain);

        // a paid order: neither pay nor edit
        await(() -> rows(orders, 1) > 0);
        // The first row of the paid list, page 1, which now holds at least the order just paid.
        OrderDetailActivity paid = detail(main, row(orders, 1, 0));
        assertEquals(View.GONE, paid.footView.findViewById(R.id.bottomlayout).getVisibility());
        assertEquals(View.GONE, paid.editorSwitch.getVisibility());
    }

    @Test
    public void aDeclinedCardIsReportedAsFailedAndTheOrderStaysUnpaid() throws Exception {
        // Approval is not turned on in this test, so every card payment here is declined.
        String fromList = newOrder("P3001:1"), fromDetail = newOrder("P3001:2");
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);

        row(orders, fromList).findViewById(R.id.button_pay).performClick();
        payOnPage(main);
        assertEquals("the card payment was not approved", alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        // a result the shop cannot be told of says so
        cut = "/webservice/orderPayment.do";
        row(orders, fromList).findViewById(R.id.button_pay).performClick();
        payOnPage(main);
        assertEquals(orders.getString(R.string.submit_fail), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Cleared before the detail's first attempt, so that one is declined rather than
        // unreported.
        cut = null;

        OrderDetailActivity detail = detail(main, row(orders, fromDetail));
        detail.payButton.performClick();
        payOnPage(main);
        assertEquals("the card payment was not approved", alert());
        // Neither declines nor a failed report changed either order's status on the server.
        assertEquals("NP", status(fromList));
        assertEquals("NP", status(fromDetail));
        answer(DialogInterface.BUTTON_POSITIVE);
        cut = "/webservice/orderPayment.do";
        detail.payButton.performClick();
        payOnPage(main);
        assertEquals(detail.getString(R.string.submit_fail), alert());
    }

    @Test
    public void anUnpaidOrderIsEditedAndSaved() throws Exception {
        String o = newOrder("P1001:1,P2003:2,P3001:1");
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);
        OrderDetailActivity detail = detail(main, row(orders, o));

        detail.editorSwitch.performClick();
        plus(line(detail, 1).findViewById(R.id.calc));
        line(detail, 2).findViewById(R.id.delect_icon).performClick();

        detail.addressHeadView.findViewById(R.id.address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf((Activity) main).getNextStartedActivityForResult();
        // Built from the intent the detail asked for, so the manager can return its choice with
        // that request.
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, asked.intent).setup().get();
        manager.findViewById(R.id.add_address_button).performClick();
        AddressEditorActivity editor = next(AddressEditorActivity.class);
        assertEquals("台北市大安區106", ShopJobsTest.pickRegion(editor, -1));
        ShopJobsTest.save(editor, manager, "Wu", "0955123456", "Road 9");
        click(find(manager, "Wu"));
        // Choosing an address finishes the manager, and its result is handed back to the tab by
        // hand.
        assertTrue(manager.isFinishing());
        result(main, asked.requestCode, manager);

        detail.addProductsButton.performClick();
        // Adding a product goes through search, then list, then product detail inside the tab.
        tapRow(shown(main, ProductSearchActivity.class), "营养食品");
        tapRow(shown(main, ProductListActivity.class), "鱼油");
        ProductDetailActivity product = shown(main, ProductDetailActivity.class);
        find(product, "鱼油");
        product.findViewById(R.id.buy_button).performClick();
        // Confirms the buy dialog, which appends the product to the order being edited.
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> texts(detail.addressHeadView).contains("Wu\n"));
        assertTrue(texts(detail.addressHeadView), texts(detail.addressHeadView).contains("Wu\n") && texts(detail.addressHeadView).contains("Road 9\n"));

        await(() -> detail.pending);
        // Switching the editor off again saves the edits.
        detail.editorSwitch.performClick();
        assertEquals(detail.getString(R.string.save_success), alert());
        JSONObject saved = shop("orderdetail.do", "{orderNo:" + o + "}");
        // The raised line reads 3, the removed line is gone and the added product is appended:
        // P1001:1, P2003:3, P1004:1.
        assertEquals(List.of("P1001:1", "P2003:3", "P1004:1"), lines(saved));
        assertEquals("Wu", saved.getString("receiver"));
        assertEquals("TW", saved.getString("state"));

        // opened again: the area shows and the book keeps one copy of the address
        answer(DialogInterface.BUTTON_POSITIVE);
        detail.contentView.findViewById(R.id.backbutton).performClick();
        OrderDetailActivity again = detail(main, row(orders, o));
        assertTrue(texts(again.addressHeadView), texts(again.addressHeadView).contains("台北市大安區106\n"));
        // Opening the order again must not add the chosen address to AddressCache a second time.
        assertEquals(1, AddressCache.getInstance(main).getAddresses().stream().filter(a -> a.getName().equals("Wu")).count());
    }

    @Test
    public void unsavedEditsAskBeforeLeavingAndDeletingTheLastLineDeletesTheOrder() throws Exception {
        String o = newOrder("P2001:2");
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);
        OrderDetailActivity detail = detail(main, row(orders, o));
        detail.editorSwitch.performClick();
        // Lowers the only line from 2 to 1, which is not saved.
        minus(line(detail, 0).findViewById(R.id.calc));
        detail.contentView.findViewById(R.id.backbutton).performClick();
        assertEquals(detail.getString(R.string.tip_change_order_but_not_save), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Leaving with the positive answer discarded the edit, so the server still holds P2001:2.
        assertEquals(List.of("P2001:2"), lines(shop("orderdetail.do", "{orderNo:" + o + "}")));

        detail = detail(main, row(orders, o));
        detail.editorSwitch.performClick();
        line(detail, 0).findViewById(R.id.delect_icon).performClick();
        // Deleting an order's last line asks to delete the whole order.
        assertEquals(detail.getString(R.string.tip_delete_order), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> unpaid(orders) != null && !unpaid(orders).contains(o));
        assertEquals("gone", status(o));
        assertEquals(List.of(), plain);
    }

    /** Opens the remarks of the detail's order. */
    static CommentActivity remarks(MainActivity main, OrderDetailActivity detail) {
        detail.footView.findViewById(R.id.comment_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf((Activity) main).getNextStartedActivityForResult();
        // Built from the intent the detail asked for through MainActivity, as in the address case.
        return Robolectric.buildActivity(CommentActivity.class, asked.intent).setup().get();
    }

    /** Starts what the activity asked for with a result, of this type. */
    static <T extends Activity> T asked(Activity caller, Class<T> type) {
        // peek leaves the request recorded, so back can consume it later with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result to the activity that asked for it. */
    static void back(Activity caller, Activity done) {
        // receiveResult pairs the finished activity's code and Intent with the request that
        // started it.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static String customers(CommentActivity remarks) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < remarks.commentAdapter.getGroupCount(); g++) {
            // Each group adds "group:" followed by its children's texts, with newlines turned into
            // spaces.
            out.append(remarks.commentAdapter.getGroup(g)).append(':');
            for (int c = 0; c < remarks.commentAdapter.getChildrenCount(g); c++) {
                out.append(texts(remarks.commentAdapter.getChildView(g, c, false, null, remarks.expandableList)).replace('\n', ' '));
            }
        }
        return out.toString();
    }

    @Test
    public void remarksOfAnOrderAreEditedAndSaved() throws Exception {
        String remarked = newOrder("P3001:1"), o = newOrder("P1001:2,P2003:1");
        // Remarks for one order are stored directly through the webservice, so the screen must
        // load them.
        shop("comment.do", "{orderSeq:" + remarked + ",totalComment:'ring first',commentDetail:[{userName:Amy,phoneNumber:'0933',items:[{productCode:P3001,quantity:1,productName:浓缩洗衣液}]}]}");
        // Registers ShopJobsTest's contacts provider under the contacts authority, so that the
        // picked contact URI resolves.
        Robolectric.buildContentProvider(ShopJobsTest.Contacts.class).create(ContactsContract.AUTHORITY);
        MainActivity main = login("1001", "1001pass");
        OrderMainActivity orders = orderTab(main);

        OrderDetailActivity detail = detail(main, row(orders, remarked));
        CommentActivity remarks = remarks(main, detail);
        assertEquals("ring first", remarks.commentEdit.getText().toString());
        assertEquals("Amy0933:浓缩洗衣液 1 ", customers(remarks));
        remarks.commentAdapter.getChildView(0, 0, false, null, remarks.expandableList).findViewById(R.id.childview).performClick();
        assertShows(next(ProductDetailActivity.class), "浓缩洗衣液");
        remarks.finish();
        detail.onBackPressed();

        detail = detail(main, row(orders, o));
        remarks = remarks(main, detail);
        assertEquals("", customers(remarks));
        remarks.editorButton.performClick();
        remarks.commentEdit.setText("gift wrap");
        remarks.findViewById(R.id.button_addkehu).performClick();
        CommentDetailActivity customer = asked(remarks, CommentDetailActivity.class);
        customer.findViewById(R.id.contacts_view).performClick();
        shadowOf(customer).receiveResult(shadowOf(customer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Two rounds pick the products at positions 0 and 1 of the offered list.
        for (int i = 0; i < 2; i++) {
            customer.findViewById(R.id.button_addproducts).performClick();
            CommentAddProductsActivity pick = asked(customer, CommentAddProductsActivity.class);
            ListView products = pick.findViewById(R.id.comment_addproducts_list);
            products.performItemClick(null, i, 0);
            back(customer, pick);
        }
        ListView chosen = customer.findViewById(R.id.comment_products_list);
        minus(customer.commentAdapter.getView(0, null, chosen).findViewById(R.id.calc));
        customer.findViewById(R.id.savebutton).performClick();
        back(remarks, customer);
        assertEquals("陳大文0922333444:草本茶 1 护手霜 1 ", customers(remarks));

        // Deletes the customer's second product before saving, so only P1001:1 is stored for that
        // customer.
        remarks.commentAdapter.getChildView(0, 1, false, null, remarks.expandableList).findViewById(R.id.product_delect).performClick();
        remarks.editorButton.performClick();
        assertEquals(remarks.getString(R.string.tip_remark_success), alert());
        JSONObject saved = shop("orderdetail.do", "{orderNo:" + o + "}").getJSONObject("commentObject");
        assertEquals("gift wrap", saved.getString("totalComment"));
        JSONObject chen = saved.getJSONArray("commentDetail").getJSONObject(0);
        // The saved lines are under "items", so they are copied to "products" for lines() to read.
        assertEquals("陳大文 0922333444 [P1001:1]", chen.getString("userName") + " " + chen.getString("phoneNumber") + " " + lines(chen.put("products", chen.get("items"))));

        // the next customer is offered what is left, however often the screen is opened
        for (int i = 0; i < 2; i++) {
            remarks.findViewById(R.id.button_addkehu).performClick();
            CommentDetailActivity next = asked(remarks, CommentDetailActivity.class);
            StringBuilder offered = new StringBuilder();
            for (CommentProductsBean product : next.extraProducts) {
                offered.append(product.getProductName()).append(' ').append(product.getQuantity()).append(' ');
            }
            // The order holds P1001:2 and P2003:1, and one P1001 went to the saved customer, so
            // one of each is left to offer.
            assertEquals("草本茶 1 护手霜 1 ", offered.toString());
            next.findViewById(R.id.backbutton).performClick();
            back(remarks, next);
        }
        remarks.finish();
        // The remarks' result is handed back under request code 2, then the remarks are reopened
        // from the same detail.
        result(main, 2, remarks);
        remarks = remarks(main, detail);
        assertEquals("gift wrap", remarks.commentEdit.getText().toString());
        // After reopening, the note and the remaining customer product are loaded back from the
        // server.
        assertEquals("陳大文0922333444:草本茶 1 ", customers(remarks));
    }
}
