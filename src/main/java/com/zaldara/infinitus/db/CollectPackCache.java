/*
 * Mirrors the stored collect packs in an in-memory list compared by getKey, backed by an ORMLite
 * Dao. getInstance must be called first; on each call it closes the previous AppDatabaseHelper,
 * opens a new one and shares its Dao statically. Each write goes to the database, then reload
 * refills the list from all rows, and the key lookups read that list.
 */
package com.zaldara.infinitus.db;

import android.content.Context;

import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.interfaces.CollectPackDao;
import com.zaldara.infinitus.utils.AppDatabaseHelper;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * 缓存在数据库中的CollectPack
 *
 */
public class CollectPackCache
{

	private static volatile CollectPackCache instance = null;

	private static AppDatabaseHelper dbHelper;

	static Context context;

	static CollectPackDao dao;

	static Dao<CollectPackBean, Integer> collectPackDao;

	ArrayList<CollectPackBean> collectPacks = new ArrayList<CollectPackBean>();

	private CollectPackCache()
	{
	}

	/**
	 * Every call closes the last AppDatabaseHelper, builds a new one and replaces the shared
	 * context and DAO for all users.
	 */
	public static CollectPackCache getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (CollectPackCache.class)
			{
				if (instance == null)
				{
					instance = new CollectPackCache();
				}
			}
		}
		CollectPackCache.context = context;
		if (dbHelper != null)
		{
			dbHelper.close();
		}
		dao = new CollectPackDaoImpl();
		dbHelper = new AppDatabaseHelper(context);
		collectPackDao = dbHelper.getCollectPackDao();
		return instance;
	}

	public boolean addCollectPack(CollectPackBean collectPack)
	{

		// The duplicate check reads the list as of the last reload; a matching key returns false
		// without touching the database.
		for (CollectPackBean b : collectPacks)
		{
			if (b.getKey().equals(collectPack.getKey()))
			{
				return false;
			}
		}
		dao.save(collectPackDao, collectPack);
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

	public boolean containsCollectPack(String key)
	{
		// Answers from the cached list only, with no reload, so getCollectPacks must run first for
		// the answer to reflect the stored rows.
		for (CollectPackBean b : collectPacks)
		{
			if (b.getKey().equals(key))
			{
				return true;
			}
		}
		return false;
	}

	public boolean removeCollectPack(CollectPackBean collectPack)
	{
		try
		{
			// If delete throws, reload is skipped, the list still holds the pack and false is
			// returned.
			dao.delete(collectPackDao, collectPack);
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void removeCollectPackByKey(String key) throws Exception
	{
		CollectPackBean match = null;
		// With several matches the last one is removed. With none, match stays null and null is
		// passed to delete.
		for (CollectPackBean b : collectPacks)
		{
			if (b.getKey().equals(key))
			{
				LogUtils.error("删除收藏夹", key);
				match = b;
			}
		}
		dao.delete(collectPackDao, match);
		reload();

	}

	private void reload() throws Exception
	{
		ArrayList<CollectPackBean> collectPackLoads = dao.queryAll(collectPackDao);
		// Removing the list from itself empties it while keeping the same object that
		// getCollectPacks hands out.
		collectPacks.removeAll(collectPacks);
		for (CollectPackBean s : collectPackLoads)
		{
			collectPacks.add(s);
		}
	}

	public ArrayList<CollectPackBean> getCollectPacks()
	{

		try
		{
			reload();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return collectPacks;
	}

	public void clearCollectPacks()
	{
		// Empties only the in-memory list; the stored rows stay and come back on the next reload.
		collectPacks.clear();
	}

}
