/*
 * Click listener for one popup row. It reports the row's index and id to the popup's
 * ItemSelectedListener, then closes the popup unless that item reports itself selected, marking
 * the close as caused by a click.
 */
package com.velvafen.popup;

import android.view.View;

/**
 * 处理PopupItem点击事件的监听器
 *
 */
class ItemClickHandler implements View.OnClickListener {

    final ActionPopup popup;

    private final int index;

    private final int itemId;

    ItemClickHandler(ActionPopup popup, int index, int itemId) {
        this.popup = popup;
        this.index = index;
        this.itemId = itemId;
    }


    @Override
    public void onClick(View v) {
        if (popup.itemSelectedListener != null) {
            popup.itemSelectedListener.onItemSelected(popup, index, itemId);
        }
        if (!popup.getItem(index).isSelected()) {
            // Set before dismiss so that ActionPopup.onDismiss skips the dismiss callback.
            popup.itemClicked = true;
            popup.dismiss();
        }
    }
}
