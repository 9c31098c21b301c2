/*
 * Manages a business's photo album as a list. onCreate loads the album, and onRefresh fills the
 * photos list that the adapter displays. Toggling the single title button enters edit mode, which
 * adds an add-photo footer. Tapping that footer opens ActivitySelPhoto, whose file path comes back
 * to onTextLoaded as a new, not yet uploaded entry. Leaving edit mode removes the footer and
 * uploads the whole list in one batch. Deleting a row sends the request first and removes the row
 * locally only when the reply arrives.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.BusinessPhotoAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.listener.ViewPositionListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.BusinessPhotoManage;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.FileUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.example.swp.SwipeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家的相册管理
 * 
 */
public class ActivityBusinessPhoto extends TitleActivity implements
		ViewPositionListener, BitmapTextListener {

	@ViewInject(id = R.id.business_list_photo, itemClick = "onFItemClick")
	private ListView photoList;

	private View footerView;
	private BusinessPhotoAdapter photoAdapter;
	/**
	 * The same list object is handed to the adapter in initData, so it is only changed in place
	 * and never reassigned.
	 */
	private List<BusinessPhotoManage> photos;
	private UserPrefs accountStore;
	/**
	 * Index of the row whose delete request is in flight; -1 means none.
	 */
	private int pendingPosition = -1;

	@Override
	public void onImageButtonClick(int index, View view) {
		super.onImageButtonClick(index, view);
		// Index 0 is the batch button from initView; its label reads finished while editing and
		// batch otherwise.
		if (index == 0) {
			photoAdapter.setEditMode(!photoAdapter.isEditMode());

			if (photoAdapter.isEditMode()) {
				((TextView) view).setText(R.string.text_finished);
				photoList.addFooterView(footerView);
			} else {
				((TextView) view).setText(R.string.text_batch);
				// Leaving edit mode sends the full list, including entries marked new by
				// onTextLoaded.
				photoList.removeFooterView(footerView);
				ServerApi.batchUploadBusinessAlbum(httpCallback,
						accountStore.getBusinessId(), photos);
			}
		}
	}
	
	@Override
	public void onBitmapLoaded(Bitmap mBitmap) {
		
	}
	
	/**
	 * Closes the swiped row, then remembers its position, because onRefresh removes that index
	 * under tag 100013 without reading a position from the reply.
	 */
	@Override
	public void onItemViewClick(View view, int position) {
		((SwipeLayout) view.findViewById(R.id.business_photo_swipe)).close(true);
		pendingPosition = position;
		ServerApi.deleteBusinessAlbumPhoto(httpCallback,
				accountStore.getUserId(), accountStore.getBusinessId(),
				photos.get(position).getId());
	}

	@Override
	public void onTextLoaded(String text) {
		// The file name without ".jpg" becomes photoPath and the full path becomes
		// photoPath_small; for example, "/sdcard/ab12.jpg" gives "ab12".
		BusinessPhotoManage photo = new BusinessPhotoManage();
		photo.setNewPhoto(true);
		photo.setPhotoPath(new File(text).getName().replace(".jpg", ""));
		photo.setPhotoPath_small(text);
		photos.add(photo);
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		super.initData();

		accountStore = new UserPrefs(context);
		photos = new ArrayList<BusinessPhotoManage>();
		photoAdapter = new BusinessPhotoAdapter(context, photos);
		photoAdapter.setEditMode(false);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.text_business_photo));
		setButtons(new String[] { getResources().getString(R.string.text_batch) });
		
		// Inflated once and reused; because it is attached only in edit mode, onFItemClick can
		// react only while editing.
		footerView = View
				.inflate(context, R.layout.layout_footer_list, null);
		photoList.setAdapter(photoAdapter);
	}

	/**
	 * Only the "add photo" footer reacts: it opens the picker, whose file comes back through
	 * onTextLoaded.
	 */
	public void onFItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == footerView) {
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			intent.putExtra("COMPRESSION", true);
			intent.putExtra("PHOTOPATH", FileUtils.randomJpgName());
			openActivityWithIntent(intent);
			ActivitySelPhoto.cropCallback = this;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		photoAdapter.setListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_businessphoto);
		super.onCreate(savedInstanceState);

		setShowTitleBar(false);
		ServerApi.loadBusinessAlbum(httpCallback, accountStore.getUserId(),
				accountStore.getBusinessId());
	}

	@Override
	public void onEnd(int tag) {
		super.onEnd(tag);
		dismissProgressDialog();
	}

	@Override
	public void onFailed(int tag, int errorCode, String message) {
		super.onFailed(tag, errorCode, message);
		ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepare(int tag) {
		// 100011 is the batch save and 100013 the delete; the album load under 100012 shows no
		// dialog.
		super.onPrepare(tag);
		switch (tag) {
		case 100011:
			showProgressDialogWithText(getString(R.string.text_saving));
			break;
		case 100013:
			showProgressDialogWithText(getString(R.string.text_deleting));
			break;
		}
	}

	@Override
	public void onRefresh(int tag, Object... values) {
		super.onRefresh(tag, values);
		ResponseJson responseJson = (ResponseJson) values[0];

		switch (tag) {
		case 100011:
			// After a batch save, every entry is marked as no longer new.
			for (int i = 0; i < photoAdapter.getCount(); i++) {
				photos.get(i).setNewPhoto(false);
				photoAdapter.notifyDataSetChanged();
			}
			ToastUtils.makeText(context, responseJson.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		case 100012:
			// All entries are replaced with the server's album.
			photos.clear();
			photos.addAll(JSON.parseArray(responseJson.getResult(),
					BusinessPhotoManage.class));
			photoAdapter.notifyDataSetChanged();
			break;
		case 100013:
			ToastUtils.makeText(context, responseJson.getMessage(),
					Toast.LENGTH_SHORT).show();
			photos.remove(pendingPosition);
			photoAdapter.notifyDataSetChanged();
			pendingPosition = -1;
			break;
		}
	}

}
