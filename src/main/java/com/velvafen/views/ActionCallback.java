/*
 * Declares a single no-argument callback method, onFinished, for implementers to supply.
 */
package com.velvafen.views;

public interface ActionCallback {

    public abstract void onFinished();
}
