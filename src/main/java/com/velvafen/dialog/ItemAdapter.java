/*
 * Adapter that shows each string of an ItemListDialog as one centred row; a null array gives an
 * empty list.
 */
package com.velvafen.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.util.LayoutUtils;

class ItemAdapter extends BaseAdapter {
	private String[] items;
	final ItemListDialog dialog;

	public ItemAdapter(ItemListDialog dialog, String[] items) {
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is built only when no recycled view is passed; a reused row keeps its styling and
		// only gets new text.
		if (view == null) {
			TextView textView = new TextView(parent.getContext());
			view = textView;
			textView.setTextColor(parent.getContext().getResources()
					.getColor(R.color.font_red));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16f);
			// 45dp, converted to pixels for this device.
			textView.setHeight(LayoutUtils.dpToPx(parent.getContext(), 45f));
		}
		((TextView) view).setText(items[position]);
		return view;
	}
}
