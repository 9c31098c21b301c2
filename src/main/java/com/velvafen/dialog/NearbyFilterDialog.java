/*
 * Filter dialog for a nearby search, edited through three radio groups and an age row. On creation
 * it loads a saved filter from preferences as JSON, or starts a fresh one for the current user id.
 * It then shows the filter in the views, and each radio change writes straight back into that same
 * object. The age row opens a separate screen, and onAgeRangeChanged applies a picked range.
 * Callers read the result with getFilter.
 */
package com.velvafen.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityYearSrceen;
import com.velvafen.codes.AgeRange;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.NearByStaticSrceen;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class NearbyFilterDialog extends ButtonDialog implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(id = R.id.sex_group)
	private RadioGroup sexGroup;
	@ViewInject(id = R.id.has_car_group)
	private RadioGroup carGroup;
	@ViewInject(id = R.id.change_car_group)
	private RadioGroup changeCarGroup;
	@ViewInject(id = R.id.select_age_text)
	private TextView ageText;

	private LocationHelper location;
	private NearByStaticSrceen filter;
	private PrefsHelper settingsStore;
	private UserPrefs userStore;
	private BaseActivity activity;

	public NearbyFilterDialog(BaseActivity context) {
		super(context);
		this.activity = context;
	}

	/**
	 * All three groups use the same codes: 1 for the first choice, 0 for the second, null for no
	 * limit.
	 */
	private void handleSexChecked(int checkedId) {
		switch (checkedId) {
		case R.id.male:
			filter.setSex(1);
			break;
		case R.id.female:
			filter.setSex(0);
			break;
		case R.id.sex_no_limit:
			filter.setSex(null);
			break;
		}
	}

	private void handleCarChecked(int checkedId) {
		switch (checkedId) {
		case R.id.have_car:
			filter.setHasCar(1);
			break;
		case R.id.no_car:
			filter.setHasCar(0);
			break;
		case R.id.car_no_limit:
			filter.setHasCar(null);
			break;
		}
	}

	private void handleChangeCarChecked(int checkedId) {
		switch (checkedId) {
		case R.id.want_change:
			filter.setChangeCarIintention(1);
			break;
		case R.id.no_want_change:
			filter.setChangeCarIintention(0);
			break;
		case R.id.change_car_no_limit:
			filter.setChangeCarIintention(null);
			break;
		}
	}

	@Override
	protected void onInitData() {
		settingsStore = new PrefsHelper(getContext());
		userStore = new UserPrefs(getContext());
		location = new LocationHelper(activity);

		// An empty stored string means no saved filter, so a new one is started for the current
		// user.
		if (TextUtils.isEmpty(settingsStore
				.getString(NearByStaticSrceen.SPJSONNEARBYSTATICSRCEEN))) {
			filter = new NearByStaticSrceen();
			filter.setUid(userStore.getUid());
		} else {
			filter = JSON.parseObject(settingsStore
					.getString(NearByStaticSrceen.SPJSONNEARBYSTATICSRCEEN),
					NearByStaticSrceen.class);
			// A saved filter with another user id is dropped and replaced by a blank one for the
			// current user.
			if (!userStore.getUid().equals(filter.getUid())) {
				filter = new NearByStaticSrceen();
				filter.setUid(userStore.getUid());
			}
		}

		// Coordinates are set only when a location is known; otherwise any coordinates in the
		// saved filter stay.
		if (location.isLocated()) {
			filter.setLng(location.getLongitude());
			filter.setLat(location.getLatitude());
		}
		// Range and paging are reset on every creation, whatever was saved.
		filter.setRange(100);
		filter.setPageNum(1);
		filter.setPageSize(20);
	}

	@Override
	protected void onInitViews() {
		// Runs before onBindListeners, so these check calls do not reach onCheckedChanged; they
		// only show the loaded values.
		updateAgeText();

		// Example: a saved sex of 0 is neither null nor 1, so female is checked; any other
		// non-null value also takes the last branch.
		if (filter.getSex() == null) {
			sexGroup.check(R.id.sex_no_limit);
		} else if (filter.getSex() == 1) {
			sexGroup.check(R.id.male);
		} else {
			sexGroup.check(R.id.female);
		}

		if (filter.getHasCar() == null) {
			carGroup.check(R.id.car_no_limit);
		} else if (filter.getHasCar() == 1) {
			carGroup.check(R.id.have_car);
		} else {
			carGroup.check(R.id.no_car);
		}

		if (filter.getChangeCarIintention() == null) {
			changeCarGroup.check(R.id.change_car_no_limit);
		} else if (filter.getChangeCarIintention() == 1) {
			changeCarGroup.check(R.id.want_change);
		} else {
			changeCarGroup.check(R.id.no_want_change);
		}
	}

	@Override
	protected void onBindListeners() {
		sexGroup.setOnCheckedChangeListener(this);
		carGroup.setOnCheckedChangeListener(this);
		changeCarGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.select_age_layout).setOnClickListener(this);
	}

	public NearByStaticSrceen getFilter() {
		return filter;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Dispatches on group id because one listener serves all three groups.
		switch (group.getId()) {
		case R.id.sex_group:
			handleSexChecked(checkedId);
			break;
		case R.id.has_car_group:
			handleCarChecked(checkedId);
			break;
		case R.id.change_car_group:
			handleChangeCarChecked(checkedId);
			break;
		}
	}

	@Override
	public void onClick(final View view) {
		// Lets ButtonDialog handle the positive and negative buttons first; the age row's id
		// passes through there untouched.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.select_age_layout:
			Intent intent = new Intent(getContext(),
					ActivityYearSrceen.class);
			// Passes the current minimum age to the age screen.
			intent.putExtra("INTENTKEY_INT_MINAGE", filter.getMinAge());
			activity.startActivityForResultWithAnim(intent, 61473);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public int getPositiveButtonId() {
		return R.id.filter_positive_button;
	}

	@Override
	public int getNegativeButtonId() {
		return R.id.filter_negative_button;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_nearby_filter;
	}

	/**
	 * Copies both bounds into the filter and redraws the label; updateAgeText uses ageText, so the
	 * dialog must already be created.
	 */
	public void onAgeRangeChanged(AgeRange ageRange) {
		filter.setMinAge(ageRange.getMinAge());
		filter.setMaxAge(ageRange.getMaxAge());
		updateAgeText();
	}

	private void updateAgeText() {
		String ageRangeString = "";
		// No minimum means no age limit, shown with the array entry at AgeRange.Free's code.
		if (filter.getMinAge() == null) {
			ageRangeString = getContext().getResources().getStringArray(
					R.array.profile_ages_range)[AgeRange.Free.getCode()];
		} else if (filter.getMaxAge() == Integer.MAX_VALUE) {
			ageRangeString = getContext().getResources().getStringArray(
					R.array.profile_ages_range)[AgeRange.Age35_.getCode()];
		} else {
			// Otherwise both bounds fill the template; for example, minimum 25 and maximum 30
			// become its two arguments.
			ageRangeString = String.format(
					getContext().getString(R.string.template_user_age),
					filter.getMinAge(), filter.getMaxAge());
		}
		ageText.setText(ageRangeString);
	}
}
