/*
 * Holds settlements in memory only, for the life of the process, in one shared list compared by
 * getKey. addSettlement refuses a key already present, getSettlements hands out the live list, and
 * clearSettlements empties it.
 */
package com.zaldara.infinitus.db;

import com.zaldara.infinitus.bean.SettlementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 存在于应用运行过程中缓存的SettlementCache
 *
 */

public class SettlementCache
{
	private static volatile SettlementCache instance = null;

	ArrayList<SettlementBean> settlements = new ArrayList<SettlementBean>();

	private SettlementCache()
	{

	}

	public static SettlementCache getInstance()
	{
		if (instance == null)
		{
			synchronized (SettlementCache.class)
			{
				if (instance == null)
				{
					instance = new SettlementCache();
				}
			}

		}
		return instance;

	}

	public boolean addSettlement(SettlementBean settle)
	{
		for (SettlementBean s : settlements)
		{
			if (s.getKey().equals(settle.getKey()))
			{
				return false;
			}
		}
		settlements.add(settle);
		return true;
	}

	public void clearSettlements()
	{
		// The copy lets removeAll drop every element without iterating over the list it changes.
		List<SettlementBean> copy = new ArrayList<SettlementBean>();
		for (SettlementBean s : settlements)
		{
			copy.add(s);
		}
		settlements.removeAll(copy);

	}

	public ArrayList<SettlementBean> getSettlements()
	{
		return settlements;
	}
}
