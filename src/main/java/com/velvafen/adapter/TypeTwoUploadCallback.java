/*
 * Handles a filetype 2 upload exactly as the filetype 1 callback does. When request 119 returns
 * code 200, it merges the server's ChatInput with the local path, rewrites the message and sends
 * it. Failures mark the row with status 0 and show resend, and onEnd clears the adapter's
 * chatInput and tempFile.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.velvafen.activity.ActivityHome;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.ChatInput;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.XmppMessage;

class TypeTwoUploadCallback implements RequestCallback{

		private final ProgressBar progressBar;
		private final String chatKey;
		private final XmppMessage message;
		private final int position;
		private final ImageButton button;
		final FileUploadTask uploadTask;

		TypeTwoUploadCallback(FileUploadTask uploadTask,XmppMessage message,ProgressBar progressBar,ImageButton button,String chatKey,int position) {
			this.uploadTask = uploadTask;
			this.message = message;
			this.progressBar = progressBar;
			this.button = button;
			this.chatKey = chatKey;
			this.position = position;
		}

		@Override
		public boolean isCallBack() {
			return false;
		}

		@Override
		public void onEnd(int requestCode) {
			uploadTask.chat.chatInput = null;
			uploadTask.chat.tempFile = null;
		}
		
		@Override
		public void onFailed(int requestCode, int errorCode, String errorMessage) {
			uploadTask.chat.markRead(position, 0,null);
			progressBar.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFile(int requestCode, long progress, long total) {
		}

		@Override
		public void onPrepare(int requestCode) {
		}

		@Override
		public void onRefresh(int requestCode, Object... object) {
			// The cast assumes the upload layer passes a ResponseJson as the first argument.
			ResponseJson responseJson = (ResponseJson) object[0];
			switch (requestCode) {
			case 119:
				if(responseJson.getCode() == 200){
					// Taken from the old content before it is overwritten, so the local path
					// survives in the message.
					String filePath = JSON.parseObject(message.getContent(),ChatInput.class).getFilepath();
					ChatInput	chatOnput = JSON.parseObject(responseJson.getResult(),ChatInput.class);
					chatOnput.setFilepath(filePath);
					message.setContent(JSON.toJSONString(chatOnput));
					progressBar.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					if(ActivityHome.xxService.sendMessage(chatKey,JSON.toJSONString(message))){
						uploadTask.chat.markRead(position, 1,message);
						button.setVisibility(View.GONE);
					}else{//send error
						// A failed send after a good upload only shows resend; the row keeps its
						// earlier status.
						button.setVisibility(View.VISIBLE);
					}
				}else{
					uploadTask.chat.markRead(position, 0,null);
					progressBar.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}
