/*
 * Dialog listing the given strings. A tap reports the row's position to the ItemClickListener
 * along with the dialog, and the listener decides whether to close it. With no listener, any tap
 * just dismisses the dialog.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvafen.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class ItemListDialog extends InjectedDialog implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.list_view)
	private ListView listView;
	private String[] items;
	ItemClickListener listener;

	public ItemListDialog(Context context, String[] items,
			ItemClickListener listener) {
		super(context);
		this.items = items;
		this.listener = listener;
	}

	public String[] getItems() {
		return items;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_item_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built from the array passed at construction, once, when the dialog is
		// first created.
		listView.setAdapter(new ItemAdapter(this, items));
		listView.setOnItemClickListener(this);
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			listener.onItemSelected(this, position);
		} else {
			dismiss();
		}
	}

}
