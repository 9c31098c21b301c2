/*
 * A form for adding a service with a title, a description and an optional price. The save button
 * (index 0) requires a title, parses the price, and calls ServerApi.addBusinessService with the
 * uid and business id read from UserPrefs. Request code 100036 drives the feedback: onPrepare
 * shows a progress dialog, onEnd dismisses it, and onRefresh shows the server's message,
 * broadcasts "action_addservice" and finishes the activity.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityNewService extends TitleActivity {
	@ViewInject(id = R.id.titleInput)
	private EditText titleInput;
	@ViewInject(id = R.id.descInput)
	private EditText descInput;
	@ViewInject(id = R.id.priceInput)
	private EditText priceInput;
	
	/**
	 * Created in initData and read only when the form is saved.
	 */
	private UserPrefs userStore;

	@Override
	public void onImageButtonClick(int index, View v) {
		switch (index) {
		case 0:
			if (titleInput.getText().length() == 0) {
				showToast(R.string.alert_service_select_title);
			} else {
				// An empty price field leaves price at 0, and 0 is sent. Only non-empty text is
				// parsed; for example, "12.5" becomes 12.5.
				double price = 0;
				if (priceInput.getText().length() > 0) {
					// Text that does not parse as a number, such as ".", makes Double.valueOf
					// throw NumberFormatException, which is caught here and reported to the user.
					try {
						price = Double.valueOf(priceInput.getText().toString());
					} catch (NumberFormatException e) {
						priceInput.requestFocus();
						showToast("请输入正确的价格");
						return;
					}
				}
				// The description is sent exactly as typed, even when it is empty; only the title
				// is required.
				ServerApi.addBusinessService(this, userStore.getUid(), userStore.getBusinessId(), titleInput.getText().toString(), descInput.getText().toString(), price);
			}
			break;
		}
	}

	@Override
	protected void initData() {
		userStore = new UserPrefs(context);
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(R.string.btn_add));
		setButtons(new String[] { getString(R.string.btn_save) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_newservice);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int what) {
		switch (what) {
		case 100036:
			dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(int what, int status_code, String json) {
		// The failure body is shown unchanged as a toast, whatever the request code.
		showToast(json);
	}

	@Override
	public void onPrepare(int what) {
		switch (what) {
		case 100036:
			showProgressDialogWithText(R.string.alert_service_uploading);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(int what, Object... obj) {
		// The cast happens before the switch, so every reply passed here must carry a ResponseJson
		// in obj[0].
		ResponseJson json = (ResponseJson) obj[0];
		switch (what) {
		case 100036:
			showToast(json.getMessage());
			sendBroadcast(new Intent("action_addservice"));
			finish();
			break;

		default:
			break;
		}
	}
}
