/*
 * Base for the app's fragments. The final onCreateView inflates the layout from getViewLayoutId,
 * injects annotated views, runs initData, initView and initListener, then calls the subclass's
 * onCreateView(View). isCallBack follows the view's lifetime rather than the fragment's. A loading
 * dialog built on first use and the toast helpers both go through the host activity.
 */
package com.velvafen.logic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvafen.http.RequestCallback;
import com.velvafen.views.LoadingDialog;
import com.velvafen.views.ToastUtils;

import net.tsz.afinal.FinalActivity;

public abstract class BaseFragment extends Fragment implements
		RequestCallback {

	protected static final String TAG = "BaseFragment";

	private boolean isDestroyedView = false;
	/**
	 * True until the first onCreateView finishes; if the view of the same instance is rebuilt
	 * later, its init hooks see false.
	 */
	private boolean newObject = true;
	private LoadingDialog dialogProgress;

	private void init() {
		initData();
		initView();
		initListener();
	}

	protected void dissmissDialogProgress() {
		if (dialogProgress != null)
			dialogProgress.dismiss();
	}

	protected BaseActivity getBaseActivity() {
		// Throws ClassCastException if the host activity is not a BaseActivity.
		return (BaseActivity) getActivity();
	}

	protected View getContentView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getViewLayoutId(), container, false);
	}

	protected abstract int getViewLayoutId();

	protected void initData() {

	}

	protected void initListener() {

	}

	protected void initView() {

	}

	@Override
	public boolean isCallBack() {
		// Returns false between onDestroyView and the next onCreateView, so results that arrive
		// for a destroyed view can be told apart.
		return !isDestroyedView;
	}

	public boolean isNewObject() {
		return newObject;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		isDestroyedView = false;
		View v = getContentView(inflater, container);

		FinalActivity.initInjectedView(this, v);

		init();
		onCreateView(v);
		// Cleared only after the hooks and onCreateView(v) have run; for example it is true
		// throughout the first call and false throughout a second call on the same instance.
		newObject = false;
		return v;
	}

	/**
	 * 在创建了view的时候调用
	 * 
	 * @param v
	 */
	protected abstract void onCreateView(View v);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isDestroyedView = true;
	}

	@Override
	public void onEnd(int requestCode) {

	}

	@Override
	public void onFailed(int requestCode, int errorNo, String strMsg) {

	}

	@Override
	public void onLoadingFile(int requestCode, long length, long downloadSize) {

	}

	@Override
	public void onPrepare(int requestCode) {

	}

	@Override
	public void onRefresh(int requestCode, Object... part) {

	}

	protected void showDialogProgress() {
		// Built on first use from getActivity, then reused by every showDialogProgress variant.
		if (dialogProgress == null)
			dialogProgress = new LoadingDialog(getActivity());
		dialogProgress.show();
	}

	protected void showDialogProgress(int message) {
		showDialogProgress(getString(message));

	}

	protected void showDialogProgress(String message) {
		if (dialogProgress == null)
			dialogProgress = new LoadingDialog(getActivity());
		dialogProgress.showMessage(message);
	}

	protected void showToast(int msg) {
		ToastUtils.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		ToastUtils.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
