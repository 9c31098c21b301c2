/*
 * Shows one leave message in the header of an expandable list, with its comments as groups and
 * their replies as children, and lets the user comment, reply, delete or open the author's profile
 * and photo. The message from the intent is bound first, then onCreate asks ServerApi for a fresh
 * copy, and onRefresh rebinds or reloads when responses arrive. The replyTarget field is shared
 * state between the click handlers and the send button: null means a new comment on the message,
 * and a LeaveMsgComment or LeaveMsgComReply means a reply to that item. The input bar, soft
 * keyboard and emoji panel are shown and hidden together by the touch and click handlers.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.LeaveMsgCommentAdapter;
import com.velvafen.adapter.LeaveMsgCommentListener;
import com.velvafen.codes.MessageAction;
import com.velvafen.codes.ReportReason;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.LeaveMsg;
import com.velvafen.model.LeaveMsgComReply;
import com.velvafen.model.LeaveMsgComment;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.example.dadaemoji_lib.emoji.EmojiEditText;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;
import com.example.dadaemoji_lib.emoji.EmojiTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Receives touches from the list and the input field, child clicks from the list and comment
 * callbacks from the adapter, all handled by this one activity.
 */
public class ActivityLeaveMsgDetail extends TitleActivity implements View.OnTouchListener,
		ExpandableListView.OnChildClickListener, LeaveMsgCommentListener {

	@ViewInject(id = R.id.exlv_leavemsg)
	private ExpandableListView listView;
	@ViewInject(id = R.id.linearlayout_input_bar)
	private RelativeLayout inputBar;
	@ViewInject(id = R.id.edittext_input)
	EmojiEditText inputEdit;
	@ViewInject(id = R.id.emojicon_edit_emojicon)
	EmojiKeyboard emojiKeyboard;

	/**
	 * Null for a new comment on the message itself; otherwise the comment or reply being answered,
	 * set by onCommentClicked or onChildClick and cleared by the 100015 response branch in
	 * onRefresh.
	 */
	private Object replyTarget;
	private LeaveMsg leaveMsg;
	private ImageView headView, photoView;
	private TextView nameView, dateView;
	private EmojiTextView contentView;
	private ImageHelper imageLoader;
	UserPrefs accountStore;
	private LeaveMsgCommentAdapter commentAdapter;
	/**
	 * Flipped only by the emoji button in onFClick, so hiding the panel by touch elsewhere does
	 * not change it.
	 */
	private boolean emojiShown = false;
	private ImageView deleteButton;

	/**
	 * Fills the header from msg and gives its comments to the adapter, then expands every group so
	 * replies show without a tap. The delete button is visible only when the current user id
	 * equals msg.getLid(). A null comment list leaves the adapter's earlier comments in place.
	 */
	private void bindDetail(LeaveMsg msg) {
		imageLoader.displayImage(msg.getHeadPhoto_small(), headView);
		imageLoader.displayImage(msg.getPhotoPath_small(), photoView);
		nameView.setText(msg.getNickName());
		contentView.setText(msg.getContent());
		// getCreateDate is used as epoch milliseconds; a time of 5 March, 14:07 prints as 03月05日
		// 14:07.
		String date = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(msg
				.getCreateDate()));
		dateView.setText(date);
		if (accountStore.getUserId().equals(msg.getLid())) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		if (msg.getListComment() != null) {
			commentAdapter.setComments(msg.getListComment());
			for (int i = 0, j = commentAdapter.getGroupCount(); i < j; i++) {
				listView.expandGroup(i);
			}
		}
	}

	/**
	 * Offers every ReportReason in enum order; the chosen item goes to ReportActionListener along
	 * with reportTargetId.
	 */
	void showActionDialog(String reportTargetId) {
		ReportReason[] reasons = ReportReason.values();
		String[] list = new String[reasons.length];
		for (int i = 0; i < list.length; i++) {
			list[i] = reasons[i].toString();
		}
		new ItemListDialog(context, list, new ReportActionListener(this, reportTargetId)).show();
	}

	/**
	 * Reads the id of the current leaveMsg, which after a rebind is the server copy; the answer
	 * comes back through httpCallback into onRefresh.
	 */
	private void loadDetail() {
		ServerApi.loadLeaveMessageDetail(httpCallback, accountStore.getUserId(), leaveMsg.getId());
	}

	/**
	 * Hides the reply bar, the emoji panel and the soft keyboard in one step.
	 */
	private void hideInput() {
		inputBar.setVisibility(View.GONE);
		emojiKeyboard.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboard(context, inputEdit);
	}

	/**
	 * Called before setAdapter in initView, the order that older Android versions need for
	 * addHeaderView. Each clickable header view gets its own listener object holding this
	 * activity.
	 */
	private void initHeaderView() {
		View headerView = View.inflate(context, R.layout.leavemsg_detail_header, null);
		headView = (ImageView) headerView.findViewById(R.id.imageview_head);
		photoView = (ImageView) headerView.findViewById(R.id.imageview_leavemsg_img);
		nameView = (TextView) headerView.findViewById(R.id.textview_name);
		dateView = (TextView) headerView.findViewById(R.id.textview_date);
		contentView = (EmojiTextView) headerView.findViewById(R.id.emojitextview_leavemsg);
		deleteButton = (ImageView) headerView.findViewById(R.id.img_delete);
		photoView.setOnClickListener(new PhotoClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		headView.setOnClickListener(new HeadClickListener(this));
		nameView.setOnClickListener(new NameClickListener(this));
		listView.addHeaderView(headerView);
	}

	/**
	 * Image 0 starts a comment on the message itself: clearing replyTarget makes the send button
	 * post to leaveMsg's id.
	 */
	@Override
	public void onImageButtonClick(int id, View v) {
		super.onImageButtonClick(id, v);
		switch (id) {
		case 0:
			replyTarget = null;
			inputEdit.setHint(R.string.leavemsg_input_hint_2);
			inputBar.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * Every MessageAction is offered, except that MessageAction.删除 is added only when the current
	 * user owns the message or wrote this reply. The listener receives the reply's id and content.
	 */
	@Override
	public void onReplyLongClicked(LeaveMsgComReply r) {
		List<String> action = new ArrayList<String>();
		MessageAction[] list = MessageAction.values();
		for (int i = 0; i < list.length; i++) {
			if (!list[i].equals(MessageAction.删除)
					|| (accountStore.getUserId().equals(leaveMsg.getLid()) || accountStore.getUserId().equals(
							r.getLid()))) {
				action.add(list[i].toString());
			}
		}
		new ItemListDialog(context, action.toArray(new String[] {}), new ReplyActionListener(this,
				r.getId(), r.getContent())).show();
	}

	/**
	 * Tapping your own comment does nothing; otherwise it becomes replyTarget and the hint shows
	 * its author's nickname.
	 */
	@Override
	public void onCommentClicked(LeaveMsgComment c) {
		if (accountStore.getUserId().equals(c.getLid())) {
			return;
		}
		replyTarget = c;
		inputEdit.setHint(String.format(getString(R.string.leavemsg_input_hint_4), c.getNickName()));
		inputBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Same filtering as onReplyLongClicked, with authorship checked against the comment instead.
	 */
	@Override
	public void onCommentLongClicked(LeaveMsgComment c) {
		List<String> action = new ArrayList<String>();
		MessageAction[] list = MessageAction.values();
		for (int i = 0; i < list.length; i++) {
			if (!list[i].equals(MessageAction.删除)
					|| (accountStore.getUserId().equals(leaveMsg.getLid()) || accountStore.getUserId().equals(
							c.getLid()))) {
				action.add(list[i].toString());
			}
		}
		new ItemListDialog(context, action.toArray(new String[] {}), new ReplyActionListener(this,
				c.getId(), c.getContent())).show();
	}

	@Override
	protected void initData() {
		super.initData();
		// The LeaveMsg under intentkey_leavemsg_detail is needed: initView binds it and loadDetail
		// reads its id.
		leaveMsg = (LeaveMsg) getIntent().getSerializableExtra("intentkey_leavemsg_detail");
		imageLoader = new ImageHelper(context);
		accountStore = new UserPrefs(context);
		commentAdapter = new LeaveMsgCommentAdapter(context, new ArrayList<LeaveMsgComment>());
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.leavemsg_input_hint_3));
		setRightImages(new int[] { R.drawable.blue_add });

		initHeaderView();
		// The footer is added before setAdapter, like the header. bindDetail then shows the
		// intent's copy until the server result arrives.
		listView.addFooterView(View.inflate(context, R.layout.footer_padding, null));
		listView.setAdapter(commentAdapter);
		bindDetail(leaveMsg);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The list and the edit field share this activity as touch listener; onTouch tells them
		// apart by view id.
		listView.setOnTouchListener(this);
		inputEdit.setOnTouchListener(this);
		commentAdapter.setLeaveMsgCommentListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(new GroupClickListener(this));
		emojiKeyboard.setEventListener(new EmojiEventListener(this));

	}

	/**
	 * Children are replies under a comment. Tapping your own reply is consumed with no effect;
	 * otherwise it becomes replyTarget. Returning true in both cases marks the click as handled.
	 */
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		LeaveMsgComReply reply = (LeaveMsgComReply) commentAdapter.getChild(groupPosition,
				childPosition);
		if (reply.getLid().equals(accountStore.getUserId())) {
			return true;
		}
		replyTarget = reply;
		inputEdit.setHint(String.format(getString(R.string.leavemsg_input_hint_4), reply.getUname()));
		inputBar.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and a fresh copy of the message is requested
		// right after.
		setContentView(R.layout.leavemsg_detail);
		super.onCreate(savedInstanceState);
		loadDetail();
	}

	@Override
	public void onFClick(View v) {
		super.onFClick(v);
		switch (v.getId()) {
		case R.id.btn_leavemsg_emoj:
			emojiShown = !emojiShown;
			// When toggled off, the panel hides and the soft keyboard opens. When toggled on, the
			// panel is shown here only if hideKeyboardWithReceiver returns false; otherwise
			// showing it is left to LeaveMsgDetailKeyboardHideReceiver, given a Handler on this
			// thread.
			if (!emojiShown) {
				emojiKeyboard.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(context, inputEdit);
			} else {
				if (!KeyboardUtils.hideKeyboardWithReceiver(context, inputEdit,
						new LeaveMsgDetailKeyboardHideReceiver(this, new Handler()))) {
					emojiKeyboard.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.button_leavemsg_reply:
			String text = inputEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				ToastUtils.makeText(context, R.string.content_can_not_empty, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// replyTarget picks the ids sent: a comment sends its own id and lid, a reply sends
			// its getFid() and lid, and null sends the message id with no lid.
			if (replyTarget instanceof LeaveMsgComment) {
				LeaveMsgComment c = (LeaveMsgComment) replyTarget;
				ServerApi.replyLeaveMessage(httpCallback, accountStore.getUserId(), c.getId(), c.getLid(),
						text);
			} else if (replyTarget instanceof LeaveMsgComReply) {
				LeaveMsgComReply c = (LeaveMsgComReply) replyTarget;
				ServerApi.replyLeaveMessage(httpCallback, accountStore.getUserId(), c.getFid(), c.getLid(),
						text);
			} else {
				ServerApi.replyLeaveMessage(httpCallback, accountStore.getUserId(), leaveMsg.getId(), null,
						text);
			}
			// The text is cleared as soon as the request is sent, before any response, while
			// replyTarget is kept until the 100015 response.
			inputEdit.setText("");
			break;
		// Both ids open the profile for leaveMsg.getLid(), the message's author.
		case R.id.imageview_head:
		case R.id.textview_name:
			Intent intent = new Intent(context, ActivityPersonalInformation.class);
			intent.putExtra(ActivityPersonalInformation.EXTRA_USER_UID, leaveMsg.getLid());
			openActivityWithIntent(intent);
			break;
		case R.id.img_delete:
			// Deletes the whole message by id; nothing changes locally until a response arrives.
			ServerApi.deleteLeaveMessage(httpCallback, accountStore.getUserId(), leaveMsg.getId());
			break;
		case R.id.imageview_leavemsg_img:
			Intent intent2 = new Intent(context, ActivityShowImgs.class);
			intent2.putExtra(ActivityShowImgs.picPathKey, leaveMsg.getPhotoPath());
			openActivityWithIntent(intent2);
			break;
		}
	}

	@Override
	public void onFailed(int reqCode, int errCode, String errMsg) {
		super.onFailed(reqCode, errCode, errMsg);
		ToastUtils.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh(int reqCode, Object... param) {
		super.onRefresh(reqCode, param);
		// param[0] is cast to the ResponseJson of the finished request. 100014 replaces leaveMsg
		// with the parsed copy and rebinds; 100015 clears the target, hides input and reloads;
		// 100019 reloads; 100020 only shows the message; 100018 broadcasts
		// action_listleavemsgrefresh and closes the screen.
		ResponseJson json = (ResponseJson) param[0];
		switch (reqCode) {
		case 100014:
			leaveMsg = JSON.parseObject(json.getResult(), LeaveMsg.class);
			bindDetail(leaveMsg);
			break;
		case 100015:
			ToastUtils.makeText(context, json.getMessage(), Toast.LENGTH_SHORT).show();
			replyTarget = null;
			hideInput();
			loadDetail();
			break;
		case 100019:
			loadDetail();
			ToastUtils.makeText(context, json.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 100020:
			ToastUtils.makeText(context, json.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 100018:
			ToastUtils.makeText(context, json.getMessage(), Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent("action_listleavemsgrefresh"));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides all input; touching the edit field hides only the emoji panel.
		switch (v.getId()) {
		case R.id.exlv_leavemsg:
			hideInput();
			break;
		case R.id.edittext_input:
			emojiKeyboard.setVisibility(View.GONE);
			break;
		}
		// Returning false leaves the event to the view itself, so scrolling and cursor placement
		// still work.
		return false;
	}
}
