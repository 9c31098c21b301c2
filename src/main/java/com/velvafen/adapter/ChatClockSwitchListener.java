/*
 * Reacts to the chat screen's clock switch for a text message in which getView found a time. It
 * checks the time in the input, then writes a clock string on the friend and persists it with
 * ActivityHome.updateFriendClock. It acts only while the adapter's clockShown is true, which
 * getView sets true on a match and false on any qualifying text row without one.
 */
package com.velvafen.adapter;

import android.widget.EditText;

import com.velvafen.activity.ActivityChat;
import com.velvafen.activity.ActivityHome;
import com.velvafen.model.Chat;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;
import com.velvafen.views.ToastUtils;

class ChatClockSwitchListener implements SwitchCheckedListener{
	final ChatAdapter adapter;
	 private final String oldClock;
	 private final Chat chat;
	 /**
	  * getView passes the whole message text here, and it becomes the third field of the stored
	  * clock.
	  */
	 private final String ampm;
	 
     ChatClockSwitchListener(ChatAdapter adapter, String oldClock, Chat chat, String ampm) {
           this.adapter = adapter;
           this.oldClock = oldClock;
           this.chat = chat;
           this.ampm = ampm;
     }
     
     @Override
     public void onCheckedChanged(DSwitchButton button, boolean checkedId){
          if(adapter.clockShown){
		                  EditText input = ((ActivityChat) adapter.context).secondaryInput;
		                  // A toast rejects text that has no recognisable time, or switching on at a
		                  // time already past.
		                  if(DateUtils.extractTime(input.getText().toString()) == null){
                                ToastUtils.makeText(adapter.context, "无效格式,请输入正确的格式(PM|AM)", 1000).show();
		                   }
		                  else if(checkedId && DateUtils.isPastTime(input.getText().toString()))
		                         ToastUtils.makeText(adapter.context, "闹钟时间必须大于当前时间", 1000).show();
		                  else{
		                        		                  
		                        // The input text is used when it differs from the detected time;
		                        // for example, 8:30 edited to 9:00 stores 9:00.
		                        String newClock = oldClock;
		                        if(!input.getText().toString().equals(oldClock))
		                              newClock = input.getText().toString();
		                        // The stored value is name-time-text-flag, with flag 0 when
		                        // switched on and 1 when off. getView reads field 3 back to set
		                        // the switch.
		                        if(checkedId)
		                               adapter.friend.setClock(FaceTextUtil.getNameFromJid(chat.getJID()) + "-" + newClock + "-" + ampm + "-" + "0");
	                           	  else
		                               adapter.friend.setClock(FaceTextUtil.getNameFromJid(chat.getJID()) + "-" + newClock + "-" + ampm + "-" + "1");
		                           	  // Persists the friend's updated clock for the current
		                           	  // account.
		                           	  ActivityHome.updateFriendClock(adapter.friend, adapter.myUid);
		                  }   	               
		    }             
     }
}
