/*
 * Callback that receives the object behind a clicked reply row.
 */
package com.velvafen.adapter;

public interface ReplyListener
{
	public void onClickReply(Object replyData);
}
