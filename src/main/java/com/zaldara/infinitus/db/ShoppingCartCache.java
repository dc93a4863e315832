package com.zaldara.infinitus.db;

import android.content.Context;

import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.interfaces.ShoppingCartDao;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * 缓存在数据库中的ShoppingCart
 *
 */
public class ShoppingCartCache
{

	private static volatile ShoppingCartCache instance = null;

	private static AppDatabaseHelper dbHelper;

	static Context context;

	static ShoppingCartDao dao;

	static Dao<ShoppingCartBean, Integer> shoppingCartDao;

	ArrayList<ShoppingCartBean> shoppingCarts = new ArrayList<ShoppingCartBean>();

	private ShoppingCartCache()
	{
	}

	/**
	 * Every call closes the last AppDatabaseHelper, builds a new one and replaces the shared
	 * context and DAO for all users of the singleton.
	 */
	public static ShoppingCartCache getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (ShoppingCartCache.class)
			{
				if (instance == null)
				{
					instance = new ShoppingCartCache();
				}
			}
		}
		ShoppingCartCache.context = context;
		if (dbHelper != null)
		{
			dbHelper.close();
		}
		dao = new ShoppingCartDaoImpl();
		dbHelper = new AppDatabaseHelper(context);
		shoppingCartDao = dbHelper.getCartDao();
		return instance;
	}

	public boolean addShoppingCart(ShoppingCartBean shoppingCart)
	{
		// Cart items count as the same when their product codes (productPhoto) are equal. The
		// check uses the cached list as of the last reload.
		for (ShoppingCartBean s : shoppingCarts)
		{
			if (s.getProductPhoto().equals(shoppingCart.getProductPhoto()))
			{
				return false;
			}
		}
		dao.save(shoppingCartDao, shoppingCart);
		try
		{
			reload();
		} catch (Exception e)
		{
			LogUtils.error("数据库操作", e.getMessage());
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Refills the same list object, so lists returned earlier by getShoppingCarts see the new
	 * rows.
	 */
	private void reload() throws Exception
	{
		ArrayList<ShoppingCartBean> shoppingCartLoads = dao.queryAll(shoppingCartDao);
		shoppingCarts.removeAll(shoppingCarts);
		for (ShoppingCartBean s : shoppingCartLoads)
		{
			shoppingCarts.add(s);
		}
	}

	/**
	 * The reload then shows the stored values.
	 */
	public void updateShoppingCart(ShoppingCartBean shoppingCart)
	{
		dao.update(shoppingCartDao, shoppingCart);
		try
		{
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Errors are printed, and the cached list is left as it was.
	 */
	public void deleteShoppingCart(ShoppingCartBean shoppingCart)
	{
		try
		{
			LogUtils.error("删除", "scb" + shoppingCart);
			dao.delete(shoppingCartDao, shoppingCart);
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<ShoppingCartBean> getShoppingCarts()
	{

		try
		{
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return shoppingCarts;
	}

	public static void release()
	{
		dbHelper.close();
	}
}
