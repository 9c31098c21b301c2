/*
 * Feed of nearby dynamics in a pull-to-refresh list. It is filtered by a screen object that is
 * restored from preferences as JSON and replaced by NearScreenReceiver broadcasts. Before each
 * request Load fills in the coordinates, range, page and a page size of 20. Responses with request
 * code 117 replace the list on page 1 or append to it, and each non-null response saves the listed
 * users as JSON for the @-picker. A floating ll_dada bar slides away or bounces back depending on
 * scroll position, tracked through animtorDada and cleared by DadaAnimListener.
 */
package com.velvafen.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityPublishDada;
import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.adapter.NearByAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseActivity;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.ATUser;
import com.velvafen.model.NearByStatic;
import com.velvafen.model.NearByStaticSrceen;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 附近的动态
 * 
 */
@SuppressLint("HandlerLeak")
public class FragmentNearByStatic extends BaseFragment implements OnClickListener, OnScrollListener, OnItemClickListener, XListViewListener {

	@ViewInject(id = R.id.xlistview, itemClick = "")
	XListView xListView;

	@ViewInject(id = R.id.ll_dada, click = "onClick")
	private LinearLayout llDaDa;

	NearByAdapter xlistViewnearbyStaticAdapter;
	/**
	 * 1-based page that onListViewLoadMore raises and onFailed lowers after a failed load-more.
	 */
	int page = 1;
	/**
	 * Guard for locationAddress: 1 until the first automatic refresh, then 2.
	 */
	int once = 1;
	double Lng = 0;
	double Lat = 0;
	/**
	 * showDadaY is the bar's resting y of 0; hidDadaY is negative by padding_40dp, which moves the
	 * bar up out of view.
	 */
	private float showDadaY = 0;
	private float hidDadaY = 0;

	/**
	 * Non-null while a slide animation runs; DadaAnimListener sets it back to null on end or
	 * cancel.
	 */
	ViewPropertyAnimator animtorDada;
	private NearScreenReceiver nearScreenReceiver;
	private LocationHelper lngLatUtils;
	/**
	 * Shared backing list of the adapter; onRefresh changes it directly and then notifies.
	 */
	List<NearByStatic> list = new ArrayList<NearByStatic>();
	NearByStaticSrceen byStaticSrceen;
	private PrefsHelper spJson;

	private void Load() {
		Lat = lngLatUtils.getLatitude();
		Lng = lngLatUtils.getLongitude();
		byStaticSrceen.setLat(Lat);
		byStaticSrceen.setLng(Lng);
		byStaticSrceen.setRange(100);
		byStaticSrceen.setPageNum(page);
		byStaticSrceen.setPageSize(20);// 分页
		ServerApi.loadNearDynamic(getActivity(), this, byStaticSrceen);
	}

	final void animHideDada() {
		// Hides the bar only when it is within 5 pixels of its shown position or an animation is
		// running, so an already hidden bar is not animated again; any running animation is
		// cancelled before the new one starts.
		if (Math.abs(showDadaY - llDaDa.getY()) < 5 || animtorDada != null) {
			if (animtorDada != null) {
				animtorDada.cancel();
			}
			animtorDada = llDaDa.animate().setDuration(250).setInterpolator(null).setListener(new DadaAnimListener(this)).y(hidDadaY);
		}
	}

	final void animShowDada() {
		// Shows the bar when it is more than 5 pixels from its shown position, for example at
		// hidDadaY, or when a running animation must be replaced.
		if (Math.abs(showDadaY - llDaDa.getY()) > 5 || animtorDada != null) {
			if (animtorDada != null) {
				animtorDada.cancel();
			}
			animtorDada = llDaDa.animate().setDuration(1000).setInterpolator(new BounceInterpolator()).setListener(new DadaAnimListener(this)).y(showDadaY);
		}
	}

	/**
	 * Reads the location and triggers a refresh only the first time (while once is 1).
	 */
	private void locationAddress() {
		Lat = lngLatUtils.getLatitude();
		Lng = lngLatUtils.getLongitude();
		if (once == 1) {
			once = 2;
			xListView.startRefresh();
		}
	}

	/**
	 * 保存ATs的用户列表
	 */
	private void saveListATUser() {
		List<ATUser> listATs = new ArrayList<ATUser>();
		for (NearByStatic nbs : list) {
			listATs.add(new ATUser(nbs.getUserId(), nbs.getUserName(), nbs.getNickName(), nbs.getHeadPhoto()));
		}
		// Rewritten on each response from the whole list, so the picker sees users from every
		// loaded page.
		spJson.putString(ATUSER_JSON, JSON.toJSONString(listATs));
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_nearby_static;
	}

