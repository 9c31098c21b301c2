/*
 * Binds the message provider's conversation rows into swipeable list items. generateView inflates
 * a row and sets up its swipe behaviour, and fillValues binds the cursor row at a position. For
 * each row it runs a second query for the unread count, looks up the matching Friend in BaseDB,
 * and fills in the preview, badge, clock icon and car logos. Each bind attaches delete, hide and
 * clock listener objects. Those listeners call back into the package-level members deleteByJid,
 * hideMessages, clockChecking, context and myUid, and requery swaps in a fresh provider cursor.
 */
package com.velvafen.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.db.ChatProvider;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessage;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.ImageHelper;
import com.velvafen.views.FlowLayout;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class ConversationCursorAdapter extends SwipeAdapter {
	/**
	 * Passed to the SwipeAdapter constructor and reused by requery. fillValues reads the date,
	 * message and jid columns from it by name.
	 */
	private static final String[] projection = { "_id", "date", "from_me", "jid", "message", "read", "hidmessage" };
	private Activity activity;
	/**
	 * Held false while ClockClickListener loads a clock into the switch, so an already registered
	 * ConversationClockSwitchListener ignores those changes.
	 */
	Boolean clockChecking;
	/**
	 * Invoked by MessageSwipeListener when a row finishes opening, so it needs to be set through
	 * setSwipeOpenListener before any row can open.
	 */
	ConversationSwipeOpenListener swipeOpenListener;
	Context context;
	private ContentResolver resolver;
	private ImageHelper imageLoader;
	private BaseDB db;
	/**
	 * Limits delete, hide and the friend lookup to the current account, and is passed along when a
	 * clock is saved.
	 */
	String myUid;
	/**
	 * Overwritten on every fillValues call; only element 0 is used, for the row being bound.
	 */
	private List<Friend> friends;

	public ConversationCursorAdapter(Activity activity, Context context, String myUid) {
		super(context, projection);
		this.activity = activity;
		this.context = context;
		this.db = new BaseDB(context);
		this.imageLoader =new ImageHelper(context);
		this.resolver = context.getContentResolver();
		this.myUid=myUid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.example.swp.SwipeAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Rows are read straight from the cursor by position instead of through this method.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.example.swp.SwipeAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.example.swp.SwipeAdapter#getSwipeLayoutResourceId(int)
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipelayout;
	}

	/**
	 * A new holder is built on every bind and is not stored on the view. The nickname is made bold
	 * each time.
	 */
	private MessageViewHolder createHolder(View view,String jid) {
		MessageViewHolder holder = new MessageViewHolder();
		holder.nickName = (TextView) view.findViewById(R.id.nickName);
		holder.dateText = (TextView) view.findViewById(R.id.dateText);
		holder.messageText = (TextView) view.findViewById(R.id.messageText);
		holder.unreadCount=(TextView) view.findViewById(R.id.newcount);
		holder.avatar = ((ImageView) view.findViewById(R.id.avatar));
		holder.clockIcon = ((ImageView) view.findViewById(R.id.clockIcon));
		holder.carLogos = ((FlowLayout) view.findViewById(2131100344));
		holder.genderBackground = (LinearLayout) view.findViewById(2131100342);
		holder.ageText = (TextView) view.findViewById(2131100343);
		holder.nickName.getPaint().setFakeBoldText(true);
		return holder;
	}

	public void setSwipeOpenListener(ConversationSwipeOpenListener listener) {
		this.swipeOpenListener = listener;
	}
	
	/**
	 * Removes every message row for this jid under myUid, unlike hideMessages, which keeps the
	 * rows.
	 */
	void deleteByJid(String jid){
		resolver.delete(ChatProvider.contentUri, "jid = ? and myuid = ?", new String[] { jid ,myUid});
	}

	/**
	 * The old cursor is fetched before changeCursor replaces it, so it can still be handed to
	 * stopManagingCursor afterwards.
	 */
	public void requery(String selection,String order) {
		Cursor cursor = resolver.query(ChatProvider.contentUri, projection, selection, null, "date DESC@0");
		Cursor oldCursor = getCursor();
		changeCursor(cursor);
		activity.stopManagingCursor(oldCursor);
	}
	
	void hideMessages(String jid){
		ContentValues values = new ContentValues();
		values.put("hidmessage", 1);
		// Sets hidmessage to 1 on all of this contact's rows for the current account; the rows
		// stay in the table.
		resolver.update(ChatProvider.contentUri, values, "jid = ? and myuid = ?", new String[] { jid,myUid });
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.example.swp.SwipeAdapter#fillValues(int, android.view.View)
	 */
	@Override
	public void fillValues(int position, View convertView) {
		final Cursor cursor = getCursor();
		// The cursor is shared across rows, so it must be positioned before any column is read.
		cursor.moveToPosition(position);
		String date = DateUtils.formatRelativeDay(cursor.getLong(cursor.getColumnIndex("date")));
		String message = cursor.getString(cursor.getColumnIndex("message"));
		final String jid = cursor.getString(cursor.getColumnIndex("jid"));
		// Counts messages from this contact that were not sent by this account and are still
		// unread. Column 0 of the result is that count, so three such messages give unread = 3.
		String where = "jid = ? AND from_me = 0 AND read = 0";
		Cursor data = resolver.query(ChatProvider.contentUri, new String[] { "count(pid)", "date", "message" }, where, new String[] { String.valueOf(jid) }, "date DESC@0");
		// Both values are placed inside quoted literals in a raw where string, which is why they
		// go through escapeSql.
		friends = db.findAllWhere(Friend.class, "userName = '" + escapeSql(FaceTextUtil.toUserName(jid)) + "' AND Myid = '"+escapeSql(myUid)+"'");
		data.moveToFirst();
		int unread=data.getInt(0);
		final MessageViewHolder holder = createHolder(convertView,jid);
		// The stored message is JSON. Its useful field chooses the preview: 0 shows the text
		// content, 1 and 2 show fixed placeholder labels, 7 builds a sentence around column 0 of
		// the unread query, and any other value shows a fixed error label.
		XmppMessage msg = JSON.parseObject(message, XmppMessage.class);
		switch (msg.getUseful()) {
		case 0:
			message = msg.getContent();
			break;
		case 1:
			message = "[图片]";
			break;
		case 2:
			message = "[语音]";
			break;
		case 7:
			message = "有" + data.getString(0) + "评论了你";
			break;
		default:
			message = "错误";
			break;
		}
		holder.dateText.setText(date);
		holder.messageText.setText(FaceTextUtil.toFaceText(context, message, true));
		// Without a matching Friend record, nothing inside this block is set for the row:
		// nickname, avatar, clock icon, logos, badge, and the delete and clock buttons are left as
		// they are. Only the date, preview and hide button are bound.
		if (friends.size()>0){
			Friend friend=friends.get(0);
			holder.ageText.setText(friend.getAge() + "");
			if (friend.getSex() == 0) {
				holder.genderBackground.setBackgroundResource(R.drawable.renwu_gril_color);
			} else {
				holder.genderBackground.setBackgroundResource(R.drawable.renwu_boy_color);

			}
			holder.nickName.setText(friend.getNickName());
			imageLoader.displayImage(friend.getHeadPhoto(), holder.avatar);
			if (friend.getClock() != null) {
				// The icon is hidden only when flag field 3 is exactly "1"; any other flag value
				// shows it.
				if (friend.getClock().split("-")[3].equals("1")) {
					holder.clockIcon.setVisibility(View.GONE);
				} else {
					holder.clockIcon.setVisibility(View.VISIBLE);
				}
			} else {
				holder.clockIcon.setVisibility(View.GONE);

			}
			// Car logos are stored comma-separated: "a,b" gives two entries, "a" gives one, and
			// null gives none.
			String[] logos = {};// 汽车标志
			if (friend.getCarLogos() != null) {
				if (friend.getCarLogos().contains(",")) {
					logos = friend.getCarLogos().split(",");
				} else {
					logos = new String[] { friend.getCarLogos() };
				}
			}
			// Walks the FlowLayout's existing image slots. The first logos.length slots get images
			// and the rest are cleared, so logos beyond the slot count are not shown.
			for (int i = 0; i < holder.carLogos.getChildCount(); i++) {
				ImageView images = (ImageView) holder.carLogos.getChildAt(i);
				if (i < logos.length) {
					imageLoader.displayImageCached(logos[i], images, false);
				} else {
					images.setImageBitmap(null);
				}

			}
			// When there are unread messages, the date from the unread query replaces the cursor
			// date and the count becomes the badge text.
			if (data.getInt(0) > 0) {
				holder.dateText.setText(DateUtils.formatRelativeDay(data.getLong(data.getColumnIndex("date"))));
				holder.unreadCount.setText(data.getString(0));
			}
			// The badge is shown only for a positive count and is raised above its siblings so it
			// draws on top.
			holder.unreadCount.setVisibility(unread>0?View.VISIBLE:View.GONE);
			holder.unreadCount.bringToFront();
			SwipeLayout sl = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
			// New listeners on every bind capture this row's jid, friend and holder, so a reused
			// view acts on the row it currently shows.
			convertView.findViewById(R.id.btndelete).setOnClickListener(new ConversationDeleteClickListener(this,jid));
			convertView.findViewById(R.id.btnclock).setOnClickListener(new ClockClickListener(this,friend,holder));
		}
		// The hide button is wired even when no Friend record was found.
		convertView.findViewById(R.id.btnhide).setOnClickListener(new ConversationHideClickListener(this,jid));
		// Only the per-row count cursor is closed; the adapter's own cursor stays open for later
		// binds.
		data.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.example.swp.SwipeAdapter#generateView(int, android.view.ViewGroup)
	 */
	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = View.inflate(context, R.layout.msgitem, null);
		SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
		// Rows open by dragging from the right edge. MessageSwipeListener closes the other rows as
		// one starts to open and reports each row that finishes opening.
		layout.setDragEdge(SwipeLayout.DragEdge.Right);
		layout.addSwipeListener(new MessageSwipeListener(this));

		return view;
	}

	

}
