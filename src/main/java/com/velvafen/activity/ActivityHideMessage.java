/*
 * Lists the conversations the current user has hidden, one latest message per contact, without
 * pull-to-refresh or paging. initData loads the rows and builds the HideMessageAdapter that
 * initListener then uses, so initData has to run first. reloadHiddenMessages refreshes the data in
 * place. onOpenChanged records the swipe row the adapter reports as opened or closed.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.widget.AdapterView;

import com.velvafen.R;
import com.velvafen.adapter.HideMessageAdapter;
import com.velvafen.adapter.SwipeOpenListener;
import com.velvafen.db.BaseDB;
import com.velvafen.db.SqlExecutor;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.example.swp.SwipeLayout;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityHideMessage extends TitleActivity implements
		SwipeOpenListener {
	@ViewInject(id = R.id.hiddenMessageList)
	private XListView messageList;
	private UserPrefs userSession;
	private HideMessageAdapter hiddenMessageAdapter;
	private BaseDB db;
	private List<XmppMessageNew> hiddenMessages;
	public SqlExecutor messageDb;

	/**
	 * Last state reported through onOpenChanged; package-private so same-package classes such as
	 * the item click listener can read it.
	 */
	boolean swipeOpened = false;
	SwipeLayout openedSwipeLayout = null;
	AdapterView.OnItemClickListener itemClickListener = new HiddenMessageItemClickListener(
			this);

	@Override
	public void onOpenChanged(boolean open, SwipeLayout swipeLayout) {
		this.swipeOpened = open;
		this.openedSwipeLayout = swipeLayout;
	}

	@Override
	protected void initData() {
		super.initData();
		setShowTitleBar(false);
		userSession = new UserPrefs(context);
		db = new BaseDB(context);
		messageDb = new SqlExecutor(context);
		// The subquery groups messages by Jid, keeps each group's latest timeDate and tests Myid
		// and hideMsg = 1 in HAVING. Rows whose timeDate matches one of those values come back
		// newest first, so two messages sharing a latest timestamp both appear.
		hiddenMessages = db.findAllWhere(
				XmppMessageNew.class,
				"timeDate in (select max(timeDate) from XmppMessageNew group by Jid having count(*)>0 AND Myid = '"
						+ userSession.getUserId() + "' and hideMsg = 1)"
						+ " ORDER BY timeDate DESC");
		hiddenMessageAdapter = new HideMessageAdapter(this, db, userSession.getUserId(),
				hiddenMessages);
		messageList.setAdapter(hiddenMessageAdapter);

	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightTextWithColor(getString(2131427637), 2131230772);
	}

	@Override
	protected void initListener() {
		super.initListener();
		messageList.setFooterGone(true);
		messageList.setPullRefreshEnable(false);
		messageList.setOnItemClickListener(itemClickListener);
		hiddenMessageAdapter.setOpenListener(this);
	}

	public void reloadHiddenMessages() {
		// Clears and refills the same list object that was given to the adapter instead of
		// assigning a new one, then notifies the adapter.
		hiddenMessages.clear();
		hiddenMessages
				.addAll(db.findAllWhere(
						XmppMessageNew.class,
						"timeDate in (select max(timeDate) from XmppMessageNew group by Jid having count(*)>0 AND Myid = '"
								+ userSession.getUserId() + "' and hideMsg = 1)"
								+ " ORDER BY timeDate DESC"));
		hiddenMessageAdapter.notifyDataSetChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(2130903237);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
