/*
 * Serves a fixed list of fragments to a pager through the base pager adapter, with an optional
 * parallel list of titles. A position selects the same index in both lists.
 */
package com.velvafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velvafen.ui.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends BaseFragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	/**
	 * Without titles, getPageTitle has no list to read.
	 */
	public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		this(fm, fragments);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Needs the three-argument constructor, with a title for every fragment position.
		return titles.get(position);
	}

}
