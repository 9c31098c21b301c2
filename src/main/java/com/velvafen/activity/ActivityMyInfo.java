/*
 * Shows the signed-in user's profile: fillProfile draws the fields, relationship status, album
 * tiles and avatar from UserPrefs. initData draws the stored profile at once and asks the server
 * for fresh details; code 106 in onRefresh saves the user into prefs and redraws, and returning
 * from ActivityEditProfile with RESULT_OK redraws too. Tapping the avatar opens ActivitySelPhoto
 * with cropping and a static callback; code 110 stores the new head photo path and builds the
 * avatar and a blurred background from avatarBitmap.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Album;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.DateUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.FlowLayout;
import com.velvafen.views.PersonalScrollView;
import com.velvafen.views.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityMyInfo extends TitleActivity {
    /**
     * Request code for ActivityEditProfile, matched in onActivityResult.
     */
    public static final int ACTIVITY_MODIFYINFO_REQ = 5;

    private static int[] rightButtonIcons = new int[]{
    R.drawable.my_info_modify};

    @ViewInject(id = R.id.act_myinfo_scrollview)
    private PersonalScrollView scrollView;
    @ViewInject(id = R.id.act_myinfo_bgimage)
    ImageView backgroundImage;
    @ViewInject(click = "onLickImageAva", id = R.id.act_myinfo_profile_avatar)
    private RoundedImageView avatarImage;
    @ViewInject(id = R.id.act_myinfo_nickname)
    private TextView nicknameText;
    @ViewInject(id = R.id.act_myinfo_relationship)
    private TextView relationshipText;
    @ViewInject(id = R.id.act_myinfo_signature)
    private TextView signatureText;
    @ViewInject(id = R.id.act_myinfo_age)
    private TextView ageText;
    @ViewInject(id = R.id.act_myinfo_constellation)
    private TextView constellationText;
    @ViewInject(id = R.id.act_myinfo_school)
    private TextView schoolText;
    @ViewInject(id = R.id.act_myinfo_company)
    private TextView companyText;
    @ViewInject(id = R.id.act_myinfo_hometown)
    private TextView hometownText;
    @ViewInject(id = R.id.act_myinfo_hobby)
    private TextView hobbyText;

    @ViewInject(id = R.id.act_myinfo_school_container)
    private LinearLayout schoolContainer;
    @ViewInject(id = R.id.act_myinfo_company_container)
    private LinearLayout companyContainer;
    @ViewInject(id = R.id.act_myinfo_hometown_container)
    private LinearLayout hometownContainer;
    @ViewInject(id = R.id.act_myinfo_hobby_container)
    private LinearLayout hobbyContainer;
    @ViewInject(id = R.id.act_myinfo_signature_container)
    private LinearLayout signatureContainer;

    @ViewInject(id = R.id.act_myinfo_school_row)
    private LinearLayout schoolRow;
    @ViewInject(id = R.id.act_myinfo_company_row)
    private LinearLayout companyRow;
    @ViewInject(id = R.id.act_myinfo_hometown_row)
    private LinearLayout hometownRow;
    @ViewInject(id = R.id.act_myinfo_hobby_row)
    private LinearLayout hobbyRow;
    @ViewInject(id = R.id.act_myinfo_signature_row)
    private LinearLayout signatureRow;

    @ViewInject(id = R.id.act_myinfo_album_layout)
    private FlowLayout albumLayout;

    @ViewInject(id = R.id.act_myinfo_cover_contain)
    private RelativeLayout coverLayout;
    UserPrefs userPrefs;
    User user;
    /**
     * Starts null; code 110 in onRefresh draws and blurs whatever it holds at that moment.
     */
    Bitmap avatarBitmap = null;

    private void showAlbums(List<Album> list) {
        // Old tiles are cleared first so repeated calls do not stack them; null and empty lists
        // both hide the layout.
        albumLayout.removeAllViews();
        if (list == null)
            albumLayout.setVisibility(View.GONE);
        else if (list.size() == 0)
            albumLayout.setVisibility(View.GONE);
        else {
            albumLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                LinearLayout view = (LinearLayout) View.inflate(context, R.layout.image_layout, null);
                RoundedImageView photoImg = (RoundedImageView) view
                        .findViewById(R.id.layout_image);
                // Each tile is a quarter of the screen minus a small gap: at 1080 px, padding is
                // 1080/130 = 8 and the tile 1080/4 - 8 = 262 px square. The pixel padding set
                // below is fixed and does not use this value.
                int padding = screenWidth / 130;
                int imgWidth = screenWidth / 4 - padding;
                photoImg.setLayoutParams(new LinearLayout.LayoutParams(
                        imgWidth, imgWidth));
                photoImg.setPadding(16, 8, 8, 8);
                ImageLoader.getInstance().displayImage(
                        list.get(i).getPhotoPath_small(), photoImg);
                // The listener is given the tile's index in the album list.
                photoImg.setOnClickListener(new AlbumClickListener(this, i));
                albumLayout.addView(view);
            }
            albumLayout.invalidate();
        }
    }

    /**
     * Fills the profile from prefs. Only gender "1" changes the cover. Empty optional rows are
     * hidden.
     */
    private void fillProfile() {
        // Only gender "1" sets the cover; other values leave whatever background the cover already
        // has.
        if (userPrefs.getGender().equals("1"))
            coverLayout.setBackgroundResource(R.drawable.boy_cover);
        // Appending "" passes a String, so a numeric age is shown as text rather than taken as a
        // resource id.
        ageText.setText(DateUtils.getAge(userPrefs.getBirthday()) + "");
        setRightText(userPrefs.getDisplayName());
        constellationText.setText(DateUtils.getZodiac(userPrefs.getBirthday()) + "");
        ImageLoader.getInstance().displayImage(userPrefs.getHeadPhoto(), avatarImage,
                new AvatarLoadListener(this));
        // Unlike the rows below, an empty nickname leaves the previous text in place.
        if (!TextUtils.isEmpty(userPrefs.getNickname())) {
            nicknameText.setText(userPrefs.getNickname());
        }
        // Each optional field shows its text, container and row together, or clears the text and
        // hides both views when empty.
        if (!TextUtils.isEmpty(userPrefs.getSchool())) {
            schoolText.setText(userPrefs.getSchool());
            schoolContainer.setVisibility(View.VISIBLE);
            schoolRow.setVisibility(View.VISIBLE);
        } else {
            schoolText.setText("");
            schoolContainer.setVisibility(View.GONE);
            schoolRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userPrefs.getHometown())) {
            hometownText.setText(userPrefs.getHometown());
            hometownContainer.setVisibility(View.VISIBLE);
            hometownRow.setVisibility(View.VISIBLE);
        } else {
            hometownText.setText("");
            hometownContainer.setVisibility(View.GONE);
            hometownRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userPrefs.getCompany())) {
            companyText.setText(userPrefs.getCompany());
            companyContainer.setVisibility(View.VISIBLE);
            companyRow.setVisibility(View.VISIBLE);
        } else {
            companyText.setText("");
            companyContainer.setVisibility(View.GONE);
            companyRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userPrefs.getHobby())) {
            hobbyText.setText(userPrefs.getHobby());
            hobbyContainer.setVisibility(View.VISIBLE);
            hobbyRow.setVisibility(View.VISIBLE);
        } else {
            hobbyText.setText("");
            hobbyContainer.setVisibility(View.GONE);
            hobbyRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userPrefs.getSignature())) {
            signatureText.setText(userPrefs.getSignature());
            signatureContainer.setVisibility(View.VISIBLE);
            signatureRow.setVisibility(View.VISIBLE);
        } else {
            signatureText.setText("");
            signatureContainer.setVisibility(View.GONE);
            signatureRow.setVisibility(View.GONE);
        }

        showRelationshipStatus();
        // Albums come from JSON stored in prefs; showAlbums hides the layout when this yields null
        // or no entries.
        showAlbums(JSON.parseArray(userPrefs.getAlbumJson(),
                Album.class));
    }

    private void showRelationshipStatus() {
        // Values 0 to 4 each set a label; any other value leaves the previous text.
        switch (userPrefs.getRelationshipStatus()) {
            case 0:
                relationshipText.setText("保密");
                break;
            case 1:
                relationshipText.setText("单身");
                break;
            case 2:
                relationshipText.setText("恋爱中");
                break;
            case 3:
                relationshipText.setText("已婚");
                break;
            case 4:
                relationshipText.setText("同性");
                break;
        }

    }

    @Override
    public void onImageButtonClick(int tag, View victim) {
        super.onImageButtonClick(tag, victim);
        switch (tag) {
            case 0:// 修改信息
                Intent intent = new Intent(this, ActivityEditProfile.class);
                startActivityForResultWithAnim(intent, ACTIVITY_MODIFYINFO_REQ);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userPrefs = new UserPrefs(context);
        fillProfile();
        // 刷新用户信息
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", userPrefs.getUserId());
        params.put("touid", userPrefs.getUserId());
        ServerApi.loadUserDetailLegacy(context, httpCallback, params);
        // The caller sees RESULT_OK even if nothing is edited.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void initView() {
        super.initView();
        showBackButton();
        // 设置右边扩展按钮
        setRightImages(rightButtonIcons);
        // Placeholder until the avatar image loads.
        avatarImage.setImageResource(R.drawable.bitmap_default);
        scrollView.setImageView(backgroundImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit screen redraws; super runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_MODIFYINFO_REQ:
                    fillProfile();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_myinfo);
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
    }

    public void onLickImageAva(View v) {
        Intent i = new Intent(context, ActivitySelPhoto.class);
        i.putExtra("CROPSTR", true);
        openActivityWithIntent(i);
        // cropCallback is static on ActivitySelPhoto, so each tap replaces whatever callback was
        // stored there before.
        ActivitySelPhoto.cropCallback = new AvatarSelectCallback(this);
    }

    @Override
    public void onRefresh(int code, Object... arrayOfObject) {
        super.onRefresh(code, arrayOfObject);
        ResponseJson response = (ResponseJson) arrayOfObject[0];
        switch (code) {
            // All fields and the albums are redrawn from the saved values.
            case 106:
                user = JSON.parseObject(response.getResult(),
                        User.class);
                userPrefs.saveUser(user, null);
                fillProfile();
                break;
            case 110:
                User uuser = JSON.parseObject(response.getResult(),
                        User.class);
                userPrefs.setHeadPhoto(uuser.getHeadPhoto_small());
                // Tells the caller through RESULT_OK that the avatar changed.
                setResult(Activity.RESULT_OK);
                avatarImage.setImageBitmap(avatarBitmap);
                // The background is blurred, compressed, then cropped from (10,10) to the
                // bottom-right corner: a 200x200 bitmap becomes 190x190, trimming only the left
                // and top edges. Bitmap.createBitmap needs positive width and height here, so the
                // bitmap must be at least 11 px each way.
                avatarBitmap = BitmapUtils.blurBitmap(avatarBitmap);
                avatarBitmap = BitmapUtils.compressBitmap(avatarBitmap);
                avatarBitmap = Bitmap
                        .createBitmap(avatarBitmap, 10, 10,
                                avatarBitmap.getWidth() - 10,
                                avatarBitmap.getHeight() - 10);
                backgroundImage.setImageBitmap(avatarBitmap);
                break;
        }

    }
}
