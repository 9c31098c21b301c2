/*
 * Feeds a swipeable list of blacklisted users. generateView inflates each row and attaches a
 * BlacklistSwipeListener, and fillValues binds a Blacklist entry's avatar, user name and nickname
 * and wires the delete icon. Opening a row reports through the listener given to setListener, so
 * setListener has to be called before any row is swiped fully open. Tapping delete closes the open
 * rows and passes the entry to the service's updateBlacklist.
 */
package com.velvafen.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.Blacklist;
import com.velvafen.util.ImageHelper;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class BlacklistAdapter extends SwipeAdapter{

	private List<Blacklist> blacklists = null;
	private ImageHelper imageLoader = null;
	
	Activity activity;
	
	 public BlacklistAdapter(Activity activity, List<Blacklist> blacklists) {
		 super(activity);
		 
		 this.activity = activity;
		 this.blacklists = blacklists;
		 this.imageLoader = new ImageHelper(activity);
	}
	
	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = View.inflate(this.activity, R.layout.mongolian_item, null);
		SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		swipeLayout.addSwipeListener(new BlacklistSwipeListener(this));	
		
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		// No holder is cached in a tag, so each fill repeats the view lookups on the row.
		BlacklistViewHolder holder = createHolder(convertView);
		
		Blacklist blacklist = this.blacklists.get(position);
		
		this.imageLoader.displayImage(blacklist.getHeadPhoto(), holder.avatar);
		// The user name is shown after a fixed label prefix.
		holder.userName.setText("搭搭号：" + blacklist.getUserName());
		holder.nickName.setText(blacklist.getNickName());
		
		SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		ImageView delete = (ImageView)convertView.findViewById(R.id.delete);
		delete.setImageResource(R.drawable.delete);
		// A new listener is created on each fill so that a reused row acts on the entry now at
		// this position.
		delete.setOnClickListener(new BlacklistClickListener(this, blacklist));
	}

	@Override
	public int getCount() {
		return this.blacklists.size();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row shares one SwipeLayout id, and generateView and fillValues look the layout up
		// by it.
		return R.id.swipe;
	}
	
	private BlacklistViewHolder createHolder(View view){
		BlacklistViewHolder holder = new BlacklistViewHolder();
		holder.nickName = (TextView)view.findViewById(R.id.nickName);
		holder.userName = (TextView)view.findViewById(R.id.userName);
		holder.avatar = (ImageView)view.findViewById(R.id.headPhoto);
		holder.nickName.getPaint().setFakeBoldText(true);
		return holder;
	}
	
	BlacklistSwipeOpenListener listener;
	public void setListener(BlacklistSwipeOpenListener listener){
		this.listener = listener;
	}

}
