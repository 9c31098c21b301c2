/*
 * Closes the popup's window when a touch lands outside it and consumes that event; every other
 * event returns false so normal handling continues.
 */
package com.velvafen.popup;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final BasePopupWindow popup;

    PopupTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.window.dismiss();
            return true;
        }
        return false;
    }


}
