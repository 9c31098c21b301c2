/*
 * Feeds an expandable list in which each group row is a LeaveMsgComment and each child row is one
 * entry of its reply list. Row holders read this adapter's date format, image loader, prefs and
 * listener directly. Each row is inflated once and then rebound. Click callbacks reach the
 * listener only if one has been set.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.velvafen.R;
import com.velvafen.model.LeaveMsgComReply;
import com.velvafen.model.LeaveMsgComment;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.prefs.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LeaveMsgCommentAdapter extends BaseExpandableListAdapter {

    Context context;

    /**
     * Fixed month-day and hour-minute pattern; a creation time on 9 November at 08:30 shows as
     * 11月09日 08:30.
     */
    SimpleDateFormat dateFormat;

    private List<LeaveMsgComment> comments;

    /**
     * Supplies the current user id that comment holders compare with each comment's getLid value.
     */
    UserPrefs sessionManager;

    ImageHelper imageLoader;

    LeaveMsgCommentListener listener;

    public LeaveMsgCommentAdapter(Context context, List<LeaveMsgComment> comments) {
        this.context = context;
        this.comments = comments;
        sessionManager = new UserPrefs(this.context);
        this.imageLoader = new ImageHelper(context);
        dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    }

    public void setLeaveMsgCommentListener(LeaveMsgCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the list given to the constructor, which is the caller's own list object, then
     * refreshes every visible row.
     */
    public void addComments(List<LeaveMsgComment> comments) {
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    /**
     * Clears the same held list and reuses addComments, so only one refresh is triggered.
     */
    public void setComments(List<LeaveMsgComment> comments) {
        this.comments.clear();
        this.addComments(comments);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only valid for childPosition below getChildrenCount, which treats a null reply list as
        // empty.
        return comments.get(groupPosition).getListToComment().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the hash of the reply's id, so different ids can map to the same number.
        return comments.get(groupPosition).getListToComment().get(childPosition).getId().hashCode();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        LeaveMsgReplyViewHolder holder;

        // Rows use the same reply layout as the dynamic comment list, and the holder injects its
        // views once before being stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.layout_dynamic_comment_reply, null);
            holder = new LeaveMsgReplyViewHolder(this);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // The cast relies on convertView having been made by this same method for a child row.
            holder = (LeaveMsgReplyViewHolder) convertView.getTag();
        }

        holder.bindView(childPosition, convertView, (LeaveMsgComReply) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A comment whose reply list is null has no children and cannot be expanded.
        return comments.get(groupPosition).getListToComment() == null ? 0 :
                comments.get(groupPosition).getListToComment().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Like the child ids, group ids are hashes of the comment id.
        return comments.get(groupPosition).getId().hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LeaveMsgCommentViewHolder holder;
        if (convertView == null) {
            // A fresh group row gets a holder whose views are injected once; recycled rows reuse
            // it from the tag.
            convertView = View.inflate(context,
                    R.layout.list_item_comment, null);
            holder = new LeaveMsgCommentViewHolder(this);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeaveMsgCommentViewHolder) convertView.getTag();
        }
        holder.bindView(groupPosition, convertView, (LeaveMsgComment) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are hashes, so the list is told not to treat them as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
