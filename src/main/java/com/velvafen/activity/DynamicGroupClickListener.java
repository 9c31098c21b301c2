/*
 * Swallows group clicks on the detail screen's expandable list; returning true marks each click
 * handled, so tapping a group never expands or collapses it.
 */
package com.velvafen.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DynamicGroupClickListener implements ExpandableListView.OnGroupClickListener {
  final ActivityDynamicDetail detailActivity;
  
  DynamicGroupClickListener(ActivityDynamicDetail detailActivity) {
    this.detailActivity = detailActivity;
  }
  
  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    return true;
  }
}
