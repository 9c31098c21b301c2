/*
 * Declares two no-argument callbacks, onTopReached and onBottomReached, for implementers to
 * supply.
 */
package com.velvafen.views;

public interface LoadStateListener {

    public void onTopReached();
    public void onBottomReached();
}
