/*
 * Shows the child comments of one work comment as rows with avatar, text, author name and date,
 * each with a delete button. A delete click goes through CommentDeleteClickListener to
 * deleteComment, which sends a removal request for that comment's id under oid. The row is dropped
 * only when CommentChildDeleteHandler gets a success status and calls removeComment. The list is
 * shared by reference with the caller. addComments and clearComments change it without notifying,
 * so the caller has to call notifyDataSetChanged after them.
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
import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentChildAdapter extends BaseAdapter {

    Context context;
    List<CommentWorkChildBean> comments;
    WorkCommentCallback listener;
    String oid;
    String sourceType;
    DisplayImageOptions imageOptions;
    CommentWorkBean commentBean;
    String currentUser = "";

    public CommentChildAdapter(Context context, String sourceType, String id,
                               WorkCommentCallback listener, List<CommentWorkChildBean> listBannounce, CommentWorkBean commentBean) {
        this.context = context;
        this.sourceType = sourceType;
        this.oid = id;
        this.listener = listener;
        this.comments = listBannounce;
        this.commentBean = commentBean;
        // Built once and shared by every row's avatar load.
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
        currentUser = AppUtil.getCcid(context);
    }


    /**
     * Appends at the end, unlike addComment, which inserts at the top. It creates the list if
     * there is none but does not notify.
     */
    public void addComments(List<CommentWorkChildBean> _listBannounce) {
        if (comments == null) {
            comments = new ArrayList<CommentWorkChildBean>();
        }
        this.comments.addAll(_listBannounce);
    }


    /**
     * Swaps the list reference and redraws. A null list shows as zero rows.
     */
    public void setComments(List<CommentWorkChildBean> listBannounce) {
        this.comments = listBannounce;
        this.notifyDataSetChanged();
    }

    public void clearComments() {
        if (comments != null) {
            comments.clear();
        }
    }

    public void addComment(CommentWorkChildBean bean) {
        if (comments == null) {
            comments = new ArrayList<CommentWorkChildBean>();
        }
        // Index 0 puts the new comment first, at the top of the list.
        comments.add(0, bean);
        this.notifyDataSetChanged();
    }

    public void removeComment(CommentWorkChildBean bean) {
        if (bean != null && comments != null && comments.size() > 0) {
            // Matches by _id, so only the first comment whose non-empty _id equals bean._id is
            // removed. The break stops the for-each right after the removal, before its iterator
            // can advance over the changed list. The list redraws even when nothing matched.
            for (CommentWorkChildBean comment : comments) {
                if (comment != null && !StringUtil.isEmpty(comment._id) && comment._id.equals(bean._id)) {
                    comments.remove(comment);
                    break;
                }
            }
            this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Only new rows inflate the layout and look up the seven child views. Recycled rows take
        // the holder from their tag.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_child, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.head);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.receiptView = (TextView) convertView.findViewById(R.id.receipt);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.replyView = (TextView) convertView.findViewById(R.id.reply);
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // A null bean leaves the row's views as they were.
        if (this.comments != null && this.comments.size() > 0) {
            CommentWorkChildBean bean = this.comments.get(position);
            if (bean != null) {
                // The avatar URL is built from the author's ccid at size 128.
                ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.ccid, 128),
                        holder.headView, imageOptions);
                // content must be non-null here, since trim is called on it.
                holder.titleView.setText(bean.content.trim());
                holder.nameView.setText(bean.realname);
                holder.dateView.setText(bean.created_at);
            }
        }
        // A new listener is set on every bind, so a recycled row's delete button carries the
        // current position and not the one it was first inflated for.
        holder.deleteView.setOnClickListener(new CommentDeleteClickListener(this, position));
        return convertView;
    }

    /**
     * Only sends the request. The reply leaves the list once CommentChildDeleteHandler sees status 1.
     */
    protected void deleteComment(int position) {
        CommentWorkChildBean bean = null;
        // Child comments are sent with comment type 0. A null or empty list, or a null bean, sends
        // nothing.
        if (comments != null && comments.size() > 0) {
            bean = this.comments.get(position);
            if (bean != null) {
                sendComment(bean, 0);
            }
        }
    }

    private void sendComment(CommentWorkChildBean bean, int comment_type) {
        // A bean with an empty _id sends no request. The request carries the user's uuid, the
        // adapter's oid and the comment id. Its result goes to a new CommentChildDeleteHandler
        // holding this bean, so the same comment can be removed on success.
        if (bean != null && !StringUtil.isEmpty(bean._id)) {
            GdnxHttpApi.getInstance().removeComment(context, AppUtil.getUuid(context), oid, bean._id, comment_type, new CommentChildDeleteHandler(this, context, bean));
        }
    }

    class CommentViewHolder {
        ImageView headView;
        TextView titleView, receiptView, nameView, dateView, replyView, deleteView;
    }
}
