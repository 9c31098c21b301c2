/*
 * Pages a fixed list of already-built views in a ViewPager. Each page's key object is the view
 * itself: instantiateItem adds and returns it, isViewFromObject matches by identity, and
 * destroyItem removes it. The ViewGroup overloads call the superclass, which in the support
 * PagerAdapter forwards to the View overloads, so the View versions do the work.
 */
package com.velvafen.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * Removes by position rather than by the passed object, so the list must not be reordered
	 * while pages are attached.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(View container) {
		super.finishUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager.
		return views != null ? views.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// The superclass default reports every page as unchanged, so notifyDataSetChanged keeps
		// the pages already attached.
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	// Support-v4 r7's PagerAdapter has no getPageWidth, so pages are full width, as its later default.
	public float getPageWidth(int position) {
		return 1.0f;
	}

	/**
	 * Inserts the view at child index 0 and returns it as the page key. addView throws if the view
	 * already has a parent, so each view can be attached to only one pager at a time.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(View container) {
		super.startUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

}
