/*
 * Switches the contact screen between browsing and searching as the search box gains or loses
 * focus. Gaining focus hides the search bar and shows the mask and search button; losing it
 * empties the box, hides the keyboard and search button, and restores the search bar.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.util.KeyboardUtils;

class ContactSearchFocusListener implements View.OnFocusChangeListener
{
  final ActivityContact contactActivity;
  ContactSearchFocusListener(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      contactActivity.isSearching = true;
      contactActivity.searchBarLayout.setVisibility(View.GONE);
      contactActivity.maskLayout.setVisibility(View.VISIBLE);
      contactActivity.searchButton.setVisibility(View.VISIBLE);
    }
    else
    {
      contactActivity.searchEdit.setText("");
      contactActivity.isSearching = false;
      contactActivity.searchBarLayout.setVisibility(View.VISIBLE);
      contactActivity.maskLayout.setVisibility(View.GONE);
      KeyboardUtils.hideKeyboard(contactActivity.context, contactActivity.searchEdit);
      contactActivity.searchButton.setVisibility(View.GONE);
    }
  }
}
