/*
 * Callback taking the nine over-scroll parameters of View.overScrollBy and returning a boolean;
 * OverScrollHandler implements it.
 */
package com.velvafen.views;

interface OverScrollListener {
    public boolean onOverScroll(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent);
}
