/*
 * Binds one album row by handing the album's small photo path to the adapter's image loader, which
 * sets it on the row view.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.Album;

class AlbumViewHolder implements ItemHolder<Album> {
    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, View view, Album data) {
        // The whole row view is cast, so the layout's root must itself be an ImageView.
        ImageView imageView = (ImageView) view;
        adapter.imageLoader.displayImage(data.getPhotoPath_small(), imageView);
    }

    /**
     * Left empty because the row is the image view, so there is nothing to look up.
     */
    @Override
    public void initView(View view) {

    }
}
