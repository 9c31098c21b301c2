/*
 * Collects a photo of the driving license, then passes its saved path on to ActivityCarLicense.
 * Tapping the image opens ActivitySelPhoto with a fixed 3:2 crop, compression and a random jpg
 * name. It also sets this activity as the static cropCallback, so onBitmapLoaded shows the preview
 * and onTextLoaded stores the path. Title button 0 moves on only once a path is stored.
 * onReceiveIntent finishes the screen, and its finish action matches ActivityDadaAuth's.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.FileUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityDrivingLicense extends TitleActivity implements View.OnClickListener, BitmapTextListener {
    /**
     * Stays null until onTextLoaded runs, which blocks the title button's next step.
     */
    private String drivingLicensePath;
    @ViewInject(click = "onClick", id = R.id.driving_license)
    private ImageView licenseImageView;

    @Override
    public void onImageButtonClick(int position, View v) {
        switch (position) {
            case 0:
                // A null or empty path shows a toast and opens nothing.
                if (TextUtils.isEmpty(drivingLicensePath)) {
                    showToast(R.string.driving_license_empty);
                    return;
                }
                Intent intent = new Intent(context, ActivityCarLicense.class);
                intent.putExtra("intentkey_string_pathdrivinglicense", drivingLicensePath);
                openActivityWithIntent(intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onReceiveIntent(Intent intent) {
        finish();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        licenseImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onTextLoaded(String path) {
        // Only the path is kept; the bitmap from onBitmapLoaded is only shown.
        drivingLicensePath = path;
    }

    @Override
    protected void initView() {
        showBackButton();
        setRightText(getString(2131427549));
        setButtons(new String[] { getString(R.string.btntext_skip) });
    }

    @Override
    protected String getFinishAction() {
        return "action_authcarsuccess";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driving_license:
                Intent intent = new Intent(this.context, ActivitySelPhoto.class);
                intent.putExtra("CROPSTR", true);
                intent.putExtra(ActivitySelPhoto.fixedAspectRatioKey, true);
                // These are the keys ActivityCorpImage reads for its aspect ratio, with 3 and 2
                // giving a 3:2 frame.
                intent.putExtra("intentkey_int_cropx", 3);
                intent.putExtra("intentkey_int_cropy", 2);
                intent.putExtra("COMPRESSION", true);
                intent.putExtra("PHOTOPATH", FileUtils.randomJpgName());
                openActivityWithIntent(intent);
                // The callback is a static field, so the crop screen reports onBitmapLoaded and
                // then onTextLoaded to whichever activity set it last.
                ActivitySelPhoto.cropCallback = this;
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the injected image view exists when the base
        // class's onCreate runs.
        setContentView(R.layout.ac_drivinglicense);
        super.onCreate(savedInstanceState);
    }
}
