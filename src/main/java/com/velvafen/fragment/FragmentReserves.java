/*
 * Shows a user's reservation orders in a pull-to-refresh list that loads more pages on demand,
 * filtered by a finished flag taken from the fragment arguments. initData reads the flag and
 * builds the adapter, initView attaches it, and onCreateView starts the first refresh. Refresh and
 * load-more set pageIndex and call ServerApi with this fragment as callback. onRefresh then
 * replaces or appends the parsed rows, onFailed rolls back a failed page, and onEnd stops both
 * list animations.
 */
package com.velvafen.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.ReserveUserAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.ReserveSim_User;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 预约
 */

public class FragmentReserves extends BaseFragment implements XListViewListener {
	
	/**
	 * Argument key; when true, finished orders are requested and the adapter hides row actions.
	 */
	public static final String BUNDLEKEY_BOOLEAN_FINISHED = "bundlekey_boolean_finished";

	@ViewInject(id = R.id.listViewReserves)
	private XListView listViewReserves;
	
	/**
	 * One-based number of the last requested page, shared by the request methods and both
	 * callbacks.
	 */
	private int pageIndex = 1;
	private UserPrefs spUserInfo;
	private boolean finished = false;
	
	private ReserveUserAdapter reserveAdapter;
	
	@Override
	protected int getViewLayoutId() {
		return R.layout.v_fragment_reserves;
	}
	
	@Override
	protected void initData() {
		super.initData();
		spUserInfo = new UserPrefs(getActivity());
		//是否已完成
		finished = getArguments().getBoolean(BUNDLEKEY_BOOLEAN_FINISHED, false);
		//适配器
		reserveAdapter = new ReserveUserAdapter(getActivity(), new ArrayList<ReserveSim_User>());
		// Finished orders get no action buttons, so one adapter serves both tabs.
		reserveAdapter.setHideActions(finished);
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
		// Load-more stays off until a response shows that more rows exist.
		listViewReserves.setPullLoadEnable(false);
		listViewReserves.setAdapter(reserveAdapter);
	}
	
	@Override
	protected void onCreateView(View view) {
		//刷新
		listViewReserves.startRefresh();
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
		// Only a failed load-more is undone: if the page-3 request fails, pageIndex drops back to
		// 2 and the next load-more asks for page 3 again.
		if (flag == 100023 && pageIndex > 1) { //加载更多失败，恢复页码
			pageIndex--;
		}
		showToast(strMsg);
	}
	
	//刷新
	@Override
	public void onListViewRefresh() {
		pageIndex = 1;
		ServerApi.loadUserOrders(this, spUserInfo.getUserId(), finished, pageIndex);
	}
	
	//加载更多
	@Override
	public void onListViewLoadMore() {
		pageIndex++;
		ServerApi.loadUserOrders(this, spUserInfo.getUserId(), finished, pageIndex);
	}
	
	//请求成功
	@Override
	public void onRefresh(int flag, Object... obj) {
		super.onRefresh(flag, obj);
		ResponseJson responseJson = (ResponseJson) obj[0];
		switch (flag) {
		case 100023:
			if (pageIndex == 1) { //第一页置换数据
				reserveAdapter.replaceItems(JSON.parseArray(responseJson.getResult(), ReserveSim_User.class));
			} else {  //加载更多
				reserveAdapter.addItems(JSON.parseArray(responseJson.getResult(), ReserveSim_User.class));
			}
			// Assumes 20 rows per page. With a count of 45, page 2 covers 40, so load-more stays
			// on; page 3 covers 60, so it turns off.
			if (responseJson.getCount() > (pageIndex * 20)) { //还有下页内容
				listViewReserves.setPullLoadEnable(true);
			} else {  //已经没有更多
				listViewReserves.setPullLoadEnable(false);
			}
			break;
		default:
			break;
		}
	}

}
