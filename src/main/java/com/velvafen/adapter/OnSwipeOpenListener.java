/*
 * Told by the message list's swipe listener when a row's swipe layout opens.
 */
package com.velvafen.adapter;

import com.example.swp.SwipeLayout;

public interface OnSwipeOpenListener {
    void onOpenChanged(boolean open, SwipeLayout layout);
}
