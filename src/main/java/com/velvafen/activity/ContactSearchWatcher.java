/*
 * Filters the contact list as the search text changes. Non-empty text builds a SQL where clause
 * for the user's contacts with type below 3 whose nickname contains the text, shows the add-friend
 * button and turns the mask into a hidden, opaque white layer. Empty text restores the dim,
 * translucent black mask and the activity's saved condition.
 */
package com.velvafen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvafen.R;

class ContactSearchWatcher implements TextWatcher {
  final ActivityContact contactActivity;
  
  ContactSearchWatcher(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable.length() > 0)
    {
      contactActivity.addFriendButton.setVisibility(View.VISIBLE);
      contactActivity.maskLayout.setVisibility(View.GONE);
      contactActivity.maskLayout.setBackgroundColor(contactActivity.getResources().getColor(R.color.actionsheet_white));
      contactActivity.maskLayout.setAlpha(1.0F);
      // Example: uid 42 and text O'Neil give type < 3 AND Myid = '42' AND nickName like
      // '%O''Neil%'.
      StringBuilder sb = new StringBuilder("type < 3 AND Myid = '");
      // single quotes are doubled so the search text stays inside the SQL literal
      sb.append(contactActivity.userInfo.getUid()).append("'").append(
        " AND nickName like '%").append(editable.toString().replace("'", "''")).append("%'");
      contactActivity.refreshFriends(sb.toString());
    }
    else
    {
      contactActivity.addFriendButton.setVisibility(View.GONE);
      contactActivity.maskLayout.setVisibility(View.VISIBLE);
      contactActivity.maskLayout.setBackgroundColor(contactActivity.getResources().getColor(R.color.background_black));
      contactActivity.maskLayout.setAlpha(0.3F);
      contactActivity.refreshFriends(contactActivity.searchCondition);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
