/*
 * Backs the swipeable conversation list; each row is one conversation's message. Rows show an
 * unread count and a content preview. When the Jid matches a stored friend, they also show that
 * friend's age, gender, name, avatar, clock state and car logos. Swipe buttons delete or hide the
 * conversation through the activity's message DAO, then ask the activity to reload. The edit
 * button opens the clock editor. Every fill runs fresh database queries keyed by the current user
 * id and the message Jid, with values escaped through quote. generateView inflates and wires the
 * swipe layout, and fillValues binds the data.
 */
package com.velvafen.adapter;

import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.activity.ActivityMessageNew;
import com.velvafen.db.BaseDB;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.ImageHelper;
import com.velvafen.views.FlowLayout;
import com.example.swp.SwipeAdapter;
import com.example.swp.SwipeLayout;

import java.util.List;

public class MessageListAdapter extends SwipeAdapter {
    
    public MessageListAdapter(ActivityMessageNew activity, BaseDB db,
        String userId, List<XmppMessageNew> messages) {
      super(activity);
      this.activity = activity;
      this.db = db;
      this.userId = userId;
      this.messages = messages;
      imageLoader = new ImageHelper(activity);
    }
    
    ActivityMessageNew activity;
    private BaseDB db;
    String userId;
    private List<XmppMessageNew> messages ;
    private ImageHelper imageLoader;

    /**
     * Builds a new holder on every fill and keeps nothing on the view, so each call repeats the
     * lookups and reapplies the bold name.
     */
    private ViewHolder findViews(View view) {
        ViewHolder holder = new ViewHolder();
        holder.nickName = (TextView) view.findViewById(R.id.message_person_name);
        holder.timeText = (TextView) view.findViewById(R.id.message_time);
        holder.contentText = (TextView) view.findViewById(R.id.notice_text);
        holder.unreadCount = (TextView) view.findViewById(R.id.unread_text);
        holder.avatar = (ImageView) view.findViewById(R.id.head_logo);
        holder.clockIcon = (ImageView) view.findViewById(R.id.clock_icon);
        holder.carLogos = (FlowLayout) view.findViewById(R.id.car_logo_layout);
        holder.genderBackground = (LinearLayout) view.findViewById(R.id.gender_layout);
        holder.ageText = (TextView) view.findViewById(R.id.age_text);
        
        holder.nickName.getPaint().setFakeBoldText(true);
        
        return holder;
    }
    
    // Lets the delete button listener reach the private delete method.
    static void accessDeleteMessages(MessageListAdapter adapter, String jId) {
        adapter.deleteMessages(jId);
    }
    
    /**
     * Escapes and single-quotes a value for SQL, so it's becomes 'it''s'. String.valueOf turns
     * null into the text null before escaping.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    private void deleteMessages(String jId) {
        // Only this user's rows for the Jid are removed, then the reload drops the row from the
        // list.
        activity.messageDao.execute("delete from XmppMessageNew where Jid = " + quote(jId) + " AND Myid = " + quote(userId));
        activity.reloadConversations();
    }
    
    final void hideMessages(String jId) {
        // Sets hideMsg instead of deleting, so the messages stay stored while the reload refreshes
        // the list.
        activity.messageDao.execute("update XmppMessageNew set hideMsg = 1 where Jid = " + quote(jId) + " AND Myid = " + quote(userId));
        activity.reloadConversations();
    }
    
    /**
     * Told by SwipeListenerAdapter when a row finishes opening.
     */
    OnSwipeOpenListener swipeOpenListener;
    
