/*
 * One-to-one chat screen: it loads the stored conversation with one friend from the local database
 * a page at a time and sends text messages, recorded voice messages, and type 1 messages whose
 * content is the ChatInput as JSON. It switches the input area between keyboard, emoji pager and
 * hold-to-talk modes. initData builds the database helpers, adapter and sensor handles, and
 * initView then loads the first history page through onTopReached. sendMessage appends each new
 * message to the shared in-memory list, saves it and counts it in appendedCount, which history
 * paging adds to its offset. The proximity sensor toggles a screen mask and the audio mode, and
 * onDestroy marks the friend's unread rows as read and broadcasts the change.
 */
package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.ChatMessageAdapter;
import com.velvafen.adapter.EmojiGridAdapter;
import com.velvafen.adapter.ViewPagerAdapter;
import com.velvafen.app.MyApplication;
import com.velvafen.audiorecorder.Mp3Recorder;
import com.velvafen.db.BaseDB;
import com.velvafen.db.SqlExecutor;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ChatInput;
import com.velvafen.model.Friend;
import com.velvafen.model.User;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.FileUtils;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.LoadStateListener;
import com.velvafen.views.MsgListView;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;

import org.jivesoftware.smack.packet.Message;

/**
 * The activity is its own listener for proximity readings, clicks, touches on the input, list and
 * talk button, and the message list's top and bottom load events.
 */
