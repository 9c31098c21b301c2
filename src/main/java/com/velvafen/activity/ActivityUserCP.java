/*
 * Profile completeness screen that renders a UserCP passed as a serializable extra.
 * showCompleteness shows the total, then marks each section green and "finished" when its count
 * equals its target, or orange otherwise. The targets are head picture 1, base info 7, other info
 * 2, album 8, car authentication 1 and dynamic 1. initView calls showCompleteness, which reads
 * userCp, so initData must have loaded the extra first.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.UserCP;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityUserCP extends TitleActivity {

	@ViewInject(id = R.id.usercp_total_text)
	private TextView totalText;

	@ViewInject(id = R.id.usercp_headpic_text)
	private TextView headCountText;

	@ViewInject(id = R.id.usercp_baseinfo_text)
	private TextView baseInfoText;

	@ViewInject(id = R.id.usercp_otherinfo_text)
	private TextView otherInfoText;

	@ViewInject(id = R.id.usercp_picwall_text)
	private TextView albumCountText;

	@ViewInject(id = R.id.usercp_pushauth_text)
	private TextView authenCarText;

	@ViewInject(id = R.id.usercp_dynamic_text)
	private TextView dynamicCountText;

	private UserCP userCp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_cp);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		// showCompleteness dereferences this without a null check, so the caller must always
		// supply the intentkey_usercp extra.
		userCp = (UserCP) getIntent().getSerializableExtra("intentkey_usercp");
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.cp));
		showCompleteness();
	}

	private void showCompleteness() {
		totalText.setText(String.valueOf(userCp.getTotal()));

		// Each check uses exact equality, so a count above its target, such as 9 albums, takes the
		// orange branch.
		if (userCp.getHeadCount() == 1) {
			headCountText.setText(R.string.already_finished);
			headCountText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			headCountText.setText(R.string.unuse);
			headCountText.setTextColor(getResources().getColor(R.color.orange));
		}

		if (userCp.getBaseInfoCount() == 7) {
			baseInfoText.setText(R.string.already_finished);
			baseInfoText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			// Partial sections fill the info_number format with the current count and the target,
			// for example 5 and 7.
			baseInfoText.setText(String.format(getString(R.string.info_number), userCp.getBaseInfoCount(), 7));
			baseInfoText.setTextColor(getResources().getColor(R.color.orange));
		}

		if (userCp.getOtherInfoCount() == 2) {
			otherInfoText.setText(R.string.already_finished);
			otherInfoText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			otherInfoText.setText(String.format(getString(R.string.info_number), userCp.getOtherInfoCount(), 2));
			otherInfoText.setTextColor(getResources().getColor(R.color.orange));
		}

		// The target of 8 matches the 8-album limit that controls the add button in
		// ActivityShowImgs.
		if (userCp.getAlbumCount() == 8) {
			albumCountText.setText(R.string.already_finished);
			albumCountText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			albumCountText.setText(String.format(getString(R.string.info_number), userCp.getAlbumCount(), 8));
			albumCountText.setTextColor(getResources().getColor(R.color.orange));
		}

		// Single-item sections show the unuse text instead of a count when they are not complete.
		if (userCp.getAuthenCarCount() == 1) {
			authenCarText.setText(R.string.already_finished);
			authenCarText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			authenCarText.setText(R.string.unuse);
			authenCarText.setTextColor(getResources().getColor(R.color.orange));
		}

		if (userCp.getUserDynamicCount() == 1) {
			dynamicCountText.setText(R.string.already_finished);
			dynamicCountText.setTextColor(getResources().getColor(R.color.usercp_green));
		} else {
			dynamicCountText.setText(R.string.unuse);
			dynamicCountText.setTextColor(getResources().getColor(R.color.orange));
		}
	}
}
