/*
 * Handles the action menu on a dynamic item's detail screen. The chosen label is turned into a
 * MessageAction constant by name: 复制文本 copies the item's text to the clipboard, 删除 asks the server
 * to delete the item by the user's uid and the item id, and 举报 only shows a toast.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.velvafen.codes.MessageAction;
import com.velvafen.dialog.ItemClickListener;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;

class DetailMenuListener implements  ItemClickListener {
  
  final ActivityDynamicDetail detailActivity;
  private String dynamicId;
  private String content;
  
  DetailMenuListener(ActivityDynamicDetail detailActivity, String dynamicID, String Content) {
    this.detailActivity = detailActivity;
    this.dynamicId = dynamicID;
    this.content = Content;
  }
  
  @Override
  public void onItemSelected(Dialog dialog, int which) {
    dialog.dismiss();
    String[] itemList = ((ItemListDialog)dialog).getItems();
    // valueOf throws IllegalArgumentException for a label that names no constant, so the dialog's
    // items must be spelled exactly like the enum constants.
    switch (MessageAction.valueOf(itemList[which]))
    {
    case 复制文本: 
      ((ClipboardManager)detailActivity.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
      break;
    case 删除: 
      ServerApi.deleteUserDynamicAlt(detailActivity.httpCallback, detailActivity.account.getUid(), dynamicId);
      break;
    case 举报: 
      detailActivity.showToast("举报成功");
    }
  }
}
