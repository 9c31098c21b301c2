/*
 * Binds one ManageService_Sim to a row. initView injects the swipe layout, the two buttons and the
 * name text. bindView then sets the service name, the edit button's label, and the delete and edit
 * listeners. The swipe layout field is package-visible so that those listeners can close the row.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.ManageService_Sim;
import com.example.swp.SwipeLayout;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class ManageServiceHolder implements ItemHolder<ManageService_Sim> {

	final ManageServiceAdapter adapter;
	
	ManageServiceHolder(ManageServiceAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.swipe_manage_service) SwipeLayout swipeLayout;
	@ViewInject(id=R.id.manage_service_delete_button) private Button deleteButton;
	@ViewInject(id=R.id.manage_service_edit_button) private Button editButton;
	@ViewInject(id=R.id.manage_service_content) private TextView nameView;
	
	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

	@Override
	public void bindView(int position, View convertView, ManageService_Sim item) {
		nameView.setText(item.getServiceName());
		// A flag of 0 labels the button with miscellaneous_add_dadaItem; any other value uses
		// miscellaneous_more_detail.
		editButton.setText(item.getSpecialServicesFlg() == 0 ? R.string.miscellaneous_add_dadaItem : R.string.miscellaneous_more_detail);
		deleteButton.setOnClickListener(new ManageServiceDeleteListener(this, position));
		editButton.setOnClickListener(new ManageServiceEditListener(this, position));
	}

}
