/*
 * Receives the page index of a photo tapped in PhotoPagerAdapter.
 */
package com.velvafen.adapter;

public interface OnPhotoPositionListener {
    void onPhotoTapped(int position);
}
