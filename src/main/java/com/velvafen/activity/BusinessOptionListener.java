/*
 * Acts on the business detail option list after dismissing it. Item 0 shows the business phone in
 * a message dialog, and item 1 opens the owner's personal information screen by uid. Item 2 opens
 * reservation with the business's service list, and any other index does nothing.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.content.Intent;

import com.velvafen.dialog.DialogFactory;
import com.velvafen.dialog.ItemClickListener;

import java.io.Serializable;

class BusinessOptionListener implements ItemClickListener {
	final ActivityBusinessDetail activity;

	BusinessOptionListener(ActivityBusinessDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Dialog dialog, int which) {
		dialog.dismiss();

		switch (which) {
		case 0:
			Dialog messageDialog = DialogFactory.createMessageDialog(
					activity.context, activity.business.getBusinessTel());
			messageDialog.show();
			break;
		case 1:
			Intent intent = new Intent(activity.context,
					ActivityPersonalInformation.class);
			intent.putExtra(ActivityPersonalInformation.EXTRA_USER_UID,
					activity.business.getUid());
			activity.openActivityWithIntent(intent);
			break;
		case 2:
			Intent reserve_intent = new Intent(activity.context,
					ActivityBusinessReserve.class);
			// The cast requires the service list to be Serializable, and the key string must match
			// the one the reservation screen reads.
			reserve_intent.putExtra("intentkey_listbusinessservice",
					(Serializable) activity.business.getServices());
			activity.openActivityWithIntent(reserve_intent);
			break;
		default:
			break;
		}
	}
}