    public void setSwipeOpenListener(OnSwipeOpenListener listener) {
        this.swipeOpenListener = listener;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ViewHolder holder = findViews(convertView);
        final XmppMessageNew message = messages.get(position);
        
        // Counts this conversation's unread messages (msgStatus 0) by loading all of them and
        // taking the list size.
        int unreadCount = db.findAllWhere(XmppMessageNew.class, "Myid = "
              + quote(userId) + " AND Jid = " + quote(message.getJid())
              + " AND msgStatus = 0").size();
        holder.timeText.setText(DateUtils.formatRelativeDay(message.getTimeDate()));
        holder.unreadCount.setText(unreadCount+"");
        // The badge is hidden at zero, and bringToFront keeps it drawn above its siblings.
        holder.unreadCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        holder.unreadCount.bringToFront();
        String contentString;
        // useful picks the preview: 0 shows the text, 1 and 2 show fixed placeholders, and any
        // other value shows a fixed error text.
        switch (message.getUseful()) {
        case 0:
            contentString = message.getContent();
            break;
        case 1:
            contentString = "[图片]";
            break;
        case 2:
            contentString = "[语音]";
            break;

        default:
            contentString = "错误";
            break;
        }
        
        holder.contentText.setText(FaceTextUtil.replaceFaces(activity, contentString, true));
        
        // The friend is matched by userName equal to the Jid, and only the first match is used.
        // With no match, the name, avatar, age, clock icon, logos and edit button are not set
        // here.
        List<Friend> friendList = db.findAllWhere(Friend.class, " Myid = "
                + quote(userId) + " AND userName = "
                + quote(message.getJid()));
        
        if(friendList.size() != 0) {
            Friend friend = friendList.get(0);
            
            holder.ageText.setText(friend.getAge()+"");
            // Sex 0 gets the male background and any other value the female one.
            if(friend.getSex() == 0) {
                holder.genderBackground.setBackgroundResource(R.drawable.male);
            } else {
                holder.genderBackground.setBackgroundResource(R.drawable.female);
            }
            
            holder.nickName.setText(friend.getNickName());
            
            imageLoader.displayImage(friend.getHeadPhoto(), holder.avatar);
            
            if(friend.getClock()!= null) {
                String[] items = friend.getClock().split("-");
                
                // A fourth clock field of "1" hides the icon, and any other value shows it.
                if(items[3].equals("1")) {
                    holder.clockIcon.setVisibility(View.GONE);
                } else {
                    holder.clockIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.clockIcon.setVisibility(View.GONE);
            }
            
            // Logos come from a comma-separated string, and a value without a comma becomes one
            // entry. The FlowLayout's child count caps how many show: "a,b" with four children
            // fills two slots and clears the other two.
            String[] logoUrls = new String[]{};
            if(friend.getCarLogos() != null) {
                if(friend.getCarLogos().contains(",")) {
                    logoUrls = friend.getCarLogos().split(",");
                } else {
                    logoUrls = new String[]{friend.getCarLogos()};
                }
            }
            
            for (int i = 0; i < holder.carLogos.getChildCount(); i++) {
                ImageView subLayout = (ImageView) holder.carLogos.getChildAt(i);
                
                if (i < logoUrls.length) {
                    imageLoader.displayImageCached(logoUrls[i], subLayout, false);
                } else {
                    // Clears slots past the logo count, so a reused row shows no leftover images.
                    subLayout.setImageBitmap(null);
                }
            }
            
            View editBtn = convertView.findViewById(R.id.edit_btn);
            // The edit button is wired only when a friend was found.
            editBtn.setOnClickListener(new ClockEditClickListener(this, friend, holder));
            
        }
        
        View deleteBtn = convertView.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new DeleteClickListener(this, message));
        
        View hideBtn = convertView.findViewById(R.id.hide_btn);
        hideBtn.setOnClickListener(new HideClickListener(this, message));
        
       
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v;
        v = View.inflate(activity, R.layout.layout_message_item, null);
        // Every position uses the same swipe layout id.
        SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));   
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        // The listener closes other rows when this one starts opening.
        swipeLayout.addSwipeListener(new SwipeListenerAdapter(this));
        return v;
    }

    @Override
    public int getCount() {
      // The row count follows the list as held, with no copy made.
      return messages.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
      return R.id.swipe_layout;
    }
}
