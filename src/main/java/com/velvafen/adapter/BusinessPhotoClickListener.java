/*
 * Opens the full-screen photo viewer for one tapped thumbnail. It passes the adapter's whole photo
 * list and the tapped photo's overall index, so the viewer starts on that photo.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityShowImgIntro;

import java.io.Serializable;

class BusinessPhotoClickListener implements View.OnClickListener {
    public BusinessPhotoClickListener(BusinessPhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final BusinessPhotoPagerAdapter adapter;
    
    private int position;
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,ActivityShowImgIntro.class);
        // The full list is sent rather than one page of four, so the viewer can move across every
        // photo.
        intent.putExtra("intentkey_list_businessphoto", (Serializable)adapter.photos);
        intent.putExtra("intentkey_int_initindex", position);
        adapter.context.startActivity(intent);
        
    }
}
