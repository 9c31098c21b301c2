/*
 * Caches the single emoji image view of a grid cell in the cell's tag.
 */
package com.velvafen.adapter;

import android.widget.ImageView;

public class EmojiViewHolder {
    ImageView imageView;
}
