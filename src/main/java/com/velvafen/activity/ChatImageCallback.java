/*
 * Takes the path of a chosen image, moves the file into the cache directory under a random UUID
 * name with a .jpg ending, stores that path in a new ChatInput and calls sendMessage(1) on the
 * chat activity.
 */
package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.velvafen.listener.BitmapTextListener;
import com.velvafen.model.ChatInput;
import com.velvafen.util.FileUtils;

import java.io.File;
import java.util.UUID;

class ChatImageCallback implements BitmapTextListener {
  
  final ActivityChatNew chatActivity;

  ChatImageCallback(ActivityChatNew chatActivity) {
    this.chatActivity = chatActivity;
  }

  @Override
  @SuppressLint({ "NewApi" })
  public void onBitmapLoaded(Bitmap bitmap)
  {
  }
  
  @Override
  public void onTextLoaded(String path)
  {
    String filepath = FileUtils.cacheDir + UUID.randomUUID().toString() + ".jpg";
    chatActivity.chatInput = new ChatInput();
    File dummy = new File(path);
    // renameTo fails across file systems, among other cases; the original path is then sent
    // instead.
    if (!dummy.renameTo(new File(filepath))) {
      filepath = path;
    }
    chatActivity.chatInput.setFilepath(filepath);
    chatActivity.sendMessage(1);
  }
}
