/*
 * Forwards a long press on a reply's text to the comment adapter's listener, passing the reply
 * captured when the row was bound.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.DynamicCommentReply;

class DynamicReplyLongClickListener implements View.OnLongClickListener {
    final DynamicReplyViewHolder holder;
    private final DynamicCommentReply reply;

    DynamicReplyLongClickListener(DynamicReplyViewHolder holder, DynamicCommentReply reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onReplyLongClicked(reply);
        }
        // Always consumes the press, even when no listener is set, so no ordinary click follows
        // it.
        return true;
    }
}
