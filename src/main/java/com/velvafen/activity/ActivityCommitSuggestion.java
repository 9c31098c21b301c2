/*
 * Collects a written suggestion and submits it with the user id through ServerApi.addOpinion when
 * the title bar's right button is tapped. A progress dialog shows from onPrepare to onEnd. A
 * 100041 reply shows the server message and closes the screen, and a failure shows the error text.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityCommitSuggestion extends TitleActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.suggestiom_edittext)
	private EditText suggestionEdit;
	private UserPrefs userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advice);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		userSession = new UserPrefs(context);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.submit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// Texts shorter than six characters are refused locally with a toast, and no request
			// is sent.
			if (suggestionEdit.getText().length() < 6) {
				showToast(R.string.suggestion_too_short);
			} else {
				// The activity itself is the callback, so the reply comes back to the methods
				// below.
				ServerApi.addOpinion(this, userSession.getUserId(),
						suggestionEdit.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPrepare(int what) {
		showProgressDialogWithText(R.string.submitting);
	}

	@Override
	public void onEnd(int what) {
		dismissProgressDialog();
	}

	@Override
	public void onRefresh(int what, Object... msg) {
		super.onRefresh(what, msg);
		ResponseJson response = (ResponseJson) msg[0];
		switch (what) {
		case 100041:
			showToast(response.getMessage());
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(int what, int statusCode, String error) {
		super.onFailed(what, statusCode, error);
		showToast(error);
	}
}
