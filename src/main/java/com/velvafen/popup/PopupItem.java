/*
 * Menu entry data for ActionPopup: an id that defaults to -1, plus a title and an icon that are
 * each shown only when not null.
 */
package com.velvafen.popup;

import android.graphics.drawable.Drawable;

/**
 * 弹窗下拉菜单item
 */
public class PopupItem {

    private int id = -1;
    private String title;
    private Drawable icon;

    /**
     * Read by ItemClickHandler; while it is true, clicking the item leaves the popup open.
     */
    private boolean selected;

    public PopupItem() {
        this(-1,null, null);
    }

    public PopupItem(int id,String title) {
        this(id,title, null);
    }

    public PopupItem(int id,String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.id=id;
    }


    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }


}
