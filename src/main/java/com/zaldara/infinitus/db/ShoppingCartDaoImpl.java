/*
 * Stateless ShoppingCartDao that forwards each call to the ORMLite Dao given as an argument. save
 * and update print a checked java.sql.SQLException instead of throwing it, so the caller gets no
 * sign of a failed write; queryAll and delete pass exceptions through, and delete returns how many
 * rows ORMLite removed.
 */
package com.zaldara.infinitus.db;

import android.database.SQLException;

import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.zaldara.infinitus.interfaces.ShoppingCartDao;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

public final class ShoppingCartDaoImpl implements ShoppingCartDao
{

	@Override
	public void save(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws SQLException
	{
		try
		{
			shoppingCartDao.create(shoppingCartBean);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public ArrayList<ShoppingCartBean> queryAll(Dao<ShoppingCartBean, Integer> shoppingCartDao) throws Exception
	{
		return (ArrayList<ShoppingCartBean>) shoppingCartDao.queryForAll();
	}

	// updates the stored row
	@Override
	public void update(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws SQLException
	{
		try
		{
			// num is the count of rows ORMLite updated, so a logged zero means no stored row had
			// this bean's id.
			int num = shoppingCartDao.update(shoppingCartBean);
			LogUtils.error("ORMLITE数据操作", "更新：" + num);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}

	// deletes the stored row
	@Override
	public int delete(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws Exception
	{
		return shoppingCartDao.delete(shoppingCartBean);
	}
}
