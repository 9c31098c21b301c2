/*
 * Shows a grid of image cells for a list of ImgUrl entries. Each cell gets either a two-state
 * background drawable or a bitmap that BitmapLoadTask decodes from the entry's path off the main
 * thread. The running task is stored as a tag on the cell's image view, so a recycled cell can
 * cancel its old load before starting a new one.
 */
package com.velvafen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.model.ImgUrl;
import com.velvafen.views.ScaleRoundImageView;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * State sets shared by all instances; the pressed set matches only while the view is also
     * enabled.
     */
    static int[] pressedStateList = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    static int[] enabledStateList = new int[]{android.R.attr.state_enabled};
    static int[] emptyStateList = new int[0];
    int columns = 0;
    Activity activity;
    File cacheFile;
    private List<ImgUrl> imgUrls;
    private Context context;

    public ImageGridAdapter(Context context, List<ImgUrl> imgUrls, int columns, Activity activity, File cacheFile) {
        this.context = context;
        this.imgUrls = imgUrls;
        this.columns = columns;
        this.activity = activity;
        this.cacheFile = cacheFile;
    }

    /**
     * res[0] is the normal drawable and res[1] the pressed one, so the array needs at least two
     * entries.
     */
    public StateListDrawable createStateDrawable(Integer[] res) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(res[0]);
        Drawable pressedDrawable = context.getResources().getDrawable(res[1]);
        // StateListDrawable uses the first set that matches, so the pressed set must come before
        // the enabled one. The empty set last matches any state, such as a disabled view.
        drawable.addState(pressedStateList, pressedDrawable);
        drawable.addState(enabledStateList, normalDrawable);
        drawable.addState(emptyStateList, normalDrawable);
        return drawable;
    }

    private View.OnClickListener onImageClickListener = new ImageClickListener(this);

    @Override
    public int getCount() {
        return this.imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ImageGridViewHolder holder;

        if (view == null) {
            // Inflated without a parent, and the holder is stored as the tag so later binds skip
            // findViewById.
            view = View.inflate(context, R.layout.layout_list_item_imagegrid, null);
            holder = new ImageGridViewHolder();
            holder.imageView = (ScaleRoundImageView) view.findViewById(R.id.get_user_head);
            // Grid cells are drawn with square corners.
            holder.imageView.setCornerRadius(0);
            view.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) view.getTag();
        }

        ImgUrl urlObj = imgUrls.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object pending = holder.imageView.getTag(R.id.get_user_head);
        // Cancelling the task left on a recycled view stops its late result from landing in a cell
        // that now shows another entry.
        if (pending instanceof BitmapLoadTask) {
            ((BitmapLoadTask) pending).cancel(true);
        }
        // The tag and drawable are cleared before either branch, so no old image or task carries
        // over.
        holder.imageView.setTag(R.id.get_user_head, null);
        holder.imageView.setImageDrawable(null);
        // an entry with urls == -1 is the "add picture" button
        if (urlObj.urls == -1) {
            Integer[] tmp = {R.drawable.add_house, R.drawable.addpicture};
            holder.imageView.setBackgroundDrawable(createStateDrawable(tmp));
        } else {
            holder.imageView.setBackgroundDrawable(null);
            // The task holds the view only weakly, so a detached cell can still be collected.
            BitmapLoadTask task = new BitmapLoadTask(this, holder.imageView);
            holder.imageView.setTag(R.id.get_user_head, task);
            // The path is passed as a String array that becomes the varargs array itself, which
            // lets doInBackground cast it back to String[].
            task.execute(new String[]{urlObj.path});
        }

        int x = columns / 4;

        return view;
    }

}
