/*
 * Shows another user's profile, loaded by the uid passed in the EXTRA_USER_UID extra. initData
 * registers a receiver for "ADD_AND_CANCEL_ATTENTION" and requests the profile. The reply with
 * code 106 parses a User, fills the text rows, builds the album grid, applies setEditMode from
 * getHasRelation, checks the local Friend table, and only then makes the relation rows clickable.
 * The user field is the state that buildFriend, buildBlacklist and rlDialogue read, and the menu
 * actions go through a ConfirmDialog that uses PersonalInfoActionListener. Opening a chat with
 * someone who is not a friend first sends a stranger entry to the shared service.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Album;
import com.velvafen.model.AuthedCar;
import com.velvafen.model.Blacklist;
import com.velvafen.model.Friend;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.DateUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;
import com.velvafen.views.FlowLayout;
import com.velvafen.views.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPersonalInformation extends TitleActivity {

	/**
	 * Callers put the target uid under this key. The field is public static but not final.
	 */
	public static String EXTRA_USER_UID = "USERUID";

	@ViewInject(id = R.id.cover_layout)
	private RelativeLayout coverLayout;
	@ViewInject(id = R.id.age_text)
	private TextView ageText;
	@ViewInject(id = R.id.username_text)
	private TextView userNameText;
	@ViewInject(id = R.id.signature_text)
	private TextView signatureText;
	@ViewInject(id = R.id.emotion_text)
	private TextView emotionText;
	@ViewInject(id = R.id.occupation_row)
	private RelativeLayout occupationRow;
	@ViewInject(id = R.id.occupation_text)
	private TextView occupationText;
	@ViewInject(id = R.id.occupation_secondary_arrow)
	private ImageView occupationIcon;
	@ViewInject(id = R.id.company_row)
	private RelativeLayout companyRow;
	@ViewInject(id = R.id.company_text)
	private TextView companyText;
	@ViewInject(id = R.id.company_secondary_arrow)
	private ImageView companyIcon;
	@ViewInject(id = R.id.school_row)
	private RelativeLayout schoolRow;
	@ViewInject(id = R.id.school_text)
	private TextView schoolText;
	@ViewInject(id = R.id.school_secondary_arrow)
	private ImageView schoolIcon;
	@ViewInject(id = R.id.gender_row)
	private RelativeLayout genderRow;
	@ViewInject(id = R.id.birthday_text)
	private TextView birthdayText;
	@ViewInject(id = R.id.album_layout)
	private FlowLayout albumLayout;
	@ViewInject(id = R.id.attention_row)
	private RelativeLayout attentionSection;
	@ViewInject(id = R.id.blacklist_row)
	private RelativeLayout blacklistSection;

	/**
	 * These use the same ids as attentionSection and blacklistSection, so each pair refers to the
	 * same view. setEditMode shows and hides the rows through the first pair, while initView and
	 * onRefresh change clickability through this pair.
	 */
	@ViewInject(id = R.id.attention_row)
	private RelativeLayout attentionRow;
	@ViewInject(id = R.id.blacklist_row)
	private RelativeLayout blacklistRow;

	/**
	 * Null until the profile reply (what 106) arrives. buildFriend and buildBlacklist read it
	 * without a check.
	 */
	User user = null;
	boolean showActions = true;
	private boolean isFriend = false;
	boolean blacklistRequested = false;

	DialogActionListener optionListener = new PersonalInfoActionListener(this);

	private UserPrefs userStore;
	private BaseDB database;
	ConfirmDialog menuDialog;
	private String targetUid;

	/**
	 * When isFriend is false, the type is always 3 and status is ignored; when it is true, status
	 * becomes the type. Car logos are joined with commas and no trailing comma: logos A, B and C
	 * give "A,B,C". An empty car list gives "", and a null list leaves carLogos unset.
	 */
	Friend buildFriend(boolean isFriend, int status) {
		Friend info = new Friend();
		if (!isFriend) {
			info.setType(3);
		} else {
			info.setType(status);
		}
		info.setId(user.getId());
		info.setUserName(user.getUserName());
		info.setNickName(user.getNickName());
		info.setHeadPhoto(user.getHeadPhoto_small());
		info.setMyid(userStore.getUid());
		info.setSex(user.getSex());
		info.setAge(user.getAge());
		info.setContent(user.getIndividualitySignature());
		if (user.getCarList() != null) {
			String carlogos = "";
			for (int i = 0; i < user.getCarList().size(); i++) {
				if (user.getCarList().size() - 1 != i) {
					carlogos = carlogos + ((AuthedCar) user.getCarList().get(i)).getCarLogo() + ",";
				} else {
					carlogos = carlogos + ((AuthedCar) user.getCarList().get(i)).getCarLogo();
					break;
				}
			}
			info.setCarLogos(carlogos);
		}
		return info;
	}

	@Override
	public void onImageButtonClick(int index, View v) {
		super.onImageButtonClick(index, v);
		// Each tap builds a new dialog. Type 1 marks this menu; the dialogs opened from the
		// relation rows leave the type unset.
		menuDialog = new ConfirmDialog(context, R.style.MenuDialog);
		menuDialog.setListener(optionListener);
		menuDialog.setType(1);
		menuDialog.show();
	}

	@Override
	protected void initData() {
		super.initData();
		targetUid = getIntent().getStringExtra(ActivityPersonalInformation.EXTRA_USER_UID);
		userStore = new UserPrefs(ActivityPersonalInformation.this);
		database = new BaseDB(ActivityPersonalInformation.this);
		registerAttentionReceiver();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userStore.getUid());
		params.put("touid", targetUid);
		// The reply comes back through onRefresh with code 106, which fills the screen.
		ServerApi.loadUserDetailLegacy(context, httpCallback, params);
	}

	@Override
	protected void initView() {
		showBackButton();
		// A placeholder title is shown until the nickname arrives, and the "more" button stays
		// hidden unless setEditMode(1) runs.
		setRightText("玩命加载中...");
		setButtonsWithColor(new String[] { "更多" }, R.color.more_text_selector);
		setButtonsVisible(false);
		super.initView();
		// These rows stay unclickable until the profile arrives, because the actions they lead to
		// read user.
		genderRow.setClickable(false);
		attentionRow.setClickable(false);
		blacklistRow.setClickable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personalinfo);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Mode 1 hides the relation rows and shows the "more" button; mode 2 does the reverse. Any
	 * other value changes nothing, which leaves the state set in initView.
	 */
	void setEditMode(int editMode) {
		switch (editMode) {
		case 1:
			showActions = false;
			blacklistSection.setVisibility(View.GONE);
			attentionSection.setVisibility(View.GONE);
			setButtonsVisible(true);
			break;
		case 2:
			showActions = true;
			blacklistSection.setVisibility(View.VISIBLE);
			attentionSection.setVisibility(View.VISIBLE);
			setButtonsVisible(false);
			break;
		}
	}

	private void showAlbum(List<Album> albumList) {
		// An empty album gets one entry built from the head photo, so at least one tile is shown.
		// This adds the entry to the list passed in.
		if (albumList.size() == 0) {
			Album album = new Album();
			album.setPhotoPath(user.getHeadPhoto());
			album.setPhotoPath_small(user.getHeadPhoto_small());
			albumList.add(album);
		}
		for (int i = 0; i < albumList.size(); i++) {
			LinearLayout itemWrapper = (LinearLayout) (View.inflate(context, R.layout.flowlayout_item, null));
			RoundedImageView imageView = (RoundedImageView) itemWrapper.findViewById(R.id.flowLayout_imageView);
			// Tile size in pixels: with screenWidth 1080, the offset is 1080/130 = 8 in integer
			// division, and imageSize is 270 - 8 = 262, a little under a quarter of the width.
			int screenWidthOffset = screenWidth / 130;
			int imageSize = screenWidth / 4 - screenWidthOffset;
			imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
			imageView.setPadding(16, 8, 8, 8);

			ImageLoader.getInstance().displayImage(albumList.get(i).getPhotoPath_small(), imageView);
			// Each tile's listener receives the whole album as JSON along with that tile's own
			// position i.
			imageView.setOnClickListener(new ShowImageClickListener(this, JSON.toJSONString(albumList), i));
			albumLayout.addView(itemWrapper);
		}
		albumLayout.invalidate();
	}

	private void checkFriend(String targetUid) {
		// Both values are wrapped in quotes and escaped by DatabaseUtils.sqlEscapeString before
		// they are placed in the where clause; String.valueOf turns a null uid into the text
		// "null".
		List<Friend> results = database.findAllWhere(Friend.class, "id = " + DatabaseUtils.sqlEscapeString(String.valueOf(targetUid)) + " and Myid = " + DatabaseUtils.sqlEscapeString(String.valueOf(userStore.getUid())));
		if (results.size() == 0) {
			isFriend = false;
		} else {
			isFriend = true;
			if (ActivityHome.xxService != null) {
				// For an existing friend, the type stored on the first matching row is reused, and
				// the rebuilt entry is sent to the service with mode 2.
				ActivityHome.xxService.updateFriend(buildFriend(isFriend, results.get(0).getType()), 2);
			}
		}
	}

	private BroadcastReceiver attentionReceiver = new AttentionReceiver(this);

	public void registerAttentionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_AND_CANCEL_ATTENTION");
		// Called from initData and undone in onDestroy, one registration per activity instance.
		registerReceiver(attentionReceiver, filter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attention_row:
			menuDialog = new ConfirmDialog(context, R.style.MenuDialog);
			menuDialog.setListener(optionListener);
			menuDialog.show();
			break;

		case R.id.blacklist_row:
			blacklistRequested = true;
			menuDialog = new ConfirmDialog(context, R.style.MenuDialog);
			menuDialog.setListener(optionListener);
			// Only the blacklist dialog gets a title, and blacklistRequested is set just before it
			// so that this dialog can be told apart.
			menuDialog.setTitle("拉黑后将不会收到对方发送来的消息，可在这“设置 -> 黑名单”种解除.是否确定?");
			menuDialog.show();
			break;
		default:
			break;
		}
	}

	final Blacklist buildBlacklist() {
		Blacklist info = new Blacklist();
		info.setId(user.getId());
		info.setNickName(user.getNickName());
		info.setHeadPhoto(user.getHeadPhoto_small());
		info.setUserName(user.getUserName());
		info.setAge(user.getAge());
		info.setMyid(userStore.getUid());
		return info;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(attentionReceiver);
	}

	@Override
	public void onRefresh(int what, Object... obj) {
		super.onRefresh(what, obj);
		// The cast happens before the switch, so obj[0] must be a ResponseJson for every request
		// code.
		ResponseJson json = (ResponseJson) obj[0];
		switch (what) {
		case 106:
			user = JSON.parseObject(json.getResult(), User.class);
			setRightText(user.getNickName() + "");
			// Only sex 1 changes the cover; any other value keeps the layout's background.
			if (user.getSex() == 1) {
				coverLayout.setBackgroundResource(R.drawable.cover_male);
			}
			ageText.setText(user.getAge() + "");
			userNameText.setText(user.getUserName());
			if (!TextUtils.isEmpty(user.getIndividualitySignature())) {
				signatureText.setText(user.getIndividualitySignature());
			}
			// Codes 0 to 4 set the text. Other values keep the layout's default.
			switch (user.getEmotionStatus()) {
			case 0:
				emotionText.setText("保密");
				break;
			case 1:
				emotionText.setText("单身");
				break;
			case 2:
				emotionText.setText("恋爱中");
				break;
			case 3:
				emotionText.setText("已婚");
				break;
			case 4:
				emotionText.setText("同性");
				break;
			}
			if (!TextUtils.isEmpty(user.getOccupation())) {
				occupationText.setText(user.getOccupation());
				occupationRow.setVisibility(View.VISIBLE);
				occupationIcon.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(user.getCompany())) {
				companyRow.setVisibility(View.VISIBLE);
				companyText.setText(user.getCompany());
				companyIcon.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(user.getSchool())) {
				schoolText.setText(user.getSchool());
				schoolRow.setVisibility(View.VISIBLE);
				schoolIcon.setVisibility(View.VISIBLE);
			}
			// Appending "" turns the zodiac result into a String for setText.
			birthdayText.setText(DateUtils.getZodiac(user.getBirthday()) + "");
			albumLayout.setVisibility(View.VISIBLE);
			showAlbum(user.getAlbumList());
			// Relation mode and friend status are set before the rows become clickable, so a tap
			// cannot reach the action code before user is filled.
			setEditMode(user.getHasRelation());
			checkFriend(targetUid);
			genderRow.setClickable(true);
			attentionRow.setClickable(true);
			blacklistRow.setClickable(true);
			break;
		}
	}

	public void rlDialogue(View v) {
		// Does nothing until the profile has loaded. For a user who is not a friend, a type-3
		// entry is sent with mode 0 before the chat opens.
		if (user != null) {
			if (!isFriend && ActivityHome.xxService != null) {
				ActivityHome.xxService.updateFriend(buildFriend(isFriend, 3), 0);
			}
			ActivityChatNew.startChat(user, this);
		}
	}
}
