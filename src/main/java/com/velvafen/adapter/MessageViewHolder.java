package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.views.FlowLayout;

/**
 * View lookups for one conversation row, rebuilt by ConversationCursorAdapter on every bind.
 */
class MessageViewHolder {
	FlowLayout carLogos;
	ImageView clockIcon;
	TextView nickName;
	TextView ageText;
	LinearLayout genderBackground;
	TextView dateText;
	TextView unreadCount;
	TextView messageText;
	ImageView avatar;

}
