/*
 * Lets the user crop an image whose path comes from the launching intent, rotate it, and return
 * the crop through ActivitySelPhoto's static cropCallback. initData reads the source path, save
 * path, compression flag and aspect settings from extras and loads the image at screen size. The
 * title button rotates the crop view. btnOnClick either just finishes or delivers the crop as a
 * bitmap, then saves it and passes the saved path. On delivery both this activity and
 * ActivitySelPhoto.instance are finished.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.BitmapUtils;
import com.edmodo.cropper.CropImageView;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityCorpImage extends TitleActivity {
    @ViewInject(id = R.id.image_view_crop)
    CropImageView cropImageView;
    Bitmap croppedBitmap;
    boolean compressEnabled;
    boolean fixedAspectRatio;
    String imageSavePath;
    String imagePath;

    @Override
    public void onImageButtonClick(int position, View imageView) {
        super.onImageButtonClick(position, imageView);
        // Each tap turns the image a further 90 degrees, so four taps bring it back to its first
        // orientation.
        cropImageView.rotateImage(90);
    }

    public void btnOnClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone:
                finish();
                break;
            // Delivery order: the callback gets the bitmap first, the file is written to
            // imageSavePath, and only after saveBitmap returns does the callback get the path.
            case R.id.send_email:
                croppedBitmap = cropImageView.getCroppedImage();
                if (ActivitySelPhoto.cropCallback != null) {
                    // Shrink tall crops when compression was requested
                    if (compressEnabled && croppedBitmap.getHeight() > 800) {
                        // For example, an 801-pixel-tall crop with compression on goes through
                        // compressBitmap, while one exactly 800 tall is kept as cut.
                        croppedBitmap = BitmapUtils.compressBitmap(croppedBitmap);
                    }
                    ActivitySelPhoto.cropCallback.onBitmapLoaded(croppedBitmap);
                    BitmapUtils.saveBitmap(croppedBitmap, imageSavePath);
                    ActivitySelPhoto.cropCallback.onTextLoaded(imageSavePath);
                } else {
                    System.out.println("bitmap:selPhotoInterfaces null" + croppedBitmap);
                }
                finish();
                // The picker screen is finished along with this one, so neither remains after a
                // crop is delivered.
                if (!ActivitySelPhoto.instance.isFinishing()) {
                    ActivitySelPhoto.instance.finish();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        imagePath = getIntent().getStringExtra("image");
        imageSavePath = getIntent().getStringExtra("imageSave");
        // Compression stays on unless the caller sends "iscom" as false.
        compressEnabled = getIntent().getBooleanExtra("iscom", true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cropImageView.setImageBitmap(BitmapUtils.decodeFileForScreen(imagePath, dm.widthPixels, dm.heightPixels));
        fixedAspectRatio = getIntent().getBooleanExtra(ActivitySelPhoto.fixedAspectRatioKey, true);
        cropImageView.setFixedAspectRatio(fixedAspectRatio);
        // With no extras the frame is 1:1. ActivityDrivingLicense sends 3 and 2 under these keys,
        // which gives a 3:2 frame.
        cropImageView.setAspectRatio(getIntent().getIntExtra("intentkey_int_cropx", 1), getIntent().getIntExtra("intentkey_int_cropy", 1));
        cropImageView.setGuidelines(1);
    }

    @Override
    protected void initView() {
        super.initView();
        setRightText(getString(R.string.ac_corpneedimage_txt));
        setButtons(new String[] { getString(R.string.ac_corpneedimage_rotate) });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ac_needimageeffect);
        // setContentView runs before super.onCreate so the injected views exist when the base
        // class initialises.
        super.onCreate(savedInstanceState);
    }
}
