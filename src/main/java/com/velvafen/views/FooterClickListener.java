/*
 * Click listener that calls loadMore on the MsgListView it was built with whenever its view is
 * clicked.
 */
package com.velvafen.views;

import android.view.View;

class FooterClickListener implements View.OnClickListener{

    final MsgListView listView;

    FooterClickListener(MsgListView msgListView) {
        this.listView = msgListView;
    }

    @Override
    public void onClick(View v) {
        this.listView.loadMore();
    }

}
