/*
 * Stateless AreaDao over an ORMLite Dao passed in per call: save inserts a row and prints any
 * checked java.sql.SQLException, while queryAll returns every stored Area and lets its exceptions
 * through.
 */
package com.zaldara.infinitus.db;

import android.database.SQLException;

import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.interfaces.AreaDao;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public final class AreaDaoImpl implements AreaDao
{

	@Override
	public void save(Dao<Area, Integer> areaDao,Area area) throws SQLException
	{
		try
		{
			areaDao.create(area);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public List<Area> queryAll(Dao<Area, Integer> areaDao) throws Exception
	{
		return areaDao.queryForAll();
	}

}
