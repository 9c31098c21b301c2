/*
 * Lists friends with each one's nickname, avatar and the third dash-separated field of
 * Friend.getClock(). Every friend passed in needs a clock string with at least three fields.
 * getView inflates a fresh row each time, ignoring convertView, and casts the context to Activity
 * to get its layout inflater.
 */
package com.velvafen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.Friend;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class ClockFriendListAdapter extends BaseAdapter {

	private List<Friend> friends = null;
	private ImageHelper imageLoader = null;
	
	private Context context = null;
	
	public ClockFriendListAdapter(Context context, List<Friend> friends) {
		this.context = context;
		this.friends = friends;
		this.imageLoader = new ImageHelper(context);
	}
	
	@Override
	public int getCount() {
		return this.friends.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter, so callers read from their own list.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.sub, null);
		TextView nickName = (TextView)(view.findViewById(R.id.nickName));
		TextView clock = (TextView)(view.findViewById(R.id.clock));
		ImageView imageView = (ImageView)(view.findViewById(R.id.pic));
		
		Friend friend = this.friends.get(position);
		
		nickName.setText(friend.getNickName());
		// With the name-time-text-flag layout that ChatClockSwitchListener writes, "a-9:00-wake-0"
		// shows "wake".
		clock.setText(friend.getClock().split("-")[2]);
		this.imageLoader.displayImage(friend.getHeadPhoto(), imageView);
		return view;
	}

}
