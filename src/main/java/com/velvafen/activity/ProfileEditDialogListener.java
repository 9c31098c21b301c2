/*
 * Sends profile edits made in dialogs to the server under each field's name. The option callback
 * sends emotionStatus as the chosen index; the text dialog sends the entered text for the field
 * the activity has selected. Each branch also records in pendingField which field was sent, and
 * the reply goes to the activity's HTTP callback.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.velvafen.R;
import com.velvafen.dialog.OptionClickListener;
import com.velvafen.http.ServerApi;

class ProfileEditDialogListener implements OptionClickListener {
  final ActivityEditProfile profileActivity;
  
  ProfileEditDialogListener(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onOptionSelected(int selectedIndex) {
    // The chosen index is sent as its decimal string, e.g. 2 becomes "2".
    ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "emotionStatus", new StringBuilder(String.valueOf(selectedIndex)).toString());
    profileActivity.loveStatus = selectedIndex;
    profileActivity.pendingField = 9;
  }
  
  @Override
  public void onPositiveClick(Dialog dialog) {
    EditText edit = (EditText)dialog.findViewById(R.id.input_edit_text);
    profileActivity.pendingValue = edit.getText().toString();
    // Only the nickname, selected field 0, must be non-empty; an empty nickname shows a toast and
    // closes the dialog without sending, while other fields may be sent empty.
    if ((profileActivity.selectedField == 0) && (profileActivity.pendingValue.length() <= 0))
    {
      profileActivity.showToast("长度必须大于0");
      dialog.dismiss();
    }
    else
    {
      // selectedField and pendingField differ from 3 on, e.g. selectedField 3 sends occupation and
      // records 4. Selections 1, 5 and any other value send nothing, but the dialog still closes.
      switch (profileActivity.selectedField)
      {
      case 0: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "nickName", profileActivity.pendingValue);
        profileActivity.pendingField = 0;
        break;
      case 2: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "individualitySignature", profileActivity.pendingValue);
        profileActivity.pendingField = 2;
        break;
      case 3: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "occupation", profileActivity.pendingValue);
        profileActivity.pendingField = 4;
        break;
      case 4: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "company", profileActivity.pendingValue);
        profileActivity.pendingField = 5;
        break;
      case 6: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "hobby", profileActivity.pendingValue);
        profileActivity.pendingField = 7;
        break;
      case 7: 
        ServerApi.updateUserInfo(profileActivity.context, profileActivity.httpCallback, "hauntedPlaces", profileActivity.pendingValue);
        profileActivity.pendingField = 8;
        break;
      }
      dialog.dismiss();
    }
  }
  
  @Override
  public void onNegativeClick(Dialog dialog) {
    dialog.dismiss();
  }
}
