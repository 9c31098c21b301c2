/*
 * Handles the chat long-press menu that ChatAdapter.showMenu builds, dispatching on the item id.
 * Id 0 copies the message text to the clipboard and shows a toast, id 1 deletes the message
 * through the adapter, and id 2 flips ActivityChat.playingVoice and switches the shared
 * AudioManager between normal and in-call mode.
 */
package com.velvafen.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;

import com.velvafen.activity.ActivityChat;
import com.velvafen.popup.ActionPopup;
import com.velvafen.popup.ItemSelectedListener;
import com.velvafen.views.ToastUtils;

class ChatMenuListener implements ItemSelectedListener{
	final ChatAdapter adapter;
	private final int _id;
    private final String jid;
	private final String content;

    ChatMenuListener(ChatAdapter adapter, String content, String jid, int id){
          this.adapter = adapter;
          this.content = content;
          this.jid = jid;
          this._id = id;
    }
    
    @Override
    public void onItemSelected(ActionPopup ap, int index, int id){
          switch(id){
    		  case 0: // copy
    			  ClipboardManager c = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
    			  c.setText(content);
    			  ToastUtils.makeText(adapter.context, "已复制到剪切板", 1000).show();
    			  break;
    		  case 1: // delete
    			  adapter.deleteMessage(jid, _id);
    			  break;
    		  case 2: // toggle voice playback mode
    			 // showMenu reads playingVoice to label item 2 as stop or play, so the flag and
    			 // the audio mode are changed together.
    			 if(ActivityChat.playingVoice){
    				 ActivityChat.playingVoice = false;
    				 ActivityChat.audioManager.setMode(AudioManager.MODE_NORMAL);
    			 }
    		     else{
    				ActivityChat.playingVoice = true;
    				ActivityChat.audioManager.setMode(AudioManager.MODE_IN_CALL);
    			 } 
    			 break;
    		  default:
    			 break;
            }
    }
}
