/*
 * Callbacks the message comment adapter raises: a tap on a comment, a long press on a comment, and
 * a long press on a reply.
 */
package com.velvafen.adapter;

import com.velvafen.model.LeaveMsgComReply;
import com.velvafen.model.LeaveMsgComment;

public interface LeaveMsgCommentListener {

    void onCommentClicked(LeaveMsgComment comment);

    void onCommentLongClicked(LeaveMsgComment comment);

    void onReplyLongClicked(LeaveMsgComReply reply);
}
