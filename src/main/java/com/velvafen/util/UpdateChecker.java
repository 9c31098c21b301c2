/*
 * checkUpdate sends the request with this object as callback; onRefresh parses the reply into
 * latest and may show a dialog whose buttons come back to onPositiveClick and onNegativeClick.
 * Both button handlers read latest, so they depend on onRefresh having run first, which holds
 * because the dialog only exists after it. Only result[0] of the reply is read.
 */
package com.velvafen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.dialog.DialogClickListener;
import com.velvafen.dialog.MessageDialog;
import com.velvafen.http.RequestCallback;
import com.velvafen.http.ServerApi;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.VersionInfo;
import com.velvafen.views.ToastUtils;

/**
 * Asks the server for the latest version (start-up request 116) and offers the download when it
 * is newer than the installed one. tellIfLatest also reports "up to date" and failures.
 */
public class UpdateChecker implements RequestCallback, DialogClickListener {

	private final Context context;
	private final boolean tellIfLatest;
	private VersionInfo latest;

	public UpdateChecker(Context context) {
		// The one-argument form reports every outcome by toast.
		this(context, true);
	}

	public UpdateChecker(Context context, boolean tellIfLatest) {
		this.context = context;
		this.tellIfLatest = tellIfLatest;
	}

	public void checkUpdate() {
		ServerApi.projectStartUp(context, this, null);
	}

	@Override
	public void onRefresh(int requestCode, Object... result) {
		ResponseJson rj = (ResponseJson) result[0];
		// An empty result string leaves latest null, which is treated as up to date.
		latest = TextUtils.isEmpty(rj.getResult()) ? null : JSON.parseObject(rj.getResult(), VersionInfo.class);
		// Compared with the installed versionCode of this app's own package; an equal or lower
		// code takes the up-to-date branch.
		if (latest != null && latest.getVersionCode() > new AppInfoReader(context).getVersionCode(context.getPackageName())) {
			MessageDialog dialog = new MessageDialog(context, context.getString(R.string.update_found,
					latest.getUpdateClientVersion(), latest.getUpdateContent()), this);
			dialog.setPositiveText(context.getString(R.string.update_now));
			// With forceUpdate 1 the dialog cannot be closed by back or a touch outside, so only
			// its buttons dismiss it.
			dialog.setCancelable(latest.getForceUpdate() != 1);
			dialog.show();
		} else if (tellIfLatest) {
			toast(context.getString(R.string.update_latest));
		}
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		dialog.dismiss();
		// With an empty URL the dialog just closes; FLAG_ACTIVITY_NEW_TASK lets the view start
		// even when context is not an Activity.
		if (!TextUtils.isEmpty(latest.getUpdateUrl()))
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getUpdateUrl()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Declining a forced update closes the screen that asked. */
	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
		// Finishing applies only when context is an Activity; from any other context a declined
		// forced update just closes the dialog.
		if (latest.getForceUpdate() == 1 && context instanceof Activity)
			((Activity) context).finish();
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String strMsg) {
		// With tellIfLatest false a failed check stays silent.
		if (tellIfLatest)
			toast(context.getString(R.string.update_failed));
	}

	private void toast(String text) {
		ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEnd(int requestCode) {
	}

	@Override
	public void onPrepare(int requestCode) {
	}

	@Override
	public void onLoadingFile(int requestCode, long count, long current) {
	}

	@Override
	public boolean isCallBack() {
		return true;
	}
}
