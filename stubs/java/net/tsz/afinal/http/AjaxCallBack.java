// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack: the callbacks of a FinalHttp request, all called
// on the main thread: onStart, onLoading(total, current) at most every getRate() ms,
// then onSuccess(result) or onFailure(error, errorNo, message) (errorNo = HTTP status, 0 for network errors).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public int getRate() {
		return 1000;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
