/*
 * Shows a list of CommentBean entries, each with an avatar, trimmed content, author name, a
 * formatted time and, when the comment has children, a nested reply ListView with its own
 * CommentReplyAdapter. The add, set, clear, prepend and remove methods all change one shared
 * comments list, and getView reads that list by position. Clicks on the row and on its reply list
 * go to listener objects that hold this adapter, the position and the holder. onDeleteClicked
 * leads to requestDelete, which sends a removal request through GdnxHttpApi, and
 * CommentSendHandler handles the reply.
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
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	List<CommentBean> comments;
	Context context;
	DisplayImageOptions headOptions;

	String sourceType;
	String sourceId;
	
	CommentCallback actionListener;
	String userId="";
	
	/**
	 * Pixel size of R.dimen.padding, cut to an int. It is always the row's top padding, and also
	 * its bottom padding when the comment has no replies.
	 */
	int padding;

	/**
	 * Caches a row's subviews in the view tag, so findViewById runs only when a row is first
	 * inflated and not when a row is recycled.
	 */
	class CommentViewHolder {
		ImageView head; // 头像
		TextView title; // 标题
		TextView receipt; // 回执
		TextView name; // 姓名
		TextView date; // 时间
		TextView reply;  //回复
		TextView delete;  //删除
		RelativeLayout layoutData;
		ListView replyList;
		View line;
	}

	/**
	 * sourceType and sourceId say what the comments belong to. Both are passed to every nested
	 * reply adapter, and sourceId is also sent with delete requests.
	 */
	public CommentAdapter(Context context, String source_type,String oid,CommentCallback listener) {
		this.context = context;
		this.sourceType = source_type;
		this.sourceId = oid;
		this.actionListener = listener;

		headOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		
		userId = AppUtil.getCcid(context);
		padding = (int) context.getResources().getDimension(R.dimen.padding);
	}

	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged. The list is created
	 * here if none has been set yet.
	 */
	public void addComments(List<CommentBean> _listBannounce) {
		if (comments == null)
			comments = new ArrayList<CommentBean>();
		comments.addAll(_listBannounce);
	}
	
	/**
	 * Keeps the caller's list object, so later add, clear and remove calls change that same list.
	 * A null list makes getCount return 0.
	 */
	public void setComments(List<CommentBean> list){
		this.comments = list;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify either; the list object stays and is only emptied.
	 */
	public void clearComments() {
		if (comments != null)
			comments.clear();
	}

	public void addComment(CommentBean bean) {
		if (comments == null)
			comments = new ArrayList<CommentBean>();
		// Index 0 puts a newly posted comment at the top.
		comments.add(0, bean);
		notifyDataSetChanged();

	}

	public void removeComment(CommentBean _comment) {
		if (_comment != null && comments != null && comments.size() > 0) {
			for (CommentBean bean : comments) {
				// Matches on _id only. Entries with an empty _id never match, and only the first
				// match is removed.
				if (bean != null && !StringUtil.isEmpty(bean._id) && bean._id.equals(_comment._id)) {
					// The break right after remove is needed, because going on with the for-each
					// over the changed list would throw ConcurrentModificationException.
					comments.remove(bean);
					break;
				}
			}
			// Notifies even when no entry matched.
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return comments != null && comments.size() > 0 ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null && comments.size() > 0 ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift by one whenever addComment inserts at the
		// front.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CommentViewHolder holder;

		if (contentView == null) {
			holder = new CommentViewHolder();

			contentView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);

			holder.head = (ImageView) contentView.findViewById(R.id.head);
			holder.title = (TextView) contentView.findViewById(R.id.title);
			holder.receipt = (TextView) contentView.findViewById(R.id.receipt);
			holder.name = (TextView) contentView.findViewById(R.id.name);
			holder.date = (TextView) contentView.findViewById(R.id.date);
			holder.reply = (TextView) contentView.findViewById(R.id.reply);
			holder.delete = (TextView) contentView.findViewById(R.id.delete);
			holder.layoutData = (RelativeLayout) contentView.findViewById(R.id.layout_data);
			holder.replyList=(ListView) contentView.findViewById(R.id.reply_listview);
			holder.line = contentView.findViewById(R.id.line);
			
			contentView.setTag(holder);
		} else {
			holder = (CommentViewHolder) contentView.getTag();
		}

		if (comments != null && comments.size() > 0) {
			CommentBean bean = comments.get(position);

			if (bean != null) {
				
				ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.getCcid(), 128),holder.head, headOptions);
				
				holder.title.setText(bean.getContent().trim());
				holder.name.setText(bean.getRealname());
				
				// pubtime is in seconds. The long literal makes the product milliseconds without
				// int overflow, e.g. 1,600,000,000 becomes 1,600,000,000,000.
				long time = bean.getPubtime() * 1000L;
				holder.date.setText(DateUtil.formatChatTime(time));

				// A comment with children gets a new CommentReplyAdapter on every bind, shown
				// below a divider line; rows without children hide both.
				if (bean.getChild() != null && bean.getChild().size() > 0) {
					holder.replyList.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.VISIBLE);
					
					// Bottom padding is 0 when a reply list follows, and equals padding otherwise.
					contentView.setPadding(0, padding, 0, 0);
					
					CommentReplyAdapter adapter = new CommentReplyAdapter(context, sourceType, sourceId,
							actionListener, bean.getChild(),bean);
					holder.replyList.setAdapter(adapter);
				}else{
					holder.replyList.setVisibility(View.GONE);
					holder.line.setVisibility(View.GONE);
					
					contentView.setPadding(0, padding, 0, padding);
				}

				// Listeners are made again on each bind with the current position and holder, so a
				// recycled row does not report the position it had before.
				holder.replyList.setOnItemClickListener(new CommentChildClickListener(this, position, holder));
				holder.layoutData.setOnClickListener(new CommentItemClickListener(this, position, holder));
			}
		}
		
		return contentView;
	}


	/**
	 * Deletes the top-level comment at this position, with com_type 0. Does nothing when the list
	 * is null or empty.
	 */
	protected void onDeleteClicked(int position) {
		if (comments != null && comments.size() > 0) {
			CommentBean bean = comments.get(position);
			if (bean != null) {
				requestDelete(bean,0);
			}
		}
	}
	

	/******** 删除评论 *****/
	private void requestDelete(CommentBean bean, int com_type) {
		// No request is sent for a comment without an _id. The handler is given this adapter and
		// the bean so it can act on the response.
		if (bean != null && !StringUtil.isEmpty(bean._id)) {
			GdnxHttpApi.getInstance().removeComment(context,
					AppUtil.getUuid(context), sourceId, bean._id, com_type,
					new CommentSendHandler(this, context, bean)); 
		}
	}
}
