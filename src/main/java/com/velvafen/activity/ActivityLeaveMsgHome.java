/*
 * Hosts the leave-message home: a ViewPager of three fragment pages with tab titles and an
 * underline indicator, plus a title-bar image that opens ActivityPublishLeaveMsg. initView
 * attaches the pagerAdapter that initData builds, so initData has to run first.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvafen.R;
import com.velvafen.adapter.FragmentPageAdapter;
import com.velvafen.fragment.FragmentAboutMe;
import com.velvafen.fragment.FragmentLeaveMsg;
import com.velvafen.logic.TitleActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityLeaveMsgHome extends TitleActivity {

	@ViewInject(id = R.id.viewpager)
	private ViewPager viewPager;
	@ViewInject(id = R.id.indicator)
	private TabPageIndicator tabIndicator;
	@ViewInject(id = R.id.underline_indicator)
	private UnderlinePageIndicatorEx underlineIndicator;

	FragmentPageAdapter pagerAdapter;

	/**
	 * Two FragmentLeaveMsg pages differ only in the type set in their arguments, nearby then
	 * friend, followed by FragmentAboutMe; this order must match the three tab titles built in
	 * initData.
	 */
	private List<Fragment> createFragments() {
		List<Fragment> listF = new ArrayList<Fragment>();
		Bundle bundle1 = new Bundle();
		bundle1.putInt(FragmentLeaveMsg.BUNDLEKEY_INT_LEAVEMSGTYPE, FragmentLeaveMsg.LEAVEMSGTYPE_NEARBY);
		FragmentLeaveMsg nearbyFragment = new FragmentLeaveMsg();
		nearbyFragment.setArguments(bundle1);
		Bundle bundle2 = new Bundle();
		bundle2.putInt(FragmentLeaveMsg.BUNDLEKEY_INT_LEAVEMSGTYPE, FragmentLeaveMsg.LEAVEMSGTYPE_FRIEND);
		FragmentLeaveMsg friendFragment = new FragmentLeaveMsg();
		friendFragment.setArguments(bundle2);
		listF.add(nearbyFragment);
		listF.add(friendFragment);
		listF.add(new FragmentAboutMe());
		return listF;
	}

	@Override
	public void onImageButtonClick(int id, View v) {
		super.onImageButtonClick(id, v);
		switch (id) {
		case 0:
			openActivity(ActivityPublishLeaveMsg.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		List<String> tabIndicators = new ArrayList<String>();
		tabIndicators.add(getString(R.string.leavemsg_title_1));
		tabIndicators.add(getString(R.string.leavemsg_title_2));
		tabIndicators.add(getString(R.string.leavemsg_title_3));
		// Titles are listed in the same order as createFragments returns pages, so page n gets
		// title n.
		pagerAdapter = new FragmentPageAdapter(this.getSupportFragmentManager(), createFragments(), tabIndicators);
	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(getString(R.string.leavemsg));
		showBackButton();
		setRightImages(new int[] { R.drawable.blue_add });
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		underlineIndicator.setViewPager(viewPager);
		// The underline indicator gets page changes through the tab indicator's listener rather
		// than from the pager directly.
		tabIndicator.setOnPageChangeListener(underlineIndicator);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the base title bar is hidden afterwards.
		setContentView(R.layout.leavemsg_home);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}

}
