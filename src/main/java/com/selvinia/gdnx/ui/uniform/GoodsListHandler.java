/*
 * Handles one page of the paged goods list. Every outcome clears the activity's loading flag. A
 * page with rows gets medias, size_list and desc copied into string fields, is appended to
 * goodsList and the adapter, and is saved under the activity's oid. An empty page or a network
 * error calls reloadGoods.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformGoodsRecTotalBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表http返回句柄
 * 
 */
class GoodsListHandler extends QGHttpHandler<UniformGoodsRecTotalBean> {
	final SchoolUniformGoodsListActivity activity;
	
	GoodsListHandler(SchoolUniformGoodsListActivity goodsListActivity, Context context,
			boolean isShowDialog, boolean isReturnString) {
		super(context, isShowDialog, isReturnString);
		activity = goodsListActivity;
	}
	
	@Override
	public void onNetWorkTimeOut() {
		activity.loading = false;
		// The failed page is undone so the next request asks for the same index; a failed page 3
		// leaves pageIndex at 2.
		activity.pageIndex--;
		activity.reloadGoods();
		ToastUtil.show(activity, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.loading = false;
		activity.pageIndex--;
		activity.reloadGoods();
		ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(UniformGoodsRecTotalBean _bean) {
		activity.loading = false;
		// Page 1 is a fresh load, so the list and the cached rows for this oid are wiped first,
		// even if the response turns out empty.
		if (activity.pageIndex == 1) {
			if (activity.goodsList != null && activity.goodsList.size() > 0) {
				activity.goodsList.clear();
			}
			DatabaseUtil.deleteUniformGoodsByOid(activity.activityBean.getOid() + "");
			activity.scheduleRefresh();
		}

		if (_bean != null && _bean.data != null
				&& _bean.data.lists != null
				&& _bean.data.lists.size() > 0) {

			// totalCount changes only when the page has rows.
			activity.totalCount = _bean.data.count;
			List<UniformGoodsBean> gezi = new ArrayList<UniformGoodsBean>();
			for (int i = 0; i < _bean.data.lists.size(); i++) {
				UniformGoodsBean tmp = _bean.data.lists.get(i);
				
				if(tmp.medias != null && tmp.medias.size() > 0){
					tmp.setMediass(new com.google.gson.Gson().toJson(
							tmp.medias));
				}

				if(tmp.size_list != null && tmp.size_list.size() > 0){
					tmp.setSize_lists(new com.google.gson.Gson().toJson(
							tmp.size_list));
				}
				
				if(!StringUtil.isEmpty(tmp.desc)){
					tmp.setDescs(tmp.desc);
				}
				gezi.add(tmp);
			}
			
			activity.goodsList.addAll(gezi);
			activity.adapter.setGoods(activity.goodsList);
			activity.adapter.notifyDataSetChanged();

			DatabaseUtil.saveOrUpdateUniformGoodsList(_bean.data.lists,activity.activityBean.getOid() + "");

		} else {
			activity.reloadGoods();
		}
	}

	@Override
	public void onGetDataSuccess(String HttpRepStr) {
		super.onGetDataSuccess(HttpRepStr);
	}
}
