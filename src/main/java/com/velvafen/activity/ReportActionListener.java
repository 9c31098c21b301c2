/*
 * Sends a report for one comment after the user picks a reason in ActivityLeaveMsgDetail's reason
 * dialog.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.codes.ReportReason;
import com.velvafen.dialog.ItemClickListener;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;

class ReportActionListener implements ItemClickListener {
    final ActivityLeaveMsgDetail activity;
    private String commentId;

    ReportActionListener(ActivityLeaveMsgDetail activityLeaveMsgDetail, String commentId) {
        activity = activityLeaveMsgDetail;
        this.commentId = commentId;
    }

    public void onItemSelected(Dialog dialog, int index) {
        dialog.dismiss();
        String[] reason = ((ItemListDialog) dialog).getItems();
        // The picked label maps through ReportReason.valueOf to its code, so every label must
        // equal a constant name or valueOf throws. The code goes to the server with the user id
        // and comment id.
        ServerApi.reportLeaveMessage(activity.httpCallback, activity.accountStore.getUserId(), commentId, ReportReason.valueOf(reason[index]).getCode());
    }
}
