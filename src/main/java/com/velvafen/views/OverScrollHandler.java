package com.velvafen.views;

class OverScrollHandler implements OverScrollListener{
    final ParallaxScollListView listView;
    OverScrollHandler(ParallaxScollListView listView) {
        this.listView = listView;
        
    }
    
    @Override
    public boolean onOverScroll(
            int paramInt1, int paramInt2,
            int paramInt3, int paramInt4,
            int paramInt5, int paramInt6, 
            int paramInt7, int paramInt8,
            boolean paramBoolean) {
        
        // Acts only while the header is at most maxHeight and the last flag is true; paramInt2 is
        // treated as the vertical delta.
        if ((this.listView.headerView.getHeight() <= this.listView.maxHeight) &&
                paramBoolean) {
            
            if (paramInt2 < 0) // 增大 header view 的高度
            {
                // A negative delta grows the header by half its size, clamped to maxHeight.
                // Example: height 300, delta -40 gives 320.
                if (this.listView.headerView.getHeight()
                         - paramInt2 / 2 >= this.listView.minHeight) {
                    
                    this.listView.headerView.getLayoutParams().height = (
                            this.listView.headerView.getHeight()
                            - paramInt2 / 2 < this.listView.maxHeight)
                            ? this.listView.headerView.getHeight() - paramInt2 / 2
                            : this.listView.maxHeight;
                    
                    this.listView.headerView.requestLayout();
                }
            } 
            else // 缩小 header view 的高度
            {
                // A positive delta shrinks by the full amount, never below minHeight.
                if (this.listView.headerView.getHeight() > this.listView.minHeight) {
                    
                    this.listView.headerView.getLayoutParams().height = (this.listView.headerView
                            .getHeight() - paramInt2 > this.listView.minHeight) ? (this.listView.headerView
                            .getHeight() - paramInt2) : this.listView.minHeight;
                    
                    this.listView.headerView.requestLayout();
                    // Consumes only a shrink; growth returns false.
                    return true;
                }
            }
        }
        return false;
    }
}
