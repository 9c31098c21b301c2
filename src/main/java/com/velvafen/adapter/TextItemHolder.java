/*
 * Binds one School to a list_item_text row: initView injects the text view, and bindView then
 * writes the school's name into it; bindView needs initView to have run, since the view field
 * starts out null.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.db.school.School;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class TextItemHolder implements ItemHolder<School> {

	final TextItemAdapter adapter;
	
	TextItemHolder(TextItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.text_list_item_text) private TextView textView;
	
	@Override
	public void bindView(int position, View convertView, School item) {
		textView.setText(item.getName());
	}

	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

}
