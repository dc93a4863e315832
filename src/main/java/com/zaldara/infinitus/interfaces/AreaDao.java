/*
 * Declares reading every Area record and saving one, with the caller passing the ORMLite Dao into
 * each call.
 */
package com.zaldara.infinitus.interfaces;

import android.database.SQLException;

import com.zaldara.infinitus.bean.Area;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface AreaDao {
	public List<Area> queryAll(Dao<Area, Integer> areaDao) throws Exception;

	public void save(Dao<Area, Integer> areaDao, Area area) throws SQLException;
}
