/*
 * Wraps one FinalHttp request and turns its framework callbacks into RequestCallback calls keyed
 * by the request code. post hands this object to FinalHttp as the callback. onStart then fires
 * onPrepare, onSuccess routes the body through handleResponse, and onFailure reports errors. Every
 * callback except onLoadingFile is gated by isCallBack, and onEnd precedes each onRefresh or
 * onFailed.
 */
package com.velvafen.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvafen.app.MyApplication;
import com.velvafen.util.LogUtils;
import com.velvafen.model.ResponseJson;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AFHttpRequest extends AjaxCallBack {

	protected RequestCallback callback;
	private Map<String, Object> extraParams;
	private String url;
	private int requestCode;

	public AFHttpRequest(int requestCode, RequestCallback callback, String url) {
		super();
		this.requestCode = requestCode;
		this.callback = callback;
		// The url is kept in the form returned by MyApplication.toServer, and post sends to that
		// form.
		this.url = MyApplication.toServer(url);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);

		LogUtils.logInfoWithTag("FHttpRequest", "Result:" + response);

		if (callback != null && callback.isCallBack()) {

			try {
				ResponseJson rj = JSON.parseObject(response, ResponseJson.class);
				if (callback != null && callback.isCallBack()) {
					callback.onEnd(requestCode);

					// Only code 200 counts as success. Any other code goes to onFailed with
					// errorCode 0, and a fallback message is filled in when the reply is not
					// marked successful and has no message.
					if (rj.getCode() == 200) {
						callback.onRefresh(requestCode, rj, extraParams);
					} else {
						if (!rj.isSuccess() && TextUtils.isEmpty(rj.getMessage())) {
							rj.setMessage("请求失败，稍后再试试看");
						}
						callback.onFailed(requestCode, 0, rj.getMessage());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception here, such as an unparseable body, is routed through onFailure with
				// errorNo -1, which calls onEnd and onFailed in turn.
				onFailure(e, -1, "The request data anomalies!");
			}
		}
	}

	public void post(AjaxParams params) {
		FinalHttp finalHttp = new FinalHttp();

		LogUtils.logInfoWithTag("FHttpRequest", "url:" + this.url);
		LogUtils.logInfoWithTag("FHttpRequest", "params:" + params.getParamString());

		finalHttp.post(url, params, this);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);

		LogUtils.logInfoWithTagDetailed("FHttpRequest", "onFailure: " + strMsg);

		String msg = TextUtils.isEmpty(strMsg) ? "请求失败，稍后再试试看" : strMsg;
		
		// errorNo 0 from the framework swaps in a network-check message, replacing even a
		// non-empty strMsg.
		if (errorNo == 0) {
			msg = "请检查网络";
		}
		
		if (callback != null && callback.isCallBack()) {
			callback.onEnd(requestCode);
			callback.onFailed(requestCode, errorNo, msg);
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);

		// Progress is forwarded without the isCallBack check.
		if (callback != null) {
			callback.onLoadingFile(requestCode, count, current);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (callback != null && callback.isCallBack()) {
			callback.onPrepare(requestCode);
		}
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}
}
