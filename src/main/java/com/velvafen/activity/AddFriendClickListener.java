/*
 * Handles the add-friend button: an entered number equal to the user's own account number is
 * refused with a toast; any other number is sent with the user's uid to a server lookup, whose
 * reply goes to the activity's HTTP callback.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.R;
import com.velvafen.http.ServerApi;

import java.util.HashMap;
import java.util.Map;

class AddFriendClickListener implements View.OnClickListener {
  final ActivityAddFriend addFriendActivity;
  
  AddFriendClickListener(ActivityAddFriend addFriendActivity) {
    this.addFriendActivity = addFriendActivity;
  }
  
  @Override
  public void onClick(View v)
  {
    // Exact string comparison, so a number with extra spaces is not treated as the user's own.
    if (addFriendActivity.friendInput.getText().toString().equals(addFriendActivity.userPrefs.getAccountNum())) {
      addFriendActivity.showToast(addFriendActivity.getResources().getString(R.string.cannot_add_self));
    } else {
      Map<String, String> map = new HashMap<String, String>();
      map.put("uid", addFriendActivity.userPrefs.getUid());
      map.put("accountNum", addFriendActivity.friendInput.getText().toString());
      ServerApi.loadUserByAccountNum(addFriendActivity.context, addFriendActivity.httpCallback, map);
    }
  }
}
