/*
 * Lists DadaItem entries in list_item_movement rows bound by DadaItemHolder, which reads listener
 * and imageLoader from here. While showItems is false, getCount reports 0; getRealCount gives the
 * size of the data behind it.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.DadaItem;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class DadaItemAdapter extends LayoutBaseListAdapter<DadaItem> {

	DadaItemActionListener listener;
	ImageHelper imageLoader;
	private boolean showItems = false;
	
	public DadaItemAdapter(Context context,
			List<DadaItem> dataList) {
		super(context, dataList, R.layout.list_item_movement);
		this.imageLoader = new ImageHelper(context);
	}

	@Override
	protected ItemHolder<DadaItem> createViewHolder() {
		return new DadaItemHolder(this);
	}
	
	public void setListener(DadaItemActionListener listener) {
		this.listener = listener;
	}
	
	public void setShowItems(boolean show) {
		this.showItems = show;
		notifyDataSetChanged();
	}
	
	/**
	 * Bypasses the showItems switch, so callers can tell whether data exists while nothing is
	 * shown.
	 */
	public int getRealCount() {
		return super.getCount();
	}
	
	// the list appears empty until showItems is set
	@Override
	public int getCount() {
		return !showItems ? 0 : super.getCount();
	}

}
