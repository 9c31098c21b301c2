/*
 * Fills one comment row with the score as a rating, the commenter's nickname, the evaluation text
 * and the formatted creation time. initView injects the four views from the row and has to run
 * before bindView, which only writes to them.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.BusinessComment;
import com.velvafen.util.DateUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class BusinessCommentHolder implements ItemHolder<BusinessComment>
{
	@ViewInject(id = R.id.business_detail_comment_item_ratingbar)
	private RatingBar ratingBar;

	@ViewInject(id = R.id.business_detail_comment_item_evaluation)
	private TextView evaluation;

	@ViewInject(id = R.id.business_detail_comment_item_nickname_textview)
	private TextView nickname;

	@ViewInject(id = R.id.business_detail_comment_item_time_textview)
	private TextView time;

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, BusinessComment item)
	{
		// Cast to float because RatingBar.setRating takes a float.
		ratingBar.setRating((float) item.getScore());

		nickname.setText(item.getNickName());

		evaluation.setText(item.getEvaluation());

		time.setText(DateUtils.formatDateTime(item.getCreateDate()));
		
	}

}
