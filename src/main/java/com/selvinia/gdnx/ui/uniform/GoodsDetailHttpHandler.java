/*
 * Handles the goods-detail response. A valid item replaces the activity's goods and gets desc,
 * medias and size_list copied into string fields, with the lists written as Gson JSON. It then
 * refreshes the display and is saved under the activity's taskOid. Any other response shows a
 * toast, removes the goods from ShopCartNotifier and closes the screen. Network errors only show a
 * toast.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformGoodsItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 商品详情http返回句柄
 * 
 */
class GoodsDetailHttpHandler extends QGHttpHandler<UniformGoodsItemBean> {
	final SchoolUniformGoodsDetailActivity activity;
	
	GoodsDetailHttpHandler(SchoolUniformGoodsDetailActivity goodsDetailActivity, Context context,
			boolean isShowDialog, boolean isReturnString) {
		super(context, isShowDialog, isReturnString);
		activity = goodsDetailActivity;
	}
	
	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(activity, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(UniformGoodsItemBean _bean) {
		// Valid means data is present with a non-empty product_id; data with an empty product_id
		// goes to the else branch.
		if (_bean != null && _bean.data != null
				&& !StringUtil.isEmpty(_bean.data.getProduct_id())) {
			activity.goods = _bean.data;
			activity.goods.desc = _bean.data.desc;
			activity.goods.setDescs(activity.goods
					.desc);
			
			// A null or empty list skips its setter rather than storing an empty JSON array.
			if(_bean.data.medias != null && _bean.data.medias.size() > 0){
				activity.goods.setMediass(new com.google.gson.Gson().toJson(
						_bean.data.medias));
			}

			if(_bean.data.size_list != null && _bean.data.size_list.size() > 0){
				activity.goods.setSize_lists(new com.google.gson.Gson().toJson(
						_bean.data.size_list));
			}
		
			activity.refreshDisplay();
			DatabaseUtil.saveOrUpdateUniformGoods(activity.goods, activity.taskOid);
		} else {
			ToastUtil.show(activity.getApplicationContext(), "商品不存在");
			// deleteGoods gets the goods held before this response, since activity.goods is only
			// replaced on success.
			ShopCartNotifier.getInstance().deleteGoods(activity.goods);
			activity.finish();
		}
	}

	@Override
	public void onGetDataSuccess(String HttpRepStr) {
		super.onGetDataSuccess(HttpRepStr);
	}
}
