/*
 * Binds About items into recycled about_message_item rows through a view holder. Each row shows
 * the actor's nickname, a label for the event type, the formatted time and the content.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.About;
import com.velvafen.util.DateUtils;

import java.util.List;

/**
 * "About me" rows: who did what on one of my dynamics, when, and the text. The list is the
 * caller's, so callers change it and then call notifyDataSetChanged.
 */
public class AboutAdapter extends BaseAdapter {

	/** Event kinds as the server names them, and their labels. */
	private static final String[] TYPES = { "comment", "reply", "praise", "at" };
	/**
	 * Same order as TYPES: the label at index i goes with the type at index i.
	 */
	private static final String[] TYPE_TEXTS = { "评论了你的动态", "回复了你", "赞了你的动态", "提到了你" };

	private Context context;
	private List<About> abouts;

	public AboutAdapter(Context context, List<About> abouts) {
		this.context = context;
		this.abouts = abouts;
	}

	@Override
	public int getCount() {
		return abouts.size();
	}

	@Override
	public About getItem(int position) {
		return abouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.about_message_item, null);
			holder = new TextViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.about_title_text);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.about_subtitle_text);
			holder.dateView = (TextView) convertView.findViewById(R.id.about_date_text);
			holder.contentView = (TextView) convertView.findViewById(R.id.about_content_text);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		About about = abouts.get(position);
		String type = String.valueOf(about.getType());
		// If the type matches none of TYPES, the label stays empty and the subtitle is blank.
		String label = "";
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				label = TYPE_TEXTS[i];
			}
		}
		holder.titleView.setText(about.getNickName());
		holder.subtitleView.setText(label);
		// A pubDate of 0 or less shows no date at all.
		holder.dateView.setText(about.getPubDate() > 0 ? DateUtils.formatDateTime(about.getPubDate()) : "");
		holder.contentView.setText(about.getContent());
		return convertView;
	}
}
