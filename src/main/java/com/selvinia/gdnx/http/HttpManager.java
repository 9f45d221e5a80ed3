/*
 * Forwards each list request from the collection screen to the matching GdnxHttpApi call, passing
 * the same arguments in the same order. Results and failures therefore reach the handler exactly
 * as they would from that call.
 */
package com.selvinia.gdnx.http;

import android.content.Context;

import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.PhotoListBean;
import com.selvinia.gdnx.bean.ScoreListBean;

/**
 * The name the collection screen uses for the app's API: every call is GdnxHttpApi's, plus the
 * list calls it names differently (list_type 2 lists the collected items).
 */
public class HttpManager extends GdnxHttpApi {

	private static HttpManager instance;

	/**
	 * Lazily creates one instance. It is synchronized so two threads calling first at once still
	 * share a single object, which is separate from HttpApi's.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public void getHomeWorkList(Context context, String uuid, int p, int pagesize, int listType,
			QGHttpHandler<HomeWorkListReceiveBean> handler) {
		getHomeworkListByCcid(context, uuid, p, pagesize, listType, handler);
	}

	public void getScoreList(Context context, String uuid, int p, int pagesize, int listType,
			QGHttpHandler<ScoreListBean> handler) {
		getExamListByCcid(context, uuid, p, pagesize, listType, handler);
	}

	/**
	 * The only forwarder that also passes a token.
	 */
	public void getHonorList(Context context, String uuid, String token, int p, int pagesize, int listType,
			QGHttpHandler<HonorListBean> handler) {
		getHonorListByCcid(context, uuid, token, p, pagesize, listType, handler);
	}

	public void getPhotoList(Context context, String uuid, int p, int pagesize, int listType,
			QGHttpHandler<PhotoListBean> handler) {
		getPhotoListByCcid(context, uuid, p, pagesize, listType, handler);
	}
}
