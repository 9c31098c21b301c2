/*
 * Sends one chat message, either straight away or after uploading the local file it points to.
 * Type 0 passes the JSON-serialized message to ActivityHome.xxService and records the outcome
 * through chat.markRead. Types 1 and 2 read the file path from the message's JSON content and
 * store the File in the shared ChatAdapter.tempFile. They then start an upload whose callback
 * finishes the send and later clears that field.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.velvafen.activity.ActivityHome;
import com.velvafen.http.RequestCallback;
import com.velvafen.http.ServerApi;
import com.velvafen.model.ChatInput;
import com.velvafen.model.XmppMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class FileUploadTask implements Runnable{

	private final ProgressBar progressBar;
	private final String chatKey;
	private final XmppMessage message;
	private final int position;
	private final ImageButton resendButton;
	private final int type;
	final ChatAdapter chat;

	FileUploadTask(ChatAdapter chat,int type,ProgressBar progressBar,String chatKey,XmppMessage message,int position,ImageButton resendButton){
		this.chat = chat;
		this.type = type;
		this.progressBar = progressBar;
		this.chatKey = chatKey;
		this.message = message;
		this.position = position;
		this.resendButton = resendButton;
	}

	@Override
	public void run() {
		// Types 1 and 2 differ only in the "filetype" value and the callback class; any other type
		// does nothing.
		switch (type) {
		case 0:  
			progressBar.setVisibility(View.GONE);
			// A true return marks the row with status 1 and hides resend. False shows resend and
			// passes the message to markRead so it can be sent again.
			if(ActivityHome.xxService.sendMessage(chatKey,JSON.toJSONString(message))){
				chat.markRead(position, 1,null);
				resendButton.setVisibility(View.GONE);
			}else{//send error
				resendButton.setVisibility(View.VISIBLE);
				chat.markRead(position, 0,message);
			}
			break;
		case 1:  //file
			ChatInput chatInput = JSON.parseObject(message.getContent(),ChatInput.class);
			chat.tempFile = new File(chatInput.getFilepath());
			// With no file on disk, the row gets status 0 and no upload starts; unlike a failed
			// send, the resend button is left as it was.
			if(!chat.tempFile.exists()){
				progressBar.setVisibility(View.GONE);
				chat.markRead(position, 0,null);
				break;
			}
			Map<String,String> params = new HashMap<String, String>();
			params.put("uid", chat.myUid);
			params.put("filetype", "1");
			// The callback keeps this task so it can reach the adapter, and gets the same views
			// and position to update when the server answers.
			RequestCallback fileCallback = new TypeOneUploadCallback(this,message,progressBar,resendButton,chatKey,position);
			ServerApi.uploadFileWithJson(chat.context, fileCallback,params,chat.tempFile);
			break;
		case 2:
			ChatInput chatInput2 = JSON.parseObject(message.getContent(),ChatInput.class);
			chat.tempFile = new File(chatInput2.getFilepath());
			if(!chat.tempFile.exists()){
				progressBar.setVisibility(View.GONE);
				chat.markRead(position, 0,null);
				break;
			}
			Map<String,String> params2 = new HashMap<String, String>();
			params2.put("uid", chat.myUid);
			params2.put("filetype", "2");
			RequestCallback fileCallback2 = new TypeTwoUploadCallback(this,message,progressBar,resendButton,chatKey,position);
			ServerApi.uploadFileWithJson(chat.context, fileCallback2,params2,chat.tempFile);
			break;
		default:
			break;
		}
	}
}
