package com.zaldara.infinitus.interfaces;

import android.database.SQLException;

import com.zaldara.infinitus.bean.CollectPackBean;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * The caller supplies the Dao on every call, as in AddressDao; delete reports back an int.
 */
public interface CollectPackDao {
	public ArrayList<CollectPackBean> queryAll(Dao<CollectPackBean, Integer> collectPackDao) throws Exception;

	public void save(Dao<CollectPackBean, Integer> collectPackDao, CollectPackBean collectPackBean) throws SQLException;

	public int delete(Dao<CollectPackBean, Integer> collectPackDao, CollectPackBean collectPackBean) throws Exception;
}
