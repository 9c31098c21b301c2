/*
 * Leaves search mode on the contact screen: clears isSearching, brings back the search bar, hides
 * the mask, takes focus from the search box and hides the soft keyboard.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.util.KeyboardUtils;

class ContactSearchCancelListener implements View.OnClickListener {
  final ActivityContact contactActivity;
  
  ContactSearchCancelListener(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    contactActivity.isSearching = false;
    contactActivity.searchBarLayout.setVisibility(View.VISIBLE);
    contactActivity.maskLayout.setVisibility(View.GONE);
    contactActivity.searchEdit.clearFocus();
    KeyboardUtils.hideKeyboard(contactActivity.context, contactActivity.searchEdit);
  }
}
