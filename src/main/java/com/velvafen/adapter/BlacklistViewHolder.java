/*
 * Cached views of one blacklist row, filled by BlacklistAdapter.createHolder.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BlacklistViewHolder {
	TextView nickName;
	TextView userName;
	ImageView avatar;
}
