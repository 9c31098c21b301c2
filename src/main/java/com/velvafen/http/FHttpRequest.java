/*
 * Runs one GET or POST through FinalHttp, optionally showing a LoadingDialog, and reports to a
 * RequestCallback keyed by the request code. onStart creates the dialog when showLoading is set,
 * and both handleResponse and onFailure dismiss it. Parse errors and non-200 replies are shown as
 * toasts on the given context and never reach the callback, unless suppressErrorToast is set. The
 * setters must be called before post or execute to take effect.
 */
package com.velvafen.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.app.MyApplication;
import com.velvafen.util.LogUtils;
import com.velvafen.model.ResponseJson;
import com.velvafen.views.LoadingDialog;
import com.velvafen.views.ToastUtils;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FHttpRequest extends AjaxCallBack {

	private Context context;
	private RequestCallback callback;
	private int requestCode;
	private String url;
	private AjaxParams params;
	private LoadingDialog loadingDialog;

	// default is true
	private boolean showLoading = true;
	/**
	 * When true, every parsed reply reaches onRefresh whatever its code, so the caller must check
	 * the code itself.
	 */
	private boolean suppressErrorToast = false;

	private HashMap<String, Object> extraParams;

	public FHttpRequest(Context context, RequestCallback callback,
			int requestCode, String url, AjaxParams params) {
		super();
		this.context = context;
		this.callback = callback;
		this.requestCode = requestCode;
		this.url = MyApplication.toServer(url);
		this.params = params;
	}

	public void post() {
		execute(false);
	}

	public void handleResponse(String t) {
		super.onSuccess(t);

		LogUtils.logInfoWithTag("---Response---", t);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		ResponseJson rj = null;

		try {
			rj = JSON.parseObject(t, ResponseJson.class);
		} catch (Exception e) {
			ToastUtils.makeText(context, "返回数据格式有误！", Toast.LENGTH_SHORT).show();
			// A malformed or null body ends here with a toast, and the callback gets neither
			// onRefresh nor onFailed.
			return;
		}
		if (rj == null) {
			ToastUtils.makeText(context, "返回数据格式有误！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (rj.getCode() == 200 || suppressErrorToast) {

			// The array is passed as the varargs array itself, so the callback sees result[0] as
			// the ResponseJson and result[1] as extraParams.
			Object[] result = new Object[] { rj, extraParams };

			if (callback != null) {
				callback.onRefresh(requestCode, result);
			}
		} else {
			ToastUtils.makeText(context, rj.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setSuppressErrorToast(boolean suppressErrorToast) {
		this.suppressErrorToast = suppressErrorToast;
	}

	public void execute(boolean isGet) {
		FinalHttp finalHttp = new FinalHttp();

		LogUtils.logInfoWithTag("---Url", "" + this.url);
		LogUtils.logInfoWithTag("---Params", "" + this.params);

		// isGet selects FinalHttp.get and otherwise post is used; post() always passes false.
		if (isGet) {
			finalHttp.get(url, params, this);
		} else {
			finalHttp.post(url, params, this);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Log.e("---" + url, strMsg + "");

		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (callback != null) {
			// Network failures skip the toast path and pass the framework's errorNo and message
			// straight to onFailed, even when null.
			callback.onFailed(requestCode, errorNo, strMsg);
		}

		LogUtils.logInfoTagged(getClass(), "http请求失败！");
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);

		callback.onLoadingFile(requestCode, count, current);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (showLoading) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

}
