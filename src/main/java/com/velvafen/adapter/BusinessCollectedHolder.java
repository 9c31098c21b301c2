/*
 * Binds one collected business to a row. initView fills the ViewInject fields from the row through
 * FinalActivity.initInjectedView. bindView then loads the small head photo through the adapter's
 * image loader, sets the business and service names, and gives the delete image a new click
 * listener holding this row's view and position. initView must run first, because bindView uses
 * the injected fields.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.BusinessCollected;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class BusinessCollectedHolder implements ItemHolder<BusinessCollected> {

	final BusinessCollectedAdapter adapter;
	
	BusinessCollectedHolder(BusinessCollectedAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.business_collected_logo) ImageView logoView;
	@ViewInject(id=R.id.business_collected_service_name) TextView serviceNameView;
	@ViewInject(id=R.id.business_collected_business_name) TextView businessNameView;
	
	@ViewInject(id=R.id.business_collected_action_delete) ImageView actionButton;
	
	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

	@Override
	public void bindView(int position, View convertView, BusinessCollected item) {
		adapter.imageLoader.displayImage(item.getHeadPhoto_small(), logoView);
		businessNameView.setText(item.getBusinessName());
		serviceNameView.setText(item.getServiceName());
		
		// Replaces any earlier listener on the button, so a rebound row reports its current
		// position.
		actionButton.setOnClickListener(new BusinessCollectedClickListener(this, convertView, position));
	}

}
