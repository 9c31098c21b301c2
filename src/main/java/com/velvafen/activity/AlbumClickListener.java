/*
 * Opens the image viewer on one album photo. Each listener is built with the number of the photo
 * it belongs to.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final ActivityMyInfo activity;
    /**
     * Fixed at construction and sent to the viewer as the starting image number.
     */
    private int position;

    public AlbumClickListener(ActivityMyInfo activityMyInfo, int position) {
        activity = activityMyInfo;
        this.position = 0;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, ActivityShowImgs.class);
        intent.putExtra(ActivityShowImgs.clickImageKey, activity.userPrefs.getAlbum());
        intent.putExtra(ActivityShowImgs.clickImageNumKey, position);
        // Marks this launch as album viewing, alongside the album itself and the start number.
        intent.putExtra("isAlbum", true);
        activity.startActivityWithAnim(intent, 2130968611, 2130968591);
    }
}
