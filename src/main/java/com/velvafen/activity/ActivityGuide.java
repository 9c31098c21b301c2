/*
 * Full-screen onboarding pager with three guide fragments: two image pages, then a final page. The
 * layout is set before super.onCreate, and the status and navigation bars are made translucent
 * afterwards. isStatusBarTintEnabled reports false to the base class.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;
import com.velvafen.fragment.FragmentGuideImg1;
import com.velvafen.fragment.FragmentGuideImg2;
import com.velvafen.fragment.FragmentGuideLast;
import com.velvafen.logic.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityGuide extends BaseActivity {

	@ViewInject(id = R.id.guidePager)
	private ViewPager guidePager;

	@Override
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903107);
		super.onCreate(savedInstanceState);
		setTranslucentStatus(this);
		setTranslucentNavigation(this);
		// List order is page order in the pager.
		List<Fragment> fs = new ArrayList<Fragment>();
		fs.add(new FragmentGuideImg1());
		fs.add(new FragmentGuideImg2());
		fs.add(new FragmentGuideLast());

		FragmentStateAdapter adapter = new FragmentStateAdapter(getSupportFragmentManager(), fs);
		guidePager.setAdapter(adapter);
	}
}
