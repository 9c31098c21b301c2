/*
 * Binds a conversation's Chat records to list rows of two layouts, outgoing and incoming, chosen
 * by message direction. getView picks the layout, handles time detection in text messages, pending
 * sends, resend buttons and read marking, then bindItem fills the row by content type: 0 text, 1
 * image, 2 voice. Status changes go through the chats content provider by row _id. Deferred work
 * runs on Handler posts through FileUploadTask and VoiceMarkRunnable. The listener classes in this
 * package hold the adapter and call back into its package-private fields and methods such as
 * showMenu, deleteMessage and sendDelayed.
 */
package com.velvafen.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.activity.ActivityChat;
import com.velvafen.db.ChatProvider;
import com.velvafen.model.Chat;
import com.velvafen.model.ChatInput;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessage;
import com.velvafen.popup.ActionPopup;
import com.velvafen.popup.PopupItem;
import com.velvafen.util.AudioPlayer;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.FileUtils;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.LayoutUtils;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class ChatAdapter extends BaseAdapter {
	
	/**
	 * When a time is found getView casts this to ActivityChat, and ShowImageClickListener casts it
	 * to BaseActivity.
	 */
	Context context;
	private List<Chat> chats = null;
	/**
	 * Used in the delete and read-marking where clauses to limit rows to this account.
	 */
	String myUid = null;
	private String myHeadPhoto = null;
	/**
	 * Upper bound given to LayoutUtils.percentOffset when a voice bubble is sized from its length.
	 */
	int maxWidth = 0;
	/**
	 * Last parsed image or voice payload; it is overwritten each time such a row is bound.
	 */
	ChatInput chatInput = null;
	private ImageHelper imageLoader = null;
	private LayoutInflater inflater = null;
	/**
	 * Scratch value for the avatar being bound, read only inside bindItem.
	 */
	private String avatarUrl = null;
	/**
	 * Peer of this conversation; it supplies the incoming avatar, the jid for read marking and the
	 * stored clock.
	 */
	Friend friend = null;
	File tempFile = null;
	/**
	 * Set in getView when a text row holds a time, and read by ChatClockSwitchListener. It stays null
	 * until the first such row is bound.
	 */
	Boolean clockShown;

	public ChatAdapter(Context context, List<Chat> chats, Friend friend, String myUid, String myHeadPhoto, int maxWidth) {
		this.context = context;
		this.chats = chats;
		this.friend = friend;
		this.myUid = myUid;
		this.myHeadPhoto = myHeadPhoto;
		this.maxWidth = maxWidth;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageHelper(context);
		
		// mark the unread messages as read
		playVoiceDelayed(0, true, false, 0);
	}
	
    /**
     * Looks up each child view once; getView stores the holder in the row's tag so recycled rows
     * skip the lookups.
     */
    private ChatViewHolder createHolder(View v) {
             ChatViewHolder holder = new ChatViewHolder();
             holder.contentText = (TextView)v.findViewById(R.id.chat_content);
             holder.timeText = (TextView)v.findViewById(R.id.chat_time);
             holder.avatar = (ImageView)v.findViewById(R.id.chat_user_avatar);
             holder.contentImage = (ImageView)v.findViewById(R.id.chat_content_image);
             holder.durationText = (TextView)v.findViewById(R.id.chat_content_duration);
             holder.container = (RelativeLayout)v.findViewById(R.id.chat_container);
             holder.voiceIcon = (ImageView)v.findViewById(R.id.chat_voice_icon);
             holder.resendButton = (ImageButton)v.findViewById(R.id.chat_resend_button);
             holder.progressBar = (ProgressBar)v.findViewById(R.id.chat_progress_bar);
             holder.unreadButton = (ImageButton)v.findViewById(R.id.chat_unread_button); 
             return holder;
     }
    
    /**
     * Updates one chat row by _id: read takes the given status, ds_send is set to 1, and when msg
     * is given the message column is replaced by its JSON. Because ds_send becomes 1, a later bind
     * of the same row, once chats are reloaded from the provider, no longer passes getView's
     * pending-send test, so the upload is not scheduled again.
     */
    void markRead(int _id, int delivery_status, XmppMessage msg) {
		Uri chatURI = Uri.parse("content://com.way.db.provider.Chats/chats/" + _id);  

		ContentValues values = new ContentValues();
		values.put("read", delivery_status);
		values.put("ds_send", 1);

		if (msg != null) {
			values.put("message", JSON.toJSONString(msg));
		}

		context.getContentResolver().update(chatURI, values, null, null);
	}
    
    /**
     * Posts a FileUploadTask after interval milliseconds. new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the UI thread.
     */
    final void sendDelayed(int _id, int delivery_status, String from, XmppMessage msg, ImageView imageView, ProgressBar progressBar, ImageButton resendButton, int interval){
  	    new Handler().postDelayed(new FileUploadTask(this, delivery_status, progressBar, from, msg, _id, resendButton), interval);
  	}
    
    void playVoice(int position, String url, RelativeLayout playBtn, TextView minLabel, boolean isMe, ImageView imageView, int delivered, ImageButton unreadButton, int _id) {

		// The cache name is the last path segment of url; for example a/b/voice.amr becomes
		// voice.amr under FileUtils.cacheDir. A local file path is handled the same way.
		int index = url.split("/").length - 1;
		String filename = url.split("/")[index];
		String filepath = FileUtils.cacheDir + filename;
		
		if (FileUtils.fileExists(filepath)) {
			try {
				// MediaPlayer.create returns null when the file cannot be prepared, and then
				// nothing below runs.
				MediaPlayer player = MediaPlayer.create(context, Uri.parse(filepath));
				if (player != null) {
					// The duration in milliseconds is turned into seconds, which set both the
					// bubble width and the label.
					int ceiledSeconds = LayoutUtils.getSecondsPart(player.getDuration());
					
					// The unread marker appears only on incoming voice messages when
					// delivered is 1.
					if (!isMe && delivered == 1) { // received voice message
						unreadButton.setVisibility(View.VISIBLE);
					}
					
					// set the common click listener
					playBtn.setOnClickListener(new VoiceClickListener(this, filepath, imageView, isMe, position, delivered, unreadButton, _id));
					
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) playBtn.getLayoutParams();
					// The bubble gets wider with clip length, scaled against maxWidth.
					lParams.width = LayoutUtils.percentOffset(ceiledSeconds, maxWidth);
					playBtn.setLayoutParams(lParams);
					
					if (isMe) {
						imageView.setBackgroundResource(R.drawable.chat_to_voice_play_selector);
						// A five-second clip shows 5'' in the label.
						minLabel.setText(ceiledSeconds + "''");
					} else {
						imageView.setBackgroundResource(R.drawable.chat_from_voice_play_selector);
						minLabel.setText(ceiledSeconds + "''");
					}
					playBtn.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.VISIBLE);
					minLabel.setVisibility(View.VISIBLE);
					// This player is only used to read the duration, because playback goes through
					// VoiceClickListener, so it is released at once.
					player.release(); // force release player
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			
			// download the voice file first
			FinalHttp fh = new FinalHttp();
			// When the file is not cached it is downloaded to filepath first, and
			// VoiceDownloadCallback takes the result with the same row arguments.
			fh.download(url, // URL
					filepath, // Tmp File path
					new VoiceDownloadCallback(this, filepath, imageView, isMe, position, minLabel, playBtn, delivered, unreadButton, _id));
		}
	}
    
    /**
     * With read true, it queries every unread row in this friend's conversation for this account
     * and hands them, together with values read=1, to ChatQueryHandler. With read false, it
     * updates only row _id to read=1.
     */
    final void markVoiceRead(int _id, boolean read, boolean outgoing){
      	 Uri chatURI = Uri.parse("content://com.way.db.provider.Chats/chats/" + _id);
           ContentValues values = new ContentValues();
           values.put("read", 1);
           if(read){
                // quotes are doubled so the values stay inside the SQL string literals
                String jid = (friend.getUserName() + "@pgos").replace("'", "''");
    			String where = "jid='" + jid + "'" + " AND + myuid = '" + String.valueOf(myUid).replace("'", "''") + "' AND read = 0";
         	   ChatQueryHandler queryHandler = new ChatQueryHandler(this, context.getContentResolver(), values);
      		   // The query runs asynchronously, and ChatQueryHandler receives the _id, message and
      		   // from_me columns of each match.
      		   queryHandler.startQuery(0, null, ChatProvider.contentUri, new String[]{"_id", "message", "from_me"}, where, null,null);
             }else{
                   String where = outgoing ? "" : null;
                   context.getContentResolver().update(chatURI, values, where, null);
           }
      }
    
    /**
     * Defers markVoiceRead through VoiceMarkRunnable. The constructor and refresh call it with
     * read true and interval 0, and getView calls it with read false and 500 ms for each incoming,
     * status-0, non-voice row. Even with 0 the work runs only after the current call returns.
     */
    final void playVoiceDelayed(int _id, boolean read, boolean outgoing, int interval){
   	    new Handler().postDelayed(new VoiceMarkRunnable(this, _id, read, outgoing), interval);
   	}
	
	/**
	 * Builds the long-press menu from the value callers pass, which is the message's content type.
	 * Type 0 gets copy (id 0), type 2 gets play or stop voice (id 2) depending on
	 * ActivityChat.playingVoice, and every type gets delete (id 1). ChatMenuListener dispatches on
	 * these ids.
	 */
	final void showMenu(View v, String jid, int _id, String content, int delivery_status){
		 ActionPopup menu = new ActionPopup(context, 0);
		 if(delivery_status == 0)
			 menu.addItem(new PopupItem(0, context.getResources().getString(R.string.chat_menu_copy)));
		 if(delivery_status == 2){
			 if(ActivityChat.playingVoice)
				 menu.addItem(new PopupItem(2, context.getResources().getString(R.string.chat_menu_stop_voice)));
			 else
				 menu.addItem(new PopupItem(2, context.getResources().getString(R.string.chat_menu_play_voice)));
		 }
		 menu.addItem(new PopupItem(1, context.getResources().getString(R.string.chat_menu_delete)));
		 menu.setItemSelectedListener(new ChatMenuListener(this, content, jid, _id));
		 menu.showAt(v);
	}
	
	/**
	 * Fills one row. itemViewType true means outgoing. Rows are recycled across content types, so
	 * each case hides the views its type does not use, shows the ones it does, clears the old
	 * click listener and sets its own long-click listener.
	 */
	private void bindItem(ChatViewHolder holder, String timeText, boolean itemViewType, final String jid, final String content, int delivery_status, int position,  final int _id, int delivered, int clock) {
		if (itemViewType) { // sent
			avatarUrl = myHeadPhoto;
			holder.avatar.setOnClickListener(new OwnInfoClickListener(this));
		} else {
			avatarUrl = friend.getHeadPhoto();
			holder.avatar.setOnClickListener(new PeerInfoClickListener(this));
		}
		imageLoader.displayImage(avatarUrl, holder.avatar);
		
		// clock is the chat's time-visibility flag; only the value 1 shows the relative day label.
		if (clock == 1) {
			holder.timeText.setText(timeText);
			holder.timeText.setVisibility(TextView.VISIBLE);
		} else {
			holder.timeText.setVisibility(TextView.GONE);
		}
		
		switch (delivery_status) {
		case 0:
			// An image or voice row may have resized this container, since playVoice sets its
			// width, so text rows reset it to wrap content.
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
			layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			layout.height = LinearLayout.LayoutParams.WRAP_CONTENT; 
			holder.container.setLayoutParams(layout);
			
			holder.unreadButton.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			
			holder.container.setOnClickListener(null);
			
			holder.contentText.setText(FaceTextUtil.toSpannable(context, content, false));
			holder.container.setOnLongClickListener(new ItemLongClickListener(this, holder, jid, _id, content, delivery_status));
			break;
		case 1:
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT; 
			holder.container.setLayoutParams(params);
			
			holder.container.setVisibility(View.VISIBLE);
			holder.contentImage.setVisibility(View.VISIBLE);
			holder.unreadButton.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			
			holder.voiceIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
			holder.unreadButton.setVisibility(View.GONE);
			
			holder.container.setOnClickListener(null);
			
			// display the local downloaded picture or a default one
			holder.contentImage.setImageResource(R.drawable.empty_photo);
			
			chatInput = JSON.parseObject(content, ChatInput.class);
			if (FileUtils.fileExists(chatInput.getFilepath())) { // file exists
				holder.contentImage.setImageBitmap(BitmapUtils.decodeSampledFile(chatInput.getFilepath()));
				String picurl = "file://" + chatInput.getFilepath();
				holder.container.setOnClickListener(new LocalImageClickListener(this, picurl));
			} else {
				String picurl = chatInput.getPicpath();
				imageLoader.displayImageCached(chatInput.getPicpath_small(), holder.contentImage, false);
				holder.container.setOnClickListener(new ShowImageClickListener(this, picurl));
			}
			chatInput.getPicpath();
			holder.container.setOnLongClickListener(new ImageLongClickListener(this, holder, jid, _id, content, delivery_status));
			break;
		case 2:
			holder.contentText.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.GONE);
			holder.unreadButton.setVisibility(View.GONE);
			holder.container.setOnClickListener(null);
			
			holder.container.setVisibility(View.VISIBLE);

			chatInput = JSON.parseObject(content, ChatInput.class);
			String downUrl = null;
			// Outgoing voice plays the local recording while it still exists and falls back to the
			// uploaded amr path. Incoming voice always uses the amr path.
			if (itemViewType) { // outgoing message
				if (new File(chatInput.getFilepath()).isFile())
					downUrl = chatInput.getFilepath();
				else 
					downUrl = chatInput.getAmrpath();
			} else {
				downUrl = chatInput.getAmrpath();
			}
			playVoice(position, downUrl, holder.container, holder.durationText, itemViewType, holder.voiceIcon, delivered, holder.unreadButton, _id);
			holder.container.setOnLongClickListener(new AudioLongClickListener(this, holder, jid, _id, content, delivery_status));
			break;
		default:
			// Any other content type only sets a fixed error text.
			holder.contentText.setText("错误"); 
			break;
		}
	}

	/**
	 * Deletes row _id, and only when its jid and myuid match. The values are passed as bound
	 * parameters.
	 */
	final void deleteMessage(String jid, int _id){
		Uri chatURI = Uri.parse("content://com.way.db.provider.Chats/chats/" + _id);  
		context.getContentResolver().delete(chatURI, "jid = ? and myuid = ?", new String[]{jid,myUid});
	}
		
	/**
	 * Stops any playing audio and repeats the mark-all-read pass the constructor runs.
	 */
	public void refresh() {
		AudioPlayer.stop();
		playVoiceDelayed(0, true, false, 0);
	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the position and not the message when
		// the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, chat_item_to and chat_item_from. Reporting them as separate types keeps
		// ListView from recycling one layout into the other.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Chat chat = (Chat) getItem(position);
		// DIRECTION 1 is outgoing (type 1), and every other value counts as incoming.
		return chat.getDIRECTION()==1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chat chat = chats.get(position);
		View v = null;
		ChatViewHolder holder = null;
		if (convertView == null) {
			if (getItemViewType(position) == 1)
				v = inflater.inflate(R.layout.chat_item_to, parent, false);
			else 
				v = inflater.inflate(R.layout.chat_item_from, null);
			holder = createHolder(v);
			v.setTag(holder);
			convertView = v;
		} else  {
			holder = (ChatViewHolder)convertView.getTag();
		}
		
		// Reset on every bind, because a recycled view may still show the resend button of its
		// previous message.
		holder.resendButton.setVisibility(View.GONE);
		// Passed to bindItem as delivered. It becomes 1 only for an incoming status-0 voice
		// message, which makes playVoice show the unread marker.
		int readFlag = 0;
		
		// smart clock
		if((chat.getDELIVERY_STATUS() == 0 || (chat.getDELIVERY_STATUS() == 3 && chat.getDS_SEND() == 0)) && chat.getMESSAGE().getUseful() == 0){
            String content = chat.getMESSAGE().getContent();
            String time = DateUtils.extractTime(content);
            
            // clockShown is shared by all rows and read later by the switch listener. Clearing it
            // before matching stops a listener installed for an earlier row from acting.
            clockShown = false;
            if(time != null){ // matched
                 ActivityChat screen = (ActivityChat) context;
                 screen.secondaryInput.setText(time);
                 screen.maskLayout.setVisibility(LinearLayout.VISIBLE);
                 if(friend.getClock() != null){
                      
                       // The stored clock is name-time-text-flag as ChatClockSwitchListener writes
                       // it. Flag 0 means switched on, so "a-9:00-wake-0" checks the switch.
                       if(Integer.parseInt(friend.getClock().split("-")[3]) == 0)
                            screen.modeSwitch.setChecked(true);
                       else
                            screen.modeSwitch.setChecked(false);
                 }
                 else
                      screen.modeSwitch.setChecked(false);
                      
                       
                 clockShown = true;
                 
                 // Each matching bind replaces the listener, so the switch acts on the most
                 // recently bound matching message.
                 screen.modeSwitch.setOnCheckedChangeListener(new ChatClockSwitchListener(this, time, chat, content));
            }
       }
		
		 // A pending outgoing message shows the progress bar, is marked read 1 with ds_send 1, and
		 // has its upload scheduled 100 ms later. The content type is what FileUploadTask receives
		 // as delivery_status.
		 if (getItemViewType(position) == 1 && chat.getDELIVERY_STATUS() == 3 && chat.getDS_SEND() == 0) { // outgoing message not sent yet
			 holder.progressBar.setVisibility(View.VISIBLE);
			 markRead(chat.get_id(), 1, null);
			 sendDelayed(chat.get_id(), chat.getMESSAGE().getUseful(), chat.getJID(), chat.getMESSAGE(), holder.contentImage, holder.progressBar, holder.resendButton, 100);
	     } else if (getItemViewType(position) == 1 && chat.getDELIVERY_STATUS() == 0) {
				holder.resendButton.setVisibility(View.VISIBLE);
	    	    holder.resendButton.setOnClickListener(new ResendClickListener(this, holder, chat));
		} else if (getItemViewType(position) == 0 && chat.getDELIVERY_STATUS() == 0) {
				 if(chat.getMESSAGE().getUseful() != 2)
				     playVoiceDelayed(chat.get_id(), false, false, 500);
				 else 
					 readFlag = 1;
		}
		
		// The content type goes in as bindItem's delivery_status, readFlag as delivered, and
		// TIMEVISIBLEORGONG as clock.
		bindItem(holder, DateUtils.formatRelativeDay(chat.getDATE()), getItemViewType(position) == 1, chat.getJID(), chat.getMESSAGE().getContent(), chat.getMESSAGE().getUseful(), position,chat.get_id() ,readFlag, chat.getTIMEVISIBLEORGONG());
		return convertView;
	}
}
