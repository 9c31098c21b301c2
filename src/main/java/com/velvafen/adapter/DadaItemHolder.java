/*
 * Binds one DadaItem to a list_item_movement row. initView injects the annotated views. bindView
 * then shows or hides the small picture, sets the formatted publish time, the content and the like
 * and comment counts, and picks the like icon from the praise flag. It also attaches four
 * listeners that carry the row's position back to the adapter's DadaItemActionListener.
 */
package com.velvafen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.DadaItem;
import com.velvafen.util.DateUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class DadaItemHolder implements ItemHolder<DadaItem> {

	final DadaItemAdapter adapter;
	
	DadaItemHolder(DadaItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.list_item_movement_time) private TextView timeView;
	@ViewInject(id=R.id.list_item_movement_content) private TextView contentView;
	@ViewInject(id=R.id.list_item_movement_content_pic) private ImageView picView;
	
	@ViewInject(id=R.id.list_item_movement) private LinearLayout itemLayout;
	@ViewInject(id=R.id.list_item_movement_likes_count) private TextView praiseCountView;
	@ViewInject(id=R.id.list_item_movement_comments_count) private TextView commentCountView;
	@ViewInject(id=R.id.list_item_movement_like) private ImageView praiseButton;
	@ViewInject(id=R.id.list_item_movement_comment) private ImageView commentButton;
	
	@Override
	public void bindView(int position, View convertView, DadaItem item) {
		// TextUtils.isEmpty is true for both null and "", and either leaves the picture gone; both
		// branches set visibility, so the outcome never depends on the row's previous state.
		if(TextUtils.isEmpty(item.getPicPath_small())) {
			picView.setVisibility(View.GONE);
		} else {
			picView.setVisibility(View.VISIBLE);
			adapter.imageLoader.displayImage(item.getPicPath_small(), picView);
		}
		timeView.setText(DateUtils.formatDateTime(item.getPubDate()));
		contentView.setText(item.getContent());
		
		praiseCountView.setText(String.valueOf(item.getPcount()));
		commentCountView.setText(String.valueOf(item.getMcount()));
		
		// Only a value of exactly 1 shows the active icon; 0 or any other value shows the plain
		// one.
		int iconResId = item.getIsPraise() == 1 ? R.drawable.ic_list_like_active : R.drawable.ic_list_like;
		praiseButton.setImageResource(iconResId);
		
		// New listeners replace the ones from an earlier bind, so each one reports this bind's
		// position.
		itemLayout.setOnLongClickListener(new DadaItemLongClickListener(this, position));
		itemLayout.setOnClickListener(new DadaItemClickListener(this, position));
		praiseButton.setOnClickListener(new DadaItemLikeListener(this, position));
		commentButton.setOnClickListener(new DadaItemCommentListener(this, position));
	}

	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

}
