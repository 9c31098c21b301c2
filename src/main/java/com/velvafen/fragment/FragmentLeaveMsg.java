/*
 * Paged list of leave messages in a multi-column pull-to-refresh view, showing either nearby
 * messages or friends' messages depending on the type argument. Pull-to-refresh and load-more set
 * pageIndex and call request, which sends the user id, the current coordinates and the page to the
 * server. onRefresh receives the results, replacing the items on page 1 and appending them on
 * later pages. A broadcast on ACTION_LISTLEAVEMSGREFRESH reloads page 1, and tapping an item opens
 * its detail screen.
 */
package com.velvafen.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityLeaveMsgDetail;
import com.velvafen.adapter.LeaveMsgAdapter;
import com.velvafen.adapter.OnLeaveMsgItemClickListener;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.LeaveMsg;
import com.velvafen.model.LeaveMsgSim;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.IntervalXMuListView;
import com.huewu.pla.lib.XMultiColumnListView.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentLeaveMsg extends BaseFragment implements OnLeaveMsgItemClickListener, XListViewListener {

	/**
	 * 1 - 附近的留言<br>
	 * 2 - 我的好友留言
	 */
	public static final String BUNDLEKEY_INT_LEAVEMSGTYPE = "bundlekey_int_leavemsgtype";

	public static final int LEAVEMSGTYPE_NEARBY = 1;
	public static final int LEAVEMSGTYPE_FRIEND = 2;

	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so broadcasts refresh the list
	 * only while the view exists.
	 */
	BroadcastReceiver receiverRefreshListLeaveMsg = new LeaveMsgRefreshReceiver(this);
	public static final String ACTION_LISTLEAVEMSGREFRESH = "action_listleavemsgrefresh";

	@ViewInject(id = R.id.muListView_leavemsg)
	IntervalXMuListView muListView;

	/**
	 * 1-based page number, raised before a load-more request and lowered again if that request
	 * fails.
	 */
	private int pageIndex = 1;
	private LocationHelper lngLat;
	private LeaveMsgAdapter nearByMsgAdapter;
	private int leaveMsgType;

	/**
	 * 请求网络数据
	 */
	private void request() {
		// Any type other than LEAVEMSGTYPE_NEARBY falls through to the friends request.
		if (leaveMsgType == LEAVEMSGTYPE_NEARBY) {
			ServerApi.loadNearLeaveMessages(this, new UserPrefs(getActivity()).getUid(), lngLat.getLatitude(), lngLat.getLongitude(), pageIndex);
		} else {
			ServerApi.loadFriendsLeaveMessages(this, new UserPrefs(getActivity()).getUid(), lngLat.getLatitude(), lngLat.getLongitude(), pageIndex);
		}

	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_leavemsg;
	}

	@Override
	protected void initData() {
		super.initData();
		// Type and adapter are set only when isNewObject reports true; otherwise the existing
		// adapter keeps its items.
		if (isNewObject()) {
			// A missing argument defaults to the nearby list.
			leaveMsgType = getArguments().getInt(BUNDLEKEY_INT_LEAVEMSGTYPE, LEAVEMSGTYPE_NEARBY);
			nearByMsgAdapter = new LeaveMsgAdapter(getActivity(), new ArrayList<LeaveMsgSim>());
		}
		// Unlike the type and adapter, the location helper is recreated on every initData.
		lngLat = new LocationHelper(getActivity());
	}

	@Override
	protected void initListener() {
		super.initListener();
		nearByMsgAdapter.setOnItemClickListener(this);
		muListView.setXListViewListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		muListView.setPullRefreshEnable(true);// 下拉刷新
		// Load-more stays off until onRefresh finds that the server reports more items than the
		// pages loaded so far.
		muListView.setPullLoadEnable(false);
		muListView.setAdapter(nearByMsgAdapter);

	}

	@Override
	protected void onCreateView(View view) {
		muListView.startRefresh();
		IntentFilter intentFilter = new IntentFilter(ACTION_LISTLEAVEMSGREFRESH);
		getActivity().registerReceiver(receiverRefreshListLeaveMsg, intentFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(receiverRefreshListLeaveMsg);
	}

	@Override
	public void onEnd(int reqCode) {
		super.onEnd(reqCode);
		// Stops both the refresh and the load-more indicators, whichever one started the request.
		muListView.stopRefresh();
		muListView.stopLoadMore();
	}

	@Override
	public void onItemClick(int posInAdapter) {
		Intent intent = new Intent(getActivity(), ActivityLeaveMsgDetail.class);
		// Wraps the tapped list item in a full LeaveMsg for the detail screen.
		intent.putExtra("intentkey_leavemsg_detail", new LeaveMsg(nearByMsgAdapter.getItem(posInAdapter)));
		getBaseActivity().openActivityWithIntent(intent);
	}

	@Override
	public void onListViewLoadMore() {
		pageIndex++;
		request();
	}

	@Override
	public void onListViewRefresh() {
		pageIndex = 1;
		request();
	}

	@Override
	public void onFailed(int reqCode, int errorNo, String strMsg) {
		super.onFailed(reqCode, errorNo, strMsg);
		// Undoes the increment from onListViewLoadMore so the next load-more retries the same
		// page; page 1 is never decremented.
		if ((reqCode == 100002 || reqCode == 100003) && pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void onRefresh(int reqCode, Object... object) {
		super.onRefresh(reqCode, object);
		ResponseJson json = (ResponseJson) object[0];
		switch (reqCode) {
		case 100003:
		case 100002:
			if (pageIndex == 1) {
				nearByMsgAdapter.replaceItems(JSON.parseArray(json.getResult(), LeaveMsgSim.class));
			} else {
				nearByMsgAdapter.addItems(JSON.parseArray(json.getResult(), LeaveMsgSim.class));
			}
			// Pages hold 30 items (the page size the requests send). With count 75, page 2 covers 60
			// so load-more stays on, and page 3 covers 90 so it turns off.
			if (json.getCount() > pageIndex * 30) {
				muListView.setPullLoadEnable(true);
			} else {
				muListView.setPullLoadEnable(false);
			}
			break;

		}
	}
}
