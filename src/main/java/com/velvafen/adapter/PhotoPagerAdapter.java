/*
 * Pages an array of photo URLs, one per page. Each page shows a zoomable photo with a percentage
 * text that ProgressListener updates while the image loads. Taps go through PhotoTapListener to
 * the optional listener set here, with the page index. The page count is the array length, and
 * each page's root view is its own key object.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.util.ImageHelper;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    ImageHelper imageLoader;

    private String[] photoUrls;
    private Context context;
    
    public PhotoPagerAdapter(Context context, String[] photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
        imageLoader = new ImageHelper(context);
    }

    public View instantiatePhotoView(ViewGroup container, int i) {
        // Inflated without a parent, then added with match-parent sizes so the page fills the
        // pager.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_gallery_image_item, null);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo);
        TextView progressText = (TextView) rootView.findViewById(R.id.progress);

        // The progress listener gets this page's own text view, so each page reports only its own
        // download.
        imageLoader.displayImageWithProgress(photoUrls[i], photoView, null, new ProgressListener(this, progressText));
        photoView.setOnPhotoTapListener(new PhotoTapListener(this, i));
        container.addView(rootView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        return rootView;
    }
    
    /**
     * Stays null until set, and PhotoTapListener then drops taps.
     */
    OnPhotoPositionListener photoTapListener;
    
    public void setOnPhotoTapListener(OnPhotoPositionListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiatePhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The root view returned by instantiateItem is the key, so identity is enough.
        return v == obj;
    }

}
