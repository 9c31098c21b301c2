/*
 * Full-screen image pager built from Intent extras: either one picture path, or a JSON list of
 * Album objects with an index counter and, in edit mode, delete and add controls. initView turns
 * the extras into the ImgUrl list behind the adapter, and onPageSelected keeps currentIndex and
 * the add button in step with the visible page. Deletion goes through a ConfirmDialog whose
 * listener is a ShowImgsCallback, and adding goes through ActivitySelPhoto with a
 * ShowImgsUploadCallback. Server results arrive in onRefresh, which either appends an album or
 * removes the current one. finish writes the album list back to UserPrefs when edit mode is on and
 * something changed.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.ImgUrlPagerAdapter;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.Album;
import com.velvafen.model.ImgUrl;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import uk.co.senab.photoview.PViewPager;

/**
 * The same activity serves as its own pager listener, so page changes update this instance's index
 * state directly.
 */
public class ActivityShowImgs extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys that callers use to pass the picture path, start page, album JSON and edit
     * flag.
     */
    public static String picPathKey = "picpath";
    public static String clickImageNumKey = "CLICKIMAGENUM";
    public static String clickImageKey = "CLICKIMAGE";
    public static String editImageKey = "EDITIMAGE";
    @ViewInject(id = R.id.show_picbar)
    private LinearLayout bottomBar;
    @ViewInject(id = R.id.show_delete_layout)
    private RelativeLayout deleteLayout;
    @ViewInject(id = R.id.show_addbtn)
    private ImageView addImageView;
    private PViewPager viewPager;
    private TextView indexText;
    private TextView separatorText;
    private TextView totalText;

    ImgUrlPagerAdapter adapter;
    ConfirmDialog confirmDialog;
    /**
     * Read from the EDITIMAGE extra; together with hasChanged it decides whether finish persists
     * the album list.
     */
    boolean isEditMode;
    boolean isAlbum = false;
    /**
     * Stays null outside album mode, which is why onPageSelected checks it before touching the add
     * button.
     */
    List<Album> albums = null;

    private List<ImgUrl> imgUrls;
    private ImgUrl imgUrl;
    /**
     * Page the user is on; removeCurrentImage deletes the album at this index.
     */
    int currentIndex = 0;
    /**
     * Set by both server result branches in onRefresh; without it finish would skip saving.
     */
    boolean hasChanged = false;


    UserPrefs settingStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, so any view lookup made during the base
        // class's creation finds these views.
        setContentView(R.layout.activity_showimgs);
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
    }

    @Override
    public void initView() {
        settingStore = new UserPrefs(context);
        imgUrls = new ArrayList<ImgUrl>();


        viewPager = (PViewPager) findViewById(R.id.show_viewpager);
        isAlbum = this.getIntent().getBooleanExtra("isAlbum", false);
        isEditMode = this.getIntent().getBooleanExtra(editImageKey, false);

        if (isAlbum) {

            indexText = (TextView) findViewById(R.id.show_index);
            separatorText = (TextView) findViewById(R.id.show_separator);
            totalText = (TextView) findViewById(R.id.show_total);
            separatorText.setText("/");


            // The CLICKIMAGE extra carries the whole album list as a JSON array string.
            albums = JSON.parseArray(getIntent().getStringExtra(clickImageKey), Album.class);

            // is edit mode
            if (isEditMode) {
                deleteLayout.setVisibility(View.VISIBLE);
                // With only one album there is a single page, so the add button is shown here at
                // once rather than waiting for a page change.
                if (albums.size() == 1) addImageView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
            totalText.setText(albums.size() + "");

            // Each album becomes one pager page holding both its full-size and small photo paths.
            for (Album a : albums) {
                imgUrl = new ImgUrl();
                imgUrl.url = a.getPhotoPath();
                imgUrl.urlSmall = a.getPhotoPath_small();
                imgUrls.add(imgUrl);
            }
        } else {
            // Single-picture mode has no counter bar and builds a one-item list from the picpath
            // extra.
            bottomBar.setVisibility(View.GONE);
            imgUrl = new ImgUrl();
            imgUrl.url = this.getIntent().getStringExtra(picPathKey);
            imgUrls.add(imgUrl);

        }

        adapter = new ImgUrlPagerAdapter(this, imgUrls);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Opens on the tapped image's index from CLICKIMAGENUM, defaulting to the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra(clickImageNumKey, 0));

    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page 0 displays "1".
        currentIndex = position;
        indexText.setText(position + 1 + "");
        if (albums != null) {
            // The add button appears only in edit mode, with fewer than 8 albums, on the last
            // page; for example, with 3 albums it shows at position 2 and hides elsewhere.
            if (isEditMode && albums.size() < 8 && position == albums.size() - 1)
                addImageView.setVisibility(View.VISIBLE);
            else
                addImageView.setVisibility(View.GONE);

        }

    }


    private void openAddPhoto() {
        Intent intent = new Intent(context, ActivitySelPhoto.class);
        intent.putExtra("CROPSTR", true);
        openActivityWithIntent(intent);
        // The crop result reaches this screen through a static callback field on ActivitySelPhoto,
        // which here holds a ShowImgsUploadCallback wrapping this activity.
        ActivitySelPhoto.cropCallback = new ShowImgsUploadCallback(this);
    }


    DialogActionListener deleteListener = new ShowImgsCallback(this);

    public void onClickAddImage(View v) {
        openAddPhoto();
    }

    public void onClickDelImage(View v) {

        confirmDialog = new ConfirmDialog(context, R.style.Dialog);
        confirmDialog.setTitle("是否删除该照片？");
        confirmDialog.setListener(deleteListener);
        confirmDialog.show();

    }


    /**
     * Computes the page to land on after deletion: it stays at the same index unless the last page
     * was removed, in which case it steps back one. For example, with 4 albums and currentIndex 3,
     * it lands on 2. The list and adapter are then rebuilt from the remaining albums. Removing the
     * only album instead empties the list and closes the viewer, and finish then saves the empty
     * list.
     */
    private void removeCurrentImage() {
        if (albums.size() != 1) {
            int tmp = currentIndex;
            if (albums.size() - 1 == currentIndex) {
                tmp = currentIndex - 1;
            }
            albums.remove(currentIndex);
            imgUrls.clear();
            for (Album al : albums) {
                imgUrl = new ImgUrl();
                imgUrl.url = al.getPhotoPath();
                imgUrls.add(imgUrl);
            }
            adapter = new ImgUrlPagerAdapter(this, imgUrls);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(tmp);
        } else {
            albums.clear();
            finish();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    public void onRefresh(int taskType, Object... params) {
        // Every task type treats the first parameter as a ResponseJson.
        ResponseJson rp = (ResponseJson) params[0];

        switch (taskType) {
            // Task 119 appends the returned Album, marks the album changed and closes the viewer.
            case 119:
                Album al = JSON.parseObject(rp.getResult(), Album.class);
                albums.add(al);
                hasChanged = true;
                finish();
                break;
            // A delete result shows the server's message and drops the current page.
            case 555:
                showToast(rp.getMessage() + "");
                hasChanged = true;
                removeCurrentImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Saving happens here so that both exits, after an upload and after the last photo is
        // deleted, store the edited list and report RESULT_OK to the caller.
        if (isEditMode && hasChanged) {
            String albumStr = JSON.toJSONString(albums);
            settingStore.setAlbums(albumStr);
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The passed animations are ignored; this screen always slides in up and out down.
        super.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

}
