package com.velvafen.activity;

import android.view.View;

/**
 * Empties the contact search box when clicked; any text watcher on the box then sees empty text.
 */
class ContactClearListener implements View.OnClickListener {
  final ActivityContact contactActivity;
  
  ContactClearListener(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    contactActivity.searchEdit.setText("");
  }
}