public class ActivityChatNew extends TitleActivity implements
		SensorEventListener, View.OnClickListener, View.OnTouchListener,
		LoadStateListener {

	@ViewInject(id = R.id.voice_toggle_btn)
	private Button voiceToggleButton;
	@ViewInject(id = R.id.hold_to_talk)
	private Button holdToTalkButton;
	@ViewInject(id = R.id.photo_btn)
	Button photoButton;
	@ViewInject(id = R.id.emoji_btn)
	private ImageButton emojiButton;
	@ViewInject(id = R.id.input_editext)
	EditText inputEdit;
	@ViewInject(id = R.id.viewpager)
	private ViewPager emojiPager;
	@ViewInject(id = R.id.emojiKeyboard)
	EmojiKeyboard emojiKeyboard;
	Friend friend;
	@ViewInject(id = R.id.msg_list)
	public MsgListView msgListView;
	@ViewInject(id = R.id.sensor_mask)
	public View sensorMask;
	public AudioManager audioManager;
	public SensorManager sensorManager;
	public Sensor proximitySensor;
	/**
	 * Proximity readings are acted on only while sensorActive is true and sensorDisabled is false;
	 * within this class sensorActive is only cleared, in onPause.
	 */
	public boolean sensorActive = false;
	public boolean sensorDisabled;
	List<String> emojiKeys;
	int layoutWidth;
	int layoutHeight;
	/**
	 * Inverted sense: true means the recording is sent on release, false means the finger moved
	 * above the button and the recording will be dropped.
	 */
	boolean cancelRecord;
	/**
	 * False when a press came within 1200 ms of the previous release; such a press neither records
	 * nor sends.
	 */
	boolean recordValid = true;
	private ImageView recordIcon, cancelIcon;
	private PopupWindow recordPopup;
	/**
	 * Press and release times in milliseconds, used for the spacing check between presses and for
	 * the recorded duration.
	 */
	private long pressTime = 0;
	private long releaseTime = 0;
	ChatMessageAdapter messageAdapter;
	/**
	 * Messages in display order, oldest first: history pages are inserted at index 0 and new sends
	 * are appended at the end.
	 */
	List<XmppMessageNew> messages;
	int emojiPageIndex = 0;
	boolean emojiShown = false;
	ChatInput chatInput;
	/**
	 * When true, the photo button sends the typed text instead of opening the photo picker.
	 */
	boolean hasInputText = false;
	private Mp3Recorder audioRecorder;
	public SqlExecutor messageDb;
	private UserPrefs userSession;
	private Message xmppMessage;
	private BaseDB baseDb;
	private String myId;
	/**
	 * hideMsg value copied from the conversation's latest stored row onto every message sent here,
	 * or 0 when there is no row.
	 */
	private int hideMsgFlag;
	private ViewGroup.LayoutParams emojiButtonParams;
	private Display display;
	/**
	 * Paging state for history: pageCount counts loads starting at 1, pageSize is the number of
	 * rows per load, and pageOffset is how many of the newest rows the next query skips.
	 */
	private int pageCount = 1;
	private int pageSize = 5;
	private int pageOffset = 0;
	/**
	 * Messages stored from this screen since it opened; added to the offset so rows saved after
	 * the first load do not shift the history pages.
	 */
	public int appendedCount = 0;
	private TextView recordHintText;
	private Intent newMsgIntent;
	/**
	 * Adapter position of the message being played, -1 for none; it is shifted down when older
	 * messages are inserted above it.
	 */
	public int playingIndex = -1;
	/**
	 * Set true by every sendMessage call, even one that stores nothing.
	 */
	public boolean needBroadcast = false;
	@ViewInject(id = R.id.popup_layout)
	public RelativeLayout popupLayout;
	@ViewInject(id = 2131099937)
	public EditText popupEdit;
	@ViewInject(id = 2131099938)
	public DSwitchButton switchButton;

	/**
	 * Registered in initData and unregistered in onDestroy for the RECEIVENEWMSG action.
	 */
	private BroadcastReceiver newMsgReceiver = new ChatNewMessageReceiver(this);

	/**
	 * Builds a message of the given type, stores it and shows it at the bottom of the list. Type 0
	 * takes the typed text, 1 and 2 serialize chatInput to JSON, and any other type keeps no
	 * content. An empty input returns early only when type is -1. Nothing is created while
	 * ActivityHome.xxService is null, yet the input is still cleared and needBroadcast is still
	 * set.
	 */
	void sendMessage(int type) {
		if ((inputEdit.getText().length() < 1) && type == -1) {
			return;
		}
		if (ActivityHome.xxService != null) {
			XmppMessageNew baseMsgs = createChatMessage();
			baseMsgs.setUseful(type);
			baseMsgs.setTimeDate(System.currentTimeMillis());
			switch (type) {
			case 0: // text
				baseMsgs.setContent(inputEdit.getText().toString());
				break;
			case 1:
				baseMsgs.setContent(JSON.toJSONString(chatInput));
				break;
			case 2: // audio
				baseMsgs.setContent(JSON.toJSONString(chatInput));
				break;
			default:
				break;
			}

			// A chat Message addressed to the friend's user name plus "@pgos" supplies the packet
			// ID that is stored on the entity, tying the database row to that packet.
			xmppMessage = new Message(friend.getUserName() + "@pgos",
					Message.Type.chat);
			baseMsgs.setPacketID(xmppMessage.getPacketID());

			// Finds the latest row of this conversation that shows its time (hideTime 0). A send
			// more than 60 s after it also shows its time, otherwise the time is hidden. Example:
			// a shown time of 100000 and a send at 130000 differ by 30000 ms, giving hideTime 1; a
			// send at 170000 differs by 70000, giving 0. With no such row, the default 0 set in
			// createChatMessage stays.
			List<XmppMessageNew> lastMsg = baseDb.findAllWhere(
					XmppMessageNew.class, "Myid = " + sqlLiteral(myId) + " AND Jid = "
							+ sqlLiteral(friend.getUserName())
							+ " AND hideTime = 0 ORDER BY id DESC LIMIT 1");
			if (lastMsg.size() != 0) {
				long time = baseMsgs.getTimeDate()
						- lastMsg.get(0).getTimeDate();
				if (time > 1000 * 60) {
					baseMsgs.setHideTime(0);
				} else {
					baseMsgs.setHideTime(1);
				}
			}

			// add into adapter
			messages.add(baseMsgs);

			// notify
			messageAdapter.notifyDataSetChanged();
			msgListView.setSelection(messageAdapter.getCount() - 1);

			// save into db
			baseDb.saveWithBindId(baseMsgs);
			// Counted so the next history query skips this row, which now sits among the newest
			// rows in the table.
			appendedCount++;
		}

		// clear input view
		inputEdit.setText("");

		needBroadcast = true;
	}

	/**
	 * Opens this screen for a Friend, or for any other object, which is cast to User and copied
	 * into a new Friend with its small head photo; an object of neither type throws
	 * ClassCastException. The friend travels as the "freind" extra that initData reads, and its
	 * user name is also set as the intent's data URI.
	 */
	public static void startChat(Object obj, Activity activity) {
		Intent intent = new Intent(activity, ActivityChatNew.class);
		Uri uri = null;
		if (obj instanceof Friend) {
			Friend merchant = (Friend) obj;
			intent.putExtra("freind", merchant);
			uri = Uri.parse(merchant.getUserName());
		} else {
			Friend merchant = new Friend();
			User user = (User) obj;
			merchant.setId(user.getId());
			merchant.setUserName(user.getUserName());
			merchant.setNickName(user.getNickName());
			merchant.setHeadPhoto(user.getHeadPhoto_small());
			intent.putExtra("freind", merchant);
			uri = Uri.parse(merchant.getUserName());
		}
		intent.setData(uri);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in_320, R.anim.fade_out_320);
	}

	/**
	 * Builds one emoji page: a seven-column grid with a transparent selector and background, whose
	 * adapter receives the page number. Each grid gets its own touch and item-click listener bound
	 * to this activity.
	 */
	private GridView createEmojiGrid(int pageNo) {

		GridView gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new EmojiGridAdapter(this, pageNo));
		gridView.setOnTouchListener(createTouchListener());
		gridView.setOnItemClickListener(new EmojiItemClickListener(this));
		return gridView;
	}

	/**
	 * Fills the fields every outgoing message shares: the sender from the stored session, the
	 * receiver from friend, and Myid and Jid, which every conversation query in this class filters
	 * on.
	 */
	private XmppMessageNew createChatMessage() {
		XmppMessageNew chatMsgEntity = new XmppMessageNew();
		chatMsgEntity.setChatType(0);
		chatMsgEntity.setMessageType(2);
		chatMsgEntity.setFromNickName(userSession.getNickName());
		chatMsgEntity.setFromUserID(userSession.getUserId());
		chatMsgEntity.setFromUserName(userSession.getUserName());
		chatMsgEntity.setToNickName(friend.getNickName());
		chatMsgEntity.setToUserID(friend.getId());
		chatMsgEntity.setToUserName(friend.getUserName());
		chatMsgEntity.setSendMeorHim(0);
		chatMsgEntity.setHideTime(0);
		chatMsgEntity.setMsgStatus(2);
		chatMsgEntity.setHideMsg(hideMsgFlag);
		chatMsgEntity.setMyid(myId);
		chatMsgEntity.setJid(friend.getUserName());
		return chatMsgEntity;
	}

	/**
	 * The title bar button opens the friend's profile, passing the friend id.
	 */
	@Override
	public void onImageButtonClick(int whichBtn, View button) {
		super.onImageButtonClick(whichBtn, button);
		Intent intent = new Intent(context, ActivityUserInfo.class);
		intent.putExtra("intentkey_string_touid", friend.getId());
		openActivityWithIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat);
		super.onCreate(savedInstanceState);
	}

	/**
	 * initView uses friend, baseDb, messages and the adapter created here, so this setup must run
	 * first.
	 */
	@Override
	protected void initData() {
		super.initData();

		registerMsgReceiver();
		// Read under the same key that startChat writes.
		friend = (Friend) getIntent().getSerializableExtra("freind");
		messageDb = new SqlExecutor(context);
		userSession = new UserPrefs(context);
		baseDb = new BaseDB(context);
		newMsgIntent = new Intent("RECEIVENEWMSG");

		myId = userSession.getUserId();
		// Unlike the query in sendMessage, this takes the latest row whatever its hideTime, and
		// that row's hideMsg value carries over to new messages.
		List<XmppMessageNew> lastMsg = baseDb.findAllWhere(
				XmppMessageNew.class, " Myid = " + sqlLiteral(myId) + " AND Jid = "
						+ sqlLiteral(friend.getUserName()) + " ORDER BY id DESC LIMIT 1 ");

		if (lastMsg.size() != 0) {
			hideMsgFlag = lastMsg.get(0).getHideMsg();
		} else {
			hideMsgFlag = 0;
		}

		display = getWindowManager().getDefaultDisplay();

		// initialize the friend's message adapter
		messages = new ArrayList<XmppMessageNew>();
		// The adapter shares the messages list, so later edits to that list appear after
		// notifyDataSetChanged; it also receives the account, the user id and the screen width.
		messageAdapter = new ChatMessageAdapter(this, messages, baseDb, friend,
				new String[] { userSession.getAccount(),
						userSession.getUserId() }, display.getWidth());
		msgListView.setAdapter(messageAdapter);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		emojiButtonParams = emojiButton.getLayoutParams();
		layoutWidth = emojiButtonParams.width;
		layoutHeight = emojiButtonParams.height;

		// Emoji keys are copied in the key set's iteration order.
		Set<String> keySet = MyApplication.getInstance().getEmoticonMap()
				.keySet();
		emojiKeys = new ArrayList<String>();
		emojiKeys.addAll(keySet);
	}

	@Override
	protected void initView() {
		super.initView();

		showBackButton();
		setRightText(friend.getNickName());
		setButtons(new String[] { "个人资料" });

		sensorMask.setVisibility(View.GONE);
		setupEmojiPager();
		setupRecordPopup();
		// Calls the paging handler directly to load the newest five messages when the screen
		// opens.
		onTopReached();

		playingIndex = -1;
	}

	// touch listener for the emoji grids
	private View.OnTouchListener createTouchListener() {
		return new ChatTouchListener(this);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initListener() {
		super.initListener();
		msgListView.setXListViewListener(this);

		voiceToggleButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		inputEdit.setOnTouchListener(this);
		msgListView.setOnTouchListener(this);
		holdToTalkButton.setOnTouchListener(this);

		photoButton.setOnClickListener(this);
		// Bottom load-more stays off; older history is loaded at the top through onTopReached.
		msgListView.setPullLoadEnable(false);

		popupLayout.setOnClickListener(this);

		// Emoji keyboard events and text changes go to separate listener classes bound to this
		// activity.
		emojiKeyboard.setEventListener(new ChatNewEmojiListener(this));
		inputEdit.addTextChangedListener(new ChatInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_layout:
			// Tapping the popup layout hides it and closes the soft keyboard of its edit field.
			popupLayout.setVisibility(View.GONE);
			KeyboardUtils.hideKeyboard(context, popupEdit);
			break;
		case R.id.emoji_btn:
			if (emojiShown) {
				emojiKeyboard.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(context, inputEdit);
				emojiShown = false;
			} else {
				// Opening the emoji panel hides the soft keyboard first and posts
				// ChatReadyRunnable 120 ms later; emojiShown is not set here.
				KeyboardUtils.hideKeyboard(context, inputEdit);
				new Handler().postDelayed(new ChatReadyRunnable(this), 120);
			}
			break;
		case R.id.voice_toggle_btn:
			if (emojiShown) {
				emojiKeyboard.setVisibility(View.GONE);
				emojiShown = false;
			}
			// Toggles by the talk button's visibility: voice mode hides the edit field and emoji
			// button, and text mode brings them back and opens the keyboard.
			if (holdToTalkButton.getVisibility() == View.GONE) {
				voiceToggleButton.setBackgroundResource(R.drawable.ic_chat_keyboard);
				holdToTalkButton.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
				emojiButton.setVisibility(View.GONE);
				KeyboardUtils.hideKeyboard(context, inputEdit);
			} else {
				voiceToggleButton.setBackgroundResource(R.drawable.ic_chat_voice);
				holdToTalkButton.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.VISIBLE);
				KeyboardUtils.showKeyboard(context, inputEdit);
			}
			break;
		case R.id.photo_btn:
			// With text typed, the photo button acts as the send button for a text message.
			if (hasInputText) {
				sendMessage(0);
				break;
			}
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			intent.putExtra("CROPSTR", false);
			openActivityWithIntent(intent);
			// The photo picker's result is routed through a static callback that points at this
			// activity.
			ActivitySelPhoto.cropCallback = new ChatImageCallback(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false in every case, so the touched views still handle the event themselves.
	 * Touching the input opens the keyboard, touching the list closes it, and both close the emoji
	 * panel.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.input_editext:
			KeyboardUtils.showKeyboard(context, inputEdit);
			emojiKeyboard.setVisibility(View.GONE);
			emojiShown = false;
			break;
		case R.id.msg_list:
			KeyboardUtils.hideKeyboard(context, inputEdit);
			emojiKeyboard.setVisibility(View.GONE);
			emojiShown = false;
			break;
		case R.id.hold_to_talk:
			int action = event.getAction();
			int[] location = new int[2];
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressTime = System.currentTimeMillis();
				// Presses closer than 1200 ms to the previous release are ignored: a release at
				// 10000 and a press at 10800 differ by 800, so recordValid becomes false and no
				// recording starts.
				if ((pressTime - releaseTime) > 1200) {
					recordValid = true;
					// Each press starts in the "send" state, whatever the last one ended in.
					cancelRecord = true;
					recordHintText.setText(getResources().getString(R.string.move_up_to_cancel));
					cancelIcon.setVisibility(View.GONE);
					recordIcon.setVisibility(View.VISIBLE);
					recordPopup.showAtLocation(holdToTalkButton,
							Gravity.CENTER, 0, 0);
					// The recorder gets only the UUID name, while chatInput holds the full cache
					// path ending in .mp3. A failed start leaves chatInput null, so the release
					// shows the too-short toast instead of sending.
					String fileName = UUID.randomUUID().toString();
					chatInput = new ChatInput();
					chatInput.setFilepath(FileUtils.cacheDir + fileName + ".mp3");
					try {
						audioRecorder.startRecording(fileName);
					} catch (IOException e) {
						e.printStackTrace();
						chatInput = null;
					}
				} else {
					recordValid = false;
				}
				break;
			// The recorder is stopped on every release. Sending needs a valid press, cancelRecord
			// true, a duration over 1200 ms and a non-null chatInput. Example: a 3500 ms hold is
			// sent with amrtime 3500.
			// A cancelled touch stops like a release but sends nothing.
			case MotionEvent.ACTION_CANCEL:
				cancelRecord = false;
			case MotionEvent.ACTION_UP:
				releaseTime = System.currentTimeMillis();
				recordPopup.dismiss();

				// If stopping throws, both the send and the chatInput reset are skipped.
				try {
					if (audioRecorder.isRecording()) {
						audioRecorder.stopRecording();
					}
					if (recordValid) {
						if (cancelRecord) {
							if ((releaseTime - pressTime) > 1200
									&& chatInput != null) {
								chatInput.setAmrtime(releaseTime - pressTime);
								sendMessage(2); // audio to send
							} else {
								showToast("语音小于1秒，不能发送");
							}
						}
						// Cleared after each valid release, whether the recording was sent,
						// refused or cancelled.
						chatInput = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// location[1] is still 0 here, and the event's Y is relative to the button, so
				// dragging above its top edge switches to cancel and dragging back below switches
				// to send. Texts and icons change only when the state switches.
				if (event.getY() < location[1]) {
					if (cancelRecord) {
						cancelRecord = false;
						recordHintText.setText(getResources().getString(
								R.string.release_to_cancel));
						cancelIcon.setVisibility(View.VISIBLE);
						recordIcon.setVisibility(View.GONE);
					}
				} else {
					if (!cancelRecord) {
						recordHintText.setText(getResources().getString(
								R.string.move_up_to_cancel));
						cancelIcon.setVisibility(View.GONE);
						recordIcon.setVisibility(View.VISIBLE);
						cancelRecord = true;
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stops any recording and playback before the screen goes away.
			audioRecorder.stopRecording();
			if (messageAdapter != null) {
				messageAdapter.audioPlayer.stopPlaying(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Removes the proximity listener added in onResume and the receiver added in initData.
		sensorManager.unregisterListener(this);
		unregisterReceiver(newMsgReceiver);

		// 将所有未读设置成已读
		messageDb.execute("update XmppMessageNew set msgStatus = 1"
				+ " where Jid = " + sqlLiteral(friend.getUserName()) + " AND Myid = "
				+ sqlLiteral(myId) + " AND msgStatus = 0"
				+ " AND useful != 2");
		// Unread rows with useful 2, the type sendMessage uses for voice, get status 4 instead of
		// 1.
		messageDb.execute("update XmppMessageNew set msgStatus = 4"
				+ " where Jid = " + sqlLiteral(friend.getUserName()) + " AND Myid = "
				+ sqlLiteral(myId) + " AND msgStatus = 0" + " AND useful = 2");

		// Sent also when nothing was sent: the rows just marked read clear the list's count and the
		// tab badge, which resumed before this screen was destroyed.
		sendBroadcast(newMsgIntent);
	}

	/**
	 * Pauses playback and stops acting on proximity readings; the sensor listener itself stays
	 * registered until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (messageAdapter.audioPlayer != null) {
			messageAdapter.audioPlayer.pausePlaying();
		}
		this.sensorActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on each resume, at normal delay.
		this.sensorManager.registerListener(this, this.proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * A reading equal to the sensor's maximum range counts as nothing near, so the mask is hidden
	 * and audio returns to normal mode. Any smaller reading shows the mask over the screen and
	 * switches to in-call mode.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (this.sensorDisabled || !this.sensorActive) {
			return;
		}
		if (event.values[0] == this.proximitySensor.getMaximumRange()) {
			sensorMask.setVisibility(View.GONE);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			sensorMask.setVisibility(View.VISIBLE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

	/**
	 * Listens for the same RECEIVENEWMSG action that onDestroy broadcasts.
	 */
	public void registerMsgReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("RECEIVENEWMSG");
		registerReceiver(newMsgReceiver, filter);
	}

	/**
	 * Loads the next older page of up to five messages and inserts it above the current list, then
	 * ends the list's loading state.
	 */
	@Override
	public void onTopReached() {
		// Loading stops once pageCount reaches 30, that is after 29 pages; stopLoadMore still
		// runs.
		if (pageCount < 30) {
			// appendedCount is added because each message sent here is among the newest rows.
			// Example: after the first load pageOffset is 5, so after 2 sends the next query skips
			// 7.
			pageOffset = pageOffset + appendedCount;

			List<XmppMessageNew> noRecord = baseDb.findAllWhere(
					XmppMessageNew.class, "Myid = " + sqlLiteral(myId) + " AND Jid = "
							+ sqlLiteral(friend.getUserName()) + " ORDER BY id DESC LIMIT "
							+ pageOffset + "," + pageSize);

			// 将取出来的消息倒置过来
			Collections.reverse(noRecord);

			// 加了几条记录
			int size = noRecord.size();

			messages.addAll(0, noRecord);

			// 当前消息偏移量
			pageOffset = pageCount * pageSize;
			pageCount++;
			messageAdapter.notifyDataSetChanged();
			// Selects the row after the inserted ones, keeping the previously first message in
			// view.
			msgListView.setSelection(size);
			if (messageAdapter.audioPlayer.getMediaPlayer() != null) {
				if (messageAdapter.audioPlayer.getMediaPlayer().isPlaying()) {
					// A playing item moved down by the number of inserted rows, so its index moves
					// with it.
					playingIndex = playingIndex + size;
				}
			}
		}
		msgListView.stopLoadMore();
	}

	/**
	 * Empty: loading at the bottom is turned off in initListener.
	 */
	@Override
	public void onBottomReached() {
	}

	/**
	 * Quotes a value for the SQL strings in this class. String.valueOf turns null into the text
	 * null, and sqlEscapeString wraps the value in single quotes and doubles inner quotes, so a'b
	 * becomes 'a''b'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Inflates the recording popup and keeps its two icons and hint text for onTouch to switch;
	 * the Mp3Recorder is handed the recording icon.
	 */
	private void setupRecordPopup() {
		View recordPopupView = LayoutInflater.from(context).inflate(
				R.layout.popup_audio_record, null);
		recordIcon = (ImageView) recordPopupView.findViewById(R.id.recording);
		cancelIcon = (ImageView) recordPopupView.findViewById(R.id.cancel);
		recordHintText = (TextView) recordPopupView
				.findViewById(R.id.record_hint);

		recordPopup = new PopupWindow(recordPopupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		audioRecorder = new Mp3Recorder(recordIcon);
	}

	/**
	 * Six emoji grid pages, numbered 0 to 5, go into the pager. The circle indicator follows the
	 * pager, page changes are reported through the indicator's listener, and the emoji keyboard
	 * starts hidden.
	 */
	private void setupEmojiPager() {
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			pageViews.add(createEmojiGrid(i));
		}
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
		emojiPager.setAdapter(viewPagerAdapter);
		emojiPager.setCurrentItem(emojiPageIndex);

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(emojiPager);
		viewPagerAdapter.notifyDataSetChanged();
		emojiKeyboard.setVisibility(View.GONE);

		mIndicator.setOnPageChangeListener(new ChatPageChangeListener(this));

	}

}
