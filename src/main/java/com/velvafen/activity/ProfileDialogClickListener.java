package com.velvafen.activity;

import android.content.DialogInterface;

class ProfileDialogClickListener implements DialogInterface.OnClickListener { 
  final ActivityEditProfile profileActivity;
  
  ProfileDialogClickListener(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Marks the picked date as confirmed for ProfileDateSetListener.
    profileActivity.changed = true;
  }
}
