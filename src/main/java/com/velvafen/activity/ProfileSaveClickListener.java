/*
 * Starts photo picking on the profile screen by calling the activity's pickPhoto when clicked.
 */
package com.velvafen.activity;

import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
  final ActivityEditProfile profileActivity;
  
  ProfileSaveClickListener(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onClick(View v)
  {
    profileActivity.pickPhoto();
  }
}
