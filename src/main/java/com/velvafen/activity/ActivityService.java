/*
 * Opens the leave-message, car replacement and evaluation screens from public click handlers whose
 * (View) signature fits the android:onClick attribute, and shows nearby services inside the page.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;

import com.velvafen.R;
import com.velvafen.fragment.FragmentNearByService;
import com.velvafen.logic.TabChildActivity;

public class ActivityService extends TabChildActivity
{

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initView()
	{
		super.initView();
		setBackButtonImage(R.drawable.home_tab_btn_xx, false);
		setRightTextWithColor(getString(R.string.forum_home), R.color.white);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_service);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}

	public void onLeaveClick(View v)
	{
		openActivity(ActivityLeaveMsgHome.class);
	}

	public void onCarReplacementClick(View v)
	{
		openActivity(ActivityCarReplacement.class);
	}
	
	public void onCarEvaluationClick(View v)
	{
		openActivity(ActivityEvaluation.class);
	}

	public void onCarServiceClick(View v)
	{
		// Each click swaps in a new FragmentNearByService, replacing whatever the service_content
		// container held.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.service_content, new FragmentNearByService()).commit();
	}
}
