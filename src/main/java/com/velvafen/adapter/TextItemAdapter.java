/*
 * Lists School entries as single-text rows from list_item_text, each bound by a TextItemHolder
 * that keeps a reference back to this adapter.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.db.school.School;

import java.util.List;

public class TextItemAdapter extends LayoutBaseListAdapter<School> {

	public TextItemAdapter(Context context, List<School> dataList) {
		super(context, dataList, R.layout.list_item_text);
	}

	@Override
	protected ItemHolder<School> createViewHolder() {
		return new TextItemHolder(this);
	}
	
}
