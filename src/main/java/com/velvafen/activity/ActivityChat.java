/*
 * Runs a one-to-one chat with one friend: stored messages for that friend and the current user are
 * paged out of ChatProvider into a list, new messages go out through the XMPP service held by
 * ActivityHome, and the screen switches between the soft keyboard, an emoji pager, an extra panel
 * and voice recording. start packs the friend into the intent; initData builds the adapter, the
 * emoji pages and the first query; initListener wires the views to helper listener classes. When
 * proximityEnabled is set and no voice is playing, the proximity sensor covers the screen and
 * switches the audio mode.
 */
package com.velvafen.activity;

import com.velvafen.R;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.adapter.ChatAdapter;
import com.velvafen.adapter.EmojiGridAdapter;
import com.velvafen.adapter.ViewPagerAdapter;
import com.velvafen.app.MyApplication;
import com.velvafen.db.ChatProvider;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Chat;
import com.velvafen.model.ChatInput;
import com.velvafen.model.Friend;
import com.velvafen.model.User;
import com.velvafen.model.XmppMessage;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.AudioRecordManager;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.LoadStateListener;
import com.velvafen.views.MsgListView;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityChat extends TitleActivity implements SensorEventListener,
		View.OnClickListener, View.OnTouchListener, LoadStateListener {
	@ViewInject(id = R.id.msg_listView)
	MsgListView msgListView;

	@ViewInject(id = R.id.chat_extra_layout)
	LinearLayout extraLayout;

	@ViewInject(id = R.id.ivChatLeftIcon)
	ImageView leftIcon;

	@ViewInject(id = R.id.ivChatRightIcon)
	ImageView rightIcon;

	@ViewInject(id = R.id.chat_send_message)
	Button sendButton;

	@ViewInject(id = R.id.ivGongEnable)
	TextView statusText;

	@ViewInject(id = R.id.more_btn_toggle)
	private Button moreToggleButton;

	@ViewInject(id = R.id.btnEmojiToggle)
	private ImageButton emojiButton;

	@ViewInject(id = R.id.chat_extra_photo)
	Button photoButton;

	@ViewInject(id = R.id.chat_more_panel)
	private RelativeLayout morePanel;

	@ViewInject(id = R.id.bottom_panel)
	private RelativeLayout bottomPanel;

	@ViewInject(id = R.id.chat_message_input)
	EditText messageInput;

	@ViewInject(id = R.id.chat_input_secondary)
	public EditText secondaryInput;

	@ViewInject(id = R.id.chat_mask_layout)
	public RelativeLayout maskLayout;

	@ViewInject(id = R.id.chat_emojikeyboard)
	EmojiKeyboard emojiKeyboard;

	@ViewInject(id = R.id.child_viewpager)
	private ViewPager viewPager;

	@ViewInject(id = R.id.chat_modeswitch)
	public DSwitchButton modeSwitch;

	@ViewInject(id = R.id.view_proximity_cover)
	public View proximityCover;

	// 其他
	int currentPage = 0;
	/**
	 * Emoji keys copied from the application's emoticon map; their order is whatever the key set
	 * yields.
	 */
	List<String> keyList;
	/**
	 * Whether the emoji keyboard is showing; onTouch and onClick keep it in step with the
	 * keyboard's visibility.
	 */
	boolean emojiVisible = false;
	String voiceFilePath;
	private Friend friend;
	/**
	 * When true, the photo button sends the typed text instead of opening the picker; onClick
	 * clears it after sending.
	 */
	boolean hasInputText = false;
	/**
	 * Serialized to JSON as the content of message types 1 and 2.
	 */
	ChatInput pendingInput = null;
	List<Chat> chatList;
	ChatAdapter chatAdapter;
	AudioRecordManager audioRecorder;
	List<Chat> pendingChats;
	Handler handler = new Handler();

	// 接近检测
	public static boolean proximityEnabled = false;
	/**
	 * These fields are static, so every chat instance in the process shares them; onDestroy
	 * switches proximityEnabled back off.
	 */
	public static boolean playingVoice = false;
	public static AudioManager audioManager;
	public static SensorManager sensorManager;
	public static Sensor proximitySensor;

	// 设备参数
	private Display defaultDisplay;
	/**
	 * Copied from the emoji button's layout params; width is handed to ChatAdapter.
	 */
	int width, height;
	private ContentResolver contentResolver;
	/**
	 * Columns read for each message row in queryChats.
	 */
	private static final String[] messageColumns = new String[] {
			"_id", "date",
			"from_me", "jid",
			"message", "read",
			"ds_send",
			"timevisibleorgong" };
	/**
	 * Registered in onResume, once, and unregistered in onDestroy, so changes made while the screen
	 * is covered (a picture sent from the picker) still reach the list.
	 */
	private ContentObserver chatObserver = new ChatMessageObserver(this);
	private InputMethodManager inputMethodManager;
	WindowManager.LayoutParams windowParams;
	private ViewGroup.LayoutParams inputLayoutParams;

	private UserPrefs userHelper;

	public static void start(Object object, Activity mAct) {
		Intent intent = new Intent(mAct, ActivityChat.class);
		Uri chatUri = null;
		if (object instanceof Friend) {
			Friend rowFriend = (Friend) object;
			intent.putExtra("freind", rowFriend);
			chatUri = Uri.parse(rowFriend.getUserName() + "@pgos");
		} else {
			Friend rowFriend = new Friend();
			User user = (User) object;
			rowFriend.setId(user.getId());
			rowFriend.setUserName(user.getUserName());
			rowFriend.setNickName(user.getNickName());
			rowFriend.setHeadPhoto(user.getHeadPhoto_small());
			intent.putExtra("freind", rowFriend);
			chatUri = Uri.parse(rowFriend.getUserName() + "@pgos");
		}
		intent.setData(chatUri);
		mAct.startActivity(intent);
		mAct.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	// 初始化ViewPager的Tab内容页
	private GridView createGridView(int pageIndex) {
		GridView gridView = new GridView(this);
		// Seven emoji per row; the page index is passed to EmojiGridAdapter.
		gridView.setNumColumns(7);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new EmojiGridAdapter(this, pageIndex));

		gridView.setOnTouchListener(createPagerTouchListener());
		gridView.setOnItemClickListener(new EmojiGridItemListener(this));
		return gridView;
	}

	final void queryChats() {
		// Two placeholders, filled with the friend's jid and the current user id, so friend and
		// userHelper must be set first.
		String selection = "jid = ?" + " AND + "
				+ "myuid = ?";
		String[] selectionArgs = new String[] {
				friend.getUserName() + "@pgos",
				String.valueOf(userHelper.getUserId()) };
		// startQuery returns at once, with token 1 and no cookie; ChatQueryHandler receives the
		// rows. The page size is appended after @ in the sort order, so pageSize 5 gives "_id
		// DESC@5", newest first.
		new ChatQueryHandler(this, getContentResolver()).startQuery(1, null,
				ChatProvider.contentUri, messageColumns, selection, selectionArgs, "_id DESC@"
						+ pageSize);
	}

	/**
	 * 初始化 ViewPager
	 */
	private void initPager() {
		List<View> viewList = new ArrayList<View>();
		// Six emoji pages, indices 0 to 5.
		for (int i = 0; i < 6; i++) {
			viewList.add(createGridView(i));
		}
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);

		CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.child_viewpager_indicator);
		titleIndicator.setViewPager(viewPager);
		pagerAdapter.notifyDataSetChanged();
		emojiKeyboard.setVisibility(View.GONE);
		// The listener goes on the indicator, which is now bound to the pager through
		// setViewPager.
		titleIndicator.setOnPageChangeListener(new PageChangeListener(this));
	}

	// 表情页的 Touch 事件
	private View.OnTouchListener createPagerTouchListener() {
		return new ChatMoveTouchListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.item_chat);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onImageButtonClick(int index, View v) {
		super.onImageButtonClick(index, v);
		// Any button index opens the friend's profile, keyed by the friend's id.
		chatAdapter.refresh();
		Intent intent = new Intent(context, ActivityUserInfo.class);
		intent.putExtra("intentkey_string_touid", friend.getId());
		openActivityWithIntent(intent);
	}

	@Override
	protected void initData() {
		// 常用模型变量
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// These three are static and are overwritten each time a chat screen starts.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		inputLayoutParams = emojiButton.getLayoutParams();
		defaultDisplay = getWindowManager().getDefaultDisplay();
		width = inputLayoutParams.width;
		height = inputLayoutParams.height;

		contentResolver = getContentResolver();
		userHelper = new UserPrefs(context);

		// Must use the same "freind" key as start.
		friend = (Friend) getIntent().getSerializableExtra("freind");
		audioRecorder = new AudioRecordManager(leftIcon, sendButton,
				extraLayout);

		Set<String> keySet = MyApplication.getInstance().getEmoticonMap().keySet();
		keyList = new ArrayList<String>();
		keyList.addAll(keySet);

		// 初始化适配器
		chatList = new ArrayList<Chat>();
		chatAdapter = new ChatAdapter(this, chatList, friend,
				new UserPrefs(this).getUserId(), new UserPrefs(this)
						.getHeadPhoto(), width);

		msgListView.setAdapter(chatAdapter);

		// 初始化表情Pager
		initPager();

		// 数据库查询
		queryChats();
	}

	@Override
	protected void initView() {
		setRightText(friend.getNickName());
		showBackButton();
		setButtons(new String[] { "个人资料" });

		// 获取输入控制器
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		windowParams = getWindow().getAttributes();
		msgListView.setPullLoadEnable(false);
		proximityCover.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		msgListView.setOnTouchListener(this);
		msgListView.setXListViewListener(this);
		emojiButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		emojiKeyboard.setEventListener(new ChatEmojiListener(this));
		messageInput.setOnTouchListener(this);
		messageInput.setOnKeyListener(new ChatKeyListener(this));
		messageInput.addTextChangedListener(new ActivityChatInputWatcher(this));
		// Touches on the send button go to the voice recording listener, not to onClick.
		sendButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		maskLayout.setOnClickListener(new ChatHideClickListener(this));
	}

	void sendMessage(int messageType) {
		// Type -1 with empty input sends nothing; -1 with text sends a message with no content, 0
		// sends the typed text, and 1 and 2 send pendingInput as JSON.
		if (messageInput.getText().length() < 1 && messageType == -1) {
			return;
		}
		// Nothing is sent while the service is null, yet the input is still cleared at the end.
		if (ActivityHome.xxService != null) {
			XmppMessage msg = new XmppMessage();
			// The message type is always 2; the kind of content travels in the useful field.
			msg.setMessageType(2);
			msg.setUseful(messageType);
			msg.setFromNickName(userHelper.getNickName());
			msg.setFromUserID(userHelper.getUserId());
			msg.setFromUserName(userHelper.getUserName());
			switch (messageType) {
			case -1:
				break;
			case 0:
				msg.setContent(messageInput.getText().toString());

				break;

			case 1:
				msg.setContent(JSON.toJSONString(pendingInput));
				break;
			case 2:
				msg.setContent(JSON.toJSONString(pendingInput));
				break;
			}
			String string = FaceTextUtil
					.toJid(friend.getUserName());
			ActivityHome.xxService.sendMessage(string,
					JSON.toJSONString(msg));
		}
		messageInput.setText("");
	}

	@Override
	public void onTopReached() {
		// The page index grows by one and the size is multiplied by it, so starting from 1 and 5
		// the next calls give sizes 10, 30 and 120; each query fetches the newest rows again with
		// the larger limit.
		pageIndex++;
		pageSize = pageSize * pageIndex;
		isLoading = false;
		queryChats();
		// stopRefresh runs right away, before the query's rows arrive.
		msgListView.stopRefresh();
	}

	@Override
	public void onBottomReached() {
	}

	/**
	 * Declared here, after the methods that use them; the first query asks for 5 rows.
	 */
	private int pageIndex = 1;
	int pageSize = 5;
	boolean isLoading = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The sensor listener is removed again in onPause. The observer is dropped before it is
		// registered, so resumes do not pile it up.
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		contentResolver.unregisterContentObserver(chatObserver);
		contentResolver.registerContentObserver(ChatProvider.contentUri, true,
				chatObserver);

	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset so that a later chat screen starts with proximity handling off.
		ActivityChat.proximityEnabled = false;
		chatAdapter.refresh();
		sensorManager.unregisterListener(this);
		contentResolver.unregisterContentObserver(chatObserver);
	}

	// 接近传感器
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Ignored while voice plays or while handling is off. A reading equal to the sensor's
		// maximum range counts as far: the cover is hidden and the audio mode is normal. Any other
		// reading, for example 0.0 on a sensor whose maximum is 5.0, shows the cover and sets
		// in-call mode.
		if (!ActivityChat.playingVoice && ActivityChat.proximityEnabled) {
			float distance = event.values[0];
			if (distance == ActivityChat.proximitySensor.getMaximumRange()) {
				proximityCover.setVisibility(View.GONE);
				ActivityChat.audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				proximityCover.setVisibility(View.VISIBLE);
				ActivityChat.audioManager
						.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.chat_message_input:
			inputMethodManager.showSoftInput(messageInput, 0);
			emojiKeyboard.setVisibility(View.GONE);
			emojiVisible = false;
			break;
		case R.id.msg_listView:
			inputMethodManager.hideSoftInputFromWindow(
					messageInput.getWindowToken(), 0);
			emojiKeyboard.setVisibility(View.GONE);
			emojiVisible = false;
			break;
		}
		// Returning false lets the touched view keep its own handling, such as scrolling or
		// placing the cursor.
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_btn_toggle:
			if (morePanel.getVisibility() == View.VISIBLE) {
				moreToggleButton.setBackgroundResource(R.drawable.f_more);
				morePanel.setVisibility(View.GONE);
				bottomPanel.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.VISIBLE);
			} else {
				moreToggleButton.setBackgroundResource(R.drawable.f_keyboard);
				morePanel.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.GONE);
				bottomPanel.setVisibility(View.GONE);
				emojiKeyboard.setVisibility(View.GONE);
				inputMethodManager.hideSoftInputFromWindow(
						messageInput.getWindowToken(), 0);
				emojiVisible = false;
			}
			break;
		case R.id.btnEmojiToggle:
			// Hides the soft keyboard, blocks the UI thread for 80 ms, then shows the emoji
			// keyboard; the other branch does the reverse with no pause.
			if (!emojiVisible) {
				inputMethodManager.hideSoftInputFromWindow(
						messageInput.getWindowToken(), 0);
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				emojiKeyboard.setVisibility(View.VISIBLE);
				emojiVisible = true;
			} else {
				emojiKeyboard.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(messageInput, 0);
				emojiVisible = false;
			}
			break;
		case R.id.chat_extra_photo:
			// The photo button doubles as send: with typed text it sends type 0, and otherwise it
			// opens the picker without cropping.
			if (hasInputText) {
				sendMessage(0);
				hasInputText = false;
			} else {
				Intent intent = new Intent(context,
						ActivitySelPhoto.class);
				intent.putExtra("CROPSTR", false);
				openActivityWithIntent(intent);
				// Setting the static callback after startActivity still takes effect, because
				// startActivity returns before the picker starts.
				ActivitySelPhoto.cropCallback = new ChatImagePickCallback(this);
			}
			break;
		default:
			break;

		}
	}
}
