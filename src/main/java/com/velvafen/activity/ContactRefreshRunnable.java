package com.velvafen.activity;

/**
 * Asks the home screen's shared xxService to start sync 3; does nothing while that service is
 * still null.
 */
class ContactRefreshRunnable implements Runnable {
  
  final ActivityContact contactActivity;
  
  ContactRefreshRunnable(ActivityContact contactActivity) {
    this.contactActivity = contactActivity;
  }
  
  @Override
  public void run()
  {
    if (ActivityHome.xxService != null) {
      ActivityHome.xxService.startSync(3);
    }
  }
}
