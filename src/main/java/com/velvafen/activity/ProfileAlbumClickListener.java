/*
 * Opens the image viewer on the profile's album at the tapped photo, with album and edit mode on,
 * for a result under request code 5 with open animations. position is fixed per listener, so each
 * thumbnail needs its own instance.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.view.View;

import com.velvafen.R;

class ProfileAlbumClickListener implements View.OnClickListener {
  final ActivityEditProfile profileActivity;
  private int position = 0;
  
  public ProfileAlbumClickListener(ActivityEditProfile profileActivity, int position) {
    this.profileActivity = profileActivity;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(profileActivity.context, ActivityShowImgs.class);
    intent.putExtra(ActivityShowImgs.clickImageKey, profileActivity.account.getAlbum());
    intent.putExtra(ActivityShowImgs.clickImageNumKey, position);
    intent.putExtra("isAlbum", true);
    intent.putExtra(ActivityShowImgs.editImageKey, true);
    profileActivity.startActivityForResultWithCustomAnim(intent, 5, R.anim.activity_open_enter, R.anim.activity_open_exit);
  }
}
