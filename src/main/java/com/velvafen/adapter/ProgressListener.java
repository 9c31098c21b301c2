/*
 * Shows a photo's download progress as a percentage in its page's text, and hides the text once it
 * reaches 100.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressListener implements ImageLoadingProgressListener {

    ProgressListener(PhotoPagerAdapter adapter, TextView progressText) {
        this.adapter = adapter;
        this.progressText = progressText;
    }

    final PhotoPagerAdapter adapter;
    private final TextView progressText;

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
            int total) {
        // Divides as floats, then truncates: 512 of 1024 gives 50, and 1023 of 1024 gives 99,
        // which leaves the text visible.
        int percent = (int) ((float)current / (float)total *100);
        System.out.println(percent+"");
        progressText.setText(percent+"%");
        
        if(percent == 100) {
            progressText.setVisibility(View.GONE);
        }
    }
}
