/*
 * Fills a list of file records: each row shows a display name, creator, organisation, a formatted
 * time and an icon picked from the download URL's extension. setFiles swaps the list and triggers
 * a redraw; getView reads rows straight from that list, which getCount reports as empty while it
 * is null. The icon is chosen by testing the extension against resource arrays of file endings,
 * and the first match wins.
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
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class FileAdapter extends BaseAdapter {
    private Context context;
    private List<FileBean> files;

    public FileAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The list is kept by reference; later changes to it appear only after another notify.
     */
    public void setFiles(List<FileBean> list) {
        files = list;
        notifyDataSetChanged();
    }

    static class FileViewHolder {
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
    public FileBean getItem(int position) {
        return files != null && files.size() > 0 ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // No null check on the list: getCount is 0 while it is null, so rows are not requested
        // then.
        FileBean info = files.get(position);
        if (convertView == null) {
            holder = new FileViewHolder();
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
            holder = (FileViewHolder) convertView.getTag();
        }

        if (info != null) {
            // The name derived from the download URL wins; the title is shown only when that name
            // is empty.
            if (!StringUtil.isEmpty(AppUtil.getAttachName(info.getDownload_url()))) {
                holder.name.setText(AppUtil.getAttachName(info.getDownload_url()));
            } else {
                holder.name.setText(info.getTitle());
            }

            holder.creator.setText(info.getRealname());
            holder.orgName.setText(info.getOrgname());
            
            // 秒转毫秒
            long time = info.getMediatime() * 1000L;
            // The L suffix makes the multiply run in long, so seconds above 2,147,483 cannot
            // overflow int; e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms before formatting.
            holder.time.setText(DateUtil.formatDate(time));
            
            // An icon is bound only when the URL is non-empty and contains a dot.
            if (!StringUtil.isEmpty(info.getDownload_url()) && info.getDownload_url().contains(".")) {
                bindFileIcon(info.getDownload_url(), holder);
            }
        }

        return convertView;
    }

    /**
     * The extension is the text after the last dot, e.g. report.final.pdf gives pdf. Groups are
     * tested in order and the first match decides; packages, archives and unmatched endings share
     * one icon.
     */
    private void bindFileIcon(String media, FileViewHolder holder) {
        String endName = media.substring(media.lastIndexOf(".") + 1);

        // Cancels any pending image load on this reused ImageView so an earlier row's image cannot
        // arrive after the new icon is set.
        ImageLoader.getInstance().cancelDisplayTask(holder.icon);
        if (FileTypeUtil.matchesExtension(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
            // Image files are shown by loading the download URL itself with the default display
            // options.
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
