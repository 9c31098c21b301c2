/*
 * Declares onCheckedChanged, which receives a DSwitchButton and a boolean.
 */
package com.velvafen.views;

public interface SwitchCheckedListener {

    public void onCheckedChanged(DSwitchButton switchButton, boolean b);
}
