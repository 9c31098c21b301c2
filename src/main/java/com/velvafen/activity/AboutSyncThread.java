package com.velvafen.activity;

import com.velvafen.model.About;

/**
 * Runs off the UI thread. It deletes the rows matching the where clause, then saves every list
 * entry under the current user id.
 */
class AboutSyncThread extends Thread 
{
  final ActivityAbout activity;
  
  AboutSyncThread(ActivityAbout activity) {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.db.deleteAllWhere(About.class, activity.whereClause);
    for (About update : activity.aboutList)
    {
      update.setMyId(activity.userId);
      activity.db.saveWithBindId(update);
    }
  }
}
