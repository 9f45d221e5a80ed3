/*
 * Backs a chat ListView with a shared list of MessageInfo rows. Each row is drawn in one of three
 * recycled layouts, chosen by send direction. Its content is then bound by message type: text,
 * voice, image, video, location, SMS, system notice or service news. getView runs the row
 * pipeline: choose and recycle a layout, cache its views in a ViewHolder, then set the unread
 * divider, time label and content, and attach listeners that call back into this adapter. Video
 * thumbnails are built on an AsyncTask and return to the UI thread through onListLoaded. Select
 * mode reads checkedStates, keyed by message id, which setMessages seeds; enterSelectMode does
 * nothing until it is seeded.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ImageTaskParam;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.ui.chat.ChatBaseActivity;
import com.selvinia.gdnx.ui.chat.ChatTextLargeActivity;
import com.selvinia.gdnx.ui.chat.SelectLocationActivity;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.chatdb.VoicePlayer;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageLoader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The adapter is passed to VoicePlayer.play, and as a MediaPlayer.OnCompletionListener its
 * onCompletion clears the playing-row state. As a ListCallback it receives MicroVideoLoadTask
 * results.
 */
public class ChatMessageAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener, ListCallback {

	/**
	 * Forwarded unchanged to sendChatMessage and uploadMessageFile when a message is resent.
	 */
	int chatType;
	XwgcApplication app;
	
	public int pageIndex = 0;
	public List<MessageInfo> messages;
	public List<MessageInfo> selectedMessages;
	public boolean selectMode;
	/**
	 * Count of trailing messages that are unread; updateNewMessageMark puts the "new message"
	 * divider on the first of them.
	 */
	public int unReadCount;
	Activity context;
	private long lastClickTime;
	public MessageInfo pendingMessage;
	/**
	 * imageOptions is used for avatars and the news sub-list; placeholderOptions shows the
	 * pictures_no drawable while a local file loads.
	 */
	DisplayImageOptions imageOptions, placeholderOptions;

