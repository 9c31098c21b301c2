/*
 * Shows the conversation list tab: one row per contact Jid holding that contact's latest
 * non-hidden message for the current user, newest first. initData builds the database helpers and
 * an adapter over a shared list, fills it through reloadConversations, and registers a receiver
 * for the RECEIVENEWMSG action that onDestroy unregisters. onCreate publishes the activity in the
 * static instance field, and the adapter reports swipe state back through onOpenChanged.
 */
package com.velvafen.activity;

import com.velvafen.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvafen.adapter.MessageListAdapter;
import com.velvafen.adapter.OnSwipeOpenListener;
import com.velvafen.db.BaseDB;
import com.velvafen.db.SqlExecutor;
import com.velvafen.logic.TabChildActivity;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DSwitchButton;
import com.velvafen.xlistview.XListView;
import com.example.swp.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityMessageNew extends TabChildActivity implements
        OnSwipeOpenListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
     * older screen's teardown cannot clear a newer one.
     */
    public static ActivityMessageNew instance = null;
    @ViewInject(id = 2131099938)
    public DSwitchButton switchButton;
    @ViewInject(id = 2131099937)
    public EditText searchInput;
    @ViewInject(id = 2131099935)
    public RelativeLayout headerLayout;
    BaseDB database;
    MessageListAdapter messageAdapter;
    String userId;
    List<XmppMessageNew> messages;
    /**
     * Hold the last open state and layout reported by the adapter; each callback overwrites both.
     */
    boolean swipeOpened = false;
    SwipeLayout openSwipeLayout = null;
    AdapterView.OnItemClickListener itemClickListener;
    public SqlExecutor messageDao;
    @ViewInject(id = R.id.list)
    private XListView listView;
    private UserPrefs userPrefs;

    private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);

    public ActivityMessageNew() {
        super();
        // Created in the constructor so it exists before initListener attaches it to the list.
        this.itemClickListener = new MessageItemClickListener(this);
    }

    @Override
    public void onImageButtonClick(int tag, View victim) {
        super.onImageButtonClick(tag, victim);
        // Every image-button tag opens the add-friend screen.
        this.openActivity(ActivityAddFriend.class);
    }

    @Override
    public void onOpenChanged(boolean isOpen, SwipeLayout swipeLayout) {
        this.swipeOpened = isOpen;
        this.openSwipeLayout = swipeLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        this.registerMessageReceiver();
        this.setShowTitleBar(false);
        this.database = new BaseDB(this.context);
        this.userPrefs = new UserPrefs(this.context);
        this.userId = userPrefs.getUserId();
        this.messageDao = new SqlExecutor(this.context);
        // This list object is handed to the adapter; reloadConversations clears and refills it in
        // place instead of replacing it, then notifies the adapter.
        this.messages = new ArrayList<>();
        this.messageAdapter = new MessageListAdapter(
                this, this.database, this.userId,
                this.messages);
        this.listView.setAdapter(this.messageAdapter);
        this.reloadConversations();
    }

    @Override
    protected void initView() {
        super.initView();
        setBackButtonImage(R.drawable.message_search, false);
        this.setRightTextWithColor(this.getString(R.string.chat),
                R.color.user_select);
        this.setRightImages(new int[]{R.drawable.add_user_sign});
        // The empty view shows while there are no rows; the list footer and pull refresh are
        // turned off.
        this.listView.setEmptyView(this.findViewById(R.id.list_empty));
        this.listView.setFooterGone(true);
        this.listView.setPullRefreshEnable(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        super.initListener();
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.messageAdapter.setSwipeOpenListener(this);
        this.listView
                .setOnTouchListener(new MessageListTouchListener(this));
        this.headerLayout.setOnClickListener(
                new MessageHeaderClickListener(this));
    }

    /**
     * Keeps the newest row per Jid group whose rows belong to this user and are not hidden, newest
     * first. Only rows of this user and of the same Jid are matched.
     */
    public void reloadConversations() {
        this.messages.clear();
        // Both placeholders take the user id. The subquery skips hidden rows, so if a contact has
        // rows at times 5 and 9 and the 9 row is hidden, the row at 5 is shown; two visible rows
        // sharing the latest time are both kept.
        this.messages
                .addAll(this.database.findAllWhere(XmppMessageNew.class,
                        "Myid = ? AND hideMsg = 0 AND timeDate = (select max(m.timeDate) from XmppMessageNew m where m.Jid = XmppMessageNew.Jid AND m.Myid = ?"
                                + " AND m.hideMsg = 0) ORDER BY timeDate DESC", this.userId, this.userId));
        this.messageAdapter.notifyDataSetChanged();
    }

    public void registerMessageReceiver() {
        IntentFilter newFilter = new IntentFilter();
        // Only this action reaches the receiver.
        newFilter.addAction("RECEIVENEWMSG");
        this.registerReceiver(this.newMessageReceiver, newFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_message);
        super.onCreate(savedInstanceState);
        ActivityMessageNew.instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.newMessageReceiver);
        if (ActivityMessageNew.instance == this) {
            ActivityMessageNew.instance = null;
        }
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
