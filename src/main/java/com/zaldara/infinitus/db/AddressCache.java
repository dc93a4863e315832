package com.zaldara.infinitus.db;

import android.content.Context;

import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.interfaces.AddressDao;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * 缓存在数据库中的Address
 *
 */
public class AddressCache
{

	private static volatile AddressCache instance = null;

	private static AppDatabaseHelper dbHelper;
	
	static Context context;
	
	static AddressDao dao;
	
	static Dao<Address,Integer> addressDao;

	ArrayList<Address> addresses = new ArrayList<Address>();

	private AddressCache()
	{
	}

	/**
	 * Every call builds a new AppDatabaseHelper, so the DAO follows the current login and area,
	 * and replaces the shared context, dao and addressDao for all users of the singleton.
	 */
	public static AddressCache getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (AddressCache.class)
			{
				if (instance == null)
				{
					instance = new AddressCache();
				}
			}
		}
		AddressCache.context = context;
		dao = new AddressDaoImpl();
		dbHelper = new AppDatabaseHelper(AddressCache.context);
		addressDao = dbHelper.getAddressDao();
		return instance;
	}

	/**
	 * A failed insert is only printed inside save. So true means only that the reload after it
	 * worked.
	 */
	public boolean addAddress(Address address)
	{
		dao.save(addressDao, address);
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
	 * Empties and refills the same list object, so a list already returned by getAddresses shows
	 * the new rows too.
	 */
	private void reload() throws Exception
	{
		ArrayList<Address> addressLoads = (ArrayList<Address>) dao.queryAll(addressDao);
		addresses.removeAll(addresses);
		for (Address s : addressLoads)
		{
			addresses.add(s);
		}
	}

	/**
	 * No reload follows, so the cached list keeps old values until the next reload.
	 */
	public static void updateAddress(Address address)
	{
		dao.update(addressDao, address);
	}

	/**
	 * Any error is printed and not returned.
	 */
	public void deleteAddress(Address address)
	{
		try
		{
			LogUtils.error("删除", "scb" + address);
			dao.delete(addressDao, address);
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Address> getAddresses()
	{

		try
		{
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return addresses;
	}

	public static void release()
	{
		dbHelper.close();
	}
}
