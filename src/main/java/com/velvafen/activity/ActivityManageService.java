/*
 * Lists the current user's business services from the server and lets each row be deleted or have
 * its special-services flag toggled. Row actions come from the adapter through onDelete and
 * onEdit, each sends a server call, and replies land in onRefresh, which either replaces the
 * adapter data or shows the message and reloads. A footer row leads to ActivityNewService and is
 * shown unless exactly five services are listed.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.ManageServiceActionListener;
import com.velvafen.adapter.ManageServiceAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ManageService_Sim;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityManageService extends TitleActivity implements
		ManageServiceActionListener {

	/**
	 * The itemClick value names the handler method onFItemClick.
	 */
	@ViewInject(id = R.id.manage_service_list, itemClick = "onFItemClick")
	private ListView listView;

	private UserPrefs userPrefs;

	private View footerView;

	private ManageServiceAdapter serviceAdapter;

	private void loadServices() {
		ServerApi.loadBusinessServices(ActivityManageService.this,
				userPrefs.getUserId(), userPrefs.getBusinessId());
	}

	/**
	 * Inflates the footer once without attaching it; onRefresh adds or removes it after each load.
	 */
	private void createFooter() {
		footerView = View.inflate(this, R.layout.listview_footer_view, null);
		((TextView) footerView.findViewById(R.id.list_footer_text)).setText(R.string.business_manage);
		listView.setFooterDividersEnabled(false);
	}

	@Override
	public void onDelete(int position) {
		// position indexes the adapter's current service list.
		ManageService_Sim service = (ManageService_Sim) serviceAdapter
				.getServices().get(position);

		ServerApi.deleteBusinessService(ActivityManageService.this,
				userPrefs.getUserId(), service.getId());
	}

	@Override
	protected void onReceiveIntent(Intent i) {
		loadServices();
	}

	@Override
	public void onEdit(int position) {
		ManageService_Sim service = (ManageService_Sim) serviceAdapter
				.getServices().get(position);

		int value;
		// Flips the flag: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
		value = service.getSpecialServicesFlg() == 0 ? 1 : 0;
		ServerApi.updateBusinessService(httpCallback, userPrefs.getUserId(),
				service.getId(), "specialServicesFlg", Integer.valueOf(value));
	}

	/**
	 * The footer row opens the screen that adds a service; it reloads this list by broadcast.
	 */
	public void onFItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == footerView) {
			openActivity(ActivityNewService.class);
		}
	}

	@Override
	protected void initData() {
		userPrefs = new UserPrefs(context);
		// The adapter starts empty and is filled by the first reply.
		serviceAdapter = new ManageServiceAdapter(this, new ArrayList<>());
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(R.string.add));
		
		createFooter();

		listView.setAdapter(serviceAdapter);
	}

	@Override
	protected void initListener() {
		serviceAdapter.setActionListener(this);
	}

	@Override
	protected String getFinishAction() {
		return "action_addservice";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_manage_service);
		super.onCreate(savedInstanceState);
		// loadServices reads userPrefs, which initData creates.
		loadServices();
	}

	@Override
	public void onFailed(int code, int errorCode, String errorMessage) {
		showToast(errorMessage);
	}

	@Override
	public void onRefresh(int code, Object... arrayOfObject) {
		ResponseJson json = (ResponseJson) arrayOfObject[0];
		switch (code) {
		case 100033:
			serviceAdapter.replaceServices(JSON.parseArray(json.getResult(),
					ManageService_Sim.class));
			// At exactly five services the footer is hidden. Otherwise it is removed before being
			// added, so repeated reloads never attach it twice; with three services it appears
			// once.
			if (serviceAdapter.getCount() == 5)
				listView.removeFooterView(footerView);
			else {
				listView.removeFooterView(footerView);
				listView.addFooterView(footerView);
			}
			break;
		// Falls through: both codes show the server message and reload the list.
		case 100034:
			
		case 100035:
			showToast(json.getMessage());
			
			loadServices();
			break;
		}
	}
}
