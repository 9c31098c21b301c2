/*
 * Plain holder for one hidden-message row's avatar, nickname and content views.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HideMessageHolder
{
	ImageView avatar;

	TextView nickname;

	TextView content;
}
