/*
 * Fixed adapter that shows five identical chat-style rows with no data behind them: getItem
 * returns null and the id is the position. getView keeps a row's ChatItemHolder in its tag,
 * rebuilds a three-row table on every call, and attaches an ImageFitLayoutListener to the
 * container together with the right-hand image.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.util.LayoutUtils;

public class InfoListAdapter extends BaseAdapter
{
	Context context;

	public InfoListAdapter(Context ctx)
	{
		this.context = ctx;
	}

	@Override
	public int getCount()
	{
		return 5;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ChatItemHolder holder;
		// On a row's first use, it is inflated, its views are found once and kept in the tag, so a
		// recycled convertView skips the lookups.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.business_chat_item, null);

			holder = new ChatItemHolder();

			holder.leftImage = (ImageView) convertView.findViewById(R.id.chat_item_left_imageview);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.chat_item_right_imageview);
			holder.titleText = (TextView) convertView.findViewById(R.id.chat_item_title_textview);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.chat_item_subtitle_textview);
			holder.container = (LinearLayout) convertView.findViewById(R.id.chat_item_container_layout);
			holder.table = (TableLayout) convertView.findViewById(R.id.chat_item_table_layout);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ChatItemHolder) convertView.getTag();
		}

		// A recycled row still holds its previous table, so the table is emptied before three new
		// rows are added; without this, a reused row would grow by three rows on every bind.
		holder.table.removeAllViews();
		for (int i = 0; i < 3; i++)
		{
			View row = View.inflate(context, R.layout.business_chat_table_row, null);
			holder.table.addView(row);

			LayoutUtils.setTableRowMargins(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 15, 0, 15);
		}

		holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ImageFitLayoutListener(this, holder.container, holder.rightImage));

		return convertView;
	}

}
