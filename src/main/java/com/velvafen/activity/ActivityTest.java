/*
 * Displays the test layout and reads the window decor view's on-screen position into local values.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velvafen.R;

public class ActivityTest extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        super.onCreate(savedInstanceState);
        View rootView = getWindow().getDecorView();
        int[] location = new int[2];
        // getLocationOnScreen fills index 0 with the x coordinate and index 1 with the y
        // coordinate.
        rootView.getLocationOnScreen(location);
        int rootLeft = location[0];
        int rootTop = location[1];
    }


}
