/*
 * Backs a school-uniform goods list. Callers set, append, prepend or clear UniformGoodsBean items,
 * and getView shows each item's name, formatted price, supplier, a status background and its first
 * media image. None of these list methods calls notifyDataSetChanged, so callers must call it
 * after changing the data. The status background comes from the one activity given to the
 * constructor, so all rows share it.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter for uniform list
 */
public class UniformGoodsAdapter extends BaseAdapter {

    Context context;
    List<UniformGoodsBean> goods;
    DisplayImageOptions imageOptions;
    /**
     * Its status decides the status background for every row, and a null activity skips the
     * background.
     */
    UniformActivtyBean activity;

    public UniformGoodsAdapter(Context context, UniformActivtyBean activity) {
        this.context = context;
        this.activity = activity;
        this.imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    /**
     * Keeps the caller's list reference, so a later clearGoods also empties that caller's list.
     */
    public void setGoods(List<UniformGoodsBean> listGoods) {
        this.goods = listGoods;
    }

    /**
     * listGoods must be non-null, because addAll throws on null.
     */
    public void addGoods(List<UniformGoodsBean> listGoods) {
        if (goods == null) {
            goods = new ArrayList<UniformGoodsBean>();
        }

        goods.addAll(listGoods);
    }

    public void clearGoods() {
        // Only a non-empty list is cleared and dropped; an empty list is left as it is, and
        // getCount returns zero either way.
        if (goods != null && goods.size() > 0) {
            goods.clear();
            goods = null;
        }
    }

    public void addGoodsToTop(UniformGoodsBean uniformGoodsBean) {
        if (goods == null) {
            goods = new ArrayList<UniformGoodsBean>();
        }

        // Inserting at index 0 shifts every existing item down by one, so the item at position 3
        // moves to 4.
        goods.add(0, uniformGoodsBean);
    }

    @Override
    public int getCount() {
        if (goods != null && goods.size() > 0) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (goods != null && goods.size() > 0) {
            return goods.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_school_uniform_goods_list, null);
            holder = new ViewHolder();
            holder.mediaView = (ImageView) convertView.findViewById(R.id.media);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.goods_amount);
            holder.statusView = (TextView) convertView.findViewById(R.id.goods_status);
            holder.supplierView = (TextView) convertView.findViewById(R.id.goods_supplier);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (goods != null && goods.size() > 0) {
            UniformGoodsBean goodsBean = goods.get(position);
            if (goodsBean != null) {
                holder.nameView.setText(goodsBean.getName());
                // The amount is formatted by AppUtil.formatFee and prefixed with a yuan sign.
                holder.amountView.setText("￥" + AppUtil.formatFee(goodsBean.getAmount()));
                holder.supplierView.setText(context.getString(R.string.str_uniform_supplier) + goodsBean.getMerchant_name());
                // status
                applyStatusBackground(holder);
                if (!StringUtil.isEmpty(goodsBean.getMediass())) {
                    // resolve media
                    com.google.gson.Gson serializer = new com.google.gson.Gson();
                    // Gson parses the mediass JSON array through MediaListTypeToken on every bind.
                    // The result replaces medias only when it holds at least one item, so an empty
                    // or null parse keeps any earlier list.
                    List<MediaBean> listMedia = serializer.fromJson(goodsBean.getMediass(), new MediaListTypeToken(this).getType());
                    if (listMedia != null && listMedia.size() > 0) {
                        goodsBean.medias = listMedia;
                    }

                }

                if (goodsBean.medias != null && goodsBean.medias.size() > 0) {

                    String media_url = goodsBean.medias.get(0).media;
                    if (!StringUtil.isEmpty(media_url)) {
                        // getDimension returns pixels as a float, and the cast drops the fraction
                        // (240.5 becomes 240); the image is then requested as a square of that
                        // size.
                        int uniform_media_width = (int) context.getResources().getDimension(R.dimen.unifrom_media_120);
                        media_url = ImageUtils.buildImageViewUrl(media_url,
                                1,uniform_media_width,uniform_media_width, false);
                        ImageLoader.getInstance().displayImage(media_url, holder.mediaView, imageOptions);

                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.school_uniform_list_media, holder.mediaView, imageOptions);
                    }

                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.school_uniform_list_media, holder.mediaView, imageOptions);
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mediaView;
        TextView nameView;
        TextView amountView;
        TextView statusView;
        TextView supplierView;

    }

    /**
     * apply background on goods' status
     *
     * @param holder
     */
    private void applyStatusBackground(ViewHolder holder) {
        // Statuses 0 and 2 give the grey background and 1 gives the blue one; any other status, or
        // a null activity, leaves the current background.
        if (activity != null) {
            int status = activity.getStatus();
            switch (status) {
                case 0:
                case 2: {
                    holder.statusView.setBackgroundResource(R.drawable.shape_btn_bill_grey);
                }
                break;
                case 1: {
                    holder.statusView.setBackgroundResource(R.drawable.shape_btn_bill_blue);
                }
                break;
            }
        }

    }

}