	/**
	 * Holder of the row whose voice clip is playing, paired with playingPosition; both are cleared
	 * on completion or when the same row is tapped again.
	 */
	ViewHolder selectedHolder;
	EditText inputEditText;
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> checkedStates = new HashMap<>();
	public int lastSelectPosition = 0;
	/**
	 * -1 means no voice clip is playing.
	 */
	int playingPosition = -1;
	private VideoCallback videoListener = null;
	boolean hasNextPage = false;
	/**
	 * The Activity's application context is cast to XwgcApplication, so construction throws
	 * ClassCastException in any other application. Later methods also cast the same Activity to
	 * ChatBaseActivity or BaseActivity.
	 */
	public ChatMessageAdapter(Activity co, DisplayImageOptions options,
			int msgChatType, EditText edit_chat, VideoCallback listener) {
		context = co;
		imageOptions = options;
		chatType = msgChatType;
		app = (XwgcApplication) context.getApplicationContext();
		inputEditText = edit_chat;
		placeholderOptions = ImageUtils
				.buildDisplayOptions(R.drawable.pictures_no);
		this.videoListener = listener;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
	public void setHasNextPage(boolean loadnextpage) {
		this.hasNextPage = loadnextpage;
	}

	/**
	 * Keeps the caller's list by reference, so replaceMessage writes into that same list. Seeding
	 * the check states here lets select mode and updateCheckBox find an entry for every shown id.
	 */
	public void setMessages(List<MessageInfo> newmessages) {
		this.messages = newmessages;
		initCheckedStates();
	}

	/**
	 * Adds a false entry only for ids not yet present, so rows already checked stay checked when
	 * the list is refreshed.
	 */
	public void initCheckedStates() {
		if (messages != null && messages.size() > 0) {
			for (MessageInfo msgInfo : messages) {
				if (!checkedStates.containsKey(msgInfo.getId())) {
					checkedStates.put(msgInfo.getId(), false);
				}
			}
		}
	}

	/**
	 * Calling put on an existing key during iteration changes only a value, not the map's
	 * structure, so the iterator raises no ConcurrentModificationException.
	 */
	public void clearCheckedStates() {
		if (checkedStates != null && checkedStates.size() > 0) {
			Iterator<Map.Entry<Integer, Boolean>> iter = checkedStates.entrySet()
					.iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				Integer key = (Integer) entry.getKey();
				Boolean val = (Boolean) entry.getValue();
				if (val) {
					checkedStates.put(key, false);
				}
			}
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if (messages != null) {
			count = messages.size();
		}
		return count;
	}

	/**
	 * Returns null only for a null or empty list; an out-of-range index on a non-empty list still
	 * throws IndexOutOfBoundsException.
	 */
	@Override
	public MessageInfo getItem(int arg0) {
		MessageInfo message = null;
		if (null != messages && messages.size() > 0) {
			message = messages.get(arg0);
		}
		return message;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Maps 0 to 0, 1 to 1 and any other value to 2. getView passes the message's send type here,
	 * so send type 0 gives the right-hand layout, 1 the left-hand one, and anything else the
	 * service layout.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (position == 0) {
			type = 0;
		} else if (position == 1) {
			type = 1;
		} else {
			type = 2;
		}
		return type;
	}

	/**
	 * Must stay equal to the number of values getItemViewType can return, or ListView recycling
	 * misbehaves.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (messages != null && messages.size() > 0) {
			MessageInfo item = messages.get(position);
			if (item != null) {
				ViewHolder holder = null;
				// Send type 0 is the user's own message; loadAvatar and setSenderName treat it as
				// "me".
				int type = getItemViewType(item.getMsgSendType());
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
					// A recycled view built for another layout is discarded. For example, a
					// left-bubble view offered for a sent message gets re-inflated, so the
					// holder's views always match the row type.
					if (holder != null && holder.viewType != type) {
						convertView = null;
					}
				}
				if (convertView == null) {
					holder = new ViewHolder();
					switch (type) {
					case 0:
						convertView = LayoutInflater.from(context).inflate(
								R.layout.chat_message_right_item, null);
						break;
					case 1:
						convertView = LayoutInflater.from(context).inflate(
								R.layout.chat_message_left_item, null);
						break;
					case 2:
						convertView = LayoutInflater.from(context).inflate(
								R.layout.chat_message_service, null);
						break;
					default:
						break;
					}
					// Recording viewType on the holder is what lets the reuse check above compare
					// layouts.
					bindViews(convertView, holder);
					holder.viewType = type;
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The holder is null only when a recycled view carries no tag; that row is
				// returned unbound.
				if (holder != null) {
					updateNewMessageMark(holder, position);
					
					updateTimeLabel(holder, item, position);

					int msgType = item.getType();
					// Type 17 shows only the system text and type 33 binds a news card. Every
					// other type takes the default branch, which binds avatar, name, content,
					// listeners, checkbox and progress. Placing default first does not change how
					// Java switch matches cases.
					switch (msgType) {
					default:
						holder.systemText.setVisibility(TextView.GONE);
						holder.contentLayout.setVisibility(LinearLayout.VISIBLE);
						loadAvatar(holder, item);
						setSenderName(holder, item);
						bindContentByType(holder, item);
						bindClickListeners(holder, position);
						updateCheckBox(holder, item.getId());
						updateSendStatus(holder, item);
						break;
					case 17:
						// system notice
						setTypeVisibility(item.getType(), holder);
						holder.systemText.setVisibility(TextView.VISIBLE);
						holder.systemText.setText(item.getContent());
						holder.contentLayout.setVisibility(LinearLayout.GONE);
						break;
					case 33:
						// service news message
						holder.systemText.setVisibility(TextView.GONE);
						holder.contentLayout.setVisibility(LinearLayout.VISIBLE);
						bindNewsMessage(holder, item);
						bindClickListeners(holder, position);
						break;
					}

				}

			}
		}
		return convertView;
	}

	/**
	 * With 20 messages and unReadCount 3, only position 17 (the first of the last three) shows the
	 * divider; an unReadCount of 0 hides it everywhere.
	 */
	private void updateNewMessageMark(ViewHolder holder, int position) {
		if (holder.newMessageLayout != null) {
			if (this.unReadCount > 0 && position == ( this.getCount() - this.unReadCount)) {
				holder.newMessageLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				holder.newMessageLayout.setVisibility(LinearLayout.GONE);
			}
		}
		
	}

	

	/**
	 * For the user's own messages (send type 0), status 2 means in progress; resendMessage sets
	 * it. For received messages the spinner shows while status is 0. Other send types leave the
	 * spinner as setTypeVisibility left it, which is hidden.
	 */
	private void updateSendStatus(ViewHolder holder, MessageInfo message) {
		if (holder.progressBar != null) {
			int myselfSendType = message.getMsgSendType();
			switch (myselfSendType) {
			case 0:
				if (message.getStatus() == 2) {
					holder.progressBar.setVisibility(ProgressBar.VISIBLE);
				} else {
					holder.progressBar.setVisibility(ProgressBar.GONE);
				}
				break;
			case 1:
				if (message.getStatus() == 0) {
					holder.progressBar.setVisibility(ProgressBar.VISIBLE);
				} else {
					holder.progressBar.setVisibility(ProgressBar.GONE);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The checked icon is drawn only when the map has an entry for the id. Outside select mode the
	 * view is INVISIBLE rather than GONE, so the row layout keeps its space.
	 */
	void updateCheckBox(ViewHolder holder, int messageId) {
		if (selectMode) {
			if (checkedStates != null && checkedStates.size() > 0
					&& checkedStates.get(messageId)) {
				holder.checkImage
						.setImageResource(R.drawable.ck_t);
			} else {
				holder.checkImage
				.setImageResource(R.drawable.ck_f);
			}
			holder.checkImage.setVisibility(View.VISIBLE);
		} else {
			holder.checkImage.setImageDrawable(null);
			holder.checkImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * For the user's own messages, an empty sender is written back to the model as the user's
	 * ccid, so later reads see it. For send types other than 0 and 1 the URL stays empty and falls
	 * back to the user's own thumbnail.
	 */
	private void loadAvatar(ViewHolder holder, MessageInfo message) {
		String avatarUrl = "";
		switch (message.getMsgSendType()) {
		case 0:
			if (StringUtil.isEmpty(message.getSender())) {
				message.setSender(AppUtil.getCcid(context));
			}
			avatarUrl = ImageUtils.getContactThumbUrl(message.getSender(), 128);
			break;
		case 1:
			avatarUrl = ImageUtils.getContactThumbUrl(message.getSender(), 128);
			break;
		}
		if (StringUtil.isEmpty(avatarUrl)) {
			avatarUrl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(context), 128);
		}

		// Display failures are only logged, so one bad URL cannot break the row.
		try {
			ImageUtils.displayImage(context, avatarUrl,
					holder.avatarImage, this.imageOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The order matters. setTypeVisibility first hides every status indicator, then
	 * updateFailedIcon re-shows the failure marker. Swapping the two calls would hide the marker
	 * on failed messages.
	 */
	@SuppressLint("InlinedApi")
	private void bindContentByType(final ViewHolder holder,
			final MessageInfo message) {
		setTypeVisibility(message.getType(), holder);
		updateFailedIcon(message, holder);
		switch (message.getType()) {
		case 1:
			applyTextSize(holder);
			ToastUtil.setMessageText(context, holder.contentText, message.getContent());
			break;
		case 2:
			bindVoice(holder, message);
			break;
		case 3:
			bindImage(holder, message);
			break;
		case 4:
			// On a system the helper reports as too old, the row shows a text notice that the
			// video cannot play. The break leaves the switch from inside the try.
			try {
				if (ToastUtil.isSystemVersionTooLow()) {
					holder.playIcon.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.VISIBLE);
					holder.videoThumb.setVisibility(View.GONE);
					holder.contentText.setText("手机系统版本过低，视频无法播放");
					break;
				}
				// Failed (-1) video messages get no play icon; updateFailedIcon shows their
				// failure layout instead.
				if (message.getStatus() != -1) {
					holder.playIcon.setVisibility(View.VISIBLE);
				}
				holder.videoThumb
						.setImageResource(R.drawable.pictures_no);
				holder.videoThumb.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.GONE);
				
				// Own messages prefer the local file when it still exists and otherwise use the
				// http URL; received messages always use the URL. The chosen path is stored as the
				// tag so onListLoaded can tell whether the holder still shows this message.
				String path = message.getHttpUrl();
				if (message.getMsgSendType() == 1) {
					path = message.getHttpUrl();
				} else {
					path = message.getHttpUrl();
					if (!StringUtil.isEmpty(message.getLargePath())) {
						File f = new File(message.getLargePath());
						if (f.exists()) {
							path = message.getLargePath();
						}
					}
				}
				holder.videoThumb.setTag(path);
				
				// The thumbnail is extracted off the UI thread, and the result comes back through
				// onListLoaded. Any exception in this block is swallowed silently.
				new MicroVideoLoadTask(this).execute(holder, message);
			} catch (Exception e) {}
			break;
		case 5:
			bindLocation(holder, message);
			break;
		// SMS-type messages show their text plus the SMS marker, when the layout has one.
		case 6:
			holder.contentText.setText(message.getContent());
			if (holder.smsText != null) {
				holder.smsText.setVisibility(TextView.VISIBLE);
			}
			break;
		}
	}

	/**
	 * The static-map image is cached per message sid and map URL. A cached file is shown through
	 * the app ImageLoader (3, LIFO). Otherwise an ImageSaveTask is posted to run on the UI thread
	 * after 200 ms. Malformed JSON, or fewer than three entries, throws and is only logged,
	 * leaving the row without an address.
	 */
	private void bindLocation(ViewHolder holder, MessageInfo message) {
		try {
			if (!StringUtil.isEmpty(message.getContent())) {
				holder.locationLayout
						.setBackgroundResource(R.drawable.location_bg);
				// content is [longitude, latitude, address]
				JSONArray tagArray = new JSONArray(message.getContent());
				holder.addressText.setText(tagArray.get(2).toString());
				String longitude = tagArray.get(0).toString();
				String latitude = tagArray.get(1).toString();
				String shareUrl = AppUtil.buildStaticMapUrl(longitude,
						latitude, context);
				FileCache fileCache = new FileCache(context);
				File file = fileCache.getSidUrlFile(message.getSid(), shareUrl);
				if (file != null && file.exists()) {
					ImageLoader
							.getInstance(3, ImageLoader.LoadOrder.LIFO)
							.displayImage(file.getAbsolutePath(), holder.locationLayout);
					if (holder.progressBar != null) {
						holder.progressBar.setVisibility(ProgressBar.GONE);
					}
				} else {
					holder.dataLayout.postDelayed(new ImageSaveTask(this,
							message, shareUrl, holder), 200);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A duration of 7 renders as 7''. A failed clip shows the failure icon and posts a
	 * MessageUrlDownloadTask. A clip with zero duration posts a DownloadRunnable. Both run on the
	 * UI thread after 200 ms. The unread dot appears only on received clips whose isread is not 2,
	 * and playVoice sets 2.
	 */
	private void bindVoice(ViewHolder holder, MessageInfo message) {
		if (message.getMediaDuration() > 0) {
			holder.durationText.setText(message.getMediaDuration() + "''");
		}
		if (message.getStatus() == -1) {
			if(holder.failedImage!=null){
				holder.failedImage.setVisibility(ImageView.VISIBLE);
			}
			
			holder.dataLayout.postDelayed(new MessageUrlDownloadTask(this,
					message), 200);
		} else {
			if (message.getMediaDuration() == 0) {
				holder.dataLayout.postDelayed(new DownloadRunnable(this,
						message), 200);
			}
			if(holder.unreadImage!=null){
				if (message.getMsgSendType() == 1) {
					if ( message.getIsread()!=2) {
						holder.unreadImage.setVisibility(ImageView.VISIBLE);
					}else{
						holder.unreadImage.setVisibility(ImageView.GONE);
					}
				} else {
					holder.unreadImage.setVisibility(ImageView.GONE);
				}
			}
			
			
		}
	}

	/**
	 * The placeholder and the path tag are set first, so a recycled view never shows the previous
	 * message's picture. A missing local file either shows the failure icon (status -1) or
	 * schedules a MessageImageDownloadTask. An existing file goes to loadVideoThumb, which sizes
	 * pictureImage and loads the file.
	 */
	private void bindImage(ViewHolder holder, MessageInfo message) {
		try {
			holder.pictureImage.setImageResource(R.drawable.pictures_no);
			holder.pictureImage.setTag(message.getLargePath());
			if (StringUtil.isEmpty(message.getLargePath())
					|| !(new File(message.getLargePath())).exists()) {
				if (message.getStatus() == -1) {
					if(holder.failedImage!=null){
						holder.failedImage.setVisibility(ImageView.VISIBLE);
					}
					
				} else {
					holder.dataLayout.postDelayed(new MessageImageDownloadTask(
							this, message), 200);
				}
			} else {
				loadVideoThumb(holder, message.getLargePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the int SharePrefrenceUtil returns for ("SP", the user's ccid). Only 12, 16, 18 and 22
	 * select a style; any other value, including an unset one, falls back to the standard font.
	 */
	private void applyTextSize(ViewHolder holder) {
		int result = SharePrefrenceUtil.getInstance(context).getInt("SP",
				AppUtil.getCcid(context));
		switch (result) {
		case 12:
			holder.contentText.setTextAppearance(context,
					R.style.font_small);
			break;
		case 16:
			holder.contentText.setTextAppearance(context,
					R.style.font_standard);
			break;
		case 18:
			holder.contentText.setTextAppearance(context,
					R.style.font_large);
			break;
		case 22:
			holder.contentText.setTextAppearance(context,
					R.style.font_super_large);
			break;
		default:
			holder.contentText.setTextAppearance(context,
					R.style.font_standard);
		}
	}

	private void loadImage(String path, ImageView imageView, int containerWidth,
			int containerHeight) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				"file://" + path, imageView, placeholderOptions);
	}

	/**
	 * Failed videos (type 4) show failedMicrovideoLayout instead of the generic failure icon. The
	 * branch runs only when the layout has a failedImage view.
	 */
	private void updateFailedIcon(MessageInfo message, ViewHolder holder) {
		if (message.getStatus() == -1) {
			if (holder.failedImage != null) {
				if (message.getType() != 4) {
					holder.failedImage.setVisibility(ImageView.VISIBLE);
				} else {
					holder.failedMicrovideoLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * New listeners are created on every bind and capture the current position, so a recycled row
	 * always acts on the message it now shows.
	 */
	private void bindClickListeners(ViewHolder holder, int position) {
		if (holder.dataLayout != null) {
			holder.dataLayout.setOnClickListener(new MessageItemClickListener(
					this, position, holder));
		}
		if (holder.failedImage != null) {
			holder.failedImage.setOnClickListener(new MessageClickListener(
					this, position, holder));
		}
		if (holder.avatarImage != null) {
			holder.avatarImage.setOnClickListener(new AvatarClickListener(this,
					position));
		}
		if (holder.dataLayout != null) {
			holder.contentText.setOnLongClickListener(new MessageTextLongClickListener(
					this, holder, position));
			holder.contentText
					.setOnClickListener(new MessageTextClickListener(this, position));
			holder.dataLayout.setOnLongClickListener(new MessageLayoutLongClickListener(
					this, holder, position));
		}
		if (holder.checkImage != null) {
			holder.checkImage.setOnClickListener(new CheckableMessageClickListener(
					this, position, holder));
		}
		if (holder.fullTextLayout != null) {
			holder.fullTextLayout.setOnClickListener(new MessageLinkClickListener(
					this, position, holder));
		}
	}

	/**
	 * Clearing the state means the next tap on that row starts playback again instead of being
	 * treated as a stop.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		selectedHolder = null;
		playingPosition = -1;
	}

	/**
	 * Tapping the playing row resets its icon (false for received, true for own messages) and
	 * clears the state. Tapping another row resets the previous row's icon, but only when
	 * playingPosition is above 0, and uses the tapped message's send type. The new row is then
	 * recorded and played.
	 */
	protected void handleVoiceClick(int position, MessageInfo message,
			ViewHolder holder) {
		if (position == playingPosition) {
			if (message.getMsgSendType() == 1) {
				VoicePlayer.showVoiceIcon(false, holder.voicePlayImage);
			} else {
				VoicePlayer.showVoiceIcon(true, holder.voicePlayImage);
			}
			playingPosition = -1;
			selectedHolder = null;
		} else {
			if (playingPosition > 0 && playingPosition != position) {
				if (message.getMsgSendType() == 1) {
					VoicePlayer.showVoiceIcon(false, selectedHolder.voicePlayImage);
				} else {
					VoicePlayer.showVoiceIcon(true, selectedHolder.voicePlayImage);
				}
			}
			playingPosition = position;
			selectedHolder = holder;
			playVoice(holder, message);
		}
	}

	/**
	 * Only outside select mode. The soft keyboard is hidden first, which requires the context to
	 * be a ChatBaseActivity. The contact label is read from the name already shown in the row, and
	 * the popup anchors to the content layout.
	 */
	protected void showMessageMenu(ViewHolder holder, int position) {
		MessageInfo message = getItem(position);
		if (message != null) {
			if (!selectMode) {
				String contact = holder.nameText.getText().toString();
				((ChatBaseActivity) context).hideSoftInput();
				PopupHelper.getInstance().showMessageMenu(context,
						message, contact, new MessageMenuActionListener(this, message,holder, position), holder.contentLayout);
			}
		}

	}

	/**
	 * The dialog is anchored to the row's data layout; MessageDeleteCallback receives the message
	 * to delete.
	 */
	void showDeleteConfirm(ViewHolder holder, MessageInfo message) {
		PopupHelper.getInstance().showContentDialog(
				context,
				holder.dataLayout, context.getString(R.string.str_delete_title),
				new MessageDeleteCallback(this, message));
	}

	/**
	 * Opens the location screen in view-only mode with the raw JSON content array.
	 */
	protected void openLocation(MessageInfo message) {
		context.startActivity(new Intent(context,
				SelectLocationActivity.class).putExtra("isView", true)
				.putExtra("content", message.getContent()));
	}

	/**
	 * Requires a seeded checkedStates map and a positive id. The first long-pressed message
	 * becomes checked and is appended to selectedMessages. notifyDataSetChanged redraws every row
	 * so all checkboxes appear. If the context is not a BaseActivity, the header button change is
	 * only logged.
	 */
	void enterSelectMode(int position, int pkId) {
		if (checkedStates != null && checkedStates.size() > 0 && pkId > 0) {
			selectMode = true;
			checkedStates.put(pkId, true);
			if (selectedMessages == null) {
				selectedMessages = new ArrayList<MessageInfo>();
			}
			selectedMessages.add(getItem(position));
			notifyDataSetChanged();
			try {
				((BaseActivity) context).changeRightMarkButton(context.getString(R.string.str_delete));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the gallery from every image (type 3) message with the same sid, in list order. Own
	 * images use local paths and received ones use URLs. Example: for [text, image A, voice, image
	 * B], tapping B gives pictures [A, B] and position 1.
	 */
	protected void openImageViewer(MessageInfo message) {
		if (message == null) {
			return;
		}
		ArrayList<String> pictures = new ArrayList<String>();
		int positionSeleect = 0;
		if (messages != null && messages.size() > 0) {
			int pos = 0;
			for (int i = 0; i < messages.size(); i++) {
				MessageInfo info = messages.get(i);
				if (info != null ) {
					if (info.getSid() == message.getSid()) {
						if (info.getType() == 3) {
							switch(info.getMsgSendType()){
							case 0:
								if (message.getLargePath().equals(info.getLargePath())) {
									positionSeleect = pos;
								}
								pictures.add(info.getLargePath());
								break;
							case 1:
								if (message.getHttpUrl().equals(info.getHttpUrl())) {
									positionSeleect = pos;
								}
								pictures.add(info.getHttpUrl());
								break;
							}			
							 
							pos++;
						}
					}
				}
			}
		}
		if (message != null) {
			context.startActivity(new Intent(context, ViewImageActivity.class)
					.putStringArrayListExtra("select_image", pictures)
					.putExtra("position", positionSeleect)
					.putExtra("from", "message")
					.putExtra("message", message));
		}
	}

	/**
	 * Flags voice playback app-wide. A received clip that is not yet read is marked read (2),
	 * saved to the database and replaced in the list, which also makes the activity refresh.
	 * VoicePlayer then plays the clip stored in the message content and animates the row's icon.
	 */
	protected void playVoice(ViewHolder holder, MessageInfo message) {
		if (message != null) {
			ToastUtil.setVoicePlaying(context, true);
			boolean isSend = false;
			switch (message.getMsgSendType()) {
			case 0:
				isSend = true;
				break;
			case 1:
				isSend = false;
				if (message.getIsread()<2) {
					message.setIsread(2);
					ChatMessageUtil.updateMessage(message);
					replaceMessage(message);
				}
				break;
			}
			VoicePlayer.play(context, isSend, message.getContent(), holder.voicePlayImage, this);
		}
	}

	/**
	 * For own messages and group messages (non-empty gid) the contact is the sender; for direct
	 * received messages it is the receiver. An unknown ccid still opens the detail screen with a
	 * Contactinfo that holds only that ccid.
	 */
	protected void openContactDetail(int position) {
		MessageInfo message = getItem(position);
		if (message != null) {
			String contactId = "";
			switch (message.getMsgSendType()) {
			case 0:
				contactId = message.getSender();
				break;
			case 1:
				if (!StringUtil.isEmpty(message.getGid())) {
					contactId = message.getSender();
				} else {
					contactId = message.getReceiver();
				}
				break;
			}
			if (!StringUtil.isEmpty(contactId)) {
				Contactinfo contact = ChatMessageUtil.findContactByCcid(contactId);
				if (contact == null) {
					contact = new Contactinfo();
					contact.setCcid(contactId);
				}
				if (contact != null) {
					context.startActivity(new Intent(context,
							ContactDetailMessageActivity.class).putExtra(
							"contact", contact));
				}
			}

		}
	}

	/**
	 * Offline, only a toast is shown. Voice, image and video messages that already have an http
	 * URL are resent directly; otherwise the file is uploaded first. Text and location are sent as
	 * is. Each resend sets status 2, so updateSendStatus shows the spinner. The popup is dismissed
	 * in every case.
	 */
	protected void resendMessage(int position) {
		if (!NetworkUtils.isConnected(context)) {
			ToastUtil.showToast(context,R.string.str_network_failed);
		} else {
			MessageInfo message = getItem(position);
			if (message != null) {
				switch (message.getType()) {
				case 2:
				case 3:
				case 4:
					if (!StringUtil.isEmpty(message.getHttpUrl())) {
						XwgService.getInstance().sendChatMessage(message, chatType);
					} else {
						FileUploader.create(context).uploadMessageFile(message, chatType);
					}
					message.setStatus(2);
					replaceMessage(message);
					break;
				case 1:
				case 5:
					XwgService.getInstance().sendChatMessage(message, chatType);
					message.setStatus(2);
					replaceMessage(message);
					break;
				case 6:
					try {
						if (!NetworkUtils.isConnected(context)) {
							ToastUtil.showToast(context,R.string.str_network_failed);
						} else {
							// Group SMS is sent only when the group exists in the local database;
							// if it does not, nothing is sent, but the status still becomes 2.
							if (!StringUtil.isEmpty(message.getGid())) {
								Mygroup group = ChatMessageUtil
										.findGroupByGid(message.getGid());
								if (group != null) {
									XwgService.getInstance().sendSmsMessage(message.getContent(),0, "", message.getGid(), message);
								}
							} else {
								XwgService.getInstance().sendSmsMessage(message.getContent(),1, message.getReceiver(), "", message);
							}
							message.setStatus(2);
							replaceMessage(message);
						}
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		PopupHelper.getInstance().dismissPopup();
	}

	/**
	 * Replaces the first list entry with the same id. Message 10000 is posted to the activity's
	 * handler whenever the list is non-empty, even if no entry matched.
	 */
	protected void replaceMessage(MessageInfo message) {
		if (messages != null && messages.size() > 0) {
			for (int i = 0; i < messages.size(); i++) {
				MessageInfo sqlMessage = messages.get(i);
				if (message != null && sqlMessage.getId() == message.getId()) {
					messages.set(i, message);
					break;
				}
			}
			((ChatBaseActivity) context).mHandler.sendEmptyMessage(10000);
		}
	}

	/**
	 * Shows the content view for types 1 to 6 and hides the others; other types change no content
	 * view. Every call then hides all status indicators, so callers must re-show them afterwards,
	 * as bindContentByType does.
	 */
	private void setTypeVisibility(int type, ViewHolder holder) {
		switch (type) {
		case 1:
		case 6:
			holder.contentText.setVisibility(TextView.VISIBLE);
			holder.videoThumb.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.GONE);
			holder.audioLayout.setVisibility(RelativeLayout.GONE);
			holder.locationLayout.setVisibility(RelativeLayout.GONE);
			holder.pictureImage.setVisibility(ImageView.GONE);
			break;
		case 2:
			holder.audioLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.contentText.setVisibility(TextView.GONE);
			holder.pictureImage.setVisibility(ImageView.GONE);
			holder.locationLayout.setVisibility(RelativeLayout.GONE);
			holder.playIcon.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.GONE);
			break;
		case 3:
			holder.pictureImage.setVisibility(ImageView.VISIBLE);
			holder.contentText.setVisibility(TextView.GONE);
			holder.audioLayout.setVisibility(RelativeLayout.GONE);
			holder.locationLayout.setVisibility(RelativeLayout.GONE);
			holder.playIcon.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.GONE);
			break;
		case 4:
			holder.videoThumb.setVisibility(View.VISIBLE);
			holder.playIcon.setVisibility(View.GONE);
			holder.contentText.setVisibility(TextView.GONE);
			holder.audioLayout.setVisibility(RelativeLayout.GONE);
			holder.locationLayout.setVisibility(RelativeLayout.GONE);
			holder.pictureImage.setVisibility(ImageView.GONE);
			break;
		case 5:
			holder.locationLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.audioLayout.setVisibility(RelativeLayout.GONE);
			holder.contentText.setVisibility(TextView.GONE);
			holder.pictureImage.setVisibility(ImageView.GONE);
			holder.playIcon.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.GONE);
			break;
		}
		if(holder.failedMicrovideoLayout != null){
			holder.failedMicrovideoLayout.setVisibility(View.GONE);
		}
		if(holder.failedImage != null){
			holder.failedImage.setVisibility(ImageView.GONE);
		}
		if(holder.progressBar != null){
			holder.progressBar.setVisibility(ProgressBar.GONE);
		}
		if(holder.smsText != null){
			holder.smsText.setVisibility(TextView.GONE);
		}
		if(holder.unreadImage != null){
			holder.unreadImage.setVisibility(ImageView.GONE);
		}
	}

	/**
	 * Looks up every id in every layout; ids a layout lacks come back null, which is why most
	 * binders null-check. fullTextLayout and serviceFullTextLayout resolve the same view.
	 */
	@SuppressLint("CutPasteId")
	private void bindViews(View convertView, ViewHolder holder) {
		holder.contentLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_content);

		holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
		holder.newMessageLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_message);
		holder.avatarImage = (ImageView) convertView.findViewById(R.id.ivHead);
		holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
		holder.pictureImage = (ImageView) convertView.findViewById(R.id.ivPicture);

		holder.videoThumb = (ImageView) convertView.findViewById(R.id.ivVideoPicture);

		holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.layout_audio);
		holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.layout_location);
		holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
		holder.durationText = (TextView) convertView.findViewById(R.id.tvSecond);
		holder.voicePlayImage = (ImageView) convertView.findViewById(R.id.ivPlayVoice);

		holder.failedImage = (ImageView) convertView.findViewById(R.id.ivFailed);
		holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
		holder.dataLayout = (RelativeLayout) convertView.findViewById(R.id.layout_data);
		holder.checkImage = (ImageView) convertView.findViewById(R.id.ckdelete);
		holder.systemText = (TextView) convertView.findViewById(R.id.tvSystemMessage);
		holder.progressBar = (ProgressBar) convertView.findViewById(R.id.message_progress);
		holder.smsText = (TextView) convertView.findViewById(R.id.tvSms);
		
		holder.servicePreviewLayout = (LinearLayout) convertView
				.findViewById(R.id.row_chat_service_LL_previe);
		holder.serviceTitleLayout = (LinearLayout) convertView
				.findViewById(R.id.row_chat_service_LL_title);
		holder.serviceTitleText = (TextView) convertView
				.findViewById(R.id.row_chat_service_TextView_title);
		holder.servicePreviewImage = (ImageView) convertView
				.findViewById(R.id.row_chat_service_ImageView_preview);
		holder.servicePreviewTitleText = (TextView) convertView
				.findViewById(R.id.row_chat_service_TextView_previewtitle);
		holder.serviceFullTextLayout = (LinearLayout) convertView
				.findViewById(R.id.row_chat_service_LL_viewfulltext);
		holder.serviceDescriptionText = (TextView) convertView
				.findViewById(R.id.row_chat_service_TextView_description);
		holder.serviceListView = (ListView) convertView
				.findViewById(R.id.row_chat_service_ListView_list);
		holder.unreadImage = (ImageView) convertView.findViewById(R.id.ivUnRead);
		
		holder.fullTextLayout = (LinearLayout) convertView.findViewById(R.id.row_chat_service_LL_viewfulltext);
		holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_microvideo_play);
		holder.failedMicrovideoLayout = (LinearLayout) convertView.findViewById(R.id.layout_failed_microvideo);
	}

	/**
	 * The first row always shows its time. For example, with the previous message at 10:00:00, a
	 * message at 10:02:59 hides its label, and one at 10:03:01 shows it (gap over 180000 ms).
	 */
	private void updateTimeLabel(ViewHolder holder, MessageInfo item, int position) {
		if (holder.timeText != null) {
			String chatTime = DateUtil.formatChatTime(item.getSendtime());
			holder.timeText.setText(chatTime);
			if (position > 0) {
				long lasttime = getItem(position - 1).getSendtime();
				long curtime = item.getSendtime();
				// show the time only when more than three minutes passed since the previous message
				if (curtime - lasttime > (3 * 60 * 1000)) {
					holder.timeText.setVisibility(TextView.VISIBLE);
				} else {
					holder.timeText.setVisibility(TextView.GONE);
				}
			} else {
				holder.timeText.setVisibility(TextView.VISIBLE);
			}
		}
	}

	/**
	 * Paired with lastClickTime to detect a quick second click on the same view in onItemClick.
	 */
	int lastClickViewId;

	// A second click on the same view within a second opens a text message in full.
	protected void onItemClick(View view, MessageInfo message) {
		if (view.getId() == lastClickViewId
				&& Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
			if (message != null) {
				switch (message.getType()) {
				case 1:
					context.startActivity(new Intent(context,
							ChatTextLargeActivity.class).putExtra(
							"strContent", message.getContent()));
					break;
				}
				// Resetting the time makes a third quick click start a new pair instead of opening
				// the text again.
				lastClickTime = 0;
			}
		} else if (Math.abs(lastClickTime - System.currentTimeMillis()) >= 1000) {
			switch (message.getType()) {
			case 3:
				openImageViewer(message);
				break;
			}
			lastClickViewId = view.getId();
			lastClickTime = System.currentTimeMillis();
		}
	}

	/**
	 * Own messages are labelled "我" ("me"). Received ones use the locally stored contact name,
	 * falling back to the sender name carried by the message; the ccid is chosen the same way as
	 * in openContactDetail.
	 */
	private void setSenderName(ViewHolder holder, MessageInfo message) {
		String contact = "";
		switch (message.getMsgSendType()) {
		case 0:
			message.getSender();
			contact = "我";
			break;
		case 1:
			String contactId = "";
			if (!StringUtil.isEmpty(message.getGid())) {
				contactId = message.getSender();
			} else {
				contactId = message.getReceiver();
			}
			Contactinfo info = ChatMessageUtil.findContactByCcid(contactId);
			if (info != null) {
				contact = info.getName();
			} else {
				contact = message.getSendername();
			}
			break;
		}
		holder.nameText.setText(contact);
	}

	/**
	 * Content is a JSON array of objects with Title, Description, PicUrl and Url. One item renders
	 * as a single card with a full-text link. Several items render the first as the preview title
	 * and list the rest through ServiceNewsAdapter. A missing key throws JSONException, which is
	 * logged, leaving whatever had already been set.
	 */
	private void bindNewsMessage(ViewHolder holder, MessageInfo item) {
		try {
			JSONArray newsArray = new JSONArray(item.getContent());
			if (newsArray.length() <= 1) {
				holder.serviceListView.setVisibility(ListView.GONE);
				holder.servicePreviewTitleText.setVisibility(TextView.GONE);
				holder.serviceListView.setVisibility(ListView.GONE);
				holder.servicePreviewLayout.setVisibility(View.VISIBLE);
				holder.serviceTitleLayout.setVisibility(View.VISIBLE);
				holder.serviceFullTextLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				holder.serviceTitleLayout.setVisibility(View.GONE);
				holder.serviceFullTextLayout.setVisibility(LinearLayout.GONE);
				holder.serviceListView.setVisibility(ListView.VISIBLE);
				holder.servicePreviewLayout.setVisibility(View.VISIBLE);
				holder.servicePreviewTitleText.setVisibility(TextView.VISIBLE);
			}
			// newsUrls is one field shared by all rows and rebuilt on every bind, so it holds the
			// URLs of the news message bound most recently.
			this.newsUrls = new ArrayList<Map<String, String>>();
			List<Map<String, String>> news_ListOther = new ArrayList<Map<String, String>>();
			for (int i = 0; i < newsArray.length(); i++) {
				String title = newsArray.getJSONObject(i).getString("Title");
				String desc = newsArray.getJSONObject(i).getString("Description");
				String picUrl = newsArray.getJSONObject(i).getString("PicUrl");
				String url = newsArray.getJSONObject(i).getString("Url");
				if (i == 0) {
					holder.serviceTitleText.setText(title);
					holder.serviceDescriptionText.setText(desc);
					holder.servicePreviewTitleText.setText(title);
					// Only the first item's picture is cached per sid and URL. If the file is
					// missing, a MessageDownloadTask is posted after 200 ms.
					if (!StringUtil.isEmpty(picUrl)) {
						FileCache fileCache = new FileCache(context);
						File file = fileCache.getSidUrlFile(item.getSid(), picUrl);
						if (file.exists()) {
							loadImage(file.getAbsolutePath(),
									holder.servicePreviewImage, 300, 300);
						} else {
							holder.dataLayout.postDelayed(
									new MessageDownloadTask(this, item, picUrl),
									200);
						}
					}
				} else {
					Map<String, String> newsItem2 = new HashMap<String, String>();
					newsItem2.put("url", picUrl);
					newsItem2.put("title", title);
					news_ListOther.add(newsItem2);
				}
				Map<String, String> news = new HashMap<String, String>();
				news.put("url", url);
				this.newsUrls.add(news);
			}
			if (news_ListOther.size() > 0) {
				ServiceNewsAdapter serviceAdapter = new ServiceNewsAdapter(
						context, news_ListOther, this.imageOptions);
				holder.serviceListView.setAdapter(serviceAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Proceeds only when the picture view's tag still equals this path, meaning the holder was not
	 * recycled. The file's size, as returned by readImageSize, is applied to the layout params
	 * before Universal Image Loader displays it.
	 */
	private void loadVideoThumb(ViewHolder holder, String path) {
		try {
			if (!StringUtil.isEmpty(path)) {
				if (path.equals(holder.pictureImage.getTag().toString())) {
					ImageTaskParam result = ImageUtils.readImageSize(ImageUtils.decodeBitmapFile(path));
					
					ViewGroup.LayoutParams lp = holder.pictureImage.getLayoutParams();
					lp.width = result.imageWidth;
					lp.height = result.imageHeight;
					holder.pictureImage.setLayoutParams(lp);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, holder.pictureImage,
							placeholderOptions);
				}
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	List<Map<String, String>> newsUrls;
	/**
	 * One per inflated row, stored as the view's tag; viewType records which of the three layouts
	 * the views came from.
	 */
	static class ViewHolder {
		
		LinearLayout newMessageLayout;
		RelativeLayout contentLayout;
		TextView timeText;

		ImageView avatarImage;
		TextView contentText;
		RelativeLayout locationLayout;
		TextView addressText;
		ImageView pictureImage;
		RelativeLayout audioLayout;
		TextView durationText;
		ImageView voicePlayImage;

		ImageView failedImage;
		LinearLayout failedMicrovideoLayout;
		TextView nameText;
		RelativeLayout dataLayout;
		ImageView checkImage;
		TextView systemText;
		ProgressBar progressBar;
		TextView smsText;

		LinearLayout servicePreviewLayout;
		LinearLayout serviceTitleLayout;
		TextView serviceTitleText;
		ImageView servicePreviewImage;
		TextView servicePreviewTitleText;
		LinearLayout serviceFullTextLayout;
		TextView serviceDescriptionText;
		ListView serviceListView;
		ImageView videoThumb;
		ImageView playIcon;
		ImageView unreadImage;
		LinearLayout fullTextLayout;
		
		int viewType;
		int extraFlags;
		TextView unusedText;
	}


	/**
	 * Expects params [ViewHolder, MessageInfo]. A received message uses its URL; an own message
	 * uses its existing local file (isUrlPath false) or else its URL. It returns [holder, bitmap,
	 * message], or null when the helper does not return exactly two values. The message's
	 * invalid-video flag is set from whether a bitmap came back.
	 */
	private class MicroVideoLoadTask extends AsyncTask<Object, Void, ArrayList<Object>> {
		private ListCallback listener = null;
		
		public MicroVideoLoadTask(ListCallback newListener) {
			listener = newListener;
		}
		@Override
		protected ArrayList<Object> doInBackground(Object... params) {
			ViewHolder holder = (ViewHolder) params[0];
			MessageInfo message = (MessageInfo) params[1];
			
			String path = message.getHttpUrl();
			boolean isUrlPath = true;
			if (message.getMsgSendType() == 1) {
				path = message.getHttpUrl();
			} else if (!StringUtil.isEmpty(message.getLargePath())) {
				File f = new File(message.getLargePath());
				if (f.exists()) {
					isUrlPath = false;
					path = message.getLargePath();
				} else {
					path = message.getHttpUrl();
				}
			}
			
			Object[] videoResult = ChatMessageUtil.getVideoThumbnailAndDuration(isUrlPath, path);
			if (videoResult != null && videoResult.length == 2) {
				Bitmap bmp = null;
				int resultItems = 0;
				bmp = (Bitmap) videoResult[0];
				if (videoResult[1] != null) {
					resultItems = (int) videoResult[1];
				}
				if (bmp == null) {
					message.setInvalidMicrovideo(true);
				} else {
					message.setInvalidMicrovideo(false);
				}
				ArrayList<Object> results = new ArrayList<>();
				results.add(holder);
				results.add(bmp);
				results.add(message);
				return results;
			} else {
				return null;
			}
		}

		/**
		 * onPostExecute runs on the UI thread, so the callback may touch the holder's views.
		 */
		@Override
		protected void onPostExecute(final ArrayList<Object> result) {
			listener.onListLoaded(result);
			super.onPostExecute(result);
		}
	}
	@Override
	public void onListLoaded(ArrayList<Object> result) {
		if (result != null && result.size() > 0) {
			ViewHolder holder = (ViewHolder) result.get(0);
			Bitmap bmp = (Bitmap) result.get(1);
			MessageInfo message = (MessageInfo) result.get(2);
			if (holder.videoThumb != null) {
				ViewGroup.LayoutParams lp = holder.videoThumb.getLayoutParams();
				// The name is the current time in milliseconds, so each load writes a new file.
				String filePath = AppConstants.MICROVIDEO_DIR
						+ System.currentTimeMillis();
				if(bmp!=null){
					String path = message.getHttpUrl();
					if (message.getMsgSendType() == 1) {
						path = message.getHttpUrl();
					} else {
						path = message.getHttpUrl();
						if (!StringUtil.isEmpty(message.getLargePath())) {
							File f = new File(message.getLargePath());
							if (f.exists()) {
								path = message.getLargePath();
							} else {
								path = message.getHttpUrl();
							}
						}
					}
					// the holder may have been reused for another message meanwhile
					if (!StringUtil.isEmpty(path)) {
						if (path.equals(holder.videoThumb.getTag().toString())) {
							holder.videoThumb.setImageBitmap(bmp);
						}
					}
					
					if (ImageUtils.saveBitmap(bmp, filePath)) {
						String str = ImageUtils.getImageSizeJson(filePath, app.displayMetrics.density);
						if(!StringUtil.isEmpty(str)){
							JSONArray jsonArr = null;
							try {
								jsonArr = new JSONArray(str);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							if(jsonArr != null){
								jsonArr.length();
							}
							
							try {
								lp.width = jsonArr.getInt(0);
								lp.height = jsonArr.getInt(1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							lp.width = bmp.getWidth();
							lp.height = bmp.getHeight();
						}
					} else {
						lp.width = bmp.getWidth();
						lp.height = bmp.getHeight();
					}
				}else{
					holder.videoThumb
							.setImageResource(R.drawable.pictures_no);
				}
			}
		}
	}
	
	/**
	 * Nothing happens without a videoListener. An own message whose content path exists is passed
	 * with true. Otherwise the http URL is passed with false. When there is no URL either, a toast
	 * says the video file has been deleted. Received messages use only the URL.
	 */
	protected void playVideo(MessageInfo message) {
		if (message == null) {
			return;
		}
		if (videoListener != null) {
			if (message.getMsgSendType() == 0) {
				if (!StringUtil.isEmpty(message.getContent())) {
					File f = new File(message.getContent());
					if (f.exists())
						videoListener.onVideoError(true, message.getContent());
					else {
						if (!StringUtil.isEmpty(message.getHttpUrl())) {
							videoListener.onVideoError(false, message.getHttpUrl());
						}else{
							Toast.makeText(context, "该视频文件已经被删除", Toast.LENGTH_LONG).show();
						}
					}
				} else if (!StringUtil.isEmpty(message.getHttpUrl())) {
					videoListener.onVideoError(false, message.getHttpUrl());
				}else{
					Toast.makeText(context, "该视频文件已经被删除", Toast.LENGTH_LONG).show();
				}
			} else {
				if (!StringUtil.isEmpty(message.getHttpUrl())) {
					videoListener.onVideoError(false, message.getHttpUrl());
				}else{
					Toast.makeText(context, "该视频文件已经被删除", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
