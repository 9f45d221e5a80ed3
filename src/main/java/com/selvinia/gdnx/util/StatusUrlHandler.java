/*
 * Handles the status response. When the result carries a non-empty url, it asks the
 * ResourceDownloader singleton to download that file through downloadResFileNamed; otherwise it
 * does nothing. Network failure shows the str_network_failed string resource and a timeout shows a
 * fixed retry message, both through the stored context.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 获取接口数据网络请求数据处理
 * 
 * 
 */
final class StatusUrlHandler extends QGHttpHandler<StatusBean> {
	/** 上下文对象 */
	final Context context;

	/**
	 * 构造网络请求数据处理
	 * 
	 * @param currActivity 传给父类的上下文对象
     * @param isdialog 是否显示请求等待对话框
	 * @param context  上下文对象
	 */
	StatusUrlHandler(Context currActivity, boolean isdialog, Context context) {
		super(currActivity, isdialog);
		this.context = context;
	}

	/** 数据获取成功 */
	@Override
	public void onGetDataSuccess(StatusBean bean) {
		if (bean != null) {
			if (!StringUtil.isEmpty(bean.url)) {
				ResourceDownloader.getInstance().downloadResFileNamed(context,
						0,
						bean.url,
						0,
						null, "", "");
			}
		}
	}

	/** 网络请求失败 */
	@Override
	public void onNetWorkFailure() {
		 ToastUtil.showToast(context,R.string. str_network_failed);
	}

	/** 网络请求超时 */
	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(context,"网络连接超时，请重试");
	}
}
