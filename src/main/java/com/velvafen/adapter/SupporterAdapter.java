/*
 * Lists Supporter entries in list_item_login_supporter rows bound by SupporterHolder; the
 * ImageHelper created here is used by those holders to load avatars.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.Supporter;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class SupporterAdapter extends LayoutBaseListAdapter<Supporter> {

	ImageHelper imageLoader;
	
	public SupporterAdapter(Context context, List<Supporter> dataList) {
		super(context, dataList, R.layout.list_item_login_supporter);
		
		this.imageLoader = new ImageHelper(context);
	}

	@Override
	protected ItemHolder<Supporter> createViewHolder() {
		return new SupporterHolder(this);
	}

}
