/*
 * Supplies album rows to the shared list-adapter base using the list_item_album layout. Each row
 * gets an AlbumViewHolder, which reads this adapter's image loader to show the album picture.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.Album;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class AlbumAdapter extends LayoutBaseListAdapter<Album> {

    /**
     * Package-private and created once per adapter, so every holder reuses the same loader.
     */
    ImageHelper imageLoader;

    public AlbumAdapter(Context context, List<Album> albums) {
        super(context, albums, R.layout.list_item_album);
        imageLoader = new ImageHelper(context);
    }

    @Override
    protected ItemHolder<Album> createViewHolder() {
        return new AlbumViewHolder(this);
    }

}
