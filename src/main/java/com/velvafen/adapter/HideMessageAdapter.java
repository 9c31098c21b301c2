/*
 * Swipeable adapter over a user's hidden chat messages. Each row shows the message text, or a
 * fixed label for other kinds, plus the sender's nickname and avatar looked up among the user's
 * friends, and an unhide button. Unhiding clears the hide flag in the message database, asks the
 * activity to reload its hidden list and sends the RECEIVENEWMSG broadcast. Rows open from the
 * right; a row starting to open closes the others, and a fully opened row is reported to the open
 * listener.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.activity.ActivityHideMessage;
import com.velvafen.db.BaseDB;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.ImageHelper;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class HideMessageAdapter extends SwipeAdapter
{
	private ActivityHideMessage activity;

	private BaseDB db;

	private List<XmppMessageNew> messages;

	private String userId;

	private ImageHelper imageLoader;

	private Intent broadcastIntent;

	/**
	 * Holds the message of the most recently bound row; the unhide listener keeps its own
	 * reference to its message, so it does not depend on this field.
	 */
	XmppMessageNew currentMessage;

	SwipeOpenListener openListener;

	public HideMessageAdapter(ActivityHideMessage activity, BaseDB db, String userId, List<XmppMessageNew> messages)
	{
		super(activity);
		this.userId = userId;
		this.activity = activity;
		this.db = db;
		this.messages = messages;
		this.imageLoader = new ImageHelper(activity);
		this.broadcastIntent = new Intent("RECEIVENEWMSG");
	}

	// doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Unhides every message from this jid for the current user, not only the clicked row. The
	 * update runs before the activity reloads, so the reload already sees the cleared flag.
	 */
	void unhideMessage(String jid)
	{
		// Single quotes in both values are doubled, so a jid like a'b becomes a''b inside the SQL
		// literal.
		activity.messageDb.execute("update XmppMessageNew set hideMsg = 0 where Jid = '" + escapeSql(jid) + "' AND Myid = '" + escapeSql(userId) + "'");

		activity.reloadHiddenMessages();

		activity.sendBroadcast(broadcastIntent);
	}

	public void setOpenListener(SwipeOpenListener openListener)
	{
		this.openListener = openListener;
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		return R.id.swipe;
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	@Override
	public View generateView(int position, ViewGroup parent)
	{
		View newView = View.inflate(activity, R.layout.hide_message_item, null);
		SwipeLayout swipeLayout = (SwipeLayout) newView.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		swipeLayout.addSwipeListener(new HideMessageSwipeListener(this));
		return newView;
	}

	@Override
	public void fillValues(int position, View view)
	{
		HideMessageHolder holder = createHolder(view);

		currentMessage = messages.get(position);

		String content;
		// Useful code 0 shows the plain text content; 1 and 2 get an image label and a voice
		// label, and any other value shows an error label.
		switch (currentMessage.getUseful())
		{
			case 0:
				content = currentMessage.getContent();
				break;
			case 1:
				content = "[图片]";
				break;
			case 2:
				content = "[语音]";
				break;
			default:
				content = "错误";
				break;
		}

		holder.content.setText(FaceTextUtil.toFaceText(activity, content, true));

		// Looks up the sender among this user's friends. With no match, the nickname shows the
		// sender's jid and the avatar is cleared.
		List<Friend> myAllFriends = db.findAllWhere(Friend.class, " Myid = '" + escapeSql(userId) + "' AND userName = '" + escapeSql(currentMessage.getJid()) + "'");
		if (myAllFriends.size() != 0)
		{
			Friend friend = myAllFriends.get(0);
			holder.nickname.setText(friend.getNickName());
			imageLoader.displayImage(friend.getHeadPhoto(), holder.avatar);
		}
		else
		{
			holder.nickname.setText(currentMessage.getJid());
			holder.avatar.setImageDrawable(null);
		}

		// The unhide button is looked up on each bind. Its listener captures this row's message
		// rather than the currentMessage field, which later binds overwrite.
		ImageView deleteImage = (ImageView) view.findViewById(R.id.hidemessage_item_unhide_imageview);
		deleteImage.setImageResource(R.drawable.unhide_button);
		deleteImage.setOnClickListener(new UnhideClickListener(this, currentMessage));
	}

	private HideMessageHolder createHolder(View view)
	{
		HideMessageHolder holder = new HideMessageHolder();
		holder.nickname = (TextView) view.findViewById(R.id.hidemessage_item_nickname_textview);
		holder.content = (TextView) view.findViewById(R.id.hidemessage_item_content_textview);
		holder.avatar = (ImageView) view.findViewById(R.id.hidemessage_item_avatar_imageview);

		// Fake bold is set each time a holder is built, because a new holder is created on every
		// bind.
		holder.nickname.getPaint().setFakeBoldText(true);

		return holder;
	}

}
