/*
 * Binds a ReplyMeSim row. The top block shows the item's own avatar, name and content. With no
 * replies, the main block shows the first comment itself. Otherwise it shows the first reply, the
 * first comment appears as a quoted header, and each further reply is inflated into the replies
 * layout. The row's click listener receives whichever object filled the main block.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.LeaveMsgComReply;
import com.velvafen.model.LeaveMsgComment;
import com.velvafen.model.ReplyMeSim;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class ReplyMeHolder implements ItemHolder<ReplyMeSim>
{
	final ReplyMeAdapter adapter;

	@ViewInject(id = R.id.replyme_avatar_image)
	private ImageView avatar;

	@ViewInject(id = R.id.replyme_itemlayout)
	private LinearLayout itemLayout;

	@ViewInject(id = R.id.replyme_reply_name_text)
	private TextView replyName;

	@ViewInject(id = R.id.replyme_reply_time_text)
	private TextView replyTime;

	@ViewInject(id = R.id.replyme_reply_content_text)
	private TextView replyContent;

	@ViewInject(id = R.id.replyme_comment_avatar_image)
	private ImageView commentAvatar;

	@ViewInject(id = R.id.replyme_comment_name_text)
	private TextView commentName;

	@ViewInject(id = R.id.replyme_comment_content_text)
	private TextView commentContent;

	@ViewInject(id = R.id.replyme_first_comment_layout)
	private LinearLayout firstCommentLayout;

	@ViewInject(id = R.id.replyme_first_comment_name_text)
	private TextView firstCommentName;

	@ViewInject(id = R.id.replyme_first_comment_text)
	private TextView firstCommentText;

	@ViewInject(id = R.id.replyme_more_replies_text)
	private TextView moreRepliesText;

	@ViewInject(id = R.id.replyme_replies_layout)
	private LinearLayout repliesLayout;

	ReplyMeHolder(ReplyMeAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, ReplyMeSim replyMeSim)
	{
		adapter.imageLoader.displayImage(replyMeSim.getPhotoPath_small(), commentAvatar);
		commentName.setText(replyMeSim.getNickName());
		commentContent.setText(replyMeSim.getContent());

		// The more-replies hint shows only when the count is above four: a count of 5 shows it and
		// 4 hides it.
		if (replyMeSim.getCommentCount() > 4)
		{
			moreRepliesText.setVisibility(View.VISIBLE);
		}
		else
		{
			moreRepliesText.setVisibility(View.GONE);
		}

		LeaveMsgComment firstComment = replyMeSim.getFirstComment();

		// Starts as the first comment and stays that way when there are no replies; the reply
		// branch replaces it with the first reply.
		Object replyData = firstComment;

		// A null list and an empty list take the same path: the first comment fills the main block
		// and any child rows from an earlier bind are removed.
		if (replyMeSim.getListLastComment() == null || replyMeSim.getListLastComment().size() <= 0)
		{
			firstCommentLayout.setVisibility(View.GONE);
			repliesLayout.removeAllViews();
			adapter.imageLoader.displayImage(firstComment.getHeadPhoto(), avatar);
			replyName.setText(firstComment.getNickName());

			String timeString = adapter.dateFormat.format(new Date(firstComment.getCreateDate()));
			replyTime.setText(timeString);

			replyContent.setText(firstComment.getContent());
		}
		else
		{
			// replyData still equals firstComment here, so this checks whether a first comment
			// exists before quoting it.
			if (replyData != null)
			{
				firstCommentLayout.setVisibility(View.VISIBLE);
				firstCommentName.setText(firstComment.getNickName());
				firstCommentText.setText(firstComment.getContent());
			}
			else
			{
				firstCommentLayout.setVisibility(View.GONE);
			}

			// Entry 0 fills the main block and the loop starts at 1 so it is not repeated; three
			// replies give one main entry and two child rows.
			LeaveMsgComReply reply = replyMeSim.getListLastComment().get(0);
			replyData = reply;
			adapter.imageLoader.displayImage(reply.getHeadPhoto(), avatar);
			replyName.setText(reply.getUname());

			String timeString = adapter.dateFormat.format(new Date(reply.getCreateDate()));
			replyTime.setText(timeString);

			replyContent.setText(reply.getContent());

			// If this view was bound before, its earlier child rows would otherwise stay in the
			// layout.
			repliesLayout.removeAllViews();

			for (int i = 1; i < replyMeSim.getListLastComment().size(); i++)
			{
				View childLayout = View.inflate(adapter.getContext(), R.layout.expierence_reply_me_more_item, null);

				TextView contentText = (TextView) childLayout.findViewById(R.id.replyme_more_content_text);

				TextView nameText = (TextView) childLayout.findViewById(R.id.replyme_more_name_text);

				TextView tonameText = (TextView) childLayout.findViewById(R.id.replyme_more_toname_text);

				LeaveMsgComReply thisReply = replyMeSim.getListLastComment().get(i);

				contentText.setText(thisReply.getContent());

				nameText.setText(thisReply.getUname());
				tonameText.setText(thisReply.getTouname());

				repliesLayout.addView(childLayout);
			}
		}

		// Set after both branches, so a click carries the object shown in the main block.
		itemLayout.setOnClickListener(new ReplyClickListener(adapter, replyData));
	}
}
