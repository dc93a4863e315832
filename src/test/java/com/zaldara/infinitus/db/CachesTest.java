package com.zaldara.infinitus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.bean.ShoppingCartBean;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stores' rules, on the database file of the current login and area. */
@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    /** The shared helper belongs to this test's files; the next test opens its own. */
    @After
    public void dropSharedHelper() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void cartRefusesSameProductAndStoresQuantityAndDelete() {
        Context context = RuntimeEnvironment.getApplication();
        ShoppingCartCache cart = ShoppingCartCache.getInstance(context);
        assertTrue(cart.addShoppingCart(new ShoppingCartBean("Tea", "http://p/t.png", "NT$", 120, "P01", 1, "99.5", "10")));
        assertFalse(cart.addShoppingCart(new ShoppingCartBean("Tea", "http://p/t.png", "NT$", 120, "P01", 3, "99.5", "10")));
        assertTrue(cart.addShoppingCart(new ShoppingCartBean("Soap", "", "NT$", 50, "P02", 1, "40", "2")));

        ShoppingCartBean tea = ShoppingCartCache.getInstance(context).getShoppingCarts().get(0);
        tea.setQuantity(4);
        cart.updateShoppingCart(tea);
        List<ShoppingCartBean> stored = ShoppingCartCache.getInstance(context).getShoppingCarts();
        assertEquals(2, stored.size());
        assertEquals(4, stored.get(0).getQuantity());

        cart.deleteShoppingCart(stored.get(1));
        assertEquals(1, ShoppingCartCache.getInstance(context).getShoppingCarts().size());

        SettlementCache settle = SettlementCache.getInstance();
        assertTrue(settle.addSettlement(new SettlementBean("Tea", "", "NT$", 120, "P01", 1, "99.5", "10")));
        assertFalse(settle.addSettlement(new SettlementBean("Tea", "", "NT$", 120, "P01", 2, "99.5", "10")));
        settle.clearSettlements();
        assertEquals(0, settle.getSettlements().size());
    }

    @Test
    public void favouritesByProductCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CollectPackCache favourites = CollectPackCache.getInstance(context);
        assertTrue(favourites.addCollectPack(new CollectPackBean("Tea", "http://p/t.png", "NT$", 120, "P01")));
        assertFalse(favourites.addCollectPack(new CollectPackBean("Tea", "http://p/t.png", "NT$", 120, "P01")));
        assertTrue(favourites.containsCollectPack("P01"));

        favourites.removeCollectPackByKey("P01");
        assertFalse(favourites.containsCollectPack("P01"));
        assertEquals(0, CollectPackCache.getInstance(context).getCollectPacks().size());
    }

    @Test
    public void addressesKeepOneDefaultAndAreaRowsAreRead() {
        Context context = RuntimeEnvironment.getApplication();
        AddressCache book = AddressCache.getInstance(context);
        book.addAddress(new Address("Lin", "1 Road", "0900", "100", "{}"));
        book.addAddress(new Address("Wu", "2 Road", "0911", "200", "{}"));
        List<Address> all = book.getAddresses();
        for (Address a : all) {
            a.setFlag((byte) (a.getName().equals("Wu") ? 1 : 0));
            AddressCache.updateAddress(a);
        }
        all = AddressCache.getInstance(context).getAddresses();
        assertEquals(0, all.get(0).getFlag());
        assertEquals(1, all.get(1).getFlag());

        book.deleteAddress(all.get(0));
        assertEquals("Wu", AddressCache.getInstance(context).getAddresses().get(0).getName());
        assertEquals(1, book.getAddresses().size());

        AreaCache areas = AreaCache.getInstance(context);
        areas.addArea(new Area("1", "{\"areas\":[]}"));
        areas.addArea(new Area("2", "{\"areas\":[1]}"));
        List<Area> rows = AreaCache.getInstance(context).getAreas();
        assertEquals("2", rows.get(rows.size() - 1).getVersion());
    }
}
