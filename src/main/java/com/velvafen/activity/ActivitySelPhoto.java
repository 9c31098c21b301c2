/*
 * Lets the user pick a photo from the gallery or the camera, optionally crops or compresses it,
 * and hands the final file path to the static cropCallback before closing. Options come from
 * intent extras read in initView. PHOTOPATH names the work file in the cache dir, while
 * COMPRESSION, CROPSTR and the fixed aspect flag choose the post-processing. In onActivityResult,
 * request 2 uses the work file itself as the source and request 3 resolves a content uri to a file
 * path. Crop requests go to ActivityCorpImage with request code 5.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvafen.R;
import com.velvafen.adapter.ImageGridAdapter;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ImgUrl;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.FileUtils;
import com.velvafen.util.LayoutUtils;
import com.velvafen.views.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressWarnings("deprecation")
public class ActivitySelPhoto extends TitleActivity
{
	@ViewInject(id = R.id.grid_photos)
	private MyGridView photoGrid;
	ImageGridAdapter photoAdapter;

	@ViewInject(id = R.id.layout_camera)
	private RelativeLayout cameraLayout;

	@ViewInject(id = R.id.img_camera)
	ImageView previewImage;

	/**
	 * Static receiver of the finished path. It is called without a null check, so the caller must
	 * set it before this screen returns a result.
	 */
	public static BitmapTextListener cropCallback;
	boolean cropMode;
	boolean compression;

	List<ImgUrl> imageUrls = new ArrayList<ImgUrl>();

	List<File> imageFiles = new ArrayList<File>();

	public static ActivitySelPhoto instance;

	private String photoPath = null;
	String tempPath;
	int maxSelect = 10;
	int minSelect = 1;
	int screenWidth2;
	int screenHeight2;
	public static String fixedAspectRatioKey = "FixedAspectRatio";
	private boolean fixedAspectRatio;

	void startCrop(String src, String dest)
	{
		Intent intent = new Intent(context, ActivityCorpImage.class);
		intent.putExtra("image", src);
		intent.putExtra("imageSave", dest);
		intent.putExtra("iscom", compression);
		intent.putExtra(fixedAspectRatioKey, fixedAspectRatio);
		if (fixedAspectRatio)
		{
			// The crop ratio values are forwarded from this screen's own intent, each defaulting
			// to 1 when absent.
			intent.putExtra("intentkey_int_cropx", getIntent().getIntExtra("intentkey_int_cropx", 1));
			intent.putExtra("intentkey_int_cropy", getIntent().getIntExtra("intentkey_int_cropy", 1));
		}
		startActivityForResultWithAnim(intent, 5);
	}

	Handler handler = new ImageListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_sel_photo);
		super.onCreate(savedInstanceState);
		instance = this;
		setShowTitleBar(false);

		// 获取屏幕像素
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Full display size, used as the bounds for compressAndSaveFile.
		screenWidth2 = dm.widthPixels;
		screenHeight2 = dm.heightPixels;
	}

	public void scanImages(File path)
	{
		// listFiles returns null for a non-directory or a read error, which ends the recursion
		// there. Matching is by case-sensitive suffix, so ".JPG" files are not collected.
		File[] files = path.listFiles();
		if (path.exists() && files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files != null)
				{
					if (files[i].isDirectory())
					{
						scanImages(files[i]);
					}
					else
					{
						if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png"))
						{
							imageFiles.add(files[i]);
						}
					}
				}
			}
		}
	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initView()
	{
		super.initView();

		photoPath = getIntent().getStringExtra("PHOTOPATH");
		// Compression and the fixed aspect ratio default to on; crop mode, read below, defaults to
		// off.
		compression = getIntent().getBooleanExtra("COMPRESSION", true);
		fixedAspectRatio = getIntent().getBooleanExtra(fixedAspectRatioKey, true);

		// With no PHOTOPATH, the work file falls back to a fixed name in the cache dir, so
		// separate uses share one file.
		if (!TextUtils.isEmpty(photoPath))
			tempPath = FileUtils.cacheDir + photoPath;
		else
			tempPath = FileUtils.cacheDir + "dadaTemp.jpg";

		showBackButton();
		setRightText(getString(R.string.cancel));

		cropMode = getIntent().getBooleanExtra("CROPSTR", false);

		// A quarter of screenWidth sizes the camera row and preview image, along with a third of
		// that value: a 1080 px width gives 270 and 90.
		int px = screenWidth / 4;
		LayoutUtils.setLinearMargins(cameraLayout, LinearLayout.LayoutParams.MATCH_PARENT, px, 0, px / 3, 0, 0);
		LayoutUtils.setRelativeMargins(previewImage, px, px, 0, 0, 0, 0, RelativeLayout.CENTER_VERTICAL);

		photoAdapter = new ImageGridAdapter(context, imageUrls, screenWidth, this, new File(tempPath));
		photoGrid.setAdapter(photoAdapter);

		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

		new PhotoScanThread(this).start();
		cameraLayout.setOnClickListener(cameraClickListener);
	}

	private View.OnClickListener cameraClickListener = new CameraClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 2:
				if (cropMode)
					startCrop(tempPath, tempPath);
				else
				{
					if (compression)
						cropCallback.onTextLoaded(BitmapUtils.compressAndSaveFile(tempPath, tempPath, screenWidth2,
								screenHeight2));
					else
						cropCallback.onTextLoaded(tempPath);
					finish();
				}
				break;
			case 3:
				Uri uri = data.getData();
				String[] filePathColumn =
				{ MediaStore.Images.Media.DATA };
				if (uri != null)
				{
					Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
					// An empty cursor or a missing DATA column leaves picturePath null, and the
					// result is then dropped without finishing the screen.
					boolean hasRow = cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
					cursor.close();
					if (picturePath == null)
						break;
					if (cropMode)
						startCrop(picturePath, tempPath);
					else
					{
						if (compression)
							cropCallback.onTextLoaded(BitmapUtils.compressAndSaveFile(picturePath, tempPath,
									screenWidth2, screenHeight2));
						else
							cropCallback.onTextLoaded(picturePath);
						finish();
					}
				}
				break;
			}
		}
	}
}
