/*
 * Fills one message comment group row with the avatar, nickname, content and date, and attaches
 * the tap and long-press handlers. The views are looked up once through afinal's annotation
 * injection and reused each time a recycled row is rebound.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.LeaveMsgComment;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Fields are filled by initView, which must run before bindView.
 */
class LeaveMsgCommentViewHolder implements ItemHolder<LeaveMsgComment> {


    @ViewInject(id = R.id.img_avatar)
    private ImageView avatarView;

    @ViewInject(id = R.id.text_comment_nickname)
    private TextView nickNameView;

    @ViewInject(id = R.id.text_date)
    private TextView dateView;

    @ViewInject(id = R.id.text_comment_content)
    private TextView contentView;

    @ViewInject(id = R.id.layout_user)
    private LinearLayout container;

    final LeaveMsgCommentAdapter adapter;

    LeaveMsgCommentViewHolder(LeaveMsgCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, View view, LeaveMsgComment data) {
        // The small head photo is loaded through the adapter's shared image loader.
        adapter.imageLoader.displayImage(data.getHeadPhoto_small(), avatarView);
        nickNameView.setText(data.getNickName());
        contentView.setText(data.getContent());
        // getCreateDate is treated as epoch milliseconds and formatted with the adapter's shared
        // pattern in the device time zone.
        String str = adapter.dateFormat.format(new Date(data.getCreateDate()));
        dateView.setText(str);
        // New listeners are created on every bind, so a recycled row reports its current comment
        // rather than the one it showed before.
        container.setOnClickListener(new LeaveMsgCommentClickListener(this, data));
        contentView.setOnLongClickListener(new LeaveMsgCommentLongClickListener(this, data));
        // The user area is hidden when getLid equals the user id stored in UserPrefs. Both
        // branches set visibility, because a recycled row would otherwise keep its previous state.
        if (adapter.sessionManager.getUserId().equals(data.getLid())) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView(View view) {
        FinalActivity.initInjectedView(this, view);
    }
}
