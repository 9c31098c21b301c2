/*
 * On an ADD_AND_CANCEL_ATTENTION broadcast, resets the contact list view and reloads friends with
 * the activity's saved search condition; broadcasts with other actions are ignored.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactAttentionReceiver extends BroadcastReceiver {
  final ActivityContact contactActivity;
  
  ContactAttentionReceiver(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION"))
    {
      contactActivity.friendListView.reset();
      contactActivity.refreshFriends(contactActivity.searchCondition);
    }
  }
}
