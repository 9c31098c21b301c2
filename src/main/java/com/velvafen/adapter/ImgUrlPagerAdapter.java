/*
 * Pages through a list of image URLs full screen. Each page shows the small URL in a loading view
 * while the full URL loads into a PhotoView with progress. The handler is shared with the progress
 * listener, which posts to it to hide the loading view after the download completes. A tap on the
 * photo finishes the activity.
 */
package com.velvafen.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.ImgUrl;
import com.velvafen.util.ImageHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImgUrlPagerAdapter extends PagerAdapter {

	Activity activity;
	ImageHelper imageLoader;
	private List<ImgUrl> urls;
	/**
	 * Created along with the adapter, so its messages are handled on the thread that constructed
	 * the adapter.
	 */
	Handler handler = new PageImageHandler(this);

	public ImgUrlPagerAdapter(Activity activity, List<ImgUrl> urls) {
		this.activity = activity;
		this.urls = urls;
		// Unlike the list adapters, this one uses the shared ImageHelper instance instead of
		// creating its own.
		this.imageLoader = ImageHelper.getInstance(activity);
	}

	public View createPage(ViewGroup container, int position) {

		View v = LayoutInflater.from(activity).inflate(R.layout.activity_photo, null);
		PhotoView photoView = (PhotoView) v.findViewById(R.id.img);
		TextView percentText = (TextView) v.findViewById(R.id.loadingPercent);
		ImageView loadingView = (ImageView) v.findViewById(R.id.loadingImg);

		final ImgUrl imgUrl = urls.get(position);
		// The helper starts the load from its constructor and is not kept; its listeners hold
		// everything they need.
		new ImageLoadHelper(this, imgUrl, photoView, loadingView, percentText);
		photoView.setOnPhotoTapListener(new FinishOnTapListener(this));
		imageLoader.displayImageCached(imgUrl.urlSmall, loadingView, false);
		// The inflated view is also the page key returned to the pager, which is why
		// isViewFromObject compares by identity.
		container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public int getItemPosition(Object object) {

		// Every page is reported as gone, so notifyDataSetChanged rebuilds all pages instead of
		// keeping the old ones.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		return createPage(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

}
