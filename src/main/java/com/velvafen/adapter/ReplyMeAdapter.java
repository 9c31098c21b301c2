/*
 * List adapter for replies to the user. The base class is given the reply-me item layout, and
 * ReplyMeHolder binds each row using the image helper, date format and reply listener shared here.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.ReplyMeSim;
import com.velvafen.util.ImageHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReplyMeAdapter extends LayoutBaseListAdapter<ReplyMeSim>
{
	ImageHelper imageLoader;

	SimpleDateFormat dateFormat;

	ReplyListener replyListener;

	public ReplyMeAdapter(Context context, List<ReplyMeSim> data)
	{
		super(context, data, R.layout.expierence_reply_me_item);
		imageLoader = new ImageHelper(context);

		// Formats month, day and 24-hour time, using the Chinese characters for month and day.
		dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
	}

	@Override
	protected ItemHolder<ReplyMeSim> createViewHolder()
	{
		return new ReplyMeHolder(this);
	}

	public void setReplyListener(ReplyListener replyListener)
	{
		this.replyListener = replyListener;
	}

}
