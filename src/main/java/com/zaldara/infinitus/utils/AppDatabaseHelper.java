/*
 * Opens an OrmLite SQLite database whose file name joins the login key and the area, so each
 * login-and-area pair gets its own file. onCreate builds the address, cart, collect-pack and area
 * tables. onUpgrade drops those four tables and rebuilds them, which loses every stored row. Each
 * DAO getter creates its DAO on first use and then returns the cached one.
 */
package com.zaldara.infinitus.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.infinitus.bean.Address;
import com.zaldara.infinitus.bean.Area;
import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.bean.SettlementBean;
import com.zaldara.infinitus.bean.ShoppingCartBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * 数据库版本号
	 */
	public static int version = 4;

	/**
	 * 地址dao
	 */
	private Dao<Address, Integer> addressDao = null;
	private Dao<ShoppingCartBean, Integer> cartDao = null;
	private Dao<SettlementBean, Integer> settlementDao = null;
	private Dao<CollectPackBean, Integer> collectPackDao = null;
	private Dao<Area, Integer> areaDao = null;

	public AppDatabaseHelper(Context context) {
		// Example: login key "u1" and area "HK" give the file "u1HK.db"; a different key or area
		// opens a separate file.
		super(context, AppUtils.getLoginKey() + AreaPrefs.getArea() + ".db", null, version);
		LogUtils.error(AppDatabaseHelper.class.getName(), "根据设置创建数据库");
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			LogUtils.error(AppDatabaseHelper.class.getName(), "开始创建数据库");
			// 创建数据库表
			try {
				TableUtils.createTable(connectionSource, Address.class);
				TableUtils.createTable(connectionSource, ShoppingCartBean.class);
				TableUtils.createTable(connectionSource, CollectPackBean.class);
				TableUtils.createTable(connectionSource, Area.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			LogUtils.error(AppDatabaseHelper.class.getName(), "创建数据库成功");
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		System.out.println("onUpgrade()...");
		try {
			// 删除数据库表,然后再创建一个新的表
			try {
				TableUtils.dropTable(connectionSource, Address.class, true);
				TableUtils.dropTable(connectionSource, ShoppingCartBean.class, true);
				TableUtils.dropTable(connectionSource, CollectPackBean.class, true);
				TableUtils.dropTable(connectionSource, Area.class, true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Runs after the drops. A drop that throws skips the drops after it, and createTable
			// can then fail on a table that still exists.
			onCreate(database, connectionSource);
			LogUtils.error(AppDatabaseHelper.class.getName(), "更新数据库成功");
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * 获取地址信息dao
	 * 
	 * @return AddressDao dao
	 * @throws android.database.SQLException
	 */
	public final Dao<Address, Integer> getAddressDao() throws android.database.SQLException {
		// If getDao throws, the error is printed and null is returned; the field stays null, so
		// the next call tries again.
		if (addressDao == null) {
			try {
				addressDao = getDao(Address.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return addressDao;
	}

	public final Dao<ShoppingCartBean, Integer> getCartDao() {
		if (cartDao == null) {
			try {
				cartDao = getDao(ShoppingCartBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return cartDao;
	}

	public final Dao<CollectPackBean, Integer> getCollectPackDao() {
		if (collectPackDao == null) {
			try {
				collectPackDao = getDao(CollectPackBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return collectPackDao;
	}
	
	public final Dao<Area, Integer> getAreaDao() {
		if (areaDao == null) {
			try {
				areaDao = getDao(Area.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return areaDao;
	}

}
