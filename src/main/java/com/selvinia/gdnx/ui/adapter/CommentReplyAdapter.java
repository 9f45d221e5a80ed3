/*
 * Lists the child replies of one comment in a ListView, binding avatar, text, author name and
 * publish time into recycled rows through a view holder kept in each row's tag. The shared comment
 * list is changed by the add, set, clear and remove methods, and only some of them call
 * notifyDataSetChanged. Each bind gives the row's delete button a CommentRowDeleteClickListener
 * that holds this adapter and the row position. deleteAt turns a position into a removal request
 * through GdnxHttpApi, with a DeleteCommentHandler bound to that row's bean.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentChildBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends BaseAdapter{
	List<CommentChildBean> comments;
	Context context;
	DisplayImageOptions avatarOptions;
	CommentCallback listener;
	String oid;
	String sourceType;
	CommentBean commentBean;
	/**
	 * Starts empty and is replaced in the constructor by the current user's id from
	 * AppUtil.getCcid.
	 */
	String userId = "";

	public CommentReplyAdapter(Context appContext , String source_type, String oid_, CommentCallback clistener, List<CommentChildBean> beans, CommentBean bean){
		context = appContext;
		sourceType = source_type;
		oid = oid_;
		listener = clistener;
		comments = beans;
		commentBean = bean;
		avatarOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		userId = AppUtil.getCcid(appContext);
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller must refresh the list
	 * afterwards; a null list is created first.
	 */
	public void addComments(List<CommentChildBean> ats) {
		if(comments == null){
			comments = new ArrayList<CommentChildBean>();
		}
		comments.addAll(ats);
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up here, and
	 * refreshes at once.
	 */
	public void setComments(List<CommentChildBean> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list in place without notifying; a null list is left null.
	 */
	public void clearComments(){
		if(comments != null){
			comments.clear();
		}
	}

	/**
	 * Inserts at index 0 so the new reply becomes the first row, then refreshes.
	 */
	public void addComment(CommentChildBean comment){
		if(comments == null){
			comments = new ArrayList<CommentChildBean>();
		}
		comments.add(0, comment);
		this.notifyDataSetChanged();
	}
	
	public void removeComment(CommentChildBean comment){
		if(comment == null || comments == null || comments.size() <= 0){
			return;
		}
		// Matches on _id rather than object identity, and beans with an empty _id never match. The
		// break right after remove stops the for-each loop before its iterator sees the changed
		// list and throws ConcurrentModificationException, so only the first match is removed.
		for(CommentChildBean bean : comments){
			if(bean != null && !StringUtil.isEmpty(bean._id) && bean._id.equals(comment._id)){
				comments.remove(bean);
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list, so getView is only asked for positions
		// inside the list.
		return comments != null && comments.size() > 0 ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null && comments.size() > 0 ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates item_comment_child only when no recycled view is given; otherwise it reuses the
	 * holder stored in the tag, so the findViewById lookups run once per row view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder ;
		if (null == convertView) {
			holder = new CommentViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_child, null);

			holder.head = (ImageView)convertView.findViewById(R.id.head);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.receipt = (TextView)convertView.findViewById(R.id.receipt);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date = (TextView)convertView.findViewById(R.id.date);
			holder.reply = (TextView)convertView.findViewById(R.id.reply);
			holder.delete = (TextView)convertView.findViewById(R.id.delete);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		if(comments != null && comments.size() > 0) {
			CommentChildBean bean = comments.get(position);
			if(bean != null){
				ImageUtils.displayImage(context,
						ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.head, avatarOptions);
				holder.title.setText(bean.getContent().trim());
				holder.name.setText(bean.getRealname());
				// pubtime is in seconds and formatChatTime is given milliseconds, so 1500000000
				// becomes 1500000000000.
				Long createTime = bean.getPubtime() * 1000L;
				holder.date.setText(DateUtil.formatChatTime(createTime));
			}
		}
		// Set on every bind, not only at inflation, because a recycled row may now show a
		// different position.
		holder.delete.setOnClickListener(new CommentRowDeleteClickListener(this, position));
		return convertView;
	}

	/**
	 * Looks up the bean at the given row position and asks for its removal with type 0; a null
	 * bean or an empty list does nothing.
	 */
	protected void deleteAt(int atPosition) {
		if(comments != null && comments.size() > 0) {
			CommentChildBean bean = comments.get(atPosition);
			if(bean != null){
				requestDeleteComment(bean, 0);
			}
		}
	}

	/**
	 * Returns early for a null bean or an empty _id. The request carries the device uuid and this
	 * adapter's oid, and the handler gets the adapter, context and bean to act on the reply.
	 */
	private void requestDeleteComment(CommentChildBean bean, int type) {
		if(bean == null || StringUtil.isEmpty(bean._id)){
			return;
		}
		GdnxHttpApi.getInstance().removeComment(context, AppUtil.getUuid(context), oid, bean._id, type,
				new DeleteCommentHandler(this, context, bean));
	}

	class CommentViewHolder{
		ImageView head;
		TextView title;
		TextView receipt;
		TextView name;
		TextView date;
		TextView reply;
		TextView delete;
	}
}
