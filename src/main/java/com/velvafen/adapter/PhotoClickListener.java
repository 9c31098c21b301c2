/*
 * Click handler for a photo row's delete button. It passes the whole row view and the bound
 * position to the adapter's ViewPositionListener, and does nothing when none is set.
 */
package com.velvafen.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener
{
	final BusinessPhotoHolder holder;

	private final int position;

	private final View view;

	PhotoClickListener(BusinessPhotoHolder holder, View view, int position)
	{
		this.holder = holder;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (holder.adapter.listener != null)
		{
			holder.adapter.listener.onItemViewClick(view, position);
		}
	}
}
