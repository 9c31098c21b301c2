/*
 * Shows one business's details on a sliding-panel screen. initData first renders the Business
 * passed in the intent, then onCreate requests fresh details from the server, and onRefresh
 * renders the parsed reply again through the same showBusiness. Taps on the panel open one of
 * several things: comments, a collect or withdraw confirmation, a rating dialog, a list of
 * business links, or a list of entries built from MapHelper.getAppPackages. Each dialog is handled
 * by a separate listener class that is given this activity. Server replies arrive by tag through
 * onPrepare, onRefresh, onFailed and onEnd, and the panel callbacks swap the arrow image to match
 * the panel's state.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.velvafen.R;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.dialog.MessageDialog;
import com.velvafen.dialog.RatingDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Business;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.AppInfoReader;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.MapHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.velvafen.adapter.BusinessCommentAdapter;
import com.velvafen.adapter.BusinessPhotoPagerAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.viewpagerindicator.PageIndicator;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家详情---滑动
 * 
 */
public class ActivityBusinessDetail extends TitleActivity implements
		PanelSlideListener {

	@ViewInject(id = R.id.photo_pager)
	private ViewPager photoPager;
	@ViewInject(id = R.id.photo_indicator)
	private PageIndicator pageIndicator;
	@ViewInject(id = R.id.panel_icon_collection)
	private ImageView collectionIcon;
	@ViewInject(id = R.id.comment_list)
	private ListView reviewList;
	@ViewInject(id = R.id.service_text)
	private TextView serviceText;

	Business business;
	@ViewInject(id = R.id.map)
	MapView mapView;
	LocationHelper locationHelper;
	UserPrefs accountStore;

	/**
	 * Runs parallel to photoUrls: each index holds the name AppInfoReader reports for the entry at
	 * the same index, and these names are what the detail_text_menu dialog lists.
	 */
	private String[] photoTitles;
	List<String> photoUrls;

	// 以下为滑动效果的组件--------------------------------------------------
	@ViewInject(id = R.id.panel_icon_arrow)
	private ImageView panelArrow;

	@ViewInject(id = R.id.sliding_panel)
	private SlidingUpPanelLayout slidingPanel;
	@ViewInject(id = R.id.scroll_view)
	private ScrollView scrollView;

	@ViewInject(id = R.id.panel_rating_bar)
	private RatingBar ratingBar;
	@ViewInject(id = R.id.panel_text_score)
	private TextView scoreText;
	@ViewInject(id = R.id.panel_text_distance)
	private TextView distanceText;
	@ViewInject(id = R.id.detail_text_address)
	private TextView addressText;

	/**
	 * Picks the checked or unchecked collection image; called on every render and again after each
	 * confirmed collect toggle.
	 */
	private void setCollectionIcon(boolean collected) {
		if (collected)
			collectionIcon.setImageResource(R.drawable.btn_collection_checked);
		else
			collectionIcon.setImageResource(R.drawable.btn_collection);
	}

	/**
	 * Runs once with the intent's Business and again on the detail reply, so every field is
	 * overwritten and both adapters are built anew rather than updated.
	 */
	private void showBusiness() {
		// 初始化面板数据
		setRightText(business.getBusinessName());
		ratingBar.setRating((float) business.getScore());
		scoreText.setText(String.format(getString(R.string.text_score),
				business.getScore()));
		addressText.setText(business.getBusinessAddress());
		distanceText.setText(String.format(getString(R.string.text_distance),
				business.getDistance()));
		setCollectionIcon(business.isCollection());
		// An empty service name leaves the earlier text in place; commas become spaces, so
		// "wash,wax" shows as "wash wax".
		if (!TextUtils.isEmpty(business.getServiceName()))
			serviceText.setText(business.getServiceName().replace(",", " "));

		// A zero latitude or a zero longitude counts as no location, and then no marker is
		// scheduled.
		if (business.getLat() != 0 && business.getLng() != 0)
			scheduleMapMarker();

		photoPager.setAdapter(new BusinessPhotoPagerAdapter(context, business
				.getBusinessPhoto()));
		pageIndicator.setViewPager(photoPager);

		reviewList.setAdapter(new BusinessCommentAdapter(context, business
				.getBusinessReview()));
	}

	/**
	 * Posts an empty message to BusinessMapHandler after a 1000 ms delay instead of placing the
	 * marker at once.
	 */
	private void scheduleMapMarker() {
		new BusinessMapHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void initData() {
		super.initData();
		business = (Business) getIntent().getSerializableExtra(
				"intentkey_business");
		accountStore = new UserPrefs(context);
		locationHelper = new LocationHelper(this);

		// photoUrls and photoTitles are filled here, before showBusiness, and onFClick reads both
		// when the menu entry is tapped.
		photoUrls = MapHelper.getAppPackages(context);
		photoTitles = new String[photoUrls.size()];
		AppInfoReader infoReader = new AppInfoReader(context);
		for (int i = 0; i < photoTitles.length; i++) {
			photoTitles[i] = infoReader.getAppName(photoUrls.get(i));
		}
		showBusiness();
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();

		MapHelper.initMapView(mapView);
		// 通过支持库设置scrollView的模式
		android.support.v4.view.ViewCompat.setOverScrollMode(scrollView, 2);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// 监听面板的状态
		slidingPanel.setPanelSlideListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_businessdetail);

		super.onCreate(savedInstanceState);

		setShowTitleBar(false);
		// Reads accountStore, business and locationHelper, which only initData assigns, so this
		// request depends on initData having run first; the id comes from the intent's Business.
		ServerApi.loadBusinessDetail(httpCallback, accountStore.getUserId(),
				business.getId(), locationHelper.getLatitude(),
				locationHelper.getLongitude());
	}

	@Override
	public void onEnd(int tag) {
		super.onEnd(tag);
		dismissProgressDialog();
	}

	@Override
	public void onFClick(View view) {
		super.onFClick(view);
		switch (view.getId()) {
		case R.id.detail_text_comment:
			Intent intent = new Intent(context,
					ActivityBusinessComments.class);
			intent.putExtra("intentkey_business", business);
			openActivityWithIntent(intent);
			break;
		// The message follows the current flag: a collected business asks to withdraw, otherwise
		// to collect; the flag itself flips only in onRefresh under tag 100009.
		case R.id.detail_layout_collection:
			int messageId = business.isCollection() ? R.string.text_withdraw_collection
					: R.string.text_collection_business;
			MessageDialog collectDialog = new MessageDialog(context,
					new BusinessCollectDialogListener(this));
			collectDialog.setMessage(String.format(getString(messageId),
					business.getBusinessName()));
			collectDialog.show();
			break;
		case R.id.detail_text_comment_score:
			RatingDialog ratingDialog = new RatingDialog(context);
			ratingDialog.setListener(new BusinessCommentDialogListener(this));
			ratingDialog.show();
			break;
		case R.id.detail_text_map:
			new ItemListDialog(context, getResources().getStringArray(
					R.array.array_business_uri),
					new BusinessOptionListener(this)).show();
			break;
		case R.id.detail_text_menu:
			// With no entries, an error toast is shown instead of an empty list dialog.
			if (photoUrls == null || photoUrls.size() == 0) {
				ToastUtils.makeText(context, R.string.errormessage_nonehotel, Toast.LENGTH_SHORT).show();
			} else {
				new ItemListDialog(context, photoTitles,
						new MapNavigationListener(this)).show();
			}
			break;
		}
	}

	@Override
	public void onFailed(int tag, int errorCode, String message) {
		super.onFailed(tag, errorCode, message);
		ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * onPanelAnchored and onPanelExpanded show the up arrow, while the collapsed and hidden
	 * callbacks show the down arrow.
	 */
	@Override
	public void onPanelAnchored(View panel) {
		panelArrow.setImageResource(R.drawable.btn_sliding_up);
	}

	@Override
	public void onPanelCollapsed(View panel) {
		panelArrow.setImageResource(R.drawable.btn_sliding_down);
	}

	@Override
	public void onPanelExpanded(View panel) {
		panelArrow.setImageResource(R.drawable.btn_sliding_up);
	}

	@Override
	public void onPanelHidden(View panel) {
		panelArrow.setImageResource(R.drawable.btn_sliding_down);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	/**
	 * Tag 100006 gets a plain progress dialog and tag 100007 the saving text; any other tag shows
	 * nothing here, and onEnd dismisses whichever dialog is up.
	 */
	@Override
	public void onPrepare(int tag) {
		super.onPrepare(tag);
		switch (tag) {
		case 100006:
			showProgressDialog();
			break;
		case 100007:
			showProgressDialogWithText(getString(R.string.text_saving));
			break;
		}
	}

	@Override
	public void onRefresh(int tag, Object... values) {
		super.onRefresh(tag, values);
		// Every handled tag expects a ResponseJson as the first value.
		ResponseJson responseJson = (ResponseJson) values[0];

		switch (tag) {
		case 100006:
			// Replaces the intent's Business with the server's copy, so later taps use its id and
			// collection flag.
			business = JSON.parseObject(responseJson.getResult(),
					Business.class);
			showBusiness();
			break;
		case 100007:
			ToastUtils.makeText(context, responseJson.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		case 100009:
			// The flag is inverted locally rather than read from the reply; both the icon and the
			// next confirmation message follow it.
			business.setCollection(!business.isCollection());
			setCollectionIcon(business.isCollection());
			ToastUtils.makeText(context, responseJson.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
