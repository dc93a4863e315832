/*
 * Declares list, save, update and delete over ShoppingCartBean rows; queryAll returns a concrete
 * ArrayList and delete returns an int. save and update declare Android's unchecked SQLException,
 * while queryAll and delete declare plain Exception, which callers must catch.
 */
package com.zaldara.infinitus.interfaces;

import android.database.SQLException;

import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * The caller supplies the ORMLite Dao on every call.
 */
public interface ShoppingCartDao {
	public ArrayList<ShoppingCartBean> queryAll(Dao<ShoppingCartBean, Integer> shoppingCartDao) throws Exception;

	public void save(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws SQLException;

	public void update(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws SQLException;

	public int delete(Dao<ShoppingCartBean, Integer> shoppingCartDao, ShoppingCartBean shoppingCartBean) throws Exception;
}
