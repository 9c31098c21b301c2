package com.velvafen.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list-backed BaseAdapter base class. Count and items come from the stored list, and every
 * mutator calls notifyDataSetChanged so the attached list view redraws.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	private Context context;
	
	public BaseListAdapter(Context context,List<T> items) {
		// The caller's list is kept, not copied, so outside changes show up in the adapter but do
		// not notify it.
		this.items = items;
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if(this.items == null){
			this.items = new ArrayList<T>();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public void removeItem(int position){
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void addItems(List<T> items){
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public void replaceItems(List<T> items) {

		this.items.clear();
		addItems(items);
	}
	
	public Context getContext() {

		return context;
	}
	
	public List<T> getItems() {

		return items;
	}
	
	public void clear(){
		items.clear();
		notifyDataSetChanged();
	}

	
}
