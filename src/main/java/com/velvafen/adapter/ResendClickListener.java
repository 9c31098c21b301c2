/*
 * Resend button handler for an outgoing message. It hides the button, shows the progress bar and
 * schedules the upload 100 ms later, with the same arguments getView uses for a pending send.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.Chat;

class ResendClickListener implements View.OnClickListener{
	private final ChatViewHolder holder;
	final ChatAdapter adapter;
	private final Chat chat;
	
	ResendClickListener(ChatAdapter adapter, ChatViewHolder holder, Chat chat) {
		this.adapter = adapter;
		this.holder = holder;
		this.chat = chat;
	}
	
	@Override
	public void onClick(View v) {
		holder.resendButton.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		adapter.sendDelayed(chat.get_id(), chat.getMESSAGE().getUseful(), chat.getJID(), chat.getMESSAGE(), holder.contentImage, holder.progressBar, holder.resendButton, 100);
	}
}
