/*
 * Holds references to a chat row's title, subtitle, side images, container and table views.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

class ChatItemHolder {
    TextView titleText, subtitleText;
    ImageView leftImage, rightImage;
    LinearLayout container;
    TableLayout table;
}
