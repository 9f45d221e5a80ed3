/*
 * Renders BlogBean entries as rows with the author's avatar, the title, the organisation name and
 * a one-line creation summary. setBlogs replaces the list and refreshes. getView fills a cached
 * BlogHolder and gets the summary text from buildCreateInfo, which picks a wording based on which
 * of the sender and the time are present.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class BlogListAdapter extends BaseAdapter {

    private List<BlogBean> blogs;
    private Context context;
    private DisplayImageOptions defaultOptions;

    public BlogListAdapter(Context context) {
        this.context = context;
        defaultOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }

    public void setBlogs(List<BlogBean> list) {
        this.blogs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only a null list yields zero rows; the list from setBlogs is kept by reference.
        return blogs == null ? 0 : blogs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BlogHolder holder;
        if (view == null) {
            holder = new BlogHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_blog_list, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.orgName = (TextView) view.findViewById(R.id.tvOrgname);
            holder.createInfo = (TextView) view.findViewById(R.id.tvCreateInfo);
            view.setTag(holder);
        } else {
            holder = (BlogHolder) view.getTag();
        }
        BlogBean bean = blogs.get(i);
        if (bean != null) {
            // The avatar is loaded from the contact thumbnail at size 128 for the bean's ccid,
            // with the rounded default head icon as placeholder.
            ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.image, defaultOptions);
            String title = bean.getTitle();
            String orgName = bean.getOrgname();
            // Empty titles and organisation names clear the field, so a recycled row does not
            // keep its previous text.
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }
            if (!TextUtils.isEmpty(orgName)) {
                holder.orgName.setText(orgName);
            } else {
                holder.orgName.setText("");
            }

            String createInfo = buildCreateInfo(bean);
            holder.createInfo.setText(createInfo);
        }

        return view;
    }

    /**
     * Builds the summary from the real name and a time, and returns an empty string when neither
     * is known so that the row's field is cleared.
     */
    private String buildCreateInfo(BlogBean bean) {
        String createInfo = "";

        String sender = bean.getRealname();
        String creat_at_txt = bean.getCreat_at_txt();
        String time;
        // A ready-made creat_at_txt wins; otherwise creat_at is treated as seconds and scaled to
        // milliseconds before formatting, so 60 becomes 60000.
        if (TextUtils.isEmpty(creat_at_txt)) {
            long createTime = bean.getCreat_at() * 1000L;
            time = DateUtil.formatDate(createTime);
        } else {
            time = creat_at_txt;
        }

        // With both parts the text reads "sender created at time", with only the sender it reads
        // "creator : sender", and with only the time it reads "created at time".
        if (!TextUtils.isEmpty(sender)) {
            if (TextUtils.isEmpty(time)) {
                createInfo = "创建者 : " + sender;
            } else {
                createInfo = sender + " 创建于 " + time;
            }
        } else if (!TextUtils.isEmpty(time)) {
            createInfo = "创建于 " + time;
        }
        return createInfo;
    }

    static class BlogHolder {
        ImageView image;
        TextView title;
        TextView orgName;
        TextView createInfo;
    }
}
