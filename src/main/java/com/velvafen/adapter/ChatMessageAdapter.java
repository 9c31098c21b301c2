/*
 * Binding a row can start sending it. getView calls send for an own row that is still waiting, and
 * send either uploads the file with ChatUploadCallback or calls transmit directly. The direct
 * paths end in finishSend, which sets the result, writes the row back by id and redraws the list.
 * Clicks on avatars, pictures, voice bubbles and the resend button all go to ChatRowClickListener
 * together with the row position. The clock popup for incoming text is filled here and saved by
 * ChatClockListener.
 */
package com.velvafen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.velvafen.R;
import com.velvafen.activity.ActivityChatNew;
import com.velvafen.activity.ActivityHome;
import com.velvafen.db.BaseDB;
import com.velvafen.http.ServerApi;
import com.velvafen.model.ChatInput;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.FileUtils;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.LayoutUtils;
import com.velvafen.util.prefs.UserPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of ActivityChatNew (table XmppMessageNew), outgoing ones (sendMeorHim 0) in chat_item_to,
 * incoming in chat_item_from. It also sends own rows still waiting (msgStatus 2): text at once,
 * pictures (useful 1) and voice (useful 2) after uploading the file. A sent row gets msgStatus 1,
 * a failed one 3 (resend button).
 */
public class ChatMessageAdapter extends BaseAdapter {

	final ActivityChatNew activity;
	final List<XmppMessageNew> messages;
	final BaseDB db;
	final Friend friend;
	final String myUid;
	/**
	 * Half the screen width, for example 1080 → 540px. It is the width that voice bubbles are
	 * measured against.
	 */
	final int maxWidth;
	private final String myHeadPhoto;
	private final ImageHelper imageLoader;
	private final LayoutInflater inflater;
	/**
	 * Rows whose send is in progress. The set compares by object identity, not equals, so a row
	 * instance is sent only once even though getView runs again on each redraw.
	 */
	private final Set<XmppMessageNew> sending = Collections
			.newSetFromMap(new IdentityHashMap<XmppMessageNew, Boolean>());
	/**
	 * Incoming rows whose clock offer has already been made, so a redraw does not open the popup
	 * again.
	 */
	private final Set<XmppMessageNew> clockShown = Collections
			.newSetFromMap(new IdentityHashMap<XmppMessageNew, Boolean>());
	public VoicePlayer audioPlayer;

