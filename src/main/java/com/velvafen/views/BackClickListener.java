/*
 * Click listener that finishes the activity it was built with; TitleBarView attaches it to its
 * left image through setBtnLeftOnClick.
 */
package com.velvafen.views;

import android.app.Activity;
import android.view.View;

import com.velvafen.logic.BaseActivity;

class BackClickListener implements View.OnClickListener{

    final TitleBarView titleBar;
    private final Activity activity;

    BackClickListener(TitleBarView titleBar, Activity activity) {
        this.titleBar = titleBar;
        this.activity = activity;
    }

    /**
     * The cast throws ClassCastException unless the activity is a BaseActivity.
     */
    @Override
    public void onClick(View v) {
        ((BaseActivity) this.activity).finish();
    }
}
