/*
 * List adapter for ATUser rows: the base class is given the at_user_item layout, and each row gets
 * an AtUserHolder that reaches back here for the one ImageHelper built from the adapter's context.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.ATUser;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class AtUserAdapter extends LayoutBaseListAdapter<ATUser>
{
	ImageHelper imageLoader;

	public AtUserAdapter(Context context, List<ATUser> data)
	{
		super(context, data, R.layout.at_user_item);
		imageLoader = new ImageHelper(context);
	}

	@Override
	protected ItemHolder<ATUser> createViewHolder()
	{
		return new AtUserHolder(this);
	}

}
