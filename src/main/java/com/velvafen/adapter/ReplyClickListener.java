/*
 * On a row click, passes the object captured at bind time, a comment or a reply, to the adapter's
 * ReplyListener when one is set.
 */
package com.velvafen.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener
{
	final ReplyMeAdapter adapter;

	private Object replyData;

	ReplyClickListener(ReplyMeAdapter adapter, Object replyData)
	{
		this.adapter = adapter;
		this.replyData = replyData;
	}

	@Override
	public void onClick(View v)
	{
		if (adapter.replyListener != null)
		{
			adapter.replyListener.onClickReply(replyData);
		}
	}
}
