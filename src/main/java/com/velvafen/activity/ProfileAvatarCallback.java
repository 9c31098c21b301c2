/*
 * Uploads the file at the given path to the server with the user's uid and file type 3, with the
 * reply going to the profile's HTTP callback; the bitmap callback does nothing, so only the path
 * is used.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;

import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ProfileAvatarCallback implements BitmapTextListener {
  
  final ActivityEditProfile profileActivity;
  
  ProfileAvatarCallback(ActivityEditProfile profileActivity) {
    this.profileActivity = profileActivity;
  }
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap)
  {
  }
  
  @Override
  public void onTextLoaded(String path)
  {
    System.out.println("path:" + path);
    Map<String, String> map = new HashMap<String, String>();
    map.put("uid", profileActivity.account.getUid());
    map.put("filetype", "3");
    ServerApi.uploadFileWithJson(profileActivity.context, profileActivity.httpCallback, map, new File(path));
  }
}
