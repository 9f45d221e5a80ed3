/*
 * Fills a list of downloaded-file records with the same row layout as the plain file list: display
 * name, organisation, creator, a formatted time and an icon chosen from the URL's extension.
 * setFiles replaces the list and redraws; getCount treats a null list as empty, which keeps
 * getView from reading it then. The icon comes from ordered checks of the extension against
 * resource arrays of endings, and the first group that matches decides.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class FileDownloadAdapter extends BaseAdapter {
    private Context context;
    private List<FileDownloadBean> files;

    public FileDownloadAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so edits to it show only after the next notify.
     */
    public void setFiles(List<FileDownloadBean> list) {
        files = list;
        notifyDataSetChanged();
    }

    static class FileDownloadViewHolder {
        TextView name, orgName, time, creator;
        ImageView icon;
        LinearLayout layoutName;
        View line;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public FileDownloadBean getItem(int position) {
        return files != null && files.size() > 0 ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        FileDownloadViewHolder holder;
        // Read without a null check; a null list never reaches here because getCount then returns
        // 0.
        FileDownloadBean info = files.get(position);
        if (convertView == null) {
            holder = new FileDownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, null);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.orgName = (TextView) convertView.findViewById(R.id.tvOrgname);
            holder.time = (TextView) convertView.findViewById(R.id.tvTime);
            holder.creator = (TextView) convertView.findViewById(R.id.tvCreateName);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.layoutName = (LinearLayout) convertView.findViewById(R.id.layout_name);
            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (FileDownloadViewHolder) convertView.getTag();
        }

        if (info != null) {

            // Prefers the attachment name taken from the URL and falls back to the title when that
            // name is empty.
            if (!StringUtil.isEmpty(AppUtil.getAttachName(info.getDownload_url()))) {
                holder.name.setText(AppUtil.getAttachName(info.getDownload_url()));
            } else {
                holder.name.setText(info.getTitle());
            }


            holder.orgName.setText(info.getOrgname());
            holder.creator.setText(info.getRealname());
            
            // Media time is in seconds; multiplying by 1000l gives milliseconds in long
            // arithmetic, e.g. 1,600,000,000 becomes 1,600,000,000,000.
            long time = info.getMediatime() * 1000l;
            holder.time.setText(DateUtil.formatDate(time));
            // Without a non-empty URL containing a dot, no icon is bound.
            if (!StringUtil.isEmpty(info.getDownload_url()) && info.getDownload_url().contains(".")) {
                bindFileIcon(info.getDownload_url(), holder);
            }
        }

        return convertView;
    }

    /**
     * Takes the text after the last dot, e.g. notes.v2.docx gives docx, then tests the groups in
     * order; audio, video and document endings each get their own icon, and archives, packages and
     * anything unmatched share one.
     */
    private void bindFileIcon(String media, FileDownloadViewHolder holder) {
        String endName = media.substring(media.lastIndexOf(".") + 1);

        // A recycled row may still have an image load in flight; cancelling it stops that image
        // replacing the icon set below.
        ImageLoader.getInstance().cancelDisplayTask(holder.icon);
        if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
            // Image endings load the URL itself with the default options instead of a fixed icon.
            ImageLoader.getInstance().displayImage(media, holder.icon, ImageUtils.buildDefaultOptions());
        } else if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingPackage))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingZip))) {
            holder.icon.setImageResource(R.drawable.file03);
        } else if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingAudio))) {
            holder.icon.setImageResource(R.drawable.file05);
        } else if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingVideo))) {
            holder.icon.setImageResource(R.drawable.file04);
        } else if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingWebText))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingText))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingPdf))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingWord))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingExcel))
                || FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingPPT))) {
            holder.icon.setImageResource(R.drawable.file02);
        } else {
            holder.icon.setImageResource(R.drawable.file03);
        }
    }
}
