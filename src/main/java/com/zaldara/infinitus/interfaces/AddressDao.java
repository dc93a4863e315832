/*
 * Declares the query, update, save and delete operations for Address records, each taking the
 * ORMLite Dao from the caller; delete returns an int. The declared SQLException is Android's
 * unchecked android.database.SQLException, not the java.sql one.
 */
package com.zaldara.infinitus.interfaces;

import android.database.SQLException;

import com.zaldara.infinitus.bean.Address;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface AddressDao {
	public List<Address> queryAll(Dao<Address, Integer> addressDao) throws Exception;

	public void update(Dao<Address, Integer> addressDao, Address address) throws SQLException;

	public void save(Dao<Address, Integer> addressDao, Address address) throws SQLException;

	public int delete(Dao<Address, Integer> addressDao, Address address) throws Exception;
}
