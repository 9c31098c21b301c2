/*
 * Swipeable adapter for a business's photo list with an edit mode. Rows inflate
 * business_photo_item and drag open from the left edge. fillValues creates a BusinessPhotoHolder
 * on each bind, and the holder reads editMode, the image helper and the position listener straight
 * from these package-visible fields. Switching modes refreshes the list, so bound rows can swap
 * between edit and display views.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvafen.R;
import com.velvafen.listener.ViewPositionListener;
import com.velvafen.model.BusinessPhotoManage;
import com.velvafen.util.ImageHelper;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class BusinessPhotoAdapter extends SwipeAdapter
{
	List<BusinessPhotoManage> photos;

	/**
	 * Starts false and is read by each holder on bind; change it through setEditMode, which also
	 * notifies the list.
	 */
	boolean editMode = false;

	ViewPositionListener listener;

	ImageHelper imageLoader;

	private Context context;

	public BusinessPhotoAdapter(Context context, List<BusinessPhotoManage> photos)
	{
		super(context);
		this.context = context;
		this.photos = photos;

		imageLoader = new ImageHelper(context);
	}

	public void setListener(ViewPositionListener listener)
	{
		this.listener = listener;
	}

	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
		this.notifyDataSetChanged();
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		return R.id.business_photo_swipe;
	}

	@Override
	public int getCount()
	{
		return photos.size();
	}

	@Override
	public View generateView(int position, ViewGroup parent)
	{
		View newView = View.inflate(context, R.layout.business_photo_item, null);
		SwipeLayout swipeLayout = (SwipeLayout) newView.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
		return newView;
	}

	@Override
	public void fillValues(int position, View view)
	{
		BusinessPhotoHolder holder = new BusinessPhotoHolder(this);

		holder.initView(view);

		holder.bindView(position, view, photos.get(position));
	}

}
