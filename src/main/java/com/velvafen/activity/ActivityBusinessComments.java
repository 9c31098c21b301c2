/*
 * Paged list of comments for the Business passed under "intentkey_business", refreshed once as
 * soon as the screen is created. Page 1 results replace the adapter's items and later pages are
 * appended. Load-more stays enabled while the server count exceeds pageNumber times 20, and a
 * failed later page steps pageNumber back so the next load-more retries it.
 */
package com.velvafen.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.velvafen.adapter.BusinessCommentAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Business;
import com.velvafen.model.BusinessComment;
import com.velvafen.model.ResponseJson;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家评论列表界面
 */
public class ActivityBusinessComments extends TitleActivity implements
		XListViewListener {

	@ViewInject(id = 2131099833)
	private XListView listView;

	private Business business;
	private BusinessCommentAdapter commentAdapter;
	/**
	 * One-based page of the last request; raised before load-more and lowered again if that
	 * request fails.
	 */
	private int pageNumber = 1;

	@Override
	protected void initData() {
		super.initData();
		business = (Business) getIntent().getSerializableExtra(
				"intentkey_business");
		commentAdapter = new BusinessCommentAdapter(context,
				new ArrayList<BusinessComment>());
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(2131427728));
		listView.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only once a result shows more rows than loaded.
		listView.setPullLoadEnable(false);
		listView.setAdapter(commentAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setXListViewListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903075);
		super.onCreate(savedInstanceState);
		// The first refresh is started after super.onCreate returns.
		listView.startRefresh();
	}

	@Override
	public void onEnd(int whatActionOrTag) {
		super.onEnd(whatActionOrTag);
		switch (whatActionOrTag) {
		case 100008:
			listView.stopRefresh();
			listView.stopLoadMore();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(int whatActionOrTag, int errorType, String message) {
		super.onFailed(whatActionOrTag, errorType, message);
		// A failed first page is not rolled back, so pageNumber never drops below 1.
		if (whatActionOrTag == 100008 && pageNumber > 1) {
			pageNumber--;
		}
	}

	@Override
	public void onListViewLoadMore() {
		pageNumber++;
		ServerApi.loadBusinessReviews(httpCallback, business.getId(),
				pageNumber);
	}

	@Override
	public void onListViewRefresh() {
		pageNumber = 1;
		ServerApi.loadBusinessReviews(httpCallback, business.getId(),
				pageNumber);
	}

	@Override
	public void onRefresh(int whatActionOrTag, Object... args) {
		super.onRefresh(whatActionOrTag, args);
		ResponseJson _json = (ResponseJson) args[0];
		switch (whatActionOrTag) {
		case 100008:
			if (pageNumber == 1) {
				commentAdapter.replaceItems(JSON.parseArray(_json.getResult(),
						BusinessComment.class));
			} else {
				commentAdapter.addItems(JSON.parseArray(_json.getResult(),
						BusinessComment.class));
			}
			// With a count of 45, page 2 enables load-more because 45 > 40, and page 3 disables it
			// because 45 is not above 60.
			if (_json.getCount() > pageNumber * 20) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			break;
		default:
			break;
		}
	}
}
