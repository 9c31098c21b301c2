/*
 * Turns vertical over-scroll during a touch into header resizing on a ParallaxScollListView. A
 * negative deltaY grows the header by half the delta, up to maxHeight; a positive one shrinks it
 * toward minHeight. Only a shrink returns true; every other path returns false.
 */
package com.velvafen.views;

class OverScrollHandler implements OverScrollListener{
    final ParallaxScollListView listView;
    OverScrollHandler(ParallaxScollListView listView) {
        this.listView = listView;
        
    }
    
    @Override
    public boolean onOverScroll(
            int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, 
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        
        // Acts only while the header is at most maxHeight and isTouchEvent is true; only
        // deltaY, the vertical delta, is used.
        if ((this.listView.headerView.getHeight() <= this.listView.maxHeight) &&
                isTouchEvent) {
            
            // Example with min 200, max 500 and header 300: deltaY -40 gives 300 + 20 = 320.
            // Integer halving means deltaY -1 adds nothing.
            if (deltaY < 0) // 增大 header view 的高度
            {
                if (this.listView.headerView.getHeight()
                         - deltaY / 2 >= this.listView.minHeight) {
                    
                    this.listView.headerView.getLayoutParams().height = (
                            this.listView.headerView.getHeight()
                            - deltaY / 2 < this.listView.maxHeight)
                            ? this.listView.headerView.getHeight() - deltaY / 2
                            : this.listView.maxHeight;
                    
                    this.listView.headerView.requestLayout();
                }
            } 
            else // 缩小 header view 的高度
            {
                // Example: header 230 and deltaY 50 give 180, which is clamped to minHeight 200. A
                // header already at minHeight is left as is.
                if (this.listView.headerView.getHeight() > this.listView.minHeight) {
                    
                    this.listView.headerView.getLayoutParams().height = (this.listView.headerView
                            .getHeight() - deltaY > this.listView.minHeight) ? (this.listView.headerView
                            .getHeight() - deltaY) : this.listView.minHeight;
                    
                    this.listView.headerView.requestLayout();
                    return true;
                }
            }
        }
        return false;
    }
}
