/*
 * Keeps an Area list mirrored from the database through an ORMLite Dao. getInstance must run
 * first, since it sets the static context, AreaDaoImpl and Dao that the other methods use, and it
 * replaces them on every call. addArea and getAreas both reload the list from all stored rows,
 * refilling it in place.
 */
package com.zaldara.infinitus.db;

import android.content.Context;

import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.interfaces.AreaDao;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * 缓存在数据库中的Area
 *
 */
public class AreaCache
{

	private static volatile AreaCache instance = null;

	private static AppDatabaseHelper dbHelper;

	static Context context;

	static AreaDao dao;

	static Dao<Area,Integer> areaDao;

	/**
	 * getAreas returns this same list object every time, and reload refills it in place, so a
	 * caller holding it sees later reloads.
	 */
	ArrayList<Area> areas = new ArrayList<Area>();

	private AreaCache()
	{
	}

	/**
	 * Every call builds a new AppDatabaseHelper, so the DAO follows the current login and area,
	 * and replaces the shared context, dao and areaDao.
	 */
	public static AreaCache getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (AreaCache.class)
			{
				if (instance == null)
				{
					instance = new AreaCache();
				}
			}
		}
		AreaCache.context = context;
		dao = new AreaDaoImpl();
		dbHelper = new AppDatabaseHelper(AreaCache.context);
		areaDao = dbHelper.getAreaDao();
		return instance;
	}

	public boolean addArea(Area area)
	{
		dao.save(areaDao, area);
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

	private void reload() throws Exception
	{
		ArrayList<Area> areaLoads = (ArrayList<Area>) dao.queryAll(areaDao);
		areas.removeAll(areas);
		for (Area s : areaLoads)
		{
			areas.add(s);
		}
	}

	public ArrayList<Area> getAreas()
	{

		try
		{
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return areas;
	}

	public static void release()
	{
		dbHelper.close();
	}
}
