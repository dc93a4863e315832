/*
 * Implements AddressDao over an ORMLite Dao handed in on each call, so it keeps no state and one
 * instance serves any Dao. save and update catch the checked java.sql.SQLException and print it,
 * while queryAll and delete let every exception reach the caller.
 */
package com.zaldara.infinitus.db;

import android.database.SQLException;

import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.interfaces.AddressDao;
import com.zaldara.infinitus.utils.LogUtils;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public final class AddressDaoImpl implements AddressDao
{

	@Override
	public void save(Dao<Address, Integer> addressDao,Address address) throws SQLException
	{
		try
		{
			addressDao.create(address);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public List<Address> queryAll(Dao<Address, Integer> addressDao) throws Exception
	{
		return addressDao.queryForAll();
	}

	// updates the stored row
	@Override
	public void update(Dao<Address, Integer> addressDao, Address address) throws SQLException
	{
		try
		{
			// num is the count of rows ORMLite updated, so a logged zero means no stored row had
			// this address's id.
			int num = addressDao.update(address);
			LogUtils.error("ORMLITE数据操作", "更新：" + num);
		} catch (java.sql.SQLException e)
		{
			e.printStackTrace();
		}
	}

	// deletes the stored row
	@Override
	public int delete(Dao<Address, Integer> addressDao,Address address) throws Exception
	{
		return addressDao.delete(address);
	}
}
