/*
 * Caches the view lookups for one friend row. FriendListAdapter builds it once per inflated view,
 * stores it in the view's tag, and owner points back to that adapter.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.views.FlowLayout;

class FriendViewHolder {
	FriendViewHolder(FriendListAdapter owner){
		this.owner=owner;
	}
	final FriendListAdapter owner;
	ImageView avatar;
	TextView nickName;
	TextView distance;
	RelativeLayout genderBackground;
	ImageView typeIcon;
	TextView ageText;
	FlowLayout carLogos;
	TextView contentText;

}
