/*
 * Hosts one nearby-people page in a ViewPager, plus a title-bar button that opens a
 * NearbyFilterDialog. When the dialog's positive button is pressed, the chosen filter is saved as
 * JSON in preferences and broadcast with the action "ACTION_NEARSCREENACTIVITY", and then the
 * dialog is closed. An activity result with request code 61473 passes an age range back into the
 * dialog, but only while it is still showing. The screenDialog field ties these steps together:
 * the button click sets it, and the result and positive-click handlers read it.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;
import com.velvafen.codes.AgeRange;
import com.velvafen.dialog.DialogClickListener;
import com.velvafen.dialog.NearbyFilterDialog;
import com.velvafen.fragment.FragmentNearByStatic;
import com.velvafen.logic.TabChildActivity;
import com.velvafen.model.NearByStaticSrceen;
import com.velvafen.util.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 附近的人
 *
 */
@SuppressWarnings("deprecation")
public class ActivityNearBy extends TabChildActivity implements OnPageChangeListener, DialogClickListener {

	@ViewInject(id = R.id.viewpager) private ViewPager viewPager;

	private PrefsHelper screenCache;

	@Override
	protected void initData() {
		screenCache = new PrefsHelper(context);
	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(getString(R.string.title_tab_nearby));
		setBackButtonImage(R.drawable.icon_close, false);
		// Index 0 of this button array is the index that onImageButtonClick checks before it opens
		// the filter dialog.
		setButtons(new String[]{getString(R.string.txt_place_search)});

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new FragmentNearByStatic());
		// The adapter holds a single fragment, so the pager has only page 0 and onPageSelected can
		// only receive index 0.
		viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),fragments));
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All five conditions must hold; if the dialog was never opened or has been dismissed, the
		// result is dropped instead of reaching a null or hidden dialog. A missing extra falls
		// back to code 0 through getIntExtra.
		if ((requestCode == 61473) && (resultCode == RESULT_OK) && (data != null) && (screenDialog != null) && (screenDialog.isShowing())) {
			AgeRange range = AgeRange.fromCode(data.getIntExtra("backintentkey_int_eageindex", 0));
			screenDialog.onAgeRangeChanged(range);
		}
	}

	/**
	 * Stays null until the first button click; each click replaces it with a new dialog.
	 */
	private NearbyFilterDialog screenDialog;

	@Override
	public void onImageButtonClick(int index, View v) {
		if (index == 0) {
			screenDialog = new NearbyFilterDialog(this);
			screenDialog.setListener(this);
			screenDialog.show();
		}
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		// Reads the stored screenDialog rather than the dialog parameter; the two match because
		// setListener(this) is called only on the dialog kept in this field.
		NearByStaticSrceen srceen = screenDialog.getFilter();
		// The same filter object is saved here as JSON under the model's key and then sent as the
		// broadcast extra, so both hold the same values.
		screenCache.putString(NearByStaticSrceen.SPJSONNEARBYSTATICSRCEEN, JSON.toJSONString(srceen));
		Intent intent = new Intent();
		intent.setAction("ACTION_NEARSCREENACTIVITY");
		intent.putExtra("ACTION_NEARSCREENACTIVITY", srceen);
		sendBroadcast(intent);
		dialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_viewpager);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}
}