	@Override
	protected void initData() {
		super.initData();
		spJson = new PrefsHelper(getActivity());
		lngLatUtils = new LocationHelper(getActivity());
		// Without a saved filter a default NearByStaticSrceen is used; the user id is set in both
		// cases.
		if (TextUtils.isEmpty(spJson.getString(NearByStaticSrceen.SPJSONNEARBYSTATICSRCEEN))) {
			byStaticSrceen = new NearByStaticSrceen();
		} else {
			byStaticSrceen = JSON.parseObject(spJson.getString(NearByStaticSrceen.SPJSONNEARBYSTATICSRCEEN), NearByStaticSrceen.class);
		}
		byStaticSrceen.setUid(new UserPrefs(getActivity()).getUid());
		xListView.setXListViewListener(this);
		xListView.setOnScrollListener(this);
		xlistViewnearbyStaticAdapter = new NearByAdapter(getActivity(), list);
		xListView.setAdapter(xlistViewnearbyStaticAdapter);
		xListView.setOnItemClickListener(this);
		nearScreenReceiver = new NearScreenReceiver(this, getActivity());
		nearScreenReceiver.register(getActivity(), ACTION_NEARSCREENACTIVITY);
		// For example, with padding_40dp at 120 pixels the hidden position is y = -120.
		hidDadaY = 0 - getResources().getDimension(R.dimen.padding_40dp);
		showDadaY = 0;
	}

	@Override
	protected void initListener() {
		xListView.getViewTreeObserver().addOnGlobalLayoutListener(new NearByGlobalLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dada:
			getBaseActivity().openActivity(ActivityPublishDada.class);
			break;
		}
	}

	@Override
	protected void onCreateView(View view) {
		locationAddress();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		nearScreenReceiver.unregister(getActivity());
	}

	@Override
	public void onEnd(int reqCode) {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onFailed(int reqCode, int rspCode, String rspError) {
		// Only a failed load-more steps the page back; a failed first page stays at 1.
		if (reqCode == 117 && page > 1) {
			page--;
		}
		showToast(rspError);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ActivityUserInfo.class);
		// Position is offset by 1 against list, so tapping position 1 opens list.get(0).
		intent.putExtra("intentkey_string_touid", list.get(position - 1).getUserId());
		((BaseActivity) getActivity()).openActivityWithIntent(intent);
	}

	@Override
	public void onListViewLoadMore() {
		// A longitude still at 0 makes it reread the location instead of loading.
		if (Lng != 0) {
			page++;
			Load();
		} else {
			Toast.makeText(getActivity(), "定位失败...", 1000).show();
			locationAddress();
		}
	}

	@Override
	public void onListViewRefresh() {
		page = 1;
		Load();
	}

	@Override
	public void onRefresh(int reqCode, Object... object) {
		super.onRefresh(reqCode, object);
		ResponseJson json = (ResponseJson) object[0];
		switch (reqCode) {
		case 117:
			List<NearByStatic> nbstatics = JSON.parseArray(json.getResult(), NearByStatic.class);
			if (page == 1) {
				list.clear();
				xlistViewnearbyStaticAdapter.notifyDataSetChanged();
			}
			if (nbstatics != null) {
				list.addAll(nbstatics);
				// Beyond the page 1 clear, the adapter is notified only when items arrived.
				if (nbstatics.size() > 0) {
					xlistViewnearbyStaticAdapter.notifyDataSetChanged();
				}
				// Exactly 20 items, the page size Load sends, means another page may exist; fewer
				// turn load-more off.
				if (nbstatics.size() == 20) {
					xListView.setPullLoadEnable(true);
				} else {
					xListView.setPullLoadEnable(false);
				}
				// 保存ATs的用户列表
				saveListATUser();
			}
			break;
		}
	}

	public void onRefreshTotal() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItemPosition, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// When scrolling stops, the bar shows once the first visible row is 2 or later or the
			// last row is visible, and hides otherwise.
			if (view.getFirstVisiblePosition() >= 2 || view.getLastVisiblePosition() >= xListView.getCount() - 1) {
				animShowDada();
			} else {
				animHideDada();
			}
			break;
		default:
			break;
		}
	}

	public static final String ACTION_NEARSCREENACTIVITY = "ACTION_NEARSCREENACTIVITY";
	static final String ATUSER_JSON = "json_listnearatuser";
}
