/*
 * Caches the view lookups for one nearby row; NearByAdapter fills it once per inflated view and
 * keeps it in the view's tag.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.views.FlowLayout;

class NearByViewHolder {
	ImageView avatar;
	TextView nickName;
	TextView distance;
	TextView ageText;
	TextView contentText;
	RelativeLayout genderBackground;
	FlowLayout carLogos;
	ImageView changeCarIcon;

}
