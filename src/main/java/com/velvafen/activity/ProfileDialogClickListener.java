package com.velvafen.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

class ProfileDialogClickListener implements DialogInterface.OnClickListener { 
  final ActivityEditProfile profileActivity;
  
  ProfileDialogClickListener(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Marks the picked date as confirmed, then runs the dialog's own positive handler, which calls
    // ProfileDateSetListener.onDateSet.
    profileActivity.changed = true;
    ((DatePickerDialog) dialog).onClick(dialog, which);
  }
}
