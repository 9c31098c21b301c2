/*
 * Swipeable list adapter over a list of AuthedCar items. generateView inflates a row whose swipe
 * layout drags from the right edge. fillValues builds a fresh AuthedCarHolder, injects its views
 * and binds the car at that position. Holders reach back to this adapter for its context, image
 * helper and action listener.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvafen.R;
import com.velvafen.model.AuthedCar;
import com.velvafen.util.ImageHelper;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class AuthedCarAdapter extends SwipeAdapter
{
	Context context;

	ImageHelper imageLoader;

	/**
	 * Kept by reference, not copied, so addCars and replaceCars also change the caller's list.
	 */
	private List<AuthedCar> cars;

	AuthedCarActionListener listener;

	public AuthedCarAdapter(Context context, List<AuthedCar> data)
	{
		super(context);
		this.context = context;
		this.cars = data;
		imageLoader = new ImageHelper(context);
	}

	public void setListener(AuthedCarActionListener listener)
	{
		this.listener = listener;
	}

	public void addCars(List<AuthedCar> newCars)
	{
		cars.addAll(newCars);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears first and then reuses addCars, so one notifyDataSetChanged covers both steps; an
	 * empty list leaves the adapter empty.
	 */
	public void replaceCars(List<AuthedCar> newCars)
	{
		cars.clear();
		this.addCars(newCars);
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		return R.id.authed_car_swipe;
	}

	@Override
	public int getCount()
	{
		return cars.size();
	}

	@Override
	public View generateView(int position, ViewGroup parent)
	{
		View newView = View.inflate(context, R.layout.authed_car_item, null);
		SwipeLayout swipeLayout = (SwipeLayout) newView.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		return newView;
	}

	@Override
	public void fillValues(int position, View view)
	{
		AuthedCarHolder holder = new AuthedCarHolder(this);

		holder.initView(view);

		holder.bindView(position, view, cars.get(position));
	}
}
