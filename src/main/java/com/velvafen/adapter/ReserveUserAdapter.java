/*
 * Lists ReserveSim_User reservations in list_item_reserved_sim rows bound by ReserveUserHolder,
 * which reads hideActions from here. setHideActions does not notify the list, so only rows bound
 * afterwards reflect the change.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.ReserveSim_User;

import java.util.List;

public class ReserveUserAdapter extends LayoutBaseListAdapter<ReserveSim_User> {

	boolean hideActions = false;
	
	public ReserveUserAdapter(Context context, List<ReserveSim_User> dataList) {
		super(context, dataList, R.layout.list_item_reserved_sim);
	}

	@Override
	protected ItemHolder<ReserveSim_User> createViewHolder() {
		return new ReserveUserHolder(this);
	}
	
	public void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
	}
	
}
