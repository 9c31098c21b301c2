/*
 * Handles the reply to a picture or voice upload by either sending the row or ending it as failed
 * through finishSend(msg, false). A transport failure and a non-200 reply both fail the row. A 200
 * reply merges the server's result with the row's local fields and then passes the row to
 * transmit.
 */
package com.velvafen.adapter;

import com.alibaba.fastjson.JSON;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.ChatInput;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.XmppMessageNew;

/**
 * Upload reply (code 119) for a picture or voice row: the server's paths replace the content,
 * keeping the local file and the duration, then the row is sent.
 */
class ChatUploadCallback implements RequestCallback {
	final ChatMessageAdapter adapter;
	private final XmppMessageNew msg;

	ChatUploadCallback(ChatMessageAdapter adapter, XmppMessageNew msg) {
		this.adapter = adapter;
		this.msg = msg;
	}

	@Override
	public boolean isCallBack() {
		return false;
	}

	@Override
	public void onPrepare(int requestCode) {
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String errorMessage) {
		adapter.finishSend(msg, false);
	}

	@Override
	public void onLoadingFile(int requestCode, long progress, long total) {
	}

	@Override
	public void onRefresh(int requestCode, Object... object) {
		// object[0] is cast before the request code is checked, so every onRefresh call must pass
		// a ResponseJson first.
		ResponseJson response = (ResponseJson) object[0];
		// A reply with any other request code is ignored, and the row stays as it was.
		if (requestCode != 119)
			return;
		if (response.getCode() != 200) {
			adapter.finishSend(msg, false);
			return;
		}
		// The row content and the server result are both ChatInput JSON. The new content keeps the
		// server's fields, but filepath and amrtime are copied from the old content, so the local
		// file and the duration survive.
		ChatInput local = JSON.parseObject(msg.getContent(), ChatInput.class);
		ChatInput uploaded = JSON.parseObject(response.getResult(), ChatInput.class);
		uploaded.setFilepath(local.getFilepath());
		uploaded.setAmrtime(local.getAmrtime());
		msg.setContent(JSON.toJSONString(uploaded));
		adapter.transmit(msg);
	}

	@Override
	public void onEnd(int requestCode) {
	}
}
