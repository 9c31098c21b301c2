/*
 * Receives the position of a tapped leave-message row from LeaveMsgAdapter.
 */
package com.velvafen.adapter;

public interface OnLeaveMsgItemClickListener {
    void onItemClick(int position);
}
