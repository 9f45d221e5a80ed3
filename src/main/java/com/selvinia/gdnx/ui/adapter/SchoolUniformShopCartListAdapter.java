/*
 * Feeds a list view with uniform shopping cart entries, each row showing the name, a price with a
 * ￥ prefix, a composed type, gender and size line, a product image, a delete button and an
 * AddSubLayout count control. Entries are identified by product id plus size, and removeShopCart
 * and updateShopCart act on the first entry matching both. None of the list mutators calls
 * notifyDataSetChanged, so the caller must. Each bind rewires the delete and count listeners, so a
 * recycled row reports the entry it now shows.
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
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.ui.widget.AddSubLayout;
import com.selvinia.gdnx.ui.widget.ExpandableTextView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolUniformShopCartListAdapter extends BaseAdapter {

	private DisplayImageOptions loadingOptions = ImageUtils
			.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

	private Context context;

	/**
	 * Shared by reference with whatever list setShopCarts received; null counts as empty.
	 */
	List<UniformShopCartBean> shopCarts;

	private DisplayImageOptions imageOptions;

	public SchoolUniformShopCartListAdapter(Context context) {
		this.context = context;
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	public void setShopCarts(List<UniformShopCartBean> list) {
		shopCarts = list;
	}

	/**
	 * Appends at the end and creates the list on first use; a null argument makes addAll throw.
	 */
	public void addShopCarts(List<UniformShopCartBean> _list) {
		if (shopCarts == null) {
			shopCarts = new ArrayList<UniformShopCartBean>();
		}
		shopCarts.addAll(_list);
	}

	/**
	 * Empties and nulls the list only when it has items; an empty list is left in place.
	 */
	public void clear() {
		if (shopCarts != null && shopCarts.size() > 0) {
			shopCarts.clear();
			shopCarts = null;
		}
	}

	public void addShopCart(UniformShopCartBean bean) {
		if (shopCarts == null) {
			shopCarts = new ArrayList<UniformShopCartBean>();
		}
		// New entries go to the front, shifting every existing position by one.
		shopCarts.add(0, bean);
	}

	/**
	 * 删除购物车产品
	 */
	public void removeShopCart(UniformShopCartBean bean) {
		// Matches the first entry whose product id and size both equal the bean's. Entries with an
		// empty id or size never match, and the bean must be non-null once any entry has an id.
		// The loop breaks after the first removal, so only one entry goes even when duplicates
		// exist.
		if (shopCarts == null || shopCarts.size() <= 0) {
			return;
		}
		for (int i = 0; i < shopCarts.size(); i++) {
			UniformShopCartBean data = shopCarts.get(i);
			if (data != null && !StringUtil.isEmpty(data.getProduct_id())) {
				if (data.getProduct_id().equals(bean.getProduct_id())) {
					if (!StringUtil.isEmpty(data.getSize())) {
						if (data.getSize().equals(bean.getSize())) {
							shopCarts.remove(data);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 更新购物车产品
	 */
	public void updateShopCart(UniformShopCartBean bean) {
		// Uses the same match rule as removeShopCart, but puts the new bean into that slot with
		// set, keeping its position. With no match the list is unchanged.
		if (shopCarts == null || shopCarts.size() <= 0) {
			return;
		}
		for (int i = 0; i < shopCarts.size(); i++) {
			UniformShopCartBean data = shopCarts.get(i);
			if (data != null && !StringUtil.isEmpty(data.getProduct_id())) {
				if (data.getProduct_id().equals(bean.getProduct_id())) {
					if (!StringUtil.isEmpty(data.getSize())) {
						if (data.getSize().equals(bean.getSize())) {
							shopCarts.set(i, bean);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return shopCarts != null && shopCarts.size() > 0 ? shopCarts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shopCarts != null && shopCarts.size() > 0 ? shopCarts
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when addShopCart inserts at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the six child views only for a new row; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_school_uniform_shop_cart_list, null);
			holder = new ViewHolder();
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.goodsAmount = (TextView) convertView
					.findViewById(R.id.goods_amount);
			holder.numberLayout = (AddSubLayout) convertView
					.findViewById(R.id.goods_number);
			holder.goodsSize = (ExpandableTextView) convertView
					.findViewById(R.id.goods_size);
			holder.mediaImage = (ImageView) convertView
					.findViewById(R.id.media);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (shopCarts != null && shopCarts.size() > 0) {
			UniformShopCartBean bean = shopCarts.get(position);
			if (bean != null) {
				holder.goodsName.setText(bean.getName());
				holder.goodsAmount.setText("￥"+AppUtil.formatFee(bean.getAmount()));
				
				// For example, product type 1, model type 2 and size 160 give the type-1 name,
				// separator, female text, separator, 160, where the separator is the
				// str_school_uniform_goods_size_null string.
				StringBuilder builder=new StringBuilder();
				String product_type=getProductTypeName(bean);
				if (!StringUtil.isEmpty(product_type)) {
					builder.append(product_type);
				}
				
				int type=bean.getModel_type();
				// Any model type above zero adds the separator, but only 1 and 2 add a gender
				// word, so a type of 3 leaves a trailing separator.
				if (type>0) {
					builder.append(context.getString(R.string.str_school_uniform_goods_size_null));
					switch (type) {
					case 1:
						// 1 男、
						builder.append(context.getString(R.string.str_uniform_male));
						break;
					case 2:
						// 2 女
						builder.append(context.getString(R.string.str_uniform_female));
						break;
					default:
						break;
					}
				}
				// An empty size adds nothing, so the line can end at the type or gender text.
				if (!StringUtil.isEmpty(bean.getSize())) {
					builder.append(context.getString(R.string.str_school_uniform_goods_size_null));
					builder.append(bean.getSize());
				}
				holder.goodsSize.setText(builder.toString());
				
				bindMediaImage(holder, bean);
				// 删除购物车
				holder.deleteButton
						.setOnClickListener(new ShopCartClickListener(this, position));
				holder.numberLayout.setCount(bean.getNum());
				// The position is stored on the count control's tag, while the count listener gets
				// the holder rather than a position.
				holder.numberLayout.setTag(Integer.valueOf(position));
				holder.numberLayout
						.setAddSubListener(new ShopCartCountListener(this, holder));
			}
		}
		return convertView;
	}

	/**
	 * 获取产品Type名称
	 */
	private String getProductTypeName(UniformShopCartBean bean){
		// Codes 1 to 4 and 99 map to strings. Any other code returns an empty string, which
		// getView then leaves out of the line.
		String result="";
		switch (bean.getProduct_type()) {
		case 1:
			result=context.getString(R.string.str_unifrom_product_type_1);
			break;
		case 2:
			result=context.getString(R.string.str_unifrom_product_type_2);
			break;
		case 3:
			result=context.getString(R.string.str_unifrom_product_type_3);
			break;
		case 4:
			result=context.getString(R.string.str_unifrom_product_type_4);
			break;
		case 99:
			result=context.getString(R.string.str_unifrom_product_type_99);
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 加载图片
	 */
	private void bindMediaImage(ViewHolder holder,UniformShopCartBean bean){
		// Mediass holds JSON that Gson parses into MediaBean items, using the type supplied by
		// ShopCartMediaListTypeToken. A malformed string makes fromJson throw, and nothing here
		// catches it.
		if (!StringUtil.isEmpty(bean.getMediass())) {
			List<MediaBean> listMedia = (List<MediaBean>) new com.google.gson.Gson().fromJson(bean.getMediass(), new ShopCartMediaListTypeToken(this).getType());
			if (listMedia != null && listMedia.size() > 0) {
				// Only the first media entry's URL is shown.
				String mediaUrl = listMedia.get(0).media;
				if (!StringUtil.isEmpty(mediaUrl)) {
					// The unifrom_media_100 dimension, truncated to whole pixels, serves as both
					// the width and the height of the requested image URL.
					int widthHeight = (int) context.getResources()
							.getDimension(R.dimen.unifrom_media_100);
					String urlString = ImageUtils.buildImageViewUrl(mediaUrl,
							1, widthHeight, widthHeight, false);
					ImageLoader.getInstance().displayImage(urlString,
							holder.mediaImage, imageOptions);
				}else{
					// Uses the fixed drawable URI when the first URL is empty, as the two outer
					// else branches do for an empty list or an empty mediass string.
					ImageLoader.getInstance().displayImage("drawable://2131166386",
							holder.mediaImage, imageOptions);
				}
			}else{
				ImageLoader.getInstance().displayImage("drawable://2131166386",
						holder.mediaImage, imageOptions);
			}
		}else{
			ImageLoader.getInstance().displayImage("drawable://2131166386",
					holder.mediaImage, imageOptions);
		}
	}

	private void bindItemPosition(ViewHolder holder, int position) {}

	/**
	 * Caches the row views found once at inflation so later binds skip findViewById.
	 */
	class ViewHolder {
		@SuppressWarnings("unused")
		public ViewHolder() {

		}

		TextView goodsName;
		TextView goodsAmount;
		TextView unusedText;
		ExpandableTextView goodsSize;
		ImageView mediaImage;
		ImageView deleteButton;
		AddSubLayout numberLayout;
	}
}
