/*
 * Rewrites the user's About records on a background thread: rows matching the activity's where
 * clause are deleted first, then each record from a copy of the list made at construction is
 * stamped with the user id and saved.
 */
package com.velvafen.activity;

import com.velvafen.model.About;

import java.util.ArrayList;
import java.util.List;

class AboutSyncThread extends Thread 
{
  final ActivityAbout activity;
  private final List<About> aboutList;
  
  AboutSyncThread(ActivityAbout activity) {
    this.activity = activity;
    this.aboutList = new ArrayList<>(activity.aboutList);
  }
  
  @Override
  public void run()
  {
    activity.db.deleteAllWhere(About.class, activity.whereClause);
    for (About update : aboutList)
    {
      update.setMyId(activity.userId);
      activity.db.saveWithBindId(update);
    }
  }
}
