/*
 * Holds one message row's views, filled by MessageListAdapter.findViews and shared with the clock
 * edit and switch listeners.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.views.FlowLayout;

class ViewHolder {
    TextView nickName, timeText, contentText, unreadCount, ageText;
    ImageView avatar, clockIcon;
    FlowLayout carLogos;
    LinearLayout genderBackground;
}
