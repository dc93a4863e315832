/*
 * Stateless CollectPackDao over an ORMLite Dao passed in per call: save inserts a row and prints a
 * checked java.sql.SQLException, queryAll returns every row as an ArrayList, and delete returns
 * the count of removed rows and passes its exceptions to the caller.
 */
package com.zaldara.infinitus.db;

import android.database.SQLException;

import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.interfaces.CollectPackDao;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

public final class CollectPackDaoImpl implements CollectPackDao
{

	@Override
	public void save(Dao<CollectPackBean, Integer> collectPackDao, CollectPackBean collectPackBean) throws SQLException
	{
		try
		{
			collectPackDao.create(collectPackBean);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public ArrayList<CollectPackBean> queryAll(Dao<CollectPackBean, Integer> collectPackDao) throws Exception
	{
		return (ArrayList<CollectPackBean>) collectPackDao.queryForAll();
	}

	// deletes the stored row
	@Override
	public int delete(Dao<CollectPackBean, Integer> collectPackDao, CollectPackBean collectPackBean) throws Exception
	{
		return collectPackDao.delete(collectPackBean);
	}
}
