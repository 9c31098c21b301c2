/*
 * Callback for a popup that closed without an item being clicked.
 */
package com.velvafen.popup;

/**
 * 点击其他地方取消菜单的监听器
 *
 */
public interface DismissListener {

    public void onDismissed();
}
