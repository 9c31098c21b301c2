/*
 * Shows one user's profile page, with a header, album grid, detail rows, cars, charm score and a
 * paged list of that user's dynamics, and lets the viewer like or comment on dynamics, follow,
 * blacklist or chat. Setup ends by requesting the profile; the activity is its own callback, so
 * replies come back through onPrepare, onRefresh, onFailed and onEnd, switched on request code.
 * The profile reply binds every header, settles friend and relation state, and starts page 1 of
 * the dynamics; later pages are fetched when the list is scrolled to its end. The fields user,
 * pageIndex, hasMore, dynamicCount and selectedPosition carry state between these callbacks.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.AlbumAdapter;
import com.velvafen.adapter.DadaItemActionListener;
import com.velvafen.adapter.DadaItemAdapter;
import com.velvafen.codes.MaritalStatus;
import com.velvafen.db.BaseDB;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Album;
import com.velvafen.model.AuthedCar;
import com.velvafen.model.Blacklist;
import com.velvafen.model.DadaItem;
import com.velvafen.model.Dynamic;
import com.velvafen.model.Friend;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.popup.ActionPopup;
import com.velvafen.popup.PopupItem;
import com.velvafen.util.BitmapBlur;
import com.velvafen.util.DateUtils;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;
import com.velvafen.views.ParallaxScollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Acts as its own click, scroll, album-grid and dynamic-row listener; onClick dispatches by view
 * id.
 */
public class ActivityUserInfo extends TitleActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, DadaItemActionListener {

	@ViewInject(id = R.id.lv_userinfo)
	private ParallaxScollListView listView;

	// basic info

	private ImageView avatarView;
	ImageView backgroundView; // not private
	private TextView ageText;
	private TextView birthdayText;
	private TextView distanceText;
	private TextView signatureText;
	private GridView albumGrid;

	// latest dynamics

	private ImageView dynamicHeadView;
	private ImageView dynamicPicView;
	private TextView dynamicContentText;
	private TextView dynamicCountText;
	private RelativeLayout dynamicMoreLayout;
	private LinearLayout dynamicExpandLayout;
	private RelativeLayout dynamicTitleLayout;

	// detail info

	private LinearLayout carLayout;
	private LinearLayout carContainer;

	private LinearLayout charmLayout;
	private TextView charmText;
	private ProgressBar charmProgress;

	private TextView userNameText;
	private TextView emotionText;

	private TextView occupationText;
	private TextView companyText;
	private TextView schoolText;
	private TextView hobbyText;
	private TextView hauntedPlacesText;
	private LinearLayout occupationLayout;
	private LinearLayout companyLayout;
	private LinearLayout schoolLayout;
	private LinearLayout hobbyLayout;
	private LinearLayout hauntedPlacesLayout;

	ConfirmDialog optionDialog;
	@ViewInject(id = R.id.rl_userinfo_blacklist)
	private RelativeLayout blacklistLayout;
	@ViewInject(id = R.id.rl_useryinfo_follow)
	private RelativeLayout followLayout;
	@ViewInject(id = R.id.ll_userinfo_more)
	private LinearLayout moreLayout;

	private BaseDB database;
	UserPrefs userPrefs;
	private LocationHelper pager;
	private ImageHelper imageLoader;

	User user;

	private String userId;
	/**
	 * True only when the target id from the intent equals the logged-in user id; it switches edit
	 * behaviour against viewer behaviour throughout.
	 */
	private boolean isSelf = false;

	/**
	 * 1-based page of dynamics last requested; raised before a page request and lowered again if
	 * that request fails.
	 */
	private int pageIndex = 1;

	/**
	 * True while the server's total count exceeds the items paged so far; it gates the
	 * scroll-triggered load.
	 */
	private boolean hasMore = false;
	/**
	 * Total dynamics count from the last page reply, shown in the collapsed summary.
	 */
	int dynamicCount = 0;
	/**
	 * Row of the latest like toggle, which onFailed uses to undo it; -1 until a like is clicked.
	 */
	private int selectedPosition = -1;
	/**
	 * Avatar chosen for upload; after the upload reply the field holds its blurred copy instead.
	 */
	Bitmap avatarBitmap;
	DadaItemAdapter dynamicAdapter;
	boolean headerVisible = true;
	/**
	 * Set by checkFriendRelation from the local friend table; rlDialogue adds a non-friend before
	 * opening chat.
	 */
	private boolean isFriend = false;
	/**
	 * Raised when the blacklist confirmation opens; the follow confirmation shares the same dialog
	 * listener and leaves it unchanged.
	 */
	boolean blacklisting = false;

