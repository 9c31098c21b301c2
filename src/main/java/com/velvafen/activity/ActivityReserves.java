/*
 * Shows reserve lists as two swipeable pages, waiting and finished, built from the same fragment
 * class and told apart by the BUNDLEKEY_BOOLEAN_FINISHED argument. The custom title bar acts as
 * the tab strip. onPageSelected highlights the matching tab when the user swipes, and the tab
 * listeners set in initListener handle taps. The adapter is created in initData and must exist
 * before initView assigns it to the pager.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;
import com.velvafen.fragment.FragmentReserves;
import com.velvafen.logic.BaseActivity;
import com.velvafen.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityReserves extends BaseActivity implements ViewPager.OnPageChangeListener
{
	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;
	private FragmentStateAdapter pagerAdapter;
	
	@ViewInject(id = R.id.titleBar)
	private TitleBarView titleBar;

	private List<Fragment> createFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment tab1 = new FragmentReserves();
		Bundle bundle = new Bundle();
		// false marks the first page as the not-finished list; the second page below gets true.
		bundle.putBoolean(FragmentReserves.BUNDLEKEY_BOOLEAN_FINISHED, false);
		tab1.setArguments(bundle);
		fragments.add(tab1);

		Fragment tab2 = new FragmentReserves();
		Bundle bundle2 = new Bundle();
		bundle2.putBoolean(FragmentReserves.BUNDLEKEY_BOOLEAN_FINISHED, true);
		tab2.setArguments(bundle2);
		fragments.add(tab2);
		return fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_reserves);
		super.onCreate(savedInstanceState);
		// The built-in title bar is hidden, and the layout's own TitleBarView serves as the
		// header.
		setShowTitleBar(false);
	}

	@Override
	protected void initData()
	{
		super.initData();
		pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), createFragments());
	}

	@Override
	protected void initView()
	{
		titleBar.setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.btn_arrow_left);
		titleBar.setTitleLeft(R.string.reserves_title_waiting);
		titleBar.setTitleRight(R.string.reserves_title_finished);
		viewPager.setAdapter(pagerAdapter);

		titleBar.setBtnLeftOnClick(this);
		titleBar.selectTab(0);

		viewPager.setCurrentItem(0);
	}

	@Override
	protected void initListener()
	{
		viewPager.setOnPageChangeListener(this);
		titleBar.setLeftTxtOnclickListener(new ReservesCloseListener(this));
		titleBar.setBtnLeftOnclickListener(new ReservesFirstTabListener(this));
		titleBar.setBtnRightOnclickListener(new ReservesSecondTabListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	@Override
	public void onPageSelected(int arg0)
	{
		// Only positions 0 and 1 exist, matching the two fragments; any other value is ignored.
		switch (arg0)
		{
		case 0:
			titleBar.selectTab(0);
			break;

		case 1:
			titleBar.selectTab(1);
			break;
		}
	}
}
