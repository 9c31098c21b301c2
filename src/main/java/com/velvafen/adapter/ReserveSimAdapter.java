/*
 * Lists ReserveSim_B reservations in list_item_reserved_sim_with_save rows bound by
 * ReserveSimHolder, which reads imageLoader and hideActions from here.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.ReserveSim_B;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class ReserveSimAdapter extends LayoutBaseListAdapter<ReserveSim_B> {

	ImageHelper imageLoader;
	boolean hideActions;
	
	public ReserveSimAdapter(Context context, List<ReserveSim_B> dataList) {
		super(context, dataList, R.layout.list_item_reserved_sim_with_save);
		this.imageLoader = new ImageHelper(context);
	}

	@Override
	protected ItemHolder<ReserveSim_B> createViewHolder() {
		return new ReserveSimHolder(this);
	}
	
	/**
	 * Does not notify the list, so only rows bound afterwards use the new value.
	 */
	public void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
	}
	
}
