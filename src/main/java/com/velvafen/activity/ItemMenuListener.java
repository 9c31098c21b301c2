package com.velvafen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.model.DadaItem;
import com.velvafen.popup.ActionPopup;
import com.velvafen.popup.ItemSelectedListener;
import com.velvafen.views.ATTextView;

class ItemMenuListener implements ItemSelectedListener {

	private View itemView;
	private int position;
	final ActivityUserInfo activity;

	public ItemMenuListener(ActivityUserInfo activity, View itemView, int position) {
		this.activity = activity;
		this.itemView = itemView;
		this.position = position;
	}

	/**
	 * popupIndex 0 copies the row's content text to the clipboard, and 1 deletes the dynamic.
	 */
	@Override
	public void onItemSelected(ActionPopup actionPopup, int index, int popupIndex) {
		// The item is read before the switch, so the deleted id is the one at position before
		// removeItem runs.
		DadaItem item=(DadaItem) activity.dynamicAdapter.getItem(position);
		switch (popupIndex) {
		case 0:
			ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
			ATTextView tv_content = (ATTextView) itemView.findViewById(R.id.list_item_movement_content);
			cmb.setText(tv_content.getFitSpanText());
			break;
		case 1:
			activity.dynamicAdapter.removeItem(position);
			// The count is lowered at once, without waiting for the server reply.
			activity.dynamicCount -= 1;
			ServerApi.deleteUserDynamic(activity.httpCallback, activity.userPrefs.getUserId(), item.getId());
			break;

		default:
			break;
		}
	}

}
