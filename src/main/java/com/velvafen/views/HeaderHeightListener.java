/*
 * One-shot global layout listener that copies the header view's height into the MsgListView once
 * layout has run, then unregisters itself.
 */
package com.velvafen.views;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
    
    final MsgListView listView;

    HeaderHeightListener(MsgListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // !!! 只有这里才能正确的获取到 header view 的 高度
        this.listView.headerHeight = this.listView.headerView.getHeight();
        // Removing itself keeps later layouts from overwriting headerHeight; the deprecated method
        // name is why warnings are suppressed.
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
    }

}
