/*
 * Paged list of users who praised one dynamic, whose id comes from the Intent. A refresh requests
 * page 1 and replaces the rows, while a load-more requests the next page and appends. After each
 * page, onRefresh turns load-more on or off from the total count. onFailed rolls the page number
 * back, and onEnd stops both list indicators whatever the outcome. A row tap opens that user's
 * profile.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.SupporterAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.Supporter;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivitySupporterList extends TitleActivity implements AdapterView.OnItemClickListener, XListViewListener {

	@ViewInject(id = R.id.list_listview, itemClick = "onItemClick")
	private XListView listView;

	private SupporterAdapter adapter;

	private UserPrefs settingStore;

	private String dynamicId;

	/**
	 * 1-based page number shared by the request methods and by onRefresh, which uses it to choose
	 * replace or append.
	 */
	private int pageIndex = 1;
	
	@Override
	
	protected void initData() {
		super.initData();
		dynamicId = getIntent().getStringExtra("intentkey_string_dynamicid");
		settingStore = new UserPrefs(context);
		adapter = new SupporterAdapter(context, new ArrayList<Supporter>());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_supporterlist);
		super.onCreate(savedInstanceState);
		// Pull-to-refresh is disabled in initView, so this call is the list's only refresh trigger
		// in the shown code.
		listView.startRefresh();
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setXListViewListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.supporter));
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(context, ActivityUserInfo.class);
		// The click position counts header rows, so the header count is subtracted first; with one
		// header, position 1 maps to item 0.
		intent.putExtra("intentkey_string_touid", adapter.getItem(arg2 - listView.getHeaderViewsCount()).getUserId());
		openActivityWithIntent(intent);
	}

	@Override
	public void onListViewRefresh() {
		pageIndex = 1;
		ServerApi.loadUserDynamicPraisers(httpCallback, settingStore.getUid(), dynamicId, pageIndex);
	}

	@Override
	public void onListViewLoadMore() {
		pageIndex++;
		ServerApi.loadUserDynamicPraisers(httpCallback, settingStore.getUid(), dynamicId, pageIndex);
	}

	@Override
	public void onRefresh(int taskType, Object... params) {
		super.onRefresh(taskType, params);
		ResponseJson rp = (ResponseJson) params[0];
		switch (taskType) {
		case 1599183:
			if (pageIndex == 1) {
				// 刷新
				adapter.replaceItems(JSON.parseArray(rp.getResult(), Supporter.class));
			} else {
				// 加载更多
				adapter.addItems(JSON.parseArray(rp.getResult(), Supporter.class));
			}
			// Assumes 20 rows per page: with a total count of 45, page 2 (40) keeps load-more on,
			// and page 3 (60) turns it off.
			if (rp.getCount() > 20 * pageIndex) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(int taskType, int statusCode, String message) {
		// Undoing the increment from onListViewLoadMore makes the next load-more retry the same
		// page; if page 3 fails, the index returns to 2 and the next request asks for 3 again.
		if (taskType == 1599183 && pageIndex > 1) {
			pageIndex--;
		}
		showToast(message);
	}

	@Override
	public void onEnd(int taskType) {
		// Both indicators are stopped because onEnd does not distinguish a refresh from a
		// load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
