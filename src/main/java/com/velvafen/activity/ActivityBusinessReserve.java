/*
 * Creates a reservation for one of a business's services. initData takes the service list from the
 * intent, initView preselects a half-hour duration and the first service, and two list dialogs let
 * the user change either one through listener classes given this activity. The create button
 * checks duration, service and remark in that order and then sends the order. onRefresh, under tag
 * 100010, shows the server's message and closes the screen.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.codes.Duration;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.BusinessService;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 预约商家的服务
 * 
 */
public class ActivityBusinessReserve extends TitleActivity {

	private UserPrefs accountStore;

	/**
	 * Duration in minutes, as given by Duration.getMinutes; 0 means none is chosen.
	 */
	int timeSlot;
	/**
	 * Id of the chosen service; it stays null when the intent list is empty.
	 */
	String serviceId;
	List<BusinessService> services;
	private String remark;

	@ViewInject(id = R.id.reserve_text_servicetype)
	TextView timeText;
	@ViewInject(id = R.id.reserve_text_servicename)
	TextView serviceText;
	@ViewInject(id = R.id.reserve_input_remark)
	private EditText remarkInput;
	/**
	 * Runs parallel to services: index i holds the name of services.get(i), so the index of a
	 * dialog choice maps back to the same service.
	 */
	private String[] serviceNames;

	/**
	 * Reads the remark into the field before checking; the first failing check shows its toast and
	 * returns false, so only one message appears per tap.
	 */
	private boolean validateReservation() {
		remark = remarkInput.getText().toString();

		if (timeSlot == 0) {
			ToastUtils.makeText(context, R.string.errormessage_servicetype, Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(serviceId)) {
			ToastUtils.makeText(context, R.string.errormessage_servicename, Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(remark)) {
			ToastUtils.makeText(context, R.string.errormessage_site, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void initData() {
		super.initData();

		accountStore = new UserPrefs(context);
		// The list comes from an intent extra that the caller must supply.
		services = (ArrayList<BusinessService>) getIntent()
				.getSerializableExtra("intentkey_listbusinessservice");
		serviceNames = new String[services.size()];
		for (int i = 0; i < serviceNames.length; i++) {
			serviceNames[i] = services.get(i).getServiceName();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.text_createreservation));
		
		// These defaults let a user who changes nothing pass validation once a remark is typed.
		timeSlot = Duration.半小时.getMinutes();
		timeText.setText(Duration.半小时.toString());
		// With no services, serviceId stays empty and validation stops at the service check.
		if (services != null && services.size() > 0) {
			BusinessService businessService = services.get(0);
			serviceId = businessService.getId();
			serviceText.setText(businessService.getServiceName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_businessreserve);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int tag) {
		super.onEnd(tag);
		dismissProgressDialog();
	}

	@Override
	public void onFClick(View view) {
		super.onFClick(view);
		switch (view.getId()) {
		case R.id.reserve_layout_servicename:
			// An empty service list shows a toast instead of an empty dialog.
			if (serviceNames.length == 0) {
				ToastUtils.makeText(context, R.string.errormessage_empty_services, Toast.LENGTH_SHORT).show();
			} else {
				new ItemListDialog(context, serviceNames,
						new ReserveServiceListener(this)).show();
			}
			break;
		case R.id.reserve_layout_servicetype:
			// The dialog lists every Duration constant in declaration order, using toString, which
			// is the same text initView shows for the default.
			Duration[] durations = Duration.values();
			String[] serviceTypes = new String[durations.length];
			for (int i = 0; i < serviceTypes.length; i++) {
				serviceTypes[i] = durations[i].toString();
			}
			new ItemListDialog(context, serviceTypes,
					new ReserveServiceTypeListener(this)).show();
			break;
		case R.id.reserve_button_createreservation:
			// The order is sent only when validation passes; remark holds the text read during
			// validation.
			if (validateReservation())
				ServerApi.orderBusinessService(httpCallback,
						accountStore.getUserId(), serviceId, timeSlot, remark);
			break;
		}
	}

	@Override
	public void onFailed(int tag, int errorCode, String message) {
		super.onFailed(tag, errorCode, message);
		ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepare(int tag) {
		super.onPrepare(tag);
		switch (tag) {
		case 100010:
			showProgressDialogWithText(getString(R.string.text_saving));
			break;
		}
	}

	@Override
	public void onRefresh(int tag, Object... values) {
		super.onRefresh(tag, values);
		ResponseJson responseJson = (ResponseJson) values[0];

		switch (tag) {
		case 100010:
			ToastUtils.makeText(context, responseJson.getMessage(),
					Toast.LENGTH_SHORT).show();
			// Closes the screen after a successful order.
			finish();
			break;
		}
	}

}
