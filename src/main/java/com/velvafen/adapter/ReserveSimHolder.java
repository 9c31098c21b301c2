/*
 * Binds one ReserveSim_B to a row and runs its countdown. bindView sets the avatar, nickname,
 * mobile, service name and creation date. It then takes one of three paths: hide both status
 * layouts when the adapter hides actions, start a CountdownTimer to the end time whose listener
 * updates this row, or show the expired layout with struck-through text once the end has passed.
 * The running timer is kept in countdownView's tag so that a later bind of the same row can stop
 * it first.
 */
package com.velvafen.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.ReserveSim_B;
import com.velvafen.util.CountdownTimer;
import com.velvafen.util.DateUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class ReserveSimHolder implements ItemHolder<ReserveSim_B> {

	final ReserveSimAdapter adapter;
	
	ReserveSimHolder(ReserveSimAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.item_reserved_sim_avatar) private ImageView avatarView;
	@ViewInject(id=R.id.item_reserved_sim_date) private TextView dateView;
	@ViewInject(id=R.id.item_reserved_sim_nickname) private TextView nickNameView;
	@ViewInject(id=R.id.item_reserved_sim_mobile) private TextView mobileView;
	@ViewInject(id=R.id.item_reserved_sim_service_name) private TextView serviceNameView;
	/**
	 * Package-visible, like countdownView and expiredLayout, so that ReserveSimCountdownListener
	 * can update them.
	 */
	@ViewInject(id=R.id.item_reserved_countingLayout) LinearLayout countingLayout;
	@ViewInject(id=R.id.item_reserved_sim_countdown) TextView countdownView;
	@ViewInject(id=R.id.item_reserved_expiredLayout) LinearLayout expiredLayout;
	@ViewInject(id=R.id.item_reserved_strikeTextView) private TextView strikeView;
	
	@Override
	public void bindView(int position, View convertView, ReserveSim_B item) {
		adapter.imageLoader.displayImage(item.getHeadPhoto_small(), avatarView);
		nickNameView.setText(item.getNickName());
		mobileView.setText(item.getUserMobile());
		serviceNameView.setText(item.getServiceName());
		dateView.setText(DateUtils.formatDateTime(item.getCreateDate()));
		
		if(adapter.hideActions) {
			// Stops any timer left from an earlier bind so that it no longer writes to this row.
			CountdownTimer oldTimer = (CountdownTimer) countdownView.getTag();
			if (oldTimer != null) {
				oldTimer.stop();
			}
			expiredLayout.setVisibility(View.GONE);
			countingLayout.setVisibility(View.GONE);
		} else {
			countingLayout.setVisibility(View.VISIBLE);
			expiredLayout.setVisibility(View.GONE);
			// Stopping the previous timer first keeps two timers from writing to the same text
			// view.
			CountdownTimer offTimer = (CountdownTimer) countdownView.getTag();
		    if (offTimer != null) {
		        offTimer.stop();
		    }
		    
		    // the reservation runs getTime() minutes from its creation
		    long end = item.getCreateDate() + item.getTime() * 60 * 1000;
		    // An end equal to the current time counts as expired.
		    if(end > System.currentTimeMillis()) {
		    	offTimer = new CountdownTimer(System.currentTimeMillis(), end, new ReserveSimCountdownListener(adapter, this));
			    offTimer.start();
			    countdownView.setTag(offTimer);
		    } else {
		    	countingLayout.setVisibility(View.GONE);
				expiredLayout.setVisibility(View.VISIBLE);
				// Adds strike-through while keeping the other paint flags.
				strikeView.getPaint().setFlags(strikeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		    }
		}
	}

	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

}
