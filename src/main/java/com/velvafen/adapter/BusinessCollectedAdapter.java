/*
 * Backs a swipeable list of collected businesses. generateView inflates a row whose swipe layout
 * opens from the left edge. fillValues then creates a BusinessCollectedHolder that injects the
 * row's views and binds the item at that position. The adapter works on the caller's list itself,
 * so removeAt, addBusinesses and replaceBusinesses change that list and then call
 * notifyDataSetChanged. Holders read imageLoader and listener from here, and a tap on a row's
 * delete image reaches listener.onItemViewClick with the row view and its position.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvafen.R;
import com.velvafen.listener.ViewPositionListener;
import com.velvafen.model.BusinessCollected;
import com.velvafen.util.ImageHelper;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;
import com.example.swp.SwipeLayout.DragEdge;

import java.util.List;

public class BusinessCollectedAdapter extends SwipeAdapter {

	private Context context;
	private List<BusinessCollected> businesses;
	/**
	 * Created once per adapter and used by every holder it creates to load the logos.
	 */
	ImageHelper imageLoader;
	
	/**
	 * BusinessCollectedClickListener reads this at click time; while it is null, taps on the
	 * delete image do nothing.
	 */
	ViewPositionListener listener;
	
	public BusinessCollectedAdapter(Context context, List<BusinessCollected> businesses) {
		super(context);
		this.context = context;
		this.businesses = businesses;
		
		this.imageLoader = new ImageHelper(context);
	}
	
	public List<BusinessCollected> getBusinesses() {
		return businesses;
	}
	
	/**
	 * position is an int, so List.remove(int) removes by index; an index outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void removeAt(int position) {
		businesses.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void setActionListener(ViewPositionListener listener) {
		this.listener = listener;
	}
	
	public void addBusinesses(List<BusinessCollected> list) {
		businesses.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Clears first, then adds through addBusinesses, which notifies once; passing the list
	 * returned by getBusinesses would leave the adapter empty, because it is the same list.
	 */
	public void replaceBusinesses(List<BusinessCollected> list) {
		businesses.clear();
		this.addBusinesses(list);
	}

	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public void fillValues(int position, View convertView) {
		// A fresh holder is made on every call, and it injects its fields from convertView each
		// time.
		BusinessCollectedHolder holder = new BusinessCollectedHolder(this);
		holder.initView(convertView);
		holder.bindView(position, convertView, businesses.get(position));
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = View.inflate(context, R.layout.list_item_business_collected, null);
		SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setDragEdge(DragEdge.Left);
		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_business_collected;
	}
	
}
