/*
 * Holds four text views of one row together with the owning AboutAdapter; only the adapter is set
 * in the constructor.
 */
package com.velvafen.adapter;

import android.widget.TextView;

class TextViewHolder {
    final AboutAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    TextView dateView;
    TextView contentView;

    TextViewHolder(AboutAdapter adapter) {
        this.adapter = adapter;
    }
}
