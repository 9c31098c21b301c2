/*
 * Fills one message reply child row with the getUname and getTouname names and the reply text, and
 * attaches a long-press handler. The views are injected once by afinal and then reused, and the
 * string resource is read through the adapter's context.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.LeaveMsgComReply;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Fields are filled by initView, which must run before bindView.
 */
class LeaveMsgReplyViewHolder implements ItemHolder<LeaveMsgComReply> {

    @ViewInject(id = R.id.text_nickname)
    private TextView nickNameView;

    @ViewInject(id = R.id.text_tonickname)
    private TextView toNickNameView;

    @ViewInject(id = R.id.text_content)
    private TextView contentView;

    final LeaveMsgCommentAdapter adapter;

    LeaveMsgReplyViewHolder(LeaveMsgCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, View view, LeaveMsgComReply data) {
        nickNameView.setText(data.getUname());
        toNickNameView.setText(data.getTouname());
        // The reply text is the single argument to the format_text_dynamiccont resource, so that
        // resource controls any surrounding text.
        contentView.setText(String.format(adapter.context.getString(R.string.format_text_dynamiccont), data.getContent()));
        // Set again on every bind, so a recycled reply row reports its current reply.
        contentView.setOnLongClickListener(new LeaveMsgReplyLongClickListener(this, data));
    }

    @Override
    public void initView(View view) {
        FinalActivity.initInjectedView(this, view);
    }
}
