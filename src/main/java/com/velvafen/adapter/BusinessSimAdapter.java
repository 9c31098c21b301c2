/*
 * List adapter for business search results: the base class is given business_search_item, and each
 * row gets a BusinessSimHolder that reads the context from this adapter.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.BusinessSim;

import java.util.List;

public class BusinessSimAdapter extends LayoutBaseListAdapter<BusinessSim>
{
	public BusinessSimAdapter(Context context, List<BusinessSim> data)
	{
		super(context, data, R.layout.business_search_item);
	}

	@Override
	protected ItemHolder<BusinessSim> createViewHolder()
	{
		return new BusinessSimHolder(this);
	}

}
