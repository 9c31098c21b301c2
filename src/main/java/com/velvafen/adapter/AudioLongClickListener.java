/*
 * Long-press handler for voice message rows. It keeps the row's holder and the message fields
 * captured at bind time, and on a long press it asks ChatAdapter.showMenu to open the action menu
 * anchored on the row's container.
 */
package com.velvafen.adapter;

import android.view.View;

class AudioLongClickListener implements View.OnLongClickListener{
    final ChatAdapter adapter;
	private final ChatViewHolder holder;
    private final String jid;
    private final int _id;
    private final String content;
    private final int delivery_status;
    
    AudioLongClickListener(ChatAdapter adapter, ChatViewHolder holder, String jid, int id, String content, int delivery_status) {
               this.adapter = adapter;
               this.holder = holder; 
               this.jid = jid;
               this._id = id;
               this.content = content;
               this.delivery_status = delivery_status;
    }
    
    @Override
    public boolean onLongClick(View v){
             // bindItem creates this listener only for content type 2, so showMenu adds the play
             // or stop voice item.
             adapter.showMenu(holder.container, jid, _id, content, delivery_status);
             // true consumes the event, so the container's click listener does not fire
             // after the long press.
             return true;
    }
    
 
}
