/*
 * Backs a list of work comments. Each row shows the author's avatar, the trimmed text, the name
 * and a chat-style time, plus a nested reply list when replies exist. One mutable list holds the
 * comments: setComments replaces it, addComments appends to it, addComment prepends to it and
 * removeComment deletes from it. Row listeners and CommentDeleteHandler reach back into this
 * adapter through package-private fields. A delete goes through deleteCommentAt, which only sends
 * the request; the row is removed only when the server reports success.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListAdapter extends BaseAdapter {
	Context context;
	String sourceType;
	String oid;
	List<CommentWorkBean> comments;
	String currentUserId = "";
	DisplayImageOptions picOptions;
	
	WorkCommentCallback listener;
	int paddingPx;
	
	/**
	 * Appends without notifying the view, so the caller must call notifyDataSetChanged for the
	 * rows to update. A null data list throws from addAll.
	 */
	public void addComments(List<CommentWorkBean> data) {
		if(comments == null) {
			comments = new ArrayList<CommentWorkBean>();
		}
		comments.addAll(data);
	}
	
	class ViewHolder {
		ImageView head;
		TextView title, receipt,name,date,reply,delete; 
		RelativeLayout dataLayout;
		ListView replyList;
		View line;
	}	
	
	public void setComments(List<CommentWorkBean> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}
	/**
	 * Scans for the first comment whose _id equals commentId. Returns null when the list is null
	 * or empty or when nothing matches.
	 */
	public CommentWorkBean findComment(String commentId) {
		if(this.comments != null && comments.size() > 0) {
			for (CommentWorkBean comment : comments) {
				if(comment._id.equals(commentId)) {
					return comment;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Empties the list in place and, unlike setComments, does not notify the view.
	 */
	public void clearComments() {
		if(comments != null) {
			comments.clear();
		}
	}
	public void addComment(CommentWorkBean commentBean) {
		if(this.comments == null) {
			this.comments = new ArrayList<CommentWorkBean>();
		}
		// New comments go in at index 0, so they appear at the top.
		this.comments.add(0, commentBean);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Matches on _id rather than on the object reference, so a separately built bean still finds
	 * its row. Only the first match is removed. The break right after remove stops the for-each
	 * iterator from throwing ConcurrentModificationException.
	 */
	public void removeComment(CommentWorkBean commentBean) {
		if(commentBean != null) {
			if(this.comments != null && comments.size() > 0) {
				for (CommentWorkBean comment : comments) {
					if(comment != null && !StringUtil.isEmpty(comment._id) && comment._id.equals(commentBean._id)) {
						this.comments.remove(comment);
						break;
					}
				}
				this.notifyDataSetChanged();
			}
		}
	}
	public CommentListAdapter(Context context,
			String sourceType,
			String oid,
			 
			WorkCommentCallback listener) {
		this.context = context;
		this.sourceType=sourceType;
		this.oid = oid;
		this.listener = listener;
		this.picOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		this.currentUserId = AppUtil.getCcid(context);
		// The padding dimension is converted to whole pixels once and then reused as row padding
		// in getView.
		paddingPx = (int) context.getResources().getDimension(R.dimen.padding);
	}
	
	@Override
	public int getCount() {
		if(comments != null && comments.size() > 0) {
			return comments.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(comments != null && comments.size() > 0) {
			return comments.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Each row is inflated once and its child views are cached in a ViewHolder stored as the
		// view's tag, so recycled rows skip findViewById.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.receipt = (TextView) convertView.findViewById(R.id.receipt);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.dataLayout = (RelativeLayout) convertView.findViewById(R.id.layout_data);
			holder.replyList = (ListView) convertView.findViewById(R.id.reply_listview);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//do binding here
		
		if(comments != null && comments.size() > 0) {
			CommentWorkBean comment = comments.get(position);
			// A null entry is skipped, so the recycled view keeps whatever it showed last.
			if(comment == null) {
				return convertView;
			}
			
			ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(comment.ccid, 128),
					holder.head, picOptions);
			
			holder.title.setText(comment.content.trim());
			holder.name.setText(comment.realname);
			// creat_at is scaled by 1000 to milliseconds for DateUtil, the same conversion the
			// comparator uses.
			long date = comment.creat_at*1000L;
			
			holder.date.setText(DateUtil.formatChatTime(date));
			
			//回复内容不为空的时候才显示
			if(comment.child != null && comment.child.size() > 0) {
				holder.replyList.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				// With replies, the bottom padding is dropped because the divider and reply list
				// follow. Without replies, both top and bottom get paddingPx.
				convertView.setPadding(0, paddingPx, 0, 0);
				List<CommentWorkChildBean> listChild = comment.child;
				// Sorting works in place, so comment.child itself is reordered newest first.
				sortChildComments(listChild);
				// A fresh child adapter is made on every bind because the reply ListView is
				// recycled across different comments.
				CommentChildAdapter commentAdapter = new CommentChildAdapter(context, sourceType,oid, listener, listChild,comment);
				holder.replyList.setAdapter(commentAdapter);
			} else {
				holder.replyList.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				convertView.setPadding(0, paddingPx, 0, paddingPx);
			}
			
			// Both listeners are replaced on every bind so they hold this row's position rather
			// than the position the recycled view had before.
			holder.replyList.setOnItemClickListener(new ChildItemClickListener(this, position, holder));

			holder.dataLayout.setOnClickListener(new WorkCommentItemClickListener(this, position, holder));
		}
		
		return convertView;
	}
	
	/**
	 * Requests deletion of the comment at position with action type 0. The row stays visible until
	 * CommentDeleteHandler receives status 1.
	 */
	protected void deleteCommentAt(int position) {
		if(comments != null && comments.size() > 0) {
			CommentWorkBean comment = comments.get(position);
			if(comment != null) {
				sendCommentAction(comment, 0);
			}
		}
	}
	
	private void sendCommentAction(final CommentWorkBean comment,int commentType) {
		// A comment without an _id is never sent to the server.
		if(comment != null && !StringUtil.isEmpty(comment._id)) {
			GdnxHttpApi.getInstance().removeComment(context, AppUtil.getUuid(context), oid, 
					comment._id, commentType, new CommentDeleteHandler(CommentListAdapter.this,context, comment));
		}
	}

	//排序
	public List<CommentWorkChildBean> sortChildComments(List<CommentWorkChildBean> listChild) {
		// Any exception thrown while sorting is discarded, and the list is returned in whatever
		// order it is in at that point.
		try {
			Collections.sort(listChild,new CommentDateComparator(this) );
		} catch (Exception e) {
		}
		return listChild;
	}
}
