/*
 * Shows a paged list of About items for the current user and keeps a local copy in BaseDB. On
 * resume it either shows the cached rows matching whereClause, or starts a pull refresh. It
 * refreshes when the "index" value in the "aboutIndex" PrefsStore is positive or no cached rows
 * exist, and resets that value to 0 first. Refresh and load-more both call
 * ServerApi.loadAboutMeDynamics with 20 rows per page. Results for tag 125 replace the list on
 * page 1 or append to it, and a failed later page rolls page back. Tapping a row opens
 * ActivityDynamicDetail for a Dynamic built from that row's id.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.velvafen.adapter.AboutAdapter;
import com.velvafen.db.BaseDB;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.About;
import com.velvafen.model.Dynamic;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.PrefsStore;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 消息界面
 */
public class ActivityAbout extends TitleActivity implements
		AdapterView.OnItemClickListener, XListViewListener {

	@ViewInject(id = 2131099815, itemClick = "onItemClick")
	private XListView listView;

	List<About> aboutList;
	private AboutAdapter adapter;
	private UserPrefs userPrefs;
	/**
	 * One-based page of the last request; load-more raises it before asking, and onFailed lowers
	 * it again so the next load-more retries the same page.
	 */
	private int page = 1;
	BaseDB db;

	private PrefsStore indexCache;
	String userId, whereClause;

	@Override
	protected void initData() {
		super.initData();
		db = new BaseDB(context);
		userPrefs = new UserPrefs(context);

		indexCache = new PrefsStore(this, "aboutIndex");

		userId = userPrefs.getUserId();
		// Shared by the empty-cache check in onResume and by showCachedRows, so both see only the
		// current user's rows.
		whereClause = "Myid = '" + userId + "'";

		aboutList = new ArrayList<About>();
		adapter = new AboutAdapter(context, aboutList);
	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(getResources().getString(2131427632));
		showBackButton();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setXListViewListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903069);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int whatActionOrTag) {
		super.onEnd(whatActionOrTag);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of aboutList indexes, so position 1 is aboutList.get(0).
		About _about = aboutList.get(position - 1);
		Dynamic _dynamic = new Dynamic(_about.getId());

		Intent dynamicDetailIntent = new Intent(context,
				ActivityDynamicDetail.class);
		dynamicDetailIntent.putExtra(
				"intentkey_dynamic_detail", _dynamic);
		openActivityWithIntent(dynamicDetailIntent);
	}

	@Override
	public void onListViewLoadMore() {
		page++;
		ServerApi.loadAboutMeDynamics(this, userId, page, 20);
	}

	@Override
	public void onListViewRefresh() {
		page = 1;
		ServerApi.loadAboutMeDynamics(this, userId, page, 20);
	}

	@Override
	public void onFailed(int whatActionOrTag, int errorType, String message) {
		super.onFailed(whatActionOrTag, errorType, message);
		// Only a failed later page is rolled back; a failed refresh leaves page at 1.
		if (whatActionOrTag == 125 && page > 1) {
			page--;
		}
	}

	@Override
	public void onRefresh(int whatActionOrTag, Object... args) {
		ResponseJson _json = (ResponseJson) args[0];
		super.onRefresh(whatActionOrTag, args);
		switch (whatActionOrTag) {
		case 125: {
			// Load-more stays enabled only while rows remain: on page 2 with a count of 35, 40 >=
			// 35 turns it off, while a count of 45 keeps it on.
			if (page * 20 >= _json.getCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			if (page == 1) {
				aboutList.clear();
			}
			aboutList.addAll(JSON.parseArray(_json.getResult(), About.class));
			adapter.notifyDataSetChanged();
			if (page == 1) {
				// The sync thread is started only after a first-page result, not after appended
				// pages.
				new AboutSyncThread(this).start();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		int i = indexCache.getInt("index");
		// A positive index forces a network refresh even when cached rows exist.
		if (i > 0 || db.findAllWhere(About.class, whereClause).size() == 0) {
			indexCache.putInt("index", 0);
			listView.startRefresh();
		} else
			showCachedRows();
	}

	private void showCachedRows() {
		// Resetting page to 1 makes the next load-more ask for page 2; load-more is enabled
		// because the server count is not known yet.
		page = 1;
		aboutList.clear();
		aboutList.addAll(db.findAllWhere(About.class, whereClause));
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
	}

}
