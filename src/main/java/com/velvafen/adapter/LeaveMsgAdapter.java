/*
 * Lists leave-message entries through a shared base adapter with one item layout. Each row gets a
 * LeaveMsgViewHolder that binds it and reports taps to the listener set here.
 */
package com.velvafen.adapter;

import android.content.Context;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.ui.adapter.LayoutBaseListAdapter;
import com.velvafen.model.LeaveMsgSim;
import com.velvafen.util.ImageHelper;

import java.util.List;

public class LeaveMsgAdapter extends LayoutBaseListAdapter<LeaveMsgSim> {
    
    public LeaveMsgAdapter(Context context, List<LeaveMsgSim> list) {
        super(context, list, R.layout.layout_leave_msg_item);
        imageLoader = new ImageHelper(context);
    }
    
    ImageHelper imageLoader;

    @Override
    protected ItemHolder<LeaveMsgSim> createViewHolder() {
        return new LeaveMsgViewHolder(this);
    }
    
    /**
     * Stays null until set, and ItemClickListener then drops taps.
     */
    OnLeaveMsgItemClickListener itemClickListener;
    
    public void setOnItemClickListener(OnLeaveMsgItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
}
