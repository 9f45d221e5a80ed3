/*
 * Feeds a read-only list of uniform cart entries for an order submission screen. Each row shows
 * the name, the formatted amount, an xN count, the size, product type text and the first media
 * image. Its list methods match the shop cart adapter: entries are keyed by product id plus size,
 * single new entries go to the front, and no mutator calls notifyDataSetChanged. Rows carry no
 * click or count listeners; binding only writes text and starts the image load.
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
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolUniformShopCartSubmitListAdapter extends BaseAdapter {

	DisplayImageOptions loadingOptions = ImageUtils
			.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

	Context context;

	/**
	 * Stored by reference from setShopCarts; null counts as empty in every reader.
	 */
	List<UniformShopCartBean> shopCarts;

	DisplayImageOptions imageOptions;

	public SchoolUniformShopCartSubmitListAdapter(Context context) {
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
	 * Empties and nulls the list only when it has items; an empty list stays non-null.
	 */
	public void clear() {
		if (shopCarts != null && shopCarts.size() > 0) {
			shopCarts.clear();
			shopCarts = null;
		}
	}

	/**
	 * Inserts at index 0, so earlier entries each move down one position.
	 */
	public void addShopCart(UniformShopCartBean bean) {
		if (shopCarts == null) {
			shopCarts = new ArrayList<UniformShopCartBean>();
		}
		shopCarts.add(0, bean);
	}

	/**
	 * 删除购物车产品
	 */
	public void removeShopCart(UniformShopCartBean bean) {
		// Removes only the first entry whose non-empty product id and size both equal the bean's,
		// then stops. The bean must be non-null once any entry has an id.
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
		// Uses the same product id plus size match as removeShopCart, but replaces the entry in
		// place with set, so its position is kept.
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
		// The position is the id, so ids shift after addShopCart.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are found once per inflated row and then cached through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_school_uniform_shop_cart_submit_list, null);
			holder = new ViewHolder();
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.goodsAmount = (TextView) convertView
					.findViewById(R.id.goods_amount);
			holder.goodsNumber = (TextView) convertView
					.findViewById(R.id.goods_number);
			holder.goodsType = (TextView) convertView
					.findViewById(R.id.goods_type);
			holder.goodsSize = (TextView) convertView
					.findViewById(R.id.goods_size);
			holder.mediaImage = (ImageView) convertView
					.findViewById(R.id.media);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (shopCarts != null && shopCarts.size() > 0) {
			UniformShopCartBean bean = shopCarts.get(position);
			if (bean != null) {
				holder.goodsName.setText(bean.getName());
				// Unlike the cart list, the amount carries no ￥ prefix.
				holder.goodsAmount.setText(AppUtil.formatFee(bean.getAmount()));
				// Shows the count after an x, so a num of 3 reads x3.
				holder.goodsNumber.setText("x" + bean.getNum());
				holder.goodsSize.setText(bean.getSize());

				// The image is always rebound, so a recycled row never keeps the previous entry's
				// picture.
				bindMediaImage(holder, bean);
				// type
				bindProductType(holder, bean);
			}
		}
		return convertView;
	}

	/**
	 * 显示产品类型
	 */
	private void bindProductType(ViewHolder holder, UniformShopCartBean bean) {
		// Codes 1 to 4 and 99 set a type string. Any other code leaves goodsType untouched, so a
		// recycled row keeps the previous row's type text.
		switch (bean.getProduct_type()) {
		case 1:
			holder.goodsType
					.setText(context.getString(R.string.str_unifrom_product_type_1));
			break;
		case 2:
			holder.goodsType
					.setText(context.getString(R.string.str_unifrom_product_type_2));
			break;
		case 3:
			holder.goodsType
					.setText(context.getString(R.string.str_unifrom_product_type_3));
			break;
		case 4:
			holder.goodsType
					.setText(context.getString(R.string.str_unifrom_product_type_4));
			break;
		case 99:
			holder.goodsType
					.setText(context.getString(R.string.str_unifrom_product_type_99));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载图片
	 */
	private void bindMediaImage(ViewHolder holder,UniformShopCartBean bean){
		// Parses the mediass JSON with Gson into MediaBean items, using the type supplied by
		// ShopCartSubmitMediaListTypeToken. Malformed JSON makes fromJson throw, and nothing here
		// catches it.
		if (!StringUtil.isEmpty(bean.getMediass())) {
			List<MediaBean> listMedia = (List<MediaBean>) new com.google.gson.Gson().fromJson(bean.getMediass(), new ShopCartSubmitMediaListTypeToken(this).getType());
			if (listMedia != null && listMedia.size() > 0) {
				// Only the first media entry is displayed.
				String mediaUrl = listMedia.get(0).media;
				if (!StringUtil.isEmpty(mediaUrl)) {
					// The same dimension, truncated to int pixels, is passed as both width and
					// height when building the image URL.
					int widthHeight = (int) context.getResources()
							.getDimension(R.dimen.unifrom_media_100);
					String urlString = ImageUtils.buildImageViewUrl(mediaUrl,
							1, widthHeight, widthHeight, false);
					ImageLoader.getInstance().displayImage(urlString,
							holder.mediaImage, imageOptions);
				}else{
					// Uses the fixed drawable URI whenever the first URL is empty, the list is
					// empty or mediass is empty.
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
	/**
	 * Holds the six row views found at inflation for reuse on later binds.
	 */
	class ViewHolder {
		@SuppressWarnings("unused")
		public ViewHolder() {

		}

		TextView goodsName;
		TextView goodsAmount;
		ImageView mediaImage;
		TextView goodsType;
		TextView goodsSize;
		TextView goodsNumber;

	}
}
