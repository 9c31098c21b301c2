package com.velvafen.views;

/**
 * Over-scroll callback; returning true consumes the event.
 */
interface OverScrollListener {
    public boolean onOverScroll(
            int paramInt1,
            int paramInt2,
            int paramInt3,
            int paramInt4,
            int paramInt5,
            int paramInt6,
            int paramInt7,
            int paramInt8,
            boolean paramBoolean);
}
