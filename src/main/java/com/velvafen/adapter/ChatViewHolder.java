/*
 * A field holder with no logic of its own. Adapter code in this package fills its view references
 * for one bubble row and then reads them.
 */
package com.velvafen.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one chat bubble row (chat_item_to / chat_item_from).
 */
class ChatViewHolder {
	TextView contentText, timeText, durationText;
	ImageView avatar, contentImage, voiceIcon;
	RelativeLayout container;
	ImageButton resendButton, unreadButton;
	ProgressBar progressBar;
}
