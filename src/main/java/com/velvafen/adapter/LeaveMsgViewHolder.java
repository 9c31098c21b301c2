/*
 * Binds one leave-message row. initView injects the annotated fields from the row view, then
 * bindView fills them with the item's photo, avatar, name, text, distance, posting age and reply
 * count, and sets the tap listener. initView must run before bindView, because the fields stay
 * null until injection.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.LeaveMsgSim;
import com.velvafen.util.DateUtils;
import com.velvafen.views.ScaleImageView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class LeaveMsgViewHolder implements ItemHolder<LeaveMsgSim> {

    LeaveMsgViewHolder(LeaveMsgAdapter adapter) {
        this.adapter = adapter;
    }

    final LeaveMsgAdapter adapter;

    @ViewInject(id = R.id.linear_layout_container)
    private LinearLayout container;

    @ViewInject(id = R.id.tu)
    private ScaleImageView photo;

    @ViewInject(id = R.id.content_text)
    private TextView contentText;

    @ViewInject(id = R.id.head_image)
    private ImageView headImage;

    @ViewInject(id = R.id.nickname_text)
    private TextView nickNameText;
    
    @ViewInject(id = R.id.time_text)
    private TextView timeText;

    @ViewInject(id = R.id.distance_text)
    private TextView distanceText;
    
    @ViewInject(id = R.id.reply_count_text)
    private TextView replyCountText;

    @Override
    public void bindView(int position, View convertView,
            LeaveMsgSim item) {
        // Both sizes are checked so the height-to-width ratio never divides by zero; 600 high by
        // 400 wide sets 1.5. If either size is zero, the scale is left as it was.
        if (item.getWidth() != 0 && item.getHeight() != 0) {
            photo.setMultiple((float) item.getHeight() / item.getWidth());
        }
        adapter.imageLoader.displayImage(item.getPhotoPath_small(), photo);
        adapter.imageLoader.displayImage(item.getHeadPhoto_small(), headImage);
        nickNameText.setText(item.getNickName());
        contentText.setText(item.getContent());
        distanceText.setText(String.format(adapter.getContext().getString(R.string.home_info_dis),item.getDistance()));
        // The age text is worked out from the creation time against the current clock at bind
        // time.
        timeText.setText(DateUtils.timeAgo(item.getCreateDate(),
                System.currentTimeMillis()));
        
        replyCountText.setText(String.valueOf(item.getMcount()));
        
        // A new listener is made on each bind, so a tap reports the position this view now shows.
        container.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public void initView(View convertView) {
        // Fills each @ViewInject field by looking up its id inside convertView.
        FinalActivity.initInjectedView(this, convertView);
    }
}
