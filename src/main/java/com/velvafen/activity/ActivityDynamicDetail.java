/*
 * Shows one dynamic post with its comments and replies, and lets the user praise, delete, comment
 * on and reply to it. The post arrives through the intent, then loadDetail fetches the full
 * version, and showDynamic fills a list header inflated from the item layout plus an expandable
 * adapter whose groups are comments and whose children are replies. Taps on comments or replies
 * set replyTarget, and the send button reads it to choose the parent id and target user. Server
 * results come back through onPrepare, onRefresh, onFailed and onEnd keyed by request code, and
 * several codes reload the detail. The emoji panel and the soft keyboard are swapped through
 * emojiShown.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.DynamicCommentAdapter;
import com.velvafen.adapter.DynamicCommentListener;
import com.velvafen.codes.MessageAction;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Dynamic;
import com.velvafen.model.DynamicComment;
import com.velvafen.model.DynamicCommentReply;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.example.dadaemoji_lib.emoji.EmojiEditText;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Acts as its own click, touch, child-click and comment-adapter listener, so each handler branches
 * on the view id or on the item passed in.
 */
public class ActivityDynamicDetail extends TitleActivity implements
		View.OnClickListener, View.OnTouchListener,
		ExpandableListView.OnChildClickListener, DynamicCommentListener {

	/**
	 * Holds the signed-in user's preferences; its user id is compared with post, comment and reply
	 * owners to decide what the user may do.
	 */
	UserPrefs account;

	/**
	 * Starts as the copy passed in the intent and is replaced by the parsed server result in
	 * onRefresh; the click handlers read its id.
	 */
	private Dynamic dynamic;

	/**
	 * The header views below are not injected: initHeader fills them from the inflated item
	 * layout, so they are null until it runs.
	 */
	private ImageView headImage;

	private ImageView picView;

	private TextView nickNameView;

	private TextView dateView;

	private TextView contentView;

	private ImageView deleteIcon;

	private RelativeLayout supporterLayout;

	private TextView praiseNamesView;

	private TextView moreCountView;

	private LinearLayout praiseLayout;

	private LinearLayout commentLayout;

	private ImageView praiseImage;

	private TextView praiseText;

	/**
	 * Lives in the footer and is set by initFooter; showDynamic shows it only when there are more
	 * than three supporters.
	 */
	private ImageView moreIcon;

	private DynamicCommentAdapter commentAdapter;

	private ImageHelper imageLoader;

	@ViewInject(id = R.id.dynamicdetail_list)
	private ExpandableListView listView;

	@ViewInject(id = R.id.dynamicdetail_emoji)
	private ImageView emojiButton;

	@ViewInject(id = R.id.dynamicdetail_reply_bar)
	private RelativeLayout replyBar;

	@ViewInject(id = R.id.dynamicdetail_input)
	EmojiEditText inputEdit;

	@ViewInject(id = R.id.dynamicdetail_send)
	private Button sendButton;

	/**
	 * 表情键盘
	 */
	@ViewInject(id = R.id.dynamicdetail_emojikeyboard)
	EmojiKeyboard emojiKeyboard;

	/**
	 * Null means a plain comment on the dynamic. Otherwise it holds a DynamicComment or a
	 * DynamicCommentReply and is cleared after the server confirms the send or when the comment
	 * button is tapped.
	 */
	private Object replyTarget;

	/**
	 * Tracks whether the emoji panel should be visible; the emoji button toggles it, and touching
	 * the input or hiding the bar resets it.
	 */
	private boolean emojiShown = false;

	private LocationHelper locationHelper;

	/**
	 * Read from the intent; when true, initView opens the comment bar at once as if the comment
	 * button were tapped.
	 */
	private boolean showCommentInput = false;

	/**
	 * Fills the header and comment list from a loaded dynamic; it runs again on each reload with a
	 * freshly parsed object.
	 */
	private void showDynamic(Dynamic dtem) {
		imageLoader.displayImage(dtem.getHeadPhoto_small(), headImage);
		if (TextUtils.isEmpty(dtem.getPicPath_small())) {
			picView.setVisibility(View.GONE);
		} else {
			picView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(dtem.getPicPath_small(), picView);
		}
		nickNameView.setText(dtem.getNickName());
		contentView.setText(dtem.getContent());
		praiseNamesView.setText(dtem.getPraiseNickNames());

		// The server marks praise with 1; any other value shows the unpraised state.
		setPraised(dtem.getIsPraise() == 1);

		// Supporter row: count 0 hides it, 1 to 3 shows the plain supporter text, and above 3 also
		// shows the more icon with the count, so 5 formats the more-supporter string with 5.
		if (dtem.getCount() == 0) {
			supporterLayout.setVisibility(View.GONE);
			moreIcon.setVisibility(View.GONE);
		} else if (dtem.getCount() > 3) {
			supporterLayout.setVisibility(View.VISIBLE);
			moreIcon.setVisibility(View.VISIBLE);
			moreCountView.setText(String.format(getString(R.string.dynamic_detail_more_supporter), dtem.getCount()));
		} else {
			supporterLayout.setVisibility(View.VISIBLE);
			moreIcon.setVisibility(View.GONE);
			moreCountView.setText(String.format(getString(R.string.dynamic_detail_one_supporter)));
		}

		// pubDate is read as epoch milliseconds and shown as month, day and 24-hour time.
		SimpleDateFormat usdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		String sdate = usdf.format(new Date(dtem.getPubDate()));
		dateView.setText(sdate);
		// Only the author of the post sees the delete icon.
		if (account.getUserId().equals(dtem.getUserId())) {
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			deleteIcon.setVisibility(View.GONE);
		}

		// Every comment group is expanded so all replies show without a tap; a null list leaves
		// the previous comments in place.
		if (dtem.getDynamicCommentList() != null) {
			commentAdapter.setComments(dtem.getDynamicCommentList());
			int len = commentAdapter.getGroupCount();
			for (int i = 0; i < len; i++) {
				listView.expandGroup(i);
			}
		}
	}

	/**
	 * Switches the icon and label only; dynamic's praise flag is not changed here.
	 */
	private void setPraised(boolean praised) {
		praiseImage
				.setImageResource(!praised ? R.drawable.praise_button
						: R.drawable.praised_button);
		praiseText.setText(!praised ? R.string.dynamic_item_praise
				: R.string.dynamic_item_praised);
	}

	/**
	 * Its result is handled in the 100042 branches of onPrepare and onRefresh.
	 */
	private void loadDetail() {
		ServerApi.loadUserDynamicDetail(httpCallback, account.getUserId(),
				dynamic.getId());
	}

	/**
	 * Collapses the whole reply area, meaning the emoji panel, the reply bar and the soft
	 * keyboard, but leaves replyTarget as it is.
	 */
	private void hideInput() {
		emojiKeyboard.setVisibility(View.GONE);
		emojiShown = false;
		replyBar.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboard(context, inputEdit);
	}

	/**
	 * Reuses the feed item layout as the list header and sends its clicks to onClick, whose cases
	 * switch on these view ids.
	 */
	private void initHeader() {
		View v = View.inflate(context, R.layout.dynamic_item, null);
		headImage = (ImageView) v.findViewById(R.id.dynamicitem_head);
		picView = (ImageView) v.findViewById(R.id.dynamicitem_img);
		nickNameView = (TextView) v.findViewById(R.id.dynamicitem_nickname);
		dateView = (TextView) v.findViewById(R.id.dynamicitem_date);
		contentView = (TextView) v.findViewById(R.id.dynamicitem_content);
		deleteIcon = (ImageView) v.findViewById(R.id.dynamicitem_delete);

		praiseNamesView = (TextView) v.findViewById(R.id.dynamicitem_supporter_names);
		moreCountView = (TextView) v.findViewById(R.id.dynamic_supporter_more_count);
		supporterLayout = (RelativeLayout) v.findViewById(R.id.dynamicdetail_supporter_layout);
		praiseLayout = (LinearLayout) v.findViewById(R.id.dynamicitem_praise);
		commentLayout = (LinearLayout) v.findViewById(R.id.dynamicitem_comment);
		praiseImage = (ImageView) v.findViewById(R.id.dynamicitem_praise_img);
		praiseText = (TextView) v.findViewById(R.id.dynamicitem_praise_text);

		picView.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		headImage.setOnClickListener(this);
		nickNameView.setOnClickListener(this);
		supporterLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

		listView.addHeaderView(v);
	}

	private void initFooter() {
		View v = View.inflate(context, R.layout.comment_footer, null);
		moreIcon = (ImageView) v.findViewById(R.id.dynamicreply_more);
		listView.addFooterView(v);
	}

	/**
	 * Tapping someone else's comment aims the next send at it and opens the bar with a hint naming
	 * its author; tapping your own comment does nothing.
	 */
	@Override
	public void onCommentClicked(DynamicComment comment) {
		if (!account.getUserId().equals(comment.getUserId())) {
			replyTarget = comment;
			inputEdit.setHint(String.format(getString(R.string.user_comment),
					comment.getNickName()));
			replyBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the menu from MessageAction in enum order, filtered by the rule below, and hands the
	 * reply's id and text to DetailMenuListener for the chosen action.
	 */
	@Override
	public void onReplyLongClicked(DynamicCommentReply reply) {
		List<String> temp = new ArrayList<>();
		MessageAction[] menus = MessageAction.values();
		for (int i = 0; i < menus.length; i++) {
			/**
			 * 删除评论，只有自己发的评论和自己发的帖子可以删除
			 */
			if (!menus[i].equals(MessageAction.删除) || account.getUserId().equals(dynamic.getUserId())
					|| account.getUserId().equals(reply.getUserId())) {
				temp.add(menus[i].toString());
			}
		}
		new ItemListDialog(context, temp.toArray(new String[0]), new DetailMenuListener(
				this, reply.getId(), reply.getContent())).show();
	}

	/**
	 * Same menu as for a reply, but ownership is checked against the comment's author, and the
	 * comment's id and text go to the listener.
	 */
	@Override
	public void onCommentLongClicked(DynamicComment comment) {
		List<String> temp = new ArrayList<>();
		MessageAction[] menus = MessageAction.values();
		for (int i = 0; i < menus.length; i++) {
			/**
			 * 删除评论，只有自己发的评论和自己发的帖子可以删除
			 */
			if (!menus[i].equals(MessageAction.删除) || account.getUserId().equals(dynamic.getUserId())
					|| account.getUserId().equals(comment.getUserId())) {
				temp.add(menus[i].toString());
			}
		}
		new ItemListDialog(context, temp.toArray(new String[0]), new DetailMenuListener(
				this, comment.getId(), comment.getContent())).show();
	}

	/**
	 * The adapter starts empty and is filled by showDynamic once the detail arrives.
	 */
	@Override
	protected void initData() {
		super.initData();
		dynamic = (Dynamic) getIntent().getSerializableExtra(
				"intentkey_dynamic_detail");
		showCommentInput = getIntent().getBooleanExtra(
				"intentkey_boolean_showcommentinut", false);

		imageLoader = new ImageHelper(context);
		account = new UserPrefs(context);

		locationHelper = new LocationHelper(this);
		commentAdapter = new DynamicCommentAdapter(context,
				new ArrayList<DynamicComment>());
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.menu_dynamic_msg));
		// Header and footer are added before setAdapter, which older ListView versions require.
		initHeader();
		initFooter();

		listView.setChildDivider(new ColorDrawable(getResources().getColor(
				R.color.comment_divider)));
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(commentAdapter);

		// Reuses the comment-button branch of onClick so the bar opens with the plain-comment hint
		// and an empty replyTarget.
		if (showCommentInput) {
			onClick(commentLayout);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		// Both the list and the input report touches to onTouch, which hides either the whole
		// input or only the emoji panel.
		listView.setOnTouchListener(this);
		inputEdit.setOnTouchListener(this);
		commentAdapter.setDynamicCommentListener(this);

		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(new DynamicGroupClickListener(this));

		emojiKeyboard.setEventListener(new DynamicEmojiListener(this));
	}

	/**
	 * Children are replies, so the adapter child is cast to DynamicCommentReply; returning true
	 * consumes the click whether or not the bar opens.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		DynamicCommentReply reply = (DynamicCommentReply) commentAdapter
				.getChild(groupPosition, childPosition);

		if (!reply.getUserId().equals(account.getUserId())) {
			replyTarget = reply;
			inputEdit.setHint(String.format(getString(R.string.user_comment),
					reply.getNickName()));
			replyBar.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tap flips emojiShown; turning it off hides the panel and brings the soft keyboard
		// back.
		case R.id.dynamicdetail_emoji:
			emojiShown = !emojiShown;
			if (!emojiShown) {
				emojiKeyboard.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(context, inputEdit);
			} else {
				// if the soft keyboard was not open, show the emoji keyboard right away
				if (!KeyboardUtils.hideKeyboardWithReceiver(context, inputEdit,
						new DynamicDetailKeyboardHideReceiver(this, new Handler()))) {
					emojiKeyboard.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.dynamicdetail_send:
			if (dynamic != null) {
				String comment = inputEdit.getText().toString();
				// Empty input only shows a toast; nothing is sent and replyTarget is kept.
				if (TextUtils.isEmpty(comment)) {
					ToastUtils.makeText(context, R.string.message_cannot_null,
							0).show();
					break;
				}
				// A reply to a comment uses the comment's id as parent and its author as target
				// user.
				if (this.replyTarget instanceof DynamicComment) {
					DynamicComment dyComment = (DynamicComment) replyTarget;
					ServerApi.replyUserDynamic(httpCallback, account.getUserId(),
							dynamic.getId(), dyComment.getId(),
							dyComment.getUserId(), comment,
							locationHelper.getLatitude(), locationHelper.getLongitude());
				} else if (this.replyTarget instanceof DynamicCommentReply) {
					// A reply to a reply passes the reply's getFid value, not its own id, as
					// parent, and its author as target user.
					DynamicCommentReply dyReply = (DynamicCommentReply) replyTarget;
					ServerApi.replyUserDynamic(httpCallback, account.getUserId(),
							dynamic.getId(), dyReply.getFid(),
							dyReply.getUserId(), comment,
							locationHelper.getLatitude(), locationHelper.getLongitude());
				} else {
					// A plain comment passes the dynamic's own id as parent and no target user.
					ServerApi.replyUserDynamic(httpCallback, account.getUserId(),
							dynamic.getId(), dynamic.getId(), null, comment,
							locationHelper.getLatitude(), locationHelper.getLongitude());
				}
				// The text is cleared as soon as the request is issued; replyTarget is cleared
				// only when the 100044 result arrives.
				inputEdit.setText("");
			}
			break;
		case R.id.dynamicitem_head:
		case R.id.dynamicitem_nickname:
			Intent intent = new Intent(context, ActivityUserInfo.class);
			intent.putExtra("intentkey_string_touid", dynamic.getUserId());
			openActivityWithIntent(intent);
			break;
		case R.id.dynamicitem_delete:
			ServerApi.deleteUserDynamic(httpCallback, account.getUserId(),
					dynamic.getId());
			break;
		case R.id.dynamicitem_img: {
			Intent it = new Intent(context, ActivityShowImgs.class);
			it.putExtra(ActivityShowImgs.picPathKey, dynamic.getPicPath());
			startActivityWithAnim(it, R.anim.image_enter, R.anim.image_quit);
		}
			break;
		case R.id.dynamicitem_praise: {
			// Sends the opposite of the current praise flag and updates the icon at once; dynamic
			// keeps its old flag until a reload replaces it.
			ServerApi.praiseUserDynamic(this, account.getUserId(), dynamic.getId(),
					dynamic.getIsPraise() == 1 ? 0 : 1);
			setPraised(dynamic.getIsPraise() != 1);
			break;
		}
		case R.id.dynamicitem_comment: {
			// Clears any reply target so the next send is a plain comment on the dynamic.
			replyTarget = null;
			inputEdit.setHint(R.string.dynamic_comment);
			replyBar.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			break;
		}
		case R.id.dynamicdetail_supporter_layout:
			Intent toPraiseIntent = new Intent(context,
					ActivitySupporterList.class);
			toPraiseIntent.putExtra("intentkey_string_dynamicid",
					dynamic.getId());
			openActivityWithIntent(toPraiseIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_dynamic_detail);
		super.onCreate(savedInstanceState);
		// The detail is fetched on each creation even though the intent supplied a dynamic; that
		// copy supplies the id and decides whether a progress dialog appears.
		loadDetail();
	}

	/**
	 * Closes any progress dialog opened in onPrepare, whatever the request code.
	 */
	@Override
	public void onEnd(int code) {
		super.onEnd(code);
		dismissProgressDialog();
	}

	@Override
	public void onFailed(int code, int protocol, String error) {
		super.onFailed(code, protocol, error);
		ToastUtils.makeText(context, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepare(int code) {
		super.onPrepare(code);
		switch (code) {
		// The progress dialog appears only when the dynamic has no content yet, so a post that
		// already has text refreshes without it.
		case 100042:
			if (TextUtils.isEmpty(dynamic.getContent())) {
				showProgressDialogWithText(R.string.progress_loading);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(int code, Object... result) {
		super.onRefresh(code, result);
		// Every code expects a ResponseJson as the first result.
		ResponseJson rj = (ResponseJson) result[0];
		switch (code) {
		case 100040:
			// The dynamic was deleted, and the profile's post list reloads on this broadcast.
			showToast(rj.getMessage());
			sendBroadcast(new Intent("action_listdynamicrefresh"));
			finish();
			break;
		case 100042:
			// detail loaded
			dynamic = JSON.parseObject(rj.getResult(), Dynamic.class);
			showDynamic(dynamic);
			break;
		// These codes only trigger a reload so praise, comments and counts reflect the server.
		case 100043:
			loadDetail();
			break;
		case 1599184:
			loadDetail();
			showToast(rj.getMessage());
			break;
		case 100044:
			// reply sent
			ToastUtils.makeText(context, rj.getMessage(), Toast.LENGTH_SHORT).show();
			// Clearing replyTarget here makes the next send a plain comment again.
			replyTarget = null;
			hideInput();
			loadDetail();
			break;
		case 100020:
			ToastUtils.makeText(context, rj.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.dynamicdetail_input:
			emojiKeyboard.setVisibility(View.GONE);
			emojiShown = false;
			break;
		case R.id.dynamicdetail_list:
			hideInput();
			break;
		default:
			break;
		}
		// Returning false lets the list keep scrolling and the input keep its normal touch
		// handling.
		return false;
	}

}
