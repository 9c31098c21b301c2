/*
 * Creates a blank, non-clickable view that spans the parent's width at the given pixel height,
 * carrying AbsListView layout params, the params type list children use.
 */
package com.velvafen.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

public class SpaceViewFactory {

    public static View createSpacer(Context context, int height) {
        View spaceView = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        spaceView.setLayoutParams(layoutParams);
        spaceView.setClickable(false);

        return spaceView;
    }
}
