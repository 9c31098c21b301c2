/*
 * Forwards a long press on a comment's text to the adapter's listener, passing the comment
 * captured when the row was bound.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.DynamicComment;

class DynamicCommentLongClickListener implements View.OnLongClickListener {
    final DynamicCommentViewHolder holder;
    private final DynamicComment comment;

    DynamicCommentLongClickListener(DynamicCommentViewHolder holder, DynamicComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onCommentLongClicked(comment);
        }
        // Returns true even without a listener, which consumes the press, so no ordinary click
        // follows it.
        return true;
    }
}
