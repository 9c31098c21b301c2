/*
 * Lists a business's reservation orders, either processed or pending depending on a flag passed in
 * the arguments, with pull-to-refresh and paged load-more. The request methods move pageIndex and
 * call ServerApi.loadBusinessOrders. The response callback parses the result into ReserveSim_B
 * rows, replacing them on page one and appending them after that. Failures undo a load-more page,
 * and onEnd stops the list animations.
 */
package com.velvafen.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.ReserveSimAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.ReserveSim_B;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 企业 - 预约管理
 */

public class FragmentReserves4B extends BaseFragment implements XListViewListener {
	
	/**
	 * Argument key; true selects processed orders and hides the adapter's action controls.
	 */
	public static String BUNDLEKEY_BOOLEAN_PROCESSED = "bundlekey_boolean_processed";

	@ViewInject(id = R.id.listViewReserves)
	private XListView listViewReserves;
	
	/**
	 * Current one-based page. It is reset by refresh, advanced by load-more and read by onRefresh.
	 */
	private int pageIndex = 1;
	private UserPrefs spUserInfo;
	private boolean processed = false;
	
	private ReserveSimAdapter reserve4bAdapter;
	
	@Override
	protected int getViewLayoutId() {
		return R.layout.v_fragment_reserves;
	}

	@Override
	protected void initData() {
		//判断是否已处理
		processed = getArguments().getBoolean(BUNDLEKEY_BOOLEAN_PROCESSED, false);
		//用户信息
		spUserInfo = new UserPrefs(getActivity());
		//适配器
		reserve4bAdapter = new ReserveSimAdapter(getActivity(), new ArrayList<ReserveSim_B>());
		reserve4bAdapter.setHideActions(processed);
	}
	
	@Override
	protected void initListener() {
		//listview
		listViewReserves.setXListViewListener(this);
	}
	
	@Override
	protected void initView() {
		//listview
		listViewReserves.setPullRefreshEnable(true);
		listViewReserves.setPullLoadEnable(false);
		listViewReserves.setAdapter(reserve4bAdapter);
	}

	@Override
	protected void onCreateView(View view) {
		//刷新
		startRefresh();
	}
	
	@Override
	public void onEnd(int flag) {
		//请求结束，结束listview动画
		listViewReserves.stopRefresh();
		listViewReserves.stopLoadMore();
	}
	
	//请求出错
	@Override
	public void onFailed(int flag, int errorNo, String strMsg) {
		// Page one is never rolled back; only a failed later page is, so a retry asks for the same
		// page.
		if (flag == 100023 && pageIndex > 1) {
			pageIndex--;
		}
		showToast(strMsg);
	}
	
	//刷新
	@Override
	public void onListViewRefresh() {
		pageIndex = 1;
		ServerApi.loadBusinessOrders(this, spUserInfo.getUserId(), processed, pageIndex);
	}
	
	//加载更多
	@Override
	public void onListViewLoadMore() {
		pageIndex++;
		ServerApi.loadBusinessOrders(this, spUserInfo.getUserId(), processed, pageIndex);
	}
	
	//刷新
	public void startRefresh() {
		listViewReserves.startRefresh();
	}
	
	
	@Override
	public void onRefresh(int flag, Object... obj) {
		ResponseJson result = (ResponseJson) obj[0];
		switch (flag) {
		case 100023:
			// Page one replaces the list so a refresh drops stale rows; later pages append.
			if (pageIndex == 1) {
				reserve4bAdapter.replaceItems(JSON.parseArray(result.getResult(), ReserveSim_B.class));
			} else {
				reserve4bAdapter.addItems(JSON.parseArray(result.getResult(), ReserveSim_B.class));
			}
			// Twenty rows per page are assumed. A count of 20 on page 1 turns load-more off, and
			// 21 turns it on.
			if (result.getCount() > pageIndex * 20) {
				listViewReserves.setPullLoadEnable(true);
			} else {
				listViewReserves.setPullLoadEnable(false);
			}
			break;
		}
	}

}
