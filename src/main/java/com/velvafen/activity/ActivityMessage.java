package com.velvafen.activity;

import com.velvafen.R;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvafen.adapter.ConversationCursorAdapter;
import com.velvafen.adapter.ConversationSwipeOpenListener;
import com.velvafen.db.BaseDB;
import com.velvafen.db.ChatProvider;
import com.velvafen.logic.TabChildActivity;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DSwitchButton;
import com.velvafen.xlistview.XListView;
import com.example.swp.SwipeLayout;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Conversation list read through ChatProvider. It shows the newest chat row per jid for the
 * current user, with unread counts.
 */
public class ActivityMessage extends TabChildActivity implements
        ConversationSwipeOpenListener {
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static ActivityMessage instance = null;
    private static String conversationQuery = "";
    private static String unreadFilter = "";
    @ViewInject(id = 2131099938)
    public static DSwitchButton switchButton;
    @ViewInject(id = 2131099937)
    public static EditText searchInput;
    @ViewInject(id = 2131099935)
    public static RelativeLayout headerLayout;
    BaseDB database;
    ConversationCursorAdapter chatAdapter;
    Handler handler = new Handler();
    AdapterView.OnItemClickListener itemClickListener;
    boolean swipeOpened = false;
    SwipeLayout openSwipeLayout = null;
    @ViewInject(id = R.id.list)
    private XListView listView;
    // REGISTERED OBSERVER FOR CHATS
    private ContentObserver chatObserver = new ChatContentObserver(this);
    private ContentResolver resolver;
    private UserPrefs userPrefs;

    public ActivityMessage() {
        super();
        this.itemClickListener = new ChatItemClickListener(this);
    }

    @Override
    public void onImageButtonClick(int tag, View victim) {
        super.onImageButtonClick(tag, victim);
        this.openActivity(ActivityAddFriend.class);
    }

    @Override
    public void onSwipeOpened(boolean isOpen, SwipeLayout swipeLayout) {
        this.swipeOpened = isOpen;
        this.openSwipeLayout = swipeLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        this.setShowTitleBar(false);
        this.database = new BaseDB(this.context);
        this.userPrefs = new UserPrefs(this);
        // Keeps rows whose date equals the newest date of a jid group whose rows pass myuid and
        // hidmessage = 0. For example, a jid with rows at dates 10 and 20 contributes only the row
        // at 20. Rows from any jid that share that same date also match.
        ActivityMessage.conversationQuery = "date in (select max(date) from chats group by jid having count(*)>0 and myuid = '"
                + userPrefs.getUserId()
                + "' and hidmessage = 0 )";
        System.out.println(ActivityMessage.conversationQuery);
        // Unread means received, not sent, and read = 0, for this user only.
        ActivityMessage.unreadFilter = "from_me = 0 AND read = 0 AND myuid = '"
                + userPrefs.getUserId() + "'";
        this.resolver = this.getContentResolver();
        this.chatAdapter = new ConversationCursorAdapter(ActivityMessage.this,
                ActivityMessage.this.context, userPrefs.getUserId());
        this.listView.setAdapter(this.chatAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    protected void initView() {
        super.initView();
        setBackButtonImage(R.drawable.message_search, false);
        this.setRightTextWithColor(this.getString(R.string.chat),
                R.color.user_select);
        this.setRightImages(new int[]{R.drawable.add_user_sign});
        this.listView.setEmptyView(this.findViewById(R.id.list_empty));
        this.listView.setFooterGone(true);
        this.listView.setPullRefreshEnable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.chatAdapter.setSwipeOpenListener(this);
        this.listView.setOnTouchListener(new ChatListTouchListener(this));
        ActivityMessage.headerLayout.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Requery must run before the adapter is told the data changed.
     */
    public void reloadConversations() {
        this.chatAdapter.requery(ActivityMessage.conversationQuery,
                ActivityMessage.unreadFilter);
        this.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_message);
        super.onCreate(savedInstanceState);
        ActivityMessage.instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除注册ContentObserver
        this.resolver.unregisterContentObserver(this.chatObserver);
    }

    /**
     * Closes swiped items so none are open when the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.chatAdapter.closeAllItems();
    }

    /**
     * Reloads before registering, so the list is current. The true flag also delivers changes for
     * URIs below contentUri.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.reloadConversations();
        this.resolver.registerContentObserver(ChatProvider.contentUri, true,
                this.chatObserver);
    }
}
