/*
 * Long-press handler for image message rows. It keeps the row's holder and message fields and
 * opens ChatAdapter.showMenu on the row's container.
 */
package com.velvafen.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener{
	 	private final ChatViewHolder holder;
	    private final String jid;
	    private final int _id;
	    private final String content;
	    private final int delivery_status;
	    final ChatAdapter adapter;
	    
	    ImageLongClickListener(ChatAdapter adapter, ChatViewHolder holder, String jid, int id, String content, int delivery_status) {
	                 this.adapter = adapter;
	                 this.holder = holder; 
	                 this.jid = jid;
	                 this._id = id;
	                 this.content = content;
	                 this.delivery_status = delivery_status;
	    }
	    
	    @Override
	    public boolean onLongClick(View v){
	             adapter.showMenu(holder.container, jid, _id, content, delivery_status);
	             // Returning false leaves the event unconsumed, so the container's click listener,
	             // which opens the picture, can also fire when the press is released.
	             return false;
	    }
}
