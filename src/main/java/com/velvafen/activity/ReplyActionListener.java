/*
 * Runs the action chosen from a comment's menu in ActivityLeaveMsgDetail. The listener is built
 * with the id and text of the comment it acts on.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.velvafen.codes.MessageAction;
import com.velvafen.dialog.ItemClickListener;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;

class ReplyActionListener implements ItemClickListener {
    final ActivityLeaveMsgDetail activity;
    private String commentId;
    private String text;

    ReplyActionListener(ActivityLeaveMsgDetail activityLeaveMsgDetail, String commentId, String text) {
        this.activity = activityLeaveMsgDetail;
        this.commentId = commentId;
        this.text = text;
    }

    public void onItemSelected(Dialog dialog, int index) {
        dialog.dismiss();
        // The chosen label is itself the key. MessageAction.valueOf needs it to match a constant
        // name exactly, and a label with no matching constant throws IllegalArgumentException.
        String[] actions = ((ItemListDialog) dialog).getItems();
        switch (MessageAction.valueOf(actions[index])) {
            case 删除:
                // Delete asks the server to remove the comment for the current user, with the
                // reply going to httpCallback.
                ServerApi.removeLeaveMessage(activity.httpCallback, activity.accountStore.getUserId(), commentId);
                break;
            case 举报:
                // Report opens a second dialog for the same comment instead of reporting at once.
                activity.showActionDialog(commentId);
                break;
            // Copy puts the comment's text on the system clipboard.
            case 复制文本:
                ((ClipboardManager) this.activity.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
                break;
        }
    }
}
