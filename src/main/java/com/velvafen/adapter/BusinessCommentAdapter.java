/*
 * List adapter for business comments: the base class is given business_detail_comment_item, and
 * each row gets its own BusinessCommentHolder, which needs nothing from the adapter.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.BusinessComment;

import java.util.List;

public class BusinessCommentAdapter extends LayoutBaseListAdapter<BusinessComment>
{
	public BusinessCommentAdapter(Context context, List<BusinessComment> data)
	{
		super(context, data, R.layout.business_detail_comment_item);
	}

	@Override
	protected ItemHolder<BusinessComment> createViewHolder()
	{
		return new BusinessCommentHolder();
	}

}
