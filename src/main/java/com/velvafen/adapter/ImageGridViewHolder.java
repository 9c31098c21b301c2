/*
 * Caches a grid cell's image view in the cell's tag so recycled cells skip findViewById.
 */
package com.velvafen.adapter;

import com.velvafen.views.ScaleRoundImageView;

class ImageGridViewHolder {
    ScaleRoundImageView imageView;
}
