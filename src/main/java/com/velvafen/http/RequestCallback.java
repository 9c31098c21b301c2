/*
 * Receives request lifecycle events, each tagged with the caller's request code.
 */
package com.velvafen.http;

public interface RequestCallback {
	void onRefresh(int requestCode, Object... result);

	void onFailed(int requestCode, int errorCode, String strMsg);

	void onEnd(int requestCode);
	
	void onPrepare(int requestCode);
	
	void onLoadingFile(int requestCode, long count, long current);
	
	boolean isCallBack();
}
