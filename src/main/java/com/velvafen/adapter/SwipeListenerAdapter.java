/*
 * Starting to open a row asks the adapter to close all others, and a finished open is reported to
 * the adapter's swipe-open listener.
 */
package com.velvafen.adapter;

import com.example.swp.SimpleSwipeListener;
import com.example.swp.SwipeLayout;

class SwipeListenerAdapter extends SimpleSwipeListener {
    SwipeListenerAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    final MessageListAdapter adapter;

    @Override
    public void onOpen(SwipeLayout layout) {
        adapter.swipeOpenListener.onOpenChanged(true, layout);
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        adapter.closeAllExcept(layout);
    }
}
