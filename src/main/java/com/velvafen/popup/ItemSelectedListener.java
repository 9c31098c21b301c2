/*
 * Callback receiving the popup, the row's index in add order and the item's id.
 */
package com.velvafen.popup;

/**
 * 选择点击item的监听器
 *
 */
public interface ItemSelectedListener {

    public void onItemSelected(ActionPopup popup, int index,int itemId);
}
