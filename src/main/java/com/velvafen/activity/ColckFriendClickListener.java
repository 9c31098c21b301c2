package com.velvafen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvafen.model.Friend;

/**
 * Opens a chat with the tapped friend; list position 1 maps to friends index 0, so one row is
 * expected above the first friend.
 */
class ColckFriendClickListener implements AdapterView.OnItemClickListener {
  final ActivityColck colckActivity;
  
  ColckFriendClickListener(ActivityColck colckActivity) {
    this.colckActivity = colckActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ActivityChatNew.startChat((Friend)colckActivity.friends.get(position - 1), colckActivity);
  }
}