	/** me holds the own account and user id. */
	public ChatMessageAdapter(ActivityChatNew activity, List<XmppMessageNew> messages, BaseDB db,
			Friend friend, String[] me, int screenWidth) {
		this.activity = activity;
		this.messages = messages;
		this.db = db;
		this.friend = friend;
		this.myUid = me[1];
		this.maxWidth = screenWidth / 2;
		this.myHeadPhoto = new UserPrefs(activity).getHeadPhoto();
		this.imageLoader = new ImageHelper(activity);
		this.inflater = LayoutInflater.from(activity);
		this.audioPlayer = new VoicePlayer(this);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Own rows (sendMeorHim 0) are type 1 and the others type 0. Together with
		// getViewTypeCount of 2, a recycled view always has the right layout for its row.
		return messages.get(position).getSendMeorHim() == 0 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XmppMessageNew msg = messages.get(position);
		boolean mine = getItemViewType(position) == 1;
		ChatViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(mine ? R.layout.chat_item_to : R.layout.chat_item_from,
					parent, false);
			holder = new ChatViewHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.chat_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.chat_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_user_avatar);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.chat_content_image);
			holder.durationText = (TextView) convertView.findViewById(R.id.chat_content_duration);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.chat_container);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.chat_voice_icon);
			holder.resendButton = (ImageButton) convertView.findViewById(R.id.chat_resend_button);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_progress_bar);
			holder.unreadButton = (ImageButton) convertView.findViewById(R.id.chat_unread_button);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// A row shows the day header only when hideTime is 0.
		if (msg.getHideTime() == 0) {
			holder.timeText.setText(DateUtils.formatRelativeDay(msg.getTimeDate()));
			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
		imageLoader.displayImage(mine ? myHeadPhoto : friend.getHeadPhoto(), holder.avatar);
		holder.avatar.setOnClickListener(new ChatRowClickListener(this,
				ChatRowClickListener.AVATAR, mine ? myUid : friend.getId(), position));

		// Only own rows in status 2 with a nonzero id that are not already in flight are sent.
		// finishSend moves them to status 1 or 3, so the next bind does not send them again.
		if (mine && msg.getMsgStatus() == 2 && !sending.contains(msg) && msg.getId() != 0)
			send(msg);
		holder.progressBar.setVisibility(mine && msg.getMsgStatus() == 2 ? View.VISIBLE : View.GONE);
		holder.resendButton.setVisibility(mine && msg.getMsgStatus() == 3 ? View.VISIBLE : View.GONE);
		holder.resendButton.setOnClickListener(new ChatRowClickListener(this,
				ChatRowClickListener.RESEND, null, position));
		// The unread dot is shown only on incoming voice rows in status 0 or 4.
		holder.unreadButton.setVisibility(!mine && msg.getUseful() == 2
				&& (msg.getMsgStatus() == 0 || msg.getMsgStatus() == 4) ? View.VISIBLE : View.GONE);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		// Width and click listener are reset because a recycled container may still carry a voice
		// row's width or an image or voice handler.
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		holder.container.setOnClickListener(null);
		holder.contentText.setVisibility(msg.getUseful() == 0 ? View.VISIBLE : View.GONE);
		holder.contentImage.setVisibility(msg.getUseful() == 1 ? View.VISIBLE : View.GONE);
		holder.voiceIcon.setVisibility(msg.getUseful() == 2 ? View.VISIBLE : View.GONE);
		holder.durationText.setVisibility(msg.getUseful() == 2 ? View.VISIBLE : View.GONE);
		switch (msg.getUseful()) {
		case 0:
			holder.contentText.setText(FaceTextUtil.toSpannable(activity, msg.getContent(), false));
			// add returns false for a row that was seen before. So the clock is offered at most
			// once per row object, and only for incoming text still in status 0.
			if (!mine && msg.getMsgStatus() == 0 && clockShown.add(msg))
				showClock(msg.getContent());
			break;
		case 1:
			ChatInput picture = JSON.parseObject(msg.getContent(), ChatInput.class);
			String picUrl;
			// The sender's own file is decoded from disk if it still exists. Otherwise the small
			// picture is loaded, and a click opens the full picpath.
			if (FileUtils.fileExists(picture.getFilepath())) {
				holder.contentImage.setImageBitmap(BitmapUtils.decodeSampledFile(picture.getFilepath()));
				picUrl = "file://" + picture.getFilepath();
			} else {
				holder.contentImage.setImageResource(R.drawable.empty_photo);
				imageLoader.displayImageCached(picture.getPicpath_small(), holder.contentImage, false);
				picUrl = picture.getPicpath();
			}
			holder.container.setOnClickListener(new ChatRowClickListener(this,
					ChatRowClickListener.IMAGE, picUrl, position));
			break;
		case 2:
			ChatInput voice = JSON.parseObject(msg.getContent(), ChatInput.class);
			// The bubble width is derived from the recorded seconds, with maxWidth as the base.
			int seconds = LayoutUtils.getSecondsPart((int) voice.getAmrtime());
			params.width = LayoutUtils.percentOffset(seconds, maxWidth);
			holder.durationText.setText(seconds + "''");
			holder.voiceIcon.setBackgroundResource(mine ? R.drawable.chat_to_voice_play_selector
					: R.drawable.chat_from_voice_play_selector);
			// The voice icon is selected only on the row whose position matches
			// activity.playingIndex.
			holder.voiceIcon.setSelected(position == activity.playingIndex);
			holder.container.setOnClickListener(new ChatRowClickListener(this,
					ChatRowClickListener.VOICE, null, position));
			break;
		default:
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("错误");
			break;
		}
		holder.container.setLayoutParams(params);
		return convertView;
	}

	/** Offers a time found in an unread text as the friend's reminder (the clock popup). */
	private void showClock(String content) {
		String time = DateUtils.extractTime(content);
		if (time == null)
			return;
		activity.popupEdit.setText(time);
		activity.popupLayout.setVisibility(View.VISIBLE);
		String clock = friend.getClock();
		// The switch is checked only when the stored clock has at least four dash-separated parts
		// and the fourth is "0". "n-t-t-0" is checked; "n-t-t-1" or null is not.
		activity.switchButton.setChecked(clock != null && clock.split("-").length > 3
				&& "0".equals(clock.split("-")[3]));
		activity.switchButton.setOnCheckedChangeListener(new ChatClockListener(this));
	}

	/** Sends a waiting own row; pictures and voice are uploaded first. */
	void send(XmppMessageNew msg) {
		// The row is marked in flight before the upload starts, so binds during the upload skip
		// it.
		sending.add(msg);
		if (msg.getUseful() == 1 || msg.getUseful() == 2) {
			File file = new File(JSON.parseObject(msg.getContent(), ChatInput.class).getFilepath());
			// If the local file is gone, the row fails at once with status 3.
			if (!file.exists()) {
				finishSend(msg, false);
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", myUid);
			// filetype is the useful value: 1 for a picture, 2 for voice.
			params.put("filetype", String.valueOf(msg.getUseful()));
			ServerApi.uploadFileWithJson(activity, new ChatUploadCallback(this, msg), params, file);
		} else {
			transmit(msg);
		}
	}

	/** Hands the row to the chat service as the JSON body the receiver parses. */
	void transmit(XmppMessageNew msg) {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
		// The row's id field is left out of the sent JSON. It stays here as the key that saveRow
		// matches on.
		filter.getExcludes().add("id");
		// With no service the send counts as failed. The recipient address is the friend's user
		// name followed by "@pgos".
		boolean sent = ActivityHome.xxService != null && ActivityHome.xxService.sendMessage(
				friend.getUserName() + "@pgos", JSON.toJSONString(msg, filter));
		finishSend(msg, sent);
	}

	void finishSend(XmppMessageNew msg, boolean sent) {
		sending.remove(msg);
		// Status 1 or 3 is never 2, which stops getView from sending the row again on the redraw
		// below.
		msg.setMsgStatus(sent ? 1 : 3);
		saveRow(msg);
		notifyDataSetChanged();
	}

	void saveRow(XmppMessageNew msg) {
		db.updateWhere(msg, "id = ?", String.valueOf(msg.getId()));
	}

	/** Local file of a voice row: the own recording, else the downloaded copy of amrpath. */
	String voicePath(XmppMessageNew msg) {
		ChatInput voice = JSON.parseObject(msg.getContent(), ChatInput.class);
		// For own rows, the recording's own file is used while it exists. Otherwise the path is
		// cacheDir plus the last segment of amrpath; ".../v/abc.amr" gives cacheDir + "abc.amr". A
		// null amrpath gives null, and whether the cached file exists is not checked here.
		if (msg.getSendMeorHim() == 0 && FileUtils.fileExists(voice.getFilepath()))
			return voice.getFilepath();
		String url = voice.getAmrpath();
		return url == null ? null : FileUtils.cacheDir + url.substring(url.lastIndexOf('/') + 1);
	}
}
