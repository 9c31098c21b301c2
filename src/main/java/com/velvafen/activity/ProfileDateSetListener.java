/*
 * Stores the picked birthday and sends it to the server, with a midnight time added, only when the
 * changed flag is set. It then records field 1 as pending and clears changed, so a later call
 * without the flag sends nothing.
 */
package com.velvafen.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.velvafen.http.ServerApi;

class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
  final ActivityEditProfile profileActivity;
  
  ProfileDateSetListener(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    profileActivity.birthYear = year;
    // DatePicker months start at 0, so January is 0.
    profileActivity.birthMonth = monthOfYear;
    profileActivity.birthDay = dayOfMonth;
    System.out.println(new StringBuilder(String.valueOf(profileActivity.birthYear)).append("year").toString());
    if (profileActivity.changed) {
      ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "birthday", profileActivity.formatBirthday() + " 00:00:00");
    }
    profileActivity.pendingField = 1;
    profileActivity.changed = false;
  }
}
