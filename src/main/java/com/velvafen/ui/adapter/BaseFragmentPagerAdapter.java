package com.velvafen.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Base of the app's fragment pager adapters. */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
