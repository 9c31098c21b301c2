package com.velvafen.adapter;

import android.view.View;

/**
 * Long press on a chat item opens the item menu, anchored on the holder's container.
 */
class ItemLongClickListener implements View.OnLongClickListener{

		final ChatAdapter chat;
		private final String title;
		private final int index;
		private final String name;
		private final int flags;
		private final ChatViewHolder data;

		ItemLongClickListener(ChatAdapter chat,ChatViewHolder data,String title,int index,String name,int flags){
			this.chat = chat;
			this.data = data;
			this.title = title;
			this.index = index;
			this.name = name;
			this.flags = flags;
		}

		@Override
		public boolean onLongClick(View v) {
			chat.showMenu(data.container,title,index,name,flags);
			// Returning false leaves the long click unconsumed, so a click listener on the view
			// can still fire on release.
			return false;
		}
	}
