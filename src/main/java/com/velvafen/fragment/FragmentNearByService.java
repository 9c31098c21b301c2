/*
 * Paged pull-to-refresh list of nearby businesses. Refresh resets pageIndex to 1 and load-more
 * increments it, and both ask the server for businesses around the current coordinates, passing an
 * empty string argument. The response with request code 100005 replaces the adapter items or
 * appends to them. A failure rolls back a load-more page and shows the server's error text, and
 * tapping a row opens the business detail screen.
 */
package com.velvafen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityBusinessDetail;
import com.velvafen.adapter.BusinessSimAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseActivity;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.Business;
import com.velvafen.model.BusinessSim;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentNearByService extends BaseFragment implements OnItemClickListener, XListViewListener {

	@ViewInject(id = R.id.xlistview_business, itemClick = "onItemClick")
	private XListView xListViewBusiness;

	// 字段
	private int pageIndex = 1;
	private BusinessSimAdapter businessAdapter;
	private LocationHelper lngLatUtils;
	private UserPrefs spUserInfo;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_nearby_service;
	}

	@Override
	protected void initData() {
		super.initData();
		spUserInfo = new UserPrefs(getActivity());
		lngLatUtils = new LocationHelper(getActivity());
		// The adapter starts empty and is filled only in onRefresh.
		businessAdapter = new BusinessSimAdapter(getActivity(), new ArrayList<BusinessSim>());
	}

	@Override
	protected void initListener() {
		super.initListener();
		xListViewBusiness.setXListViewListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		xListViewBusiness.setPullRefreshEnable(true);// 下拉刷新
		// onRefresh enables load-more later, once the count shows further pages.
		xListViewBusiness.setPullLoadEnable(false);
		xListViewBusiness.setAdapter(businessAdapter);
	}

	@Override
	protected void onCreateView(View view) {
		// The first load starts as soon as the view is created.
		xListViewBusiness.startRefresh();
	}

	@Override
	public void onEnd(int reqCode) {
		super.onEnd(reqCode);
		xListViewBusiness.stopRefresh();
		xListViewBusiness.stopLoadMore();
	}

	@Override
	public void onFailed(int reqCode, int rspCode, String rspError) {
		super.onFailed(reqCode, rspCode, rspError);
		// If a load-more from page 2 to 3 fails, pageIndex goes back to 2, so the next pull asks
		// for page 3 again.
		if (reqCode == 100005 && pageIndex > 1) {
			pageIndex--;
		}
		ToastUtils.makeText(getActivity(), rspError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.xlistview_business:
			Intent intent = new Intent(getActivity(), ActivityBusinessDetail.class);
			// Header views shift list positions, so subtracting getHeaderViewsCount maps a row to
			// its adapter index; with one header, position 1 is item 0.
			intent.putExtra("intentkey_business", new Business((BusinessSim) businessAdapter.getItems().get(position - xListViewBusiness.getHeaderViewsCount())));
			((BaseActivity) getActivity()).openActivityWithIntent(intent);
			break;
		}
	}

	@Override
	public void onListViewLoadMore() {
		pageIndex++;
		ServerApi.loadNearBusinesses(this, spUserInfo.getUid(), lngLatUtils.getLatitude(), lngLatUtils.getLongitude(), "", pageIndex);
	}

	@Override
	public void onListViewRefresh() {
		pageIndex = 1;
		ServerApi.loadNearBusinesses(this, spUserInfo.getUid(), lngLatUtils.getLatitude(), lngLatUtils.getLongitude(), "", pageIndex);
	}

	@Override
	public void onRefresh(int reqCode, Object... object) {
		super.onRefresh(reqCode, object);
		ResponseJson json = (ResponseJson) object[0];
		switch (reqCode) {
		case 100005:
			if (pageIndex == 1) {
				businessAdapter.replaceItems(JSON.parseArray(json.getResult(), BusinessSim.class));
			} else {
				businessAdapter.addItems(JSON.parseArray(json.getResult(), BusinessSim.class));
			}
			// The threshold assumes 20 items per page. With count 45, page 2 covers 40 so
			// load-more stays on, and page 3 covers 60 so it turns off.
			if (json.getCount() > pageIndex * 20) {
				xListViewBusiness.setPullLoadEnable(true);
			} else {
				xListViewBusiness.setPullLoadEnable(false);
			}
			break;
		}
	}
}
