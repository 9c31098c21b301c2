/*
 * Records the service picked in the reservation screen's dialog. The entry's id goes to serviceId
 * and its name to serviceText.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.ItemClickListener;
import com.velvafen.model.BusinessService;

class ReserveServiceListener implements ItemClickListener {
	final ActivityBusinessReserve activity;

	ReserveServiceListener(ActivityBusinessReserve activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(Dialog dialog, int which) {
		dialog.dismiss();
		// A null or empty list leaves the choice unchanged; otherwise which must index into
		// services.
		if (activity.services != null && activity.services.size() > 0) {
			BusinessService service = activity.services.get(which);
			activity.serviceId = service.getId();
			activity.serviceText.setText(service.getServiceName());
		}
	}
}
