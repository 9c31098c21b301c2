/*
 * Callbacks the comment adapter raises: a tap on a comment, a long press on a comment, and a long
 * press on a reply.
 */
package com.velvafen.adapter;

import com.velvafen.model.DynamicComment;
import com.velvafen.model.DynamicCommentReply;

public interface DynamicCommentListener {

    void onCommentClicked(DynamicComment comment);

    void onCommentLongClicked(DynamicComment comment);

    void onReplyLongClicked(DynamicCommentReply reply);
}
