/*
 * Shows business-side reserves as two pages of FragmentReserves4B split by the
 * BUNDLEKEY_BOOLEAN_PROCESSED argument, with the title bar acting as tabs. A scan result comes
 * back through onActivityResult and is sent with ServerApi.handleBusinessService, together with
 * the user and business ids from UserPrefs. For request code 100024, onPrepare shows a progress
 * dialog, onRefresh toasts the server message and reloads both pages, and onEnd dismisses the
 * dialog. onFailed toasts the error for any request.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;
import com.velvafen.fragment.FragmentReserves4B;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityReserves4B extends BaseActivity implements ViewPager.OnPageChangeListener
{
	@ViewInject(id = R.id.viewpager_4b)
	ViewPager viewPager;
	@ViewInject(id = R.id.titlebar_4b)
	private TitleBarView titleBar;

	private FragmentStateAdapter pagerAdapter;
	private UserPrefs userHelper;

	private List<Fragment> createFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment tab1 = new FragmentReserves4B();
		Bundle bundle = new Bundle();
		// false selects the unprocessed list; the second page gets true.
		bundle.putBoolean(FragmentReserves4B.BUNDLEKEY_BOOLEAN_PROCESSED, false);
		tab1.setArguments(bundle);
		fragments.add(tab1);

		Fragment tab2 = new FragmentReserves4B();
		Bundle bundle2 = new Bundle();
		bundle2.putBoolean(FragmentReserves4B.BUNDLEKEY_BOOLEAN_PROCESSED, true);
		tab2.setArguments(bundle2);
		fragments.add(tab2);
		return fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_reserves_4b);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}

	@Override
	protected void initData()
	{
		super.initData();
		// Supplies the user id and business id for the request sent after a scan.
		userHelper = new UserPrefs(context);
		pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), createFragments());
	}

	@Override
	protected void initView()
	{
		titleBar.setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		titleBar.setBtnLeft(R.drawable.btn_arrow_left);
		titleBar.setBtnRight(R.drawable.btn_scanner);
		titleBar.setTitleLeft(R.string.reserves_title_waited);
		titleBar.setTitleRight(R.string.reserves_title_processed);

		viewPager.setAdapter(pagerAdapter);

		titleBar.setBtnLeftOnClick(this);
		titleBar.selectTab(0);

		viewPager.setCurrentItem(0);
	}

	@Override
	protected void initListener()
	{
		viewPager.setOnPageChangeListener(this);
		titleBar.setLeftTxtOnclickListener(new Reserves4BCloseListener(this));
		titleBar.setRightTxtOnclickListener(new ScannerClickListener(this));
		titleBar.setBtnLeftOnclickListener(new Reserves4BFirstTabListener(this));
		titleBar.setBtnRightOnclickListener(new Reserves4BSecondTabListener(this));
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

	@Override
	public void onPrepare(int requestCode)
	{
		switch (requestCode)
		{
		case 100024:
			// Blocks with a waiting dialog until onEnd dismisses it for the same request code.
			showProgressDialogWithText(R.string.waiting);
			break;
		}
	}

	@Override
	public void onRefresh(int requestCode, Object... params)
	{
		// params[0] is cast before the request code is checked, so every request reported here
		// must deliver a ResponseJson first.
		ResponseJson response = (ResponseJson) params[0];
		switch (requestCode)
		{
		case 100024:
			// After the toast, every page in the adapter is told to reload so both lists reflect
			// the change.
			showToast(response.getMessage());
			//重新设置两个界面的数据
			for (int i = 0; i < pagerAdapter.getCount(); i++)
			{
				((FragmentReserves4B) pagerAdapter.getItem(i)).startRefresh();
			}
			break;
		}
	}

	@Override
	public void onEnd(int requestCode)
	{
		switch (requestCode)
		{
		case 100024:
			dismissProgressDialog();
			break;
		}
	}

	@Override
	public void onFailed(int requestCode, int flag, String errorMsg)
	{
		showToast(errorMsg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result with data under request 2594 is handled. The extra key matches the one
		// ActivityScanner uses for its decoded text.
		if (requestCode == 2594 && resultCode == Activity.RESULT_OK && data != null)
		{
			String scanResult = data.getStringExtra("resultkey_string_scanresult");
			// The scanned text is sent as is, with the ids read from the UserPrefs that initData
			// created.
			ServerApi.handleBusinessService(this, userHelper.getUserId(), scanResult, userHelper.getBusinessId());
		}
	}
}
