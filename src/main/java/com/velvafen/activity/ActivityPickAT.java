/*
 * A two-page picker whose pages are both FragmentPickAT and differ only in the
 * BUNDLEKEY_INT_ATTYPE argument: 0 for the first page and 1 for the second. A TitleBarView with
 * two tab labels follows the ViewPager, since onPageSelected calls selectTab with the new index.
 * initListener gives the title bar separate listeners for its left text, left button and right
 * button. The adapter is built in initData and attached in initView, so it must exist before
 * initView runs.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;
import com.velvafen.fragment.FragmentPickAT;
import com.velvafen.logic.BaseActivity;
import com.velvafen.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPickAT extends BaseActivity implements OnPageChangeListener {
	@ViewInject(id = R.id.titlebar) private TitleBarView titleBar;
	@ViewInject(id = R.id.viewPager) ViewPager viewPager;

	private FragmentStateAdapter pagerAdapter;

	@Override
	protected void initData() {
		super.initData();
		// The fragments are created once, here; initView only attaches this adapter to the pager.
		pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), buildFragments());
	}

	private List<Fragment> buildFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment fragment = new FragmentPickAT();
		Bundle bundle = new Bundle();
		// Type 0 goes to page 0, which matches title-bar tab 0; the second fragment gets type 1
		// for tab 1.
		bundle.putInt(FragmentPickAT.BUNDLEKEY_INT_ATTYPE, 0);
		fragment.setArguments(bundle);
		fragments.add(fragment);
		Fragment fragment2 = new FragmentPickAT();
		Bundle bundle2 = new Bundle();
		bundle2.putInt(FragmentPickAT.BUNDLEKEY_INT_ATTYPE, 1);
		fragment2.setArguments(bundle2);
		fragments.add(fragment2);
		return fragments;
	}

	@Override
	protected void initView() {
		super.initView();
		// All four title-bar parts are made visible before their images and texts are set.
		titleBar.setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.icon_add_bg);
		titleBar.setTitleLeft(R.string.label_atfriend);
		titleBar.setTitleRight(R.string.title_atfans);
		titleBar.setBtnLeftOnClick(this);
		// Tab 0 is selected at start to match the pager's first page, since onPageSelected only
		// fires on later changes.
		titleBar.selectTab(0);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pickat);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Page changes are routed back to this activity's onPageSelected, which keeps the tab
		// highlight in step when the user swipes.
		viewPager.setOnPageChangeListener(this);
		titleBar.setLeftTxtOnclickListener(new PickAtCloseListener(this));
		titleBar.setBtnLeftOnclickListener(new PickAtFirstTabListener(this));
		titleBar.setBtnRightOnclickListener(new PickAtSecondTabListener(this));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int index) {
		// Only indexes 0 and 1 exist in this pager, so each maps directly to the title-bar tab of
		// the same number.
		switch (index) {
		case 0:
			titleBar.selectTab(0);
			break;
		case 1:
			titleBar.selectTab(1);
			break;
		default:
			break;
		}
	}
}
