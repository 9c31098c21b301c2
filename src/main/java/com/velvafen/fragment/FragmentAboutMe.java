/*
 * Shows the current user's "about me" message-board replies in a pull-to-refresh list and lets the
 * user answer one of them from an inline input bar with an emoji panel. Tapping reply on a row
 * stores the target ids in fid and rid and opens the bar. The send button posts the text with
 * those ids through ServerApi, and the 100015 result clears them and hides the bar. Paging runs on
 * pageIndex: refresh resets it to 1 and replaces the adapter contents, load-more increments it and
 * appends, and a 100017 failure steps it back. Responses arrive through onRefresh, onFailed and
 * onEnd, each keyed by the request code.
 */
package com.velvafen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityLeaveMsgDetail;
import com.velvafen.adapter.ReplyListener;
import com.velvafen.adapter.ReplyMeAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.LeaveMsg;
import com.velvafen.model.LeaveMsgComReply;
import com.velvafen.model.LeaveMsgComment;
import com.velvafen.model.ReplyMeSim;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.IntervalXListView;
import com.velvafen.views.ToastUtils;
import com.velvafen.xlistview.XListViewListener;
import com.example.dadaemoji_lib.emoji.EmojiEditText;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 留言板与我相关的fragment类
 */
public class FragmentAboutMe extends BaseFragment implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, ReplyListener,
		XListViewListener {

	private UserPrefs spUserInfo;
	private LocationHelper lngLatUtils;
	/**
	 * Target ids of the comment being answered, set by onClickReply and sent with the reply; null
	 * until a reply is chosen and reset again by the 100015 result.
	 */
	private String fid, rid;
	/**
	 * 1-based page last requested; onRefresh reads it to decide between replacing and appending.
	 */
	private int pageIndex = 1;

	@ViewInject(id = R.id.lv_me_comment, itemClick = "onItemClick")
	private IntervalXListView listViewComs;
	private ReplyMeAdapter comsAdapter;

	@ViewInject(id = R.id.rl_input)
	private RelativeLayout rlInput;
	@ViewInject(click = "onClick", id = R.id.iv_comment_smiley)
	private ImageView imgSmiley;
	@ViewInject(click = "onClick", id = R.id.iv_comment_input)
	private ImageView imgCommitCom;
	@ViewInject(id = R.id.edt_comment)
	private EmojiEditText edtComment;
	@ViewInject(id = R.id.smiley_pick)
	EmojiKeyboard smileyPick;
	/**
	 * Flipped on each smiley tap. hideInput and onTouch hide the panel and reset this flag.
	 */
	private boolean isShowSmiley = false;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_me_comment;
	}

	@Override
	protected void initData() {
		super.initData();
		spUserInfo = new UserPrefs(getActivity());
		lngLatUtils = new LocationHelper(getActivity());
		// Starts empty; rows arrive through onRefresh.
		comsAdapter = new ReplyMeAdapter(getActivity(),
				new ArrayList<ReplyMeSim>());
	}

	@Override
	protected void initListener() {
		super.initListener();
		listViewComs.setOnTouchListener(this);
		edtComment.setOnTouchListener(this);
		listViewComs.setXListViewListener(this);
		comsAdapter.setReplyListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		listViewComs.setPullRefreshEnable(true);
		// Load-more stays off until a response shows that more rows exist than the pages loaded so
		// far.
		listViewComs.setPullLoadEnable(false);
		listViewComs.setAdapter(comsAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_comment_smiley:
			isShowSmiley = !isShowSmiley;
			// When the keyboard call returns true, the panel waits for the receiver's callback
			// plus a 300 ms delay. When it returns false, the panel is shown at once.
			if (isShowSmiley) {
				// 软键盘收起后再延时显示表情面板
				if (!KeyboardUtils.hideKeyboardWithReceiver(getActivity(),
						edtComment, new ResultReceiver(new Handler()) {
							@Override
							protected void onReceiveResult(int resultCode,
									Bundle resultData) {
								super.onReceiveResult(resultCode, resultData);
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										smileyPick.setVisibility(View.VISIBLE);
									};
								}.sendEmptyMessageDelayed(0, 300);

							}
						})) {
					smileyPick.setVisibility(View.VISIBLE);
				}
			} else {
				smileyPick.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(getActivity(), edtComment);
			}
			break;
		case R.id.iv_comment_input:
			String content = edtComment.getText().toString();
			// Empty text only shows a hint toast; nothing is sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtils.makeText(getActivity(), R.string.txt_input_hint_1,
						0).show();
			} else {
				// fid and rid are whatever onClickReply last stored. The field is cleared right
				// away, before the server answers.
				ServerApi.replyLeaveMessage(this, spUserInfo.getUserId(), fid,
						rid, content);
				edtComment.setText("");
			}
			break;
		}
	}

	/**
	 * Closes the whole input area: bar, emoji panel, flag and keyboard, so the next smiley tap
	 * starts from the hidden state.
	 */
	private void hideInput() {
		rlInput.setVisibility(View.GONE);
		smileyPick.setVisibility(View.GONE);
		isShowSmiley = false;
		KeyboardUtils.hideKeyboard(getActivity(), edtComment);
	}

	@Override
	public void onClickReply(Object obj) {
		if (obj instanceof LeaveMsgComment) {
			LeaveMsgComment comment = (LeaveMsgComment) obj;
			edtComment.setHint(String.format(getString(R.string.txt_huifu),
					comment.getNickName()));
			fid = comment.getId();
			rid = comment.getLid();
		} else {
			LeaveMsgComReply reply = (LeaveMsgComReply) obj;
			edtComment.setHint(String.format(getString(R.string.txt_huifu),
					reply.getUname()));
			fid = reply.getFid();
			rid = reply.getLid();
		}
		rlInput.setVisibility(View.VISIBLE);
		// Focus moves to the field so typed text goes straight into the reply.
		edtComment.requestFocus();
	}

	@Override
	protected void onCreateView(View view) {
		// Starts the list's refresh as soon as the view is created.
		listViewComs.startRefresh();
	}

	@Override
	public void onEnd(int what) {
		super.onEnd(what);
		// Runs after any request ends, success or failure, so both indicators stop whichever one
		// was active.
		listViewComs.stopRefresh();
		listViewComs.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ActivityLeaveMsgDetail.class);
		// The list's header rows are counted in position, so they are subtracted: with one header,
		// position 3 maps to adapter item 2. The ReplyMeSim is wrapped in a LeaveMsg for the
		// detail screen.
		intent.putExtra("intentkey_leavemsg_detail", new LeaveMsg(
				comsAdapter.getItem(position - listViewComs.getHeaderViewsCount())));
		getBaseActivity().openActivityWithIntent(intent);
	}

	@Override
	public void onListViewLoadMore() {
		// The next page is requested with the stored location. If it fails, onFailed steps
		// pageIndex back so the same page is asked for again.
		pageIndex++;
		ServerApi.loadMeLeaveMessages(this, spUserInfo.getUserId(),
				lngLatUtils.getLatitude(), lngLatUtils.getLongitude(),
				pageIndex);
	}

	@Override
	public void onListViewRefresh() {
		// Resetting to 1 makes the response replace the list instead of appending to it.
		pageIndex = 1;
		ServerApi.loadMeLeaveMessages(this, spUserInfo.getUserId(),
				lngLatUtils.getLatitude(), lngLatUtils.getLongitude(),
				pageIndex);
	}

	@Override
	public void onFailed(int what, int errorNo, String strMsg) {
		super.onFailed(what, errorNo, strMsg);
		// Applies only to the 100017 code and only past the first page, so pageIndex never drops
		// below 1 here.
		if (what == 100017 && pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void onRefresh(int what, Object... objects) {
		super.onRefresh(what, objects);
		// objects[0] is taken to be a ResponseJson for every code.
		ResponseJson json = (ResponseJson) objects[0];
		switch (what) {
		case 100017:
			List<ReplyMeSim> replyMes;
			// Page 1 replaces the adapter contents; later pages append to them.
			if (pageIndex == 1) {
				replyMes = JSON.parseArray(json.getResult(), ReplyMeSim.class);
				comsAdapter.replaceItems(replyMes);
			} else {
				replyMes = JSON.parseArray(json.getResult(), ReplyMeSim.class);
				comsAdapter.addItems(replyMes);
			}
			// Assumes 20 rows per page. A count of 45 keeps load-more on at page 2 (45 > 40) and
			// turns it off at page 3 (45 > 60 is false).
			if (json.getCount() > pageIndex * 20) {
				listViewComs.setPullLoadEnable(true);
			} else {
				listViewComs.setPullLoadEnable(false);
			}
			break;
		case 100015:
			ToastUtils.makeText(getActivity(), json.getMessage(),
					0).show();
			// Clears the reply target, so a later send needs a new onClickReply first.
			fid = null;
			rid = null;
			// 清空数据，隐藏软键盘
			hideInput();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.lv_me_comment:
			hideInput();
			break;
		case R.id.edt_comment:
			smileyPick.setVisibility(View.GONE);
			isShowSmiley = false;
			break;
		}
		return false;
	}

}