	DialogActionListener dialogListener = new UserInfoActionListener(this);

	/**
	 * Registered in initData and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver followReceiver = new UserInfoAttentionReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.a_userinfo);
		super.onCreate(savedInstanceState);
		// loadMyDynamics reads userPrefs, pager and userId, which initData sets, so it must run
		// after super.onCreate; it requests the user detail, and the dynamics follow from that
		// reply.
		loadMyDynamics();
	}

	@Override
	protected void initData() {
		userPrefs = new UserPrefs(context);
		pager = new LocationHelper(this);
		imageLoader = new ImageHelper(context);
		database = new BaseDB(context);

		userId = getIntent().getStringExtra("intentkey_string_touid");
		// The receiver is the logged-in id, so a missing intent extra gives null here, equals
		// returns false, and the page is shown as another user's.
		if (userPrefs.getUserId().equals(userId))
			isSelf = true;

		dynamicAdapter = new DadaItemAdapter(context, new ArrayList<DadaItem>());

		registerFollowReceiver();
	}

	private void loadMyDynamics() {
		// Sends both ids and the viewer's current coordinates; passing this as callback routes the
		// reply into onRefresh.
		ServerApi.loadUserDetail(this, userPrefs.getUserId(), userId, pager.getLatitude(), pager.getLongitude());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(followReceiver);
	}

	@Override
	protected void initView() {
		showBackButton();
		if (isSelf) {
			setButtons(new String[] { getString(R.string.userinfo_edit) });
		} else {
			// For other users the title button starts hidden; setHeaderVisibility shows it only
			// for relation 1.
			setButtonsWithColor(new String[] { "更多" }, R.color.more_text_selector);
			setButtonsVisible(false);
			moreLayout.setVisibility(View.VISIBLE);
		}

		// Header order fixes list positions: user info 0, album 1, detail 2, dynamics 3. onClick
		// scrolls to position 3 and onScrollStateChanged counts headers, so adding or reordering
		// headers affects both.
		addUserInfoHeader();
		addAlbumHeader();
		addDetailHeader();
		addDynamicHeader();

		// Headers are added before setAdapter, which older ListView versions require.
		listView.setAdapter(dynamicAdapter);
	}

	private void addUserInfoHeader() {
		View v = View.inflate(context, R.layout.header_userinfo, null);
		avatarView = (ImageView) v.findViewById(R.id.iv_userinfo_avatar);
		backgroundView = (ImageView) v.findViewById(R.id.iv_userinfo_background);
		ageText = (TextView) v.findViewById(R.id.tv_userinfo_age);
		birthdayText = (TextView) v.findViewById(R.id.tv_userinfo_birthday);
		distanceText = (TextView) v.findViewById(R.id.tv_userinfo_distance);
		signatureText = (TextView) v.findViewById(R.id.tv_userinfo_signature);

		listView.setParallaxImageView(backgroundView);
		listView.addHeaderView(v);
	}

	private void addAlbumHeader() {
		View v = View.inflate(context, R.layout.header_album, null);
		albumGrid = (GridView) v.findViewById(R.id.gv_userinfo_albums);
		listView.addHeaderView(v);
	}

	private void addDetailHeader() {
		View v = View.inflate(context, R.layout.header_detail, null);
		userNameText = (TextView) v.findViewById(R.id.tv_user_name);
		emotionText = (TextView) v.findViewById(R.id.tv_contact_emotion);
		// The occupation, company and school rows use the layout's phone, mail and qq ids.
		occupationText = (TextView) v.findViewById(R.id.tv_contact_phone);
		companyText = (TextView) v.findViewById(R.id.tv_contact_mail);
		schoolText = (TextView) v.findViewById(R.id.tv_contact_qq);

		hobbyText = (TextView) v.findViewById(R.id.tv_contact_hobby);
		hauntedPlacesText = (TextView) v.findViewById(R.id.tv_contact_hauntedPlaces);

		occupationLayout = (LinearLayout) v.findViewById(R.id.ll_contact_phone);
		companyLayout = (LinearLayout) v.findViewById(R.id.ll_contact_mail);
		schoolLayout = (LinearLayout) v.findViewById(R.id.ll_contact_qq);
		hobbyLayout = (LinearLayout) v.findViewById(R.id.ll_contact_hobby);
		hauntedPlacesLayout = (LinearLayout) v.findViewById(R.id.ll_contact_hauntedPlace);

		carLayout = (LinearLayout) v.findViewById(R.id.ll_userinfo_car);
		carContainer = (LinearLayout) v.findViewById(R.id.ll_userinfo_carcontainer);

		charmLayout = (LinearLayout) v.findViewById(R.id.ll_userinfo_charm);
		charmText = (TextView) v.findViewById(R.id.tv_userinfo_charm);
		charmProgress = (ProgressBar) v.findViewById(R.id.pb_userinfo_charm);

		listView.addHeaderView(v);
	}

	private void addDynamicHeader() {
		View v = View.inflate(context, R.layout.header_userinfo_dynamics, null);

		dynamicHeadView = (ImageView) v.findViewById(R.id.iv_dynamic_head);
		dynamicPicView = (ImageView) v.findViewById(R.id.iv_dynamocs_pic);
		dynamicContentText = (TextView) v.findViewById(R.id.tv_dynamic_content);
		dynamicCountText = (TextView) v.findViewById(R.id.tv_userinfo_count);
		dynamicExpandLayout = (LinearLayout) v.findViewById(R.id.ll_dynamic_expand);
		dynamicTitleLayout = (RelativeLayout) v.findViewById(R.id.rl_dynamic_title);
		dynamicMoreLayout = (RelativeLayout) v.findViewById(R.id.rl_userinfo_dynamics);

		listView.addHeaderView(v);
	}

	@Override
	protected void initListener() {
		avatarView.setOnClickListener(this);
		albumGrid.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		dynamicAdapter.setListener(this);
		dynamicTitleLayout.setOnClickListener(this);
		dynamicMoreLayout.setOnClickListener(this);
		charmLayout.setOnClickListener(this);
	}

	private void bindUserInfo() {
		setRightText(user.getNickName());

		bindBasicInfo();

		// A null or empty album list hides the grid; a reload with photos shows it again.
		if (user.getAlbumList() == null || user.getAlbumList().size() == 0) {
			albumGrid.setVisibility(View.GONE);
		} else {
			albumGrid.setVisibility(View.VISIBLE);
			albumGrid.setAdapter(new AlbumAdapter(context, user.getAlbumList()));
		}

		bindDetailInfo();
	}

	private void bindBasicInfo() {
		// Sex 1 picks the male label; every other value gets the other label.
		if (user.getSex() == 1)
			ageText.setBackgroundResource(R.drawable.man_label_bg);
		else
			ageText.setBackgroundResource(R.drawable.mm_label_bg);
		ageText.setText(String.valueOf(user.getAge()));
		// Padding is applied after the background because setBackgroundResource can replace a
		// view's padding with the drawable's own.
		ageText.setPadding(getResources().getDimensionPixelOffset(R.dimen.ds_5), 0,
				getResources().getDimensionPixelOffset(R.dimen.ds_5), 0);
		birthdayText.setText(DateUtils.getZodiac(user.getBirthday()));

		// The string resource is the format pattern and the distance from the profile fills it.
		distanceText.setText(String.format(getString(R.string.intentkey_double_distance), user.getDistance()));
		signatureText.setText(user.getIndividualitySignature());

		imageLoader.displayImageWithListener(user.getHeadPhoto(), avatarView, new UserInfoAvatarLoadListener(this));
	}

	private void bindDetailInfo() {
		userNameText.setText(user.getUserName());
		emotionText.setText(MaritalStatus.fromCode(user.getEmotionStatus()).toString());

		// The charm total drives both the progress bar and the number beside it.
		charmProgress.setProgress(user.getCharmMap().getTotal());
		charmText.setText(String.valueOf(user.getCharmMap().getTotal()));

		// Each optional row below is shown only when its text is neither null nor empty and hidden
		// otherwise, so a rebind after an edit can both reveal and hide rows.
		if (!TextUtils.isEmpty(user.getOccupation())) {
			occupationLayout.setVisibility(View.VISIBLE);
			occupationText.setText(user.getOccupation());
		} else {
			occupationLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getCompany())) {
			companyLayout.setVisibility(View.VISIBLE);
			companyText.setText(user.getCompany());
		} else {
			companyLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getSchool())) {
			schoolLayout.setVisibility(View.VISIBLE);
			schoolText.setText(user.getSchool());
		} else {
			schoolLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getHobby())) {
			hobbyLayout.setVisibility(View.VISIBLE);
			hobbyText.setText(user.getHobby());
		} else {
			hobbyLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getHauntedPlaces())) {
			hauntedPlacesLayout.setVisibility(View.VISIBLE);
			hauntedPlacesText.setText(user.getHauntedPlaces());
		} else {
			hauntedPlacesLayout.setVisibility(View.GONE);
		}

		if (user.getCarList() == null || user.getCarList().size() == 0) {
			carLayout.setVisibility(View.GONE);
		} else {
			carLayout.setVisibility(View.VISIBLE);
			// Clearing first keeps a rebind, such as the reload after an edit, from stacking
			// duplicate car rows.
			carContainer.removeAllViews();
			for (int i = 0; i < user.getCarList().size(); i++) {
				View carView = View.inflate(context, R.layout.item_car, null);
				ImageView carLogoImage = (ImageView) carView.findViewById(R.id.iv_car_logo);
				ImageView certifyImage = (ImageView) carView.findViewById(R.id.iv_car_certified);
				ImageView divide = (ImageView) carView.findViewById(R.id.iv_car_divide_line);
				TextView carNameText = (TextView) carView.findViewById(R.id.tv_car_name);

				AuthedCar car = user.getCarList().get(i);
				imageLoader.displayImage(car.getCarLogo(), carLogoImage);
				carNameText.setText(car.getCarName());
				certifyImage.setVisibility(car.getCertificationFlg() == 1 ? View.VISIBLE : View.GONE);
				// Only the last car hides its divider: with 3 cars, rows 0 and 1 keep it and row 2
				// drops it.
				if (i == user.getCarList().size() - 1)
					divide.setVisibility(View.GONE);

				carContainer.addView(carView);
			}
		}
	}

	@Override
	protected String getFinishAction() {
		return "action_listdynamicrefresh";
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Bounds are reset on every focus gain, not only the first.
		if (hasFocus)
			listView.setViewsBounds(0.8);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops (state 0 is SCROLL_STATE_IDLE) with the last row in view: 20
		// dynamics plus 4 headers means position 23. Nothing is requested once hasMore is false.
		if (hasMore && scrollState == 0 && view.getLastVisiblePosition() == (dynamicAdapter.getCount()

		+ listView.getHeaderViewsCount()) - 1) {
			// Raised before the request; onFailed lowers it again, so a retry asks for the same
			// page.
			pageIndex++;
			ServerApi.loadUserDynamics(this, userPrefs.getUserId(), userId, pageIndex);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4351 is the request code used to open the profile editor; a successful edit reloads the
		// whole profile.
		if (requestCode == 4351 && resultCode == RESULT_OK) {
			loadMyDynamics();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_userinfo_avatar:
			openAvatarPicker();
			break;
		case R.id.ll_userinfo_charm:
			// Needs the loaded profile; a tap before the profile reply does nothing.
			if (user != null) {
				Intent intent = new Intent(context, ActivityUserCP.class);
				intent.putExtra("intentkey_usercp", user.getCharmMap());
				openActivityWithIntent(intent);
			}
			break;
		case R.id.rl_dynamic_title:
			// Collapses the list to the one-item summary, which bindLatestDynamic refreshes.
			dynamicAdapter.setShowItems(false);
			dynamicExpandLayout.setVisibility(View.GONE);
			dynamicMoreLayout.setVisibility(View.VISIBLE);
			bindLatestDynamic();
			break;
		case R.id.rl_userinfo_dynamics:
			dynamicAdapter.setShowItems(true);
			dynamicMoreLayout.setVisibility(View.GONE);
			dynamicExpandLayout.setVisibility(View.VISIBLE);
			// Brings the dynamics header, list position 3, to the top after expanding.
			listView.smoothScrollToPositionFromTop(3, 0);
			break;

		case R.id.rl_userinfo_blacklist:
			if (user != null) {
				blacklisting = true;
				optionDialog = new ConfirmDialog(context, R.style.CustomDialog);
				optionDialog.setListener(dialogListener);
				optionDialog.setTitle("拉黑后将不会收到对方发送来的消息，可在这“设置 - 黑名单”种解除。是否确定？");
				optionDialog.show();
			}
			break;
		case R.id.rl_useryinfo_follow:
			if (user != null) {
				optionDialog = new ConfirmDialog(context, R.style.CustomDialog);
				optionDialog.setListener(dialogListener);
				// Asks the viewer to confirm following, naming the user's nickname and user name.
				optionDialog.setTitle("是否关注" + user.getNickName() + "(" + user.getUserName() + ")");
				optionDialog.show();
			}
			break;
		}
	}

	private void openAvatarPicker() {
		if (isSelf) {
			Intent it = new Intent(context, ActivitySelPhoto.class);
			it.putExtra("CROPSTR", true);
			openActivityWithIntent(it);

			// The picker reads this static callback; assigning it after startActivity still
			// precedes the picker's creation, because startActivity only schedules the launch.
			ActivitySelPhoto.cropCallback = new AvatarPickCallback(this);
		} else if (user != null) {
			// Another user's avatar opens the image viewer on a one-entry album built from the
			// head photo, starting at index 0.
			Intent intent = new Intent(context, ActivityShowImgs.class);
			List<Album> albums = new ArrayList<Album>();
			Album singleImg = new Album();
			singleImg.setPhotoPath_small(user.getHeadPhoto_small());
			singleImg.setPhotoPath(user.getHeadPhoto());
			albums.add(singleImg);
			intent.putExtra(ActivityShowImgs.clickImageKey, JSON.toJSONString(albums));
			intent.putExtra(ActivityShowImgs.clickImageNumKey, 0);
			intent.putExtra("isAlbum", true);
			startActivityWithAnim(intent, R.anim.dadaquan_push_bottom_in, R.anim.dadaquan_push_bottom_out);
		}
	}

	@Override
	public void onImageButtonClick(int index, View view) {
		switch (index) {
		case 0: // edit
			// Title button 0 opens the editor with request code 4351 on the own profile; for
			// others it opens a type 1 ConfirmDialog.
			if (isSelf) {
				Intent intent = new Intent(this, ActivityEditProfile.class);
				startActivityForResultWithAnim(intent, 4351);
			} else {
				optionDialog = new ConfirmDialog(context, R.style.CustomDialog);
				optionDialog.setListener(dialogListener);
				optionDialog.setType(1);
				optionDialog.show();
			}
			break;
		}
	}

	@Override
	public void onFailed(int requestCode, int status, String msg) {
		switch (requestCode) {
		case 100039:
			// Lowers the page raised before the failed page request, never below 1.
			if (pageIndex > 1)
				pageIndex--;
			break;
		case 100043:
			// undo the local like toggle
			showToast(msg);
			// The row still holds the optimistic toggle, so inverting again restores it: liked
			// with 5 likes returns to not liked with 4.
			DadaItem item = dynamicAdapter.getItem(selectedPosition);
			int newStatus = item.getIsPraise() == 1 ? 0 : 1;
			int count = item.getIsPraise() == 1 ? item.getPcount() - 1 : item.getPcount() + 1;
			dynamicAdapter.getItems().get(selectedPosition).setIsPraise(newStatus);
			dynamicAdapter.getItems().get(selectedPosition).setPcount(count);
			dynamicAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onPrepare(int requestCode) {
		switch (requestCode) {
		case 106:
			// Only this request code shows the progress dialog, while onEnd dismisses it after
			// every request.
			showProgressDialog();
			break;
		}
	}

	@Override
	public void onEnd(int requestCode) {
		dismissProgressDialog();
	}

	@Override
	public void onRefresh(int requestCode, Object... data) {
		// The first payload of every reply is a ResponseJson.
		ResponseJson responseJson = (ResponseJson) data[0];
		switch (requestCode) {
		case 106:
			user = JSON.parseObject(responseJson.getResult(), User.class);
			bindUserInfo();
			// The own profile is cached in prefs; another user's is checked against the local
			// friend table.
			if (isSelf) {
				userPrefs.saveUser(user, null);
			} else {
				checkFriendRelation(userId);
			}
			setHeaderVisibility(user.getHasRelation());
			// Every fresh profile restarts the dynamics at page 1, using the id from the reply.
			pageIndex = 1;
			ServerApi.loadUserDynamics(this, userPrefs.getUserId(), user.getId(), pageIndex);
			break;
		case 100039:
			// Page 1 replaces the list so a reload does not duplicate rows; later pages append.
			if (pageIndex == 1) {
				dynamicAdapter.replaceItems(JSON.parseArray(responseJson.getResult(), DadaItem.class));
			} else {
				dynamicAdapter.addItems(JSON.parseArray(responseJson.getResult(), DadaItem.class));
			}
			// Pages hold 20 items: a count of 45 on page 2 gives 45 > 40, so more remain; on page
			// 3, 45 > 60 is false.
			if (responseJson.getCount() > pageIndex * 20) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			dynamicCount = responseJson.getCount();
			bindLatestDynamic();
			break;
		case 110:
			// This local user shadows the field: only the small head photo path from the reply is
			// kept, in prefs, and the profile field is unchanged.
			User user = JSON.parseObject(responseJson.getResult(), User.class);
			userPrefs.saveHeadPhotoSmall(user.getHeadPhoto_small());
			setResult(RESULT_OK);

			// The sharp avatar goes to the avatar view first; the field is then replaced by a
			// blurred copy (radius 50) for the background and the dynamics head.
			avatarView.setImageBitmap(avatarBitmap);

			avatarBitmap = BitmapBlur.blur(avatarBitmap, 50, false);
			backgroundView.setImageBitmap(avatarBitmap);
			dynamicHeadView.setImageBitmap(avatarBitmap);
			break;
		}

		// Every successful reply sets RESULT_OK for the caller.
		setResult(RESULT_OK);
	}

	private void bindLatestDynamic() {
		if (dynamicAdapter.getRealCount() == 0) {
			dynamicExpandLayout.setVisibility(View.GONE);
			dynamicMoreLayout.setVisibility(View.GONE);
		} else {
			// Item 0 is taken as the latest, so the order the server returns decides what is
			// shown.
			DadaItem latest = dynamicAdapter.getItem(0);
			if (!TextUtils.isEmpty(latest.getPicPath_small())) {
				dynamicPicView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(latest.getPicPath_small(), dynamicPicView);
			} else {
				dynamicPicView.setVisibility(View.GONE);
			}
			dynamicCountText.setText(String.valueOf(dynamicCount));
			dynamicContentText.setText(latest.getContent());

			imageLoader.displayImage(user.getHeadPhoto_small(), dynamicHeadView);
		}

	}

	@Override
	protected void onReceiveIntent(Intent intent) {
		super.onReceiveIntent(intent);
		// Restarts at page 1; user.getId() relies on the profile reply having arrived first.
		pageIndex = 1;
		ServerApi.loadUserDynamics(this, userPrefs.getUserId(), user.getId(), pageIndex);
	}

	@Override
	public void onDynamicItemClick(View v, int pos) {
		Intent it = new Intent(this, ActivityDynamicDetail.class);
		// The detail screen receives a Dynamic that carries only the id.
		it.putExtra("intentkey_dynamic_detail", new Dynamic(dynamicAdapter.getItem(pos).getId()));
		openActivityWithIntent(it);

	}

	@Override
	public void onLikeClick(int position) {
		selectedPosition = position;
		DadaItem item = dynamicAdapter.getItem(position);
		// Optimistic toggle: a row not liked with 4 likes sends status 1 and shows 5; a liked row
		// sends 0 and shows one fewer.
		int status = item.getIsPraise() == 1 ? 0 : 1;
		int count = item.getIsPraise() == 1 ? item.getPcount() - 1 : item.getPcount() + 1;

		// The request goes out before the local change; a failure rolls it back in onFailed using
		// selectedPosition.
		ServerApi.praiseUserDynamic(httpCallback, userPrefs.getUserId(), item.getId(), status);
		dynamicAdapter.getItems().get(selectedPosition).setIsPraise(status);
		dynamicAdapter.getItems().get(selectedPosition).setPcount(count);
		dynamicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCommentClick(int position) {
		Intent it = new Intent(context, ActivityDynamicDetail.class);
		it.putExtra("intentkey_dynamic_detail", new Dynamic(dynamicAdapter.getItem(position).getId()));
		it.putExtra("intentkey_boolean_showcommentinut", true);
		openActivityWithIntent(it);
	}

	@Override
	public void onItemLongClick(View view, int position) {
		// Entry 0 is always offered and entry 1 only on the own profile; ItemMenuListener gets the
		// choice together with the row view and position.
		ActionPopup popup = new ActionPopup(context, 0);
		popup.addItem(new PopupItem(0, getString(2131427508)));
		if (isSelf) {
			popup.addItem(new PopupItem(1, getString(2131427507)));
		}
		popup.setItemSelectedListener(new ItemMenuListener(this, view, position));
		popup.showAt(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ActivityShowImgs.class);
		// The viewer gets the whole album as JSON and starts at the tapped position.
		intent.putExtra(ActivityShowImgs.clickImageKey, JSON.toJSONString(user.getAlbumList()));
		intent.putExtra(ActivityShowImgs.clickImageNumKey, position);
		intent.putExtra("isAlbum", true);
		startActivityWithAnim(intent, R.anim.dadaquan_push_bottom_in, R.anim.dadaquan_push_bottom_out);
	}

	public void registerFollowReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach followReceiver.
		filter.addAction("ADD_AND_CANCEL_ATTENTION");
		registerReceiver(followReceiver, filter);
	}

	final Blacklist createBlacklistEntry() {
		// Snapshot of the viewed user, with the own id as owner, for the blacklist.
		Blacklist blacklisted = new Blacklist();
		blacklisted.setId(user.getId());
		blacklisted.setNickName(user.getNickName());
		blacklisted.setHeadPhoto(user.getHeadPhoto_small());
		blacklisted.setUserName(user.getUserName());
		blacklisted.setAge(user.getAge());
		blacklisted.setMyid(userPrefs.getUserId());
		return blacklisted;
	}

	Friend createFriend(boolean isFriend, int type) {
		Friend f = new Friend();
		// Non-friends always get type 3; friends keep the type passed in.
		if (isFriend) {
			f.setType(type);
		} else {
			f.setType(3);
		}
		f.setId(user.getId());
		f.setUserName(user.getUserName());
		f.setNickName(user.getNickName());
		f.setHeadPhoto(user.getHeadPhoto_small());
		f.setMyid(userPrefs.getUserId());
		f.setSex(user.getSex());
		f.setAge(user.getAge());
		f.setContent(user.getIndividualitySignature());
		// Logos are comma-joined, so a, b, c become "a,b,c"; a null car list leaves the field
		// unset and an empty one sets "".
		String carLogos = "";
		if (user.getCarList() != null) {
			for (int i = 0; i < user.getCarList().size(); i++) {
				if (user.getCarList().size() - 1 == i) {
					carLogos += user.getCarList().get(i).getCarLogo();
					break;
				} else {
					carLogos += user.getCarList().get(i).getCarLogo() + ",";
				}
			}
			f.setCarLogos(carLogos);
		}
		return f;
	}

	private void checkFriendRelation(String uid) {
		// quotes are doubled so the id cannot break out of the SQL literal
		String escapedUid = uid == null ? null : uid.replace("'", "''");
		// Any row matching both the viewed id and the own id marks the user as a friend.
		List<Friend> fris = database.findAllWhere(Friend.class, "id = '" + escapedUid + "' AND Myid = '"
				+ userPrefs.getUserId() + "'");
		if (fris.size() == 0) {
			isFriend = false;
		} else {
			isFriend = true;
			if (ActivityHome.xxService != null) {
				// Re-reads the same match to take its stored type, and only when xxService exists;
				// the update is sent with mode 2.
				Friend friend = database.findAllWhere(Friend.class, "id = '" + escapedUid + "' AND Myid = '"
						+ userPrefs.getUserId() + "'").get(0);
				ActivityHome.xxService.updateFriend(createFriend(isFriend, friend.getType()), 2);
			}
		}
	}

	void setHeaderVisibility(int hasRelation) {
		if (!isSelf) {
			// Applies to other users only: 1 hides the blacklist and follow rows and shows the
			// title button, 2 does the reverse, and other values leave the views unchanged.
			switch (hasRelation) {
			case 1:
				headerVisible = false;
				blacklistLayout.setVisibility(View.GONE);
				followLayout.setVisibility(View.GONE);
				setButtonsVisible(true);
				break;
			case 2:
				headerVisible = true;
				blacklistLayout.setVisibility(View.VISIBLE);
				followLayout.setVisibility(View.VISIBLE);
				setButtonsVisible(false);
				break;
			}
		}
	}

	/**
	 * The public (View) signature matches a layout onClick handler. Chat opens only after the
	 * profile loads, and a non-friend is first pushed as type 3 with mode 0.
	 */
	public void rlDialogue(View view) {
		if (user != null) {
			if (!isFriend) {
				if (ActivityHome.xxService != null)
					ActivityHome.xxService.updateFriend(createFriend(isFriend, 3), 0);
			}
			ActivityChatNew.startChat(user, this);
		}
	}

}
