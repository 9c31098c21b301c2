/*
 * Extends AbsListView.OnScrollListener with one more callback that receives a View.
 */
package com.velvafen.views;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener {
    void onViewScrolled(View view);
}
