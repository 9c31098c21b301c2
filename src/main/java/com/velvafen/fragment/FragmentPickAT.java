/*
 * Picker that lists users for an @-mention and returns the tapped one to the calling activity.
 * initData reads the type argument, which defaults to 0 for friends, and creates an empty adapter.
 * onCreateView then starts AtUsersLoadTask, which reads type, spJson and spUserInfo from this
 * fragment and fills atAdapter. A tap puts the chosen ATUser into the result intent with RESULT_OK
 * and finishes the activity.
 */
package com.velvafen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.velvafen.R;
import com.velvafen.adapter.AtUserAdapter;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.ATUser;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentPickAT extends BaseFragment implements OnItemClickListener {

	/**
	 * 0 - 好友列表<br>
	 * 1 - 附近的人
	 */
	public static final String BUNDLEKEY_INT_ATTYPE = "bundlekey_int_attype";

	@ViewInject(id = R.id.listview_at, itemClick = "onItemClick")
	private ListView listviewATs;

	AtUserAdapter atAdapter;
	/**
	 * Read by AtUsersLoadTask: 0 loads friends from the database, and any other value loads the
	 * saved nearby users.
	 */
	int type = 0;

	PrefsHelper spJson;
	UserPrefs spUserInfo;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_pickat;
	}

	@Override
	protected void initData() {
		super.initData();
		type = getArguments().getInt(BUNDLEKEY_INT_ATTYPE, 0);
		spUserInfo = new UserPrefs(getActivity());
		spJson = new PrefsHelper(getActivity());
		atAdapter = new AtUserAdapter(getActivity(), new ArrayList<ATUser>());
	}

	@Override
	protected void initView() {
		super.initView();
		listviewATs.setAdapter(atAdapter);
	}

	@Override
	protected void onCreateView(View view) {
		new AtUsersLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("intentresultkey_atuser", atAdapter.getItem(position));
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
