/*
 * Shows the logged-in user's friends from the local database in a pull-to-refresh list, with a
 * search bar, an add-friend button and a relation fragment above the list. initData builds the
 * user's where clause and loads friendList. initView hands that same list object to the adapter,
 * and refreshFriends later clears and refills it in place before notifying the adapter. Each
 * helper listener and the attention receiver is constructed with this activity. The receiver is
 * registered from initData and unregistered in onDestroy, and the activity sits in the static
 * net-change listener set only from onResume to onPause.
 */
package com.velvafen.activity;

import com.velvafen.R;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.adapter.FriendListAdapter;
import com.velvafen.app.NetChangeListener;
import com.velvafen.app.XXBroadcastReceiver;
import com.velvafen.db.BaseDB;
import com.velvafen.fragment.FragmentContactRelation;
import com.velvafen.logic.TabChildActivity;
import com.velvafen.model.Friend;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.NetworkUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityContact extends TabChildActivity implements NetChangeListener, XListViewListener {
    @ViewInject(id = R.id.search_structure_layout)
    RelativeLayout searchBarLayout;
    @ViewInject(id = R.id.mask_layout)
    FrameLayout maskLayout;
    @ViewInject(id = R.id.search_edittext)
    EditText searchEdit;
    @ViewInject(id = R.id.no_result_layout)
    private LinearLayout noResultLayout;
    @ViewInject(id = R.id.addfriends_image_button)
    ImageButton addFriendButton;
    @ViewInject(id = R.id.cancel_search_button)
    Button searchButton;
    @ViewInject(id = R.id.empty_tip_text)
    private TextView emptyTipText;
    @ViewInject(id = R.id.listview)
    XListView friendListView;
    @ViewInject(id = R.id.empty_layout)
    private LinearLayout emptyLayout;
    private FriendListAdapter friendAdapter;
    private BaseDB friendDb;
    UserPrefs userInfo;
    List<Friend> friendList;
    boolean isSearching = false;
    /**
     * Holds the SQL where clause used for friend queries; initData sets it to rows with type below
     * 3 belonging to the current user id.
     */
    String searchCondition = "";
    /**
     * Built with the activity when the activity is constructed; registerAttentionReceiver
     * registers it and onDestroy unregisters it.
     */
    private BroadcastReceiver cancelAttentionReceiver = new ContactAttentionReceiver(this);

    /**
     * Refills the list instance that initView gave the adapter, then picks a visible state from
     * the result and isSearching.
     */
    void refreshFriends(String condition) {
        friendList.clear();
        friendList.addAll(friendDb.findAllWhere(Friend.class, condition));
        if (friendList.size() != 0 && friendList != null) {
            friendAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.VISIBLE);
            // A non-empty result shows the list and hides the empty layout.
            emptyTipText.setText(getResources().getString(R.string.empty_friend_tip_what));
        } else {
            // An empty result shows the empty layout; for example, a search that matches zero rows
            // also shows the no-result tip, while an empty unfiltered list hides that tip.
            emptyLayout.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
            if (isSearching) {
                noResultLayout.setVisibility(View.VISIBLE);
                emptyTipText.setText(getResources().getString(2131427400));
            } else {
                noResultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onImageButtonClick(int position, View v) {
        super.onImageButtonClick(position, v);
        openActivity(ActivityAddFriend.class);
    }

    @Override
    protected void initData() {
        registerAttentionReceiver();
        friendDb = new BaseDB(context);
        userInfo = new UserPrefs(context);
        // Friends stored for the logged-in user
        searchCondition = "type < 3 AND Myid = '" + userInfo.getUserId() + "'";
        // initView hands this list to the adapter, and refreshFriends later clears and refills it.
        friendList = friendDb.findAllWhere(Friend.class, searchCondition);
    }

    @Override
    protected void initView() {
        super.initView();
        setBackButtonImage(R.drawable.icon_back_white, false);
        setRightTextWithColor(getString(R.string.ac_attentionlist), R.color.white);
        setRightImages(new int[] { R.drawable.icon_adduser });
        friendAdapter = new FriendListAdapter(context, friendList);
        friendListView.setAdapter(friendAdapter);
        // The follows and fans rows stand above the friend list.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contact_relation_layout, new FragmentContactRelation()).commit();
    }

    @Override
    protected void initListener() {
        super.initListener();
        friendListView.setXListViewListener(this);
        friendListView.setFooterGone(true);
        friendListView.setOnItemClickListener(new ContactFriendClickListener(this));
        searchEdit.setOnFocusChangeListener(new ContactSearchFocusListener(this));
        searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
        maskLayout.setOnClickListener(new ContactSearchHideListener(this));
        addFriendButton.setOnClickListener(new ContactClearListener(this));
        searchButton.setOnClickListener(new ContactSearchCancelListener(this));
    }

    /**
     * Listens for the "ADD_AND_CANCEL_ATTENTION" action on the context; onDestroy is the matching
     * unregister.
     */
    public void registerAttentionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_AND_CANCEL_ATTENTION");
        context.registerReceiver(cancelAttentionReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // While searching, the first back press only leaves search mode: it restores the bar,
        // hides the mask, drops focus and closes the keyboard. A later press reaches super and
        // leaves the screen.
        if (isSearching) {
            isSearching = false;
            searchBarLayout.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.GONE);
            searchEdit.clearFocus();
            KeyboardUtils.hideKeyboard(context, searchEdit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.ac_friends_main);
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cancelAttentionReceiver);
    }

    @Override
    public void onListViewLoadMore() {
        // Load-more ends at once and initListener hides the footer, so the list has no paging.
        friendListView.stopLoadMore();
    }

    @Override
    public void onListViewRefresh() {
        // The refresh runs on a new thread rather than on the UI thread.
        new Thread(new ContactRefreshRunnable(this)).start();
    }

    @Override
    public void onNetChange() {
        // Only a drop to no network is reported; any other network change is ignored.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NONE) {
            showToast(R.string.network_not_connected);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed on pause and added back on resume, so only a visible instance gets net-change
        // callbacks.
        XXBroadcastReceiver.netChangeListeners.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts with the search field unfocused and the mask hidden.
        searchEdit.clearFocus();
        maskLayout.setVisibility(View.GONE);
        XXBroadcastReceiver.netChangeListeners.add(this);
    }
}
