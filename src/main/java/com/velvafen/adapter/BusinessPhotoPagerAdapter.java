/*
 * Pages a list of business photos four at a time. Each page inflates a layout with four image
 * slots, fills as many slots as that page has photos, and wires each filled slot to open the
 * viewer at its overall index. getCount and getPageSize use the same round-up rule, so a trailing
 * partial page gets only the leftover photos.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvafen.R;
import com.velvafen.model.BusinessPhoto;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class BusinessPhotoPagerAdapter extends PagerAdapter {
    
    public BusinessPhotoPagerAdapter(Context context, List<BusinessPhoto> photos) {
        this.context = context;
        this.photos = photos;
        imageLoader = new ImageHelper(context);
    }
    
    Context context;
    ImageHelper imageLoader;
    List<BusinessPhoto> photos;
    private int[] photoIds = new int[] {R.id.photo0,R.id.photo1,R.id.photo2,R.id.photo3};

    public int getPageSize(int pageIndex) {
        int size = photos.size();
        
        // Every page holds 4 except the last, which holds the remainder when the size is not a
        // multiple of 4; with 10 photos the third and last page gets 10 % 4 = 2.
        return pageIndex == getCount()-1 && size % 4 != 0 ? size % 4 : 4;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        if(photos == null) return 0;
        
         // Integer division rounds down, so 10 photos give 2 here and the remainder check below
         // lifts it to 3.
         int count = photos.size() / 4;
         
         if(photos.size() % 4 > 0) {
        	 count += 1;
         }
         
         return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.layout_pageritem,null);
        container.addView(layout);
        // Slot i of page p shows flat index 4*p+i, so slot 1 of page 2 shows photo 9.
        for (int i = 0; i < getPageSize(position); i++) {
            ImageView photoView = (ImageView) layout.findViewById(photoIds[i]);
            imageLoader.displayImage(photos.get(4 * position + i).getPhotoPath_small(), photoView);
            photoView.setOnClickListener(new BusinessPhotoClickListener(this,4*position+i));
        }
        
        return layout;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The inflated root layout is its own page key, so identity is enough.
        return v == (View)obj;
    }
    
}
