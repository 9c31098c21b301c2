/*
 * Hides the search mask, takes focus from the search box and hides the soft keyboard; unlike the
 * cancel listener, it does not set isSearching or the search bar itself.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.util.KeyboardUtils;

class ContactSearchHideListener implements View.OnClickListener {
  final ActivityContact contactActivity;
  
  ContactSearchHideListener(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    contactActivity.maskLayout.setVisibility(View.GONE);
    contactActivity.searchEdit.clearFocus();
    KeyboardUtils.hideKeyboard(contactActivity.context, contactActivity.searchEdit);
  }
}
