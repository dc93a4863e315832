/*
 * Serves a caller-supplied list of fragments to a ViewPager, with page count and order taken
 * straight from that list.
 */
package com.zaldara.infinitus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class BannerPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;

	public BannerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public final int getCount() {
		return fragments.size();
	}

	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager drops and
	 * rebuilds its fragments from the current list.
	 */
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
