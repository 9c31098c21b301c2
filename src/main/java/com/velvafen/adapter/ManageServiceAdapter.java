/*
 * Backs a swipeable list of managed services. generateView inflates a row whose swipe layout opens
 * from the right edge. fillValues then builds a ManageServiceHolder that injects the row's views
 * and binds the service at that position. addServices and replaceServices change the caller's list
 * in place and then notify. Delete and edit taps reach listener through the holder's listeners.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvafen.R;
import com.velvafen.model.ManageService_Sim;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;
import com.example.swp.SwipeLayout.DragEdge;

import java.util.List;

public class ManageServiceAdapter extends SwipeAdapter {

	private Context context;
	private List<ManageService_Sim> services;
	
	/**
	 * Null until setActionListener is called; while it is null, a row's delete and edit buttons do
	 * nothing.
	 */
	ManageServiceActionListener listener;
	
	public ManageServiceAdapter(Context context, List<ManageService_Sim> services) {
		super(context);
		this.context = context;
		this.services = services;
	}
	
	public List<ManageService_Sim> getServices() {
		return services;
	}
	
	public void setActionListener(ManageServiceActionListener listener) {
		this.listener = listener;
	}
	
	public void addServices(List<ManageService_Sim> list) {
		services.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Clears before adding, so passing the list returned by getServices would leave the adapter
	 * empty.
	 */
	public void replaceServices(List<ManageService_Sim> list) {
		services.clear();
		this.addServices(list);
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public void fillValues(int position, View convertView) {
		ManageServiceHolder holder = new ManageServiceHolder(this);
		holder.initView(convertView);
		holder.bindView(position, convertView, services.get(position));
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = View.inflate(context, R.layout.list_item_manage_service, null);
		SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setDragEdge(DragEdge.Right);
		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_manage_service;
	}
	
}
