/*
 * Receives a dialog's result, either a confirm/cancel choice or a selected option index.
 */
package com.velvafen.views;

public interface DialogActionListener {

    public void onConfirmed(boolean confirmed);
    public void onIndexSelected(int index);
}
