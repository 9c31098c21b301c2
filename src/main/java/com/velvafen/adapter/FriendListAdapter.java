/*
 * Shows one row per Friend using the view-holder pattern. getView inflates item_people only when
 * no view is being reused, keeps a FriendViewHolder in the view's tag, and always calls bindFriend
 * to fill every field for the friend at that position. A tap on the avatar opens the user info
 * screen through UserInfoClickListener.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.Friend;
import com.velvafen.util.ImageHelper;
import com.velvafen.views.FlowLayout;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	/**
	 * Held as passed, and getCount reads its size on every call.
	 */
	private List<Friend> friends;
	Context context;
	private LayoutInflater inflater;
	private ImageHelper imageLoader;

	public FriendListAdapter(Context context, List<Friend> result) {
		this.context = context;
		this.friends = result;
		imageLoader = new ImageHelper(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers read friends from their own list; this adapter does not expose items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendViewHolder holder;
		// A null convertView means nothing can be reused. Inflating with parent but attachToRoot
		// false applies the parent's layout params and leaves attaching to the ListView.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_people, parent, false);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (FriendViewHolder) convertView.getTag();
		}
		final Friend friend = friends.get(position);
		bindFriend(holder, friend);
		return convertView;
	}

	private FriendViewHolder createHolder(View view) {
		FriendViewHolder holder = new FriendViewHolder(this);
		holder.avatar = (ImageView) view.findViewById(R.id.friend_touxiang_id);
		holder.nickName = (TextView) view.findViewById(R.id.friend_nick_id);
		holder.distance = (TextView) view.findViewById(R.id.friend_distance_id);
		holder.ageText = (TextView) view.findViewById(R.id.friend_age);
		holder.carLogos = ((FlowLayout) view.findViewById(R.id.friend_car_logoId));
		holder.contentText = (TextView) view.findViewById(R.id.friend_content_text);
		holder.genderBackground = (RelativeLayout) view.findViewById(R.id.friend_sex);
		holder.typeIcon=(ImageView) view.findViewById(R.id.equalType);
		return holder;
	}

	private void bindFriend(FriendViewHolder holder, Friend friend) {
		// Set on every bind because reused views reach this method too.
		holder.nickName.getPaint().setFakeBoldText(true);
		holder.nickName.setText(friend.getNickName());
		imageLoader.displayImage(friend.getHeadPhoto(), holder.avatar);
		// A distance of 1.5 is shown as " 1.5km".
		holder.distance.setText(" " + friend.getDistance() + "km");
		// Sex 0 selects the girl colour; any other value selects the boy colour.
		if (friend.getSex() == 0) {
			holder.genderBackground.setBackgroundResource(R.drawable.renwu_gril_color);
		} else {
			holder.genderBackground.setBackgroundResource(R.drawable.renwu_boy_color);

		}
		holder.ageText.setText(friend.getAge() + "");
		// A null logo string leaves this empty, so every logo slot is cleared below.
		String[] logos = {};
		if (friend.getCarLogos() != null) {
			if (friend.getCarLogos().contains(",")) {
				logos = friend.getCarLogos().split(",");
			} else {
				logos = new String[] { friend.getCarLogos() };
			}
		}
		// The first logos.length slots receive cached images and the remaining slots are cleared,
		// so a reused row does not keep another friend's logos.
		for (int i = 0; i < holder.carLogos.getChildCount(); i++) {
			ImageView images = (ImageView) holder.carLogos.getChildAt(i);
			if (i < logos.length) {
				imageLoader.displayImageCached(logos[i], images, false);
			} else {
				images.setImageBitmap(null);
			}

		}
		// Only null falls back to the default signature text; an empty string is shown as it is.
		if (friend.getContent() == null) {
			holder.contentText.setText("这个小伙伴还没有个性签名，非常懒呢。");
		} else {
			holder.contentText.setText(friend.getContent());
		}
		// A new listener each bind ties the avatar tap to the friend now shown in this reused
		// view.
		holder.avatar.setOnClickListener(new UserInfoClickListener(this,friend));
		// Types 0, 1 and 2 each set an icon; any other type leaves whatever icon the reused view
		// already had.
		switch(friend.getType()){
		case 0:holder.typeIcon.setImageResource(R.drawable.add_friend_icon);break;
		case 1:holder.typeIcon.setImageResource(R.drawable.add_friend_icon2);break;
		case 2:holder.typeIcon.setImageResource(R.drawable.add_friend_icon3);break;
		}
	}
}
