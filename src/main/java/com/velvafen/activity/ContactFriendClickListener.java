package com.velvafen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvafen.model.Friend;

/**
 * Opens a chat with the tapped contact; list position 1 maps to friendList index 0, so one row is
 * expected above the first friend.
 */
class ContactFriendClickListener implements AdapterView.OnItemClickListener {
  final ActivityContact contactActivity;
  
  ContactFriendClickListener(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ActivityChatNew.startChat((Friend)contactActivity.friendList.get(position - 1), contactActivity);
  }
}
