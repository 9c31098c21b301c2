/*
 * Forwards a tap on a message comment's user area to the adapter's listener, passing the comment
 * the row was bound to.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.LeaveMsgComment;

class LeaveMsgCommentClickListener implements View.OnClickListener {
    final LeaveMsgCommentViewHolder holder;
    private final LeaveMsgComment comment;

    LeaveMsgCommentClickListener(LeaveMsgCommentViewHolder holder, LeaveMsgComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the tap happens, so one set after binding still works. With
        // none set, the tap is ignored.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onCommentClicked(comment);
        }
    }
}
