/*
 * Builds and sends the app's server requests: each public method puts its arguments into a loopj
 * RequestParams form, under the keys the server expects, and passes it with a typed QGHttpHandler
 * to RequestClient.doPost. The Qxt2 listing calls instead hand doGet a query string built by hand.
 * Callers reach the methods through the lazily created singleton from getInstance, and no method
 * reads or writes state kept between calls. The payment-side methods get a _sign from
 * BankRequestParams over the form as it stands, then append it, so every field must be put before
 * signing. getMenu is the one method that runs a blocking Apache HttpClient request itself and
 * returns its parsed result instead of going through a handler.
 */
package com.selvinia.gdnx.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selvinia.gdnx.bean.AblumListBean;
import com.selvinia.gdnx.bean.AdvertisingBean;
import com.selvinia.gdnx.bean.AnnounceReceiptSubmitListBean;
import com.selvinia.gdnx.bean.AttendSetList;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.BannounceDetailResultBean;
import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.bean.BillPayStatusResultBean;
import com.selvinia.gdnx.bean.BillTeacherListBean;
import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.BlogResultBean;
import com.selvinia.gdnx.bean.CodeBean;
import com.selvinia.gdnx.bean.ComaignItemBean;
import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.bean.CommentWorkListBean;
import com.selvinia.gdnx.bean.CompaignListRecBean;
import com.selvinia.gdnx.bean.CompaignMediaBeanAllListResult;
import com.selvinia.gdnx.bean.CompaignMediaBeanListResult;
import com.selvinia.gdnx.bean.CompaignSubmitRecBean;
import com.selvinia.gdnx.bean.CompaignWorkTitleResult;
import com.selvinia.gdnx.bean.CompainWorkDetailResult;
import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.bean.CompainWorkVoteList;
import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.DiscoveryBean;
import com.selvinia.gdnx.bean.FileItemBean;
import com.selvinia.gdnx.bean.FileListBean;
import com.selvinia.gdnx.bean.GdnsBankResultBean;
import com.selvinia.gdnx.bean.GdnxPayResResultBean;
import com.selvinia.gdnx.bean.GdnxPayResultBean;
import com.selvinia.gdnx.bean.GroupDetailBean;
import com.selvinia.gdnx.bean.GroupListBean;
import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.HomeworkResultBean;
import com.selvinia.gdnx.bean.HonorInfoReceiver;
import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.LessonItemBean;
import com.selvinia.gdnx.bean.LessonListResultBean;
import com.selvinia.gdnx.bean.LiveListRecBean;
import com.selvinia.gdnx.bean.LivePublishResultBean;
import com.selvinia.gdnx.bean.LiveResultBean;
import com.selvinia.gdnx.bean.LiveStatusResultBean;
import com.selvinia.gdnx.bean.MEAccountAssetsQueryResult;
import com.selvinia.gdnx.bean.MEAccountOpenResult;
import com.selvinia.gdnx.bean.MEAddrListResult;
import com.selvinia.gdnx.bean.MECardImgUploadResult;
import com.selvinia.gdnx.bean.MEEAcnoTrsJnlQueryListResult;
import com.selvinia.gdnx.bean.MELEBankRouterQueryResult;
import com.selvinia.gdnx.bean.MELECardBinQueryResult;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeResult;
import com.selvinia.gdnx.bean.MEOccupationListResult;
import com.selvinia.gdnx.bean.MessageRecBean;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.bean.MsMELEIdPhotoUploadResult;
import com.selvinia.gdnx.bean.MultiUserRecBean;
import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.bean.NotifRecDetailRecBean;
import com.selvinia.gdnx.bean.NotifSubmitDetaiListBean;
import com.selvinia.gdnx.bean.NotifyActivityListResultBean;
import com.selvinia.gdnx.bean.PanCapacityBean;
import com.selvinia.gdnx.bean.PanItemBean;
import com.selvinia.gdnx.bean.PanListResultBean;
import com.selvinia.gdnx.bean.PhotoItemResultBean;
import com.selvinia.gdnx.bean.PhotoListBean;
import com.selvinia.gdnx.bean.PhotoResultBean;
import com.selvinia.gdnx.bean.PingBean;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.PollItemBean;
import com.selvinia.gdnx.bean.PollListResultBean;
import com.selvinia.gdnx.bean.PxListBeanPartRec;
import com.selvinia.gdnx.bean.PxListBeanRec;
import com.selvinia.gdnx.bean.PxWorkInfoRec;
import com.selvinia.gdnx.bean.PxWorkListRec;
import com.selvinia.gdnx.bean.RegisterPkSettingResultBean;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.SchoolSupportBankListBean;
import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.ScoreResultBean;
import com.selvinia.gdnx.bean.ScoreTempBean;
import com.selvinia.gdnx.bean.SendShareBean;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.bean.ShareListBean;
import com.selvinia.gdnx.bean.SmsAuthorityBean;
import com.selvinia.gdnx.bean.SmsDetailRecBean;
import com.selvinia.gdnx.bean.SmsGroupCreateBean;
import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.TJPayResultBean;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.bean.TopInfoItemBean;
import com.selvinia.gdnx.bean.UniformActivtyItemBean;
import com.selvinia.gdnx.bean.UniformActivtyListRecTotalBean;
import com.selvinia.gdnx.bean.UniformGoodsItemBean;
import com.selvinia.gdnx.bean.UniformGoodsRecTotalBean;
import com.selvinia.gdnx.bean.UniformMsDataResultBean;
import com.selvinia.gdnx.bean.UniformMsPayResultBean;
import com.selvinia.gdnx.bean.UniformMsUnionSignResultBean;
import com.selvinia.gdnx.bean.UniformOrderIdRecBean;
import com.selvinia.gdnx.bean.UniformOrderItemRecBean;
import com.selvinia.gdnx.bean.UniformOrderListRecTotalBean;
import com.selvinia.gdnx.bean.UserInfoInSchoolBean;
import com.selvinia.gdnx.bean.VideoFileListBean;
import com.selvinia.gdnx.bean.VideoFilesListBean;
import com.selvinia.gdnx.bean.VideoListBean;
import com.selvinia.gdnx.bean.VideoResultBean;
import com.selvinia.gdnx.bean.WebIndexAdBean;
import com.selvinia.gdnx.bean.XaPayOrderResultBean;
import com.selvinia.gdnx.bean.XaPayResResultBean;
import com.selvinia.gdnx.bean.XaPayResultBean;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Contactlist;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.ui.zbpk.ScheduleGetReponse;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GdnxHttpApi {
	/**
	 * Base for most endpoints; paths such as Account/doLogin are appended by plain string
	 * concatenation, so this value must keep its trailing slash or every composed URL breaks.
	 */
	final static String host = "https://api.school.example/";
	/**
	 * Prefix for the Qxt2 calls, both the form POSTs (comments, replies, votes, views) and the
	 * GETs whose query strings are concatenated by hand further down.
	 */
	final static String host_hd = "https://events.school.example/";
	/**
	 * Used only by pushBjVideoToSpace and external2Space, which append Api/Video/bj2Space and
	 * Api/Blog/external2Space.
	 */
	final static String host_api = "https://space.school.example/";
	/**
	 * Used only by savePhoto for MobileWebAlbum/savePhoto; every other album and photo call goes
	 * through host.
	 */
	final static String host_bj = "https://album.school.example/";
	/**
	 * Prefix for the signed payment calls; index/bjns and tbill/bjns are each shared by many
	 * methods that differ only in the Plain form they build, while bill/, card/ and bank/ paths
	 * serve single calls.
	 */
	final static String host_pay = "https://pay.school.example/";

	/**
	 * Shared reference returned by getInstance; the class has no other non-static field, so any
	 * instance behaves exactly like any other.
	 */
	private static GdnxHttpApi instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static GdnxHttpApi getInstance() {
		if (instance == null) {
			instance = new GdnxHttpApi();
		}
		return instance;
	}

	/**
	 * Login request: sends credentials, the device token and the installed version code, with
	 * platform fixed to "2", through the long-timeout client.
	 */
	public void login(Context context, String mobile, String passwd, String devicetoken, String ccid,
			QGHttpHandler<Clientuser> handler) {
		// The version code comes from ToastUtil.getVersionCode on the context and is put as an
		// int, whereas checkVersion puts its version as a string.
		int version = ToastUtil.getVersionCode(context);
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("passwd", passwd);
		params.put("devicetoken", devicetoken);
		params.put("platform", "2");
		params.put("version", version);
		// ccid is optional here: an empty value leaves the key out of the form altogether instead
		// of sending it blank.
		if (!StringUtil.isEmpty(ccid))
			params.put("ccid", ccid);
		// TIMEOUT_LONG is chosen here, while the auth-code and password calls below use the
		// default client from getInstance().
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, host + "Account/doLogin", params, handler);
	}

	/**
	 * Sends only the mobile number; unlike getModifyMobileAuthCode, no uuid goes with it.
	 */
	public void getAuthCode(Context context, String mobile, QGHttpHandler<SmsAuthorityBean> handler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		RequestClient.getInstance().doPost(context, host + "Account/getAuthcode", params, handler);
	}

	/**
	 * Posts the mobile and authcode pair to Account/checkAuthcode; the handler is typed
	 * Clientuser, the same type login uses.
	 */
	public void checkAuthCode(Context context, String mobile, String authcode, QGHttpHandler<Clientuser> handler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("authcode", authcode);
		RequestClient.getInstance().doPost(context, host + "Account/checkAuthcode", params, handler);
	}

	/**
	 * Differs from getAuthCode only by the extra uuid key and the endpoint path.
	 */
	public void getModifyMobileAuthCode(Context context, String mobile, String uuid,
			QGHttpHandler<SmsAuthorityBean> handler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Account/getModifyMobileAuthCode", params, handler);
	}

	/**
	 * Sends the new mobile, its authcode and the uuid together; the handler type SmsAuthorityBean
	 * matches the code-request calls rather than a user type.
	 */
	public void editUserMobile(Context context, String mobile, String authcode, String uuid,
			QGHttpHandler<SmsAuthorityBean> handler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("authcode", authcode);
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "User/editUserMobile", params, handler);
	}

	/**
	 * Mobile, authcode and the new password go out in a single request with no uuid, so the
	 * authcode is the only proof sent alongside the mobile.
	 */
	public void editPasswordByAuthcode(Context context, String mobile, String authcode, String password,
			QGHttpHandler<Clientuser> handler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("authcode", authcode);
		params.put("password", password);
		RequestClient.getInstance().doPost(context, host + "Account/editPasswordByAuthcode", params, handler);
	}


	/**
	 * dpi is taken as a caller-formatted string and passed through; nothing here reads display
	 * metrics from the context.
	 */
	public void getAdvertise(Context context, String dpi, QGHttpHandler<AdvertisingBean> handler) {
		RequestParams params = new RequestParams();
		params.put("dpi", dpi);
		RequestClient.getInstance().doPost(context, host + "Common/getAdvertise", params, handler);
	}

	/**
	 * Same shape as getToken and differs only in the Cloud/getFaceToken path.
	 */
	public void getFaceToken(Context context, String uuid, QGHttpHandler<TokenBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Cloud/getFaceToken", params, handler);
	}

	/**
	 * Only the uuid is sent; the TokenBean handler receives whatever the server returns for
	 * Cloud/getToken.
	 */
	public void getToken(Context context, String uuid, QGHttpHandler<TokenBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Cloud/getToken", params, handler);
	}

	/**
	 * All five message fields are put unconditionally, unlike login or sendSms which skip empty
	 * optional values.
	 */
	public void sendMsg(Context context, String uuid, String type, String receiver, String msgtype, String content,
			QGHttpHandler<MessageInfo> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("type", type);
		params.put("receiver", receiver);
		params.put("msgtype", msgtype);
		params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "Msg/sendMsg", params, handler);
	}

	/**
	 * 接收信息
	 */
	public void receiveMsg(Context context, String uuid, String msgIds, QGHttpHandler<MessageRecBean> handler) {
		// The caller's msgIds string goes out under the singular key msgid, and the medium-timeout
		// client is used, as in getNotificationList and getBsmsList.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("msgid", msgIds);
		// TIMEOUT_MEDIUM gives this receive call a different client instance from the default used
		// by sendMsg.
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, host + "Msg/recvMsg", params, handler);
	}

	/**
	 * 获取通知列表
	 */
	public void getNotificationList(Context context, String uuid, String nids, int sort, QGHttpHandler<NotifRecBean> handler) {
		// nids is sent under key nid and sort as an int; getLastNotification posts the same three
		// keys to a different path on the default client.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("nid", nids);
		params.put("sort", sort);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, host + "Notification/getNotificationList", params,
				handler);
	}

	/**
	 * 创建群組
	 */
	public void createGroup(Context context, String uuid, int num, String ccids,
			QGHttpHandler<Mygroup> handler) {
		// num is converted with + "" so it goes out as a string; createGroupWithType posts to the
		// same User/createGroup path with extra type and name keys.
		RequestParams params = new RequestParams();
		params.put("ccid", ccids);
		params.put("uuid", uuid);
		// num and ccid travel together as a count plus a list string, the same pairing used by
		// getContactDetail and createGroupWithType.
		params.put("num", num + "");
		RequestClient.getInstance().doPost(context, host + "User/createGroup", params, handler);
	}

	/**
	 * 获取群組列表
	 */
	public void getGroupList(Context context, String uuid, QGHttpHandler<GroupListBean> handler) {
		// Only the uuid is needed; the server returns the whole list into GroupListBean.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "User/getGroupList", params, handler);
	}

	/**
	 * 獲取群组详情
	 */
	public synchronized void getGroupDetail(Context context, String uuid, int num, String gid,
			QGHttpHandler<GroupDetailBean> handler) {
		// The only synchronized method: it locks the singleton just while this body runs, that is
		// while building params and calling doPost, and releases it when doPost returns.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("num", num + "");
		params.put("gid", gid);
		RequestClient.getInstance().doPost(context, host + "User/getGroupDetail", params, handler);
	}

	/**
	 * 编辑群组资料
	 */
	public void editGroupDetail(Context context, String uuid, String gid, int type, String content,
			QGHttpHandler<Mygroup> handler) {
		// type is stringified before sending, and content is optional: an empty content omits the
		// key, so a request can carry only uuid, gid and type.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("gid", gid);
		params.put("type", type + "");
		if (!StringUtil.isEmpty(content))
			params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "User/editGroupDetail", params, handler);
	}

	/**
	 * Same uuid and gid pair as editGroupDetail, posted to User/getGroupIcon with a Mygroup
	 * handler.
	 */
	public void getGroupIcon(Context context, String uuid, String gid, QGHttpHandler<Mygroup> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("gid", gid);
		RequestClient.getInstance().doPost(context, host + "User/getGroupIcon", params, handler);
	}

	/**
	 * 获取通讯录列表
	 */
	public void getContactList(Context context, String uuid, QGHttpHandler<Contactlist> handler) {
		// Only the uuid is sent; the server decides which contacts belong in the returned
		// Contactlist.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "User/getContactList", params, handler);
	}


	/**
	 * 获取通讯录详情
	 */
	public void getContactDetail(Context context, String uuid, int num, String ccids,
			QGHttpHandler<ContactDetalBean> handler) {
		// num is stringified and ccids goes under the singular key ccid, as in createGroup.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("num", num + "");
		params.put("ccid", ccids);
		RequestClient.getInstance().doPost(context, host + "User/getContactDetail", params, handler);
	}

	public void queryPa(Context context, String uuid, String content, QGHttpHandler<ContactDetalBean> handler) {
		// The free-text content is the query; the result is parsed into ContactDetalBean, the same
		// type getContactDetail uses.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "PA/query", params, handler);
	}

	/**
	 * 添加通知
	 */
	public void addNotification(Context context, String uuid, String gid, NotifBean notif,
			QGHttpHandler<NotifRecBean> handler) {
		// A null notif returns at once, so no request is sent and the handler is never called in
		// that case.
		if (null == notif)
			return;
		// Numeric bean fields kind, type, timer and sort are converted with + "" to strings, while
		// title, content, attachs and datealarm are put as their getters return them.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("gid", gid);
		params.put("title", notif.getTitle());
		params.put("content", notif.getContent());
		params.put("kind", notif.getKind() + "");
		// The bean's attachment list string goes under key attach, not attachs.
		params.put("attach", notif.getAttachs());
		params.put("type", notif.getType() + "");
		params.put("timer", notif.getTimer() + "");
		params.put("datealarm", notif.getDatealarm());
		params.put("sort", notif.getSort() + "");
		RequestClient.getInstance().doPost(context, host + "Notification/addNotification", params, handler);
	}

	/**
	 * 短信发送
	 */
	public void sendSms(Context context, String uuid, int num, String ccid, String gid, String content,
			QGHttpHandler<StatusBean> handler) {
		// num and ccid are added only when num is positive, gid only when non-empty; e.g. num 0
		// with gid "g1" sends uuid, gid and content, while num 3 with an empty gid sends uuid,
		// num, ccid and content.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		if (num > 0) {
			params.put("num", num + "");
			params.put("ccid", ccid);
		}
		// This test is independent of the num branch, so a request may carry both a ccid list and
		// a gid.
		if (!StringUtil.isEmpty(gid)) {
			params.put("gid", gid);
		}
		params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "Sms/send", params, handler);
	}

	/**
	 * Posts the caller's data string, the content and a taskid fixed at 10 to Bsms/create_byccid.
	 */
	public void createBsmsByCcid(Context context, String uuid, String data, String content,
			QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("data", data);
		// The whole data payload is written to the warn log before it is sent.
		AppLog.logWarn("===data==" + data);
		params.put("taskid", 10);
		params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "Bsms/create_byccid", params, handler);
	}


	/**
	 * Same two keys as unsubscribePa; only the PA/subscribe path differs.
	 */
	public void subscribePa(Context context, String uuid, String ccid, QGHttpHandler<Contactlist> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, host + "PA/subscribe", params, handler);
	}

	/**
	 * Mirror of subscribePa posted to PA/unsubscribe; both hand back a Contactlist.
	 */
	public void unsubscribePa(Context context, String uuid, String ccid, QGHttpHandler<Contactlist> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, host + "PA/unsubscribe", params, handler);
	}

	/**
	 * 获取pa菜单（同步请求）
	 */
	public Contactinfo getMenu(Context context, String uuid, String ccid) {
		// Unlike every other method here it runs the request on the calling thread with a new
		// DefaultHttpClient and returns the parsed result, so it blocks until the server answers;
		// Android normally rejects main-thread network calls with NetworkOnMainThreadException,
		// which none of the catch clauses below handle.
		HttpPost post = new HttpPost(host + "PA/getMenu");
		// A name/value list is built here because this path uses Apache HttpClient directly and
		// not RequestParams.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("ccid", ccid));
		try {
			// The form body is URL-encoded as UTF-8; an UnsupportedEncodingException from this
			// step ends in the null return below.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			// Only HTTP 200 is parsed; any other status code falls through to return null.
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is decoded as UTF-8 to match the encoding used for the request.
				String result = EntityUtils.toString(response.getEntity(), "UTF-8");
				JSONObject object = new JSONObject(result);
				Contactinfo info = new Contactinfo();
				// getInt throws JSONException if status is missing or not numeric, which is caught
				// below and also yields null.
				int status = object.getInt("status");
				AppLog.logWarn("===getmenu===" + status);
				// Only status 1 produces a result: {"status":1,"menu":"..."} returns a Contactinfo
				// whose menu is that string, while {"status":0} falls through to null.
				if (status == 1) {
					AppLog.logWarn("===getmenu ===" + object.getString("menu"));
					// menu is the only Contactinfo field set here, so callers should not expect
					// any other data on the returned object.
					info.setMenu(object.getString("menu"));
					return info;
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Shared fallback for a non-200 response, a status other than 1 and each of the three
		// caught exception types.
		return null;
	}


	/**
	 * 修改个人详情
	 */
	public void editUserDetail(Context context, String uuid, int type, String content,
			QGHttpHandler<StatusBean> handler) {
		// type is stringified and content sent as given; the type value picks which user field the
		// server edits.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("type", type + "");
		params.put("content", content);
		RequestClient.getInstance().doPost(context, host + "User/editUserDetail", params, handler);

	}


	/**
	 * 检查更新
	 */
	public void checkVersion(Context context, String uuid, int version, boolean isFromNotify,
			QGHttpHandler<Clientuser> handler, String verids) {
	
		// platform and version always go out; uuid and verid are added only when isFromNotify is
		// true, so an ordinary check sends just those two keys.
		RequestParams params = new RequestParams();
		
		params.put("platform", "2");
		// version is sent as a string here, unlike login which puts the int directly.
		params.put("version", version + "");
		
		if (isFromNotify) {
			// The warn log fires only on the notification path and records the flag value.
			AppLog.logWarn("CUP isFromNotify" + isFromNotify);
			params.put("uuid", uuid);
			params.put("verid", verids);
		}

		RequestClient.getInstance().doPost(context, host + "Client/checkVersion", params, handler);
	}

	/**
	 * 登出
	 */
	public void doLogout(Context context, String uuid, QGHttpHandler<StatusBean> handler) {
		// Sends only the uuid to Account/doLogout; any local session data is left to the caller to
		// clear.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Account/doLogout", params, handler);
	}

	/**
	 * 意见箱
	 */
	public void sendFeedback(Context context, String uuid, String version, String length, String content,
			QGHttpHandler<StatusBean> handler) {
		// version and length are caller-supplied strings, and platform is fixed to "2" as in login
		// and lastApp.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("version", version);
		param.put("platform", "2");
		param.put("length", length);
		param.put("content", content);
		RequestClient.getInstance().doPost(context, host + "Client/sendFeedback", param, handler);
	}

	/**
	 * 获取通知查看人列表
	 */
	public void getReceipt(Context context, String uuid, String nid, QGHttpHandler<NotifRecDetailRecBean> handler) {
		// The nid selects the notification whose viewer list is returned as NotifRecDetailRecBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		RequestClient.getInstance().doPost(context, host + "Notification/getReceipt", param, handler);
	}

	/**
	 * Sends uuid, version and fixed platform "2", the same trio as the first part of sendFeedback.
	 */
	public void lastApp(Context context, String uuid, String version, QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("version", version);
		param.put("platform", "2");
		RequestClient.getInstance().doPost(context, host + "Client/lastApp", param, handler);
	}

	/**
	 * 添加通知回执
	 */
	public void addReceipt(Context context, String uuid, String nid, int receipt, QGHttpHandler<StatusBean> handler) {
		// receipt is put as an int, not stringified as some other calls do.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		param.put("receipt", receipt);
		RequestClient.getInstance().doPost(context, host + "Notification/addReceipt", param, handler);
	}

	/**
	 * 获取发现页菜单
	 */
	public void getDiscoverMenu(Context context, String uuid, QGHttpHandler<DiscoveryBean> handler) {
		// Only the uuid is posted; the returned DiscoveryBean holds whatever menu the server
		// builds for that user.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Discover/menu", param, handler);
	}

	/**
	 * 只构造参数，不发送请求
	 */
	public void buildShareParams(Context context, String uuid, QGHttpHandler<ShareListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
	}

	/**
	 * 发送图片和文字分享
	 */
	public void addShare(Context context, RequestParams param,
			QGHttpHandler<SendShareBean> handler) {
		// Posts a RequestParams the caller already filled; nothing is added here, so uuid and
		// every content field must be present in param beforehand.
		RequestClient.getInstance().doPost(context, host + "Share/addShare2", param, handler);
	}

	/**
	 * 获取最新通知
	 */
	public void getLastNotification(Context context, String uuid, String nid, int sort,
			QGHttpHandler<NotifRecBean> handler) {
		// Same keys as getNotificationList but posted to Notification/getLastNotification on the
		// default client instead of the medium-timeout one.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		param.put("sort", sort);
		RequestClient.getInstance().doPost(context, host + "Notification/getLastNotification", param, handler);
	}

	/**
	 * 查询作业提交情况
	 */
	public void getHomeworkSubmitInfo(Context context, String uuid, String nid, String ccid,
			QGHttpHandler<HomeworkSubmitBean> handler) {
		// The ccid narrows the submission info to one member for the notification nid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		param.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, host + "Notification/getHomeworkInfo", param, handler);
	}

	/**
	 * 查看提交作业
	 */
	public void getHomeworkReceipt(Context context, String uuid, String nid,
			QGHttpHandler<NotifSubmitDetaiListBean> handler) {
		// Only uuid and nid are sent; the result lists submissions for that notification.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		RequestClient.getInstance().doPost(context, host + "Notification/getHomeworkReceipt", param, handler);
	}

	/**
	 * 保存照片
	 */
	public void savePhoto(Context context, String uuid, String gid, String cid, String images,
			QGHttpHandler<StatusBean> handler) {
		// The only call that targets host_bj; images is a caller-built string posted as is.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("gid", gid);
		param.put("cid", cid);
		param.put("images", images);
		RequestClient.getInstance().doPost(context, host_bj + "MobileWebAlbum/savePhoto", param, handler);
	}

	/**
	 * 获取多用户列表
	 */
	public void getMultiUser(Context context, String uuid, QGHttpHandler<MultiUserRecBean> handler) {
		// One uuid key; the server returns every user tied to that account as MultiUserRecBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Account/getMultiUser", param, handler);

	}

	/**
	 * 获取聊天服务器
	 */
	public void getIcometServer(Context context, String uuid, QGHttpHandler<PingBean> qgHttpHandler) {
		// The handler parameter is named qgHttpHandler but is passed to doPost like every other
		// handler.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Account/getIcometServer", param, qgHttpHandler);
	}

	/**
	 * 发送Gps信息
	 */
	public void setGpsLocation(Context context, String uuid, String x, String y, QGHttpHandler<StatusBean> handler) {
		// x and y are strings, so their precision is whatever the caller formats before calling.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("x", x);
		param.put("y", y);
		RequestClient.getInstance().doPost(context, host + "Geo/setGPSLoation", param, handler);

	}

	/**
	 * 只构造参数，不发送请求
	 */
	public void buildCcidParams(Context context, String ccid, QGHttpHandler<BillListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("ccid", ccid);
	}

	/**
	 * 创建群
	 */
	public void createGroupWithType(Context context, String uuid, int num, String ccid, String type, String name,
			QGHttpHandler<SmsGroupCreateBean> handler) {
		// num is stringified and type and name are sent as given, on the same User/createGroup
		// path that createGroup uses without type and name.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("num", num + "");
		param.put("ccid", ccid);
		param.put("type", type);
		param.put("name", name);
		RequestClient.getInstance().doPost(context, host + "User/createGroup", param, handler);
	}

	public void getBsmsList(Context context, String uuid, int p, int pagesize,
			QGHttpHandler<SmsListRecBean> handler) {
		// p and pagesize go as ints through the medium-timeout client, the same client used for
		// receiveMsg.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pagesize);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, host + "Bsms/get_list_byccid", param, handler);
	}

	/**
	 * 群短信详情
	 */
	public void getBsmsInfo(Context context, String uuid, String oid, String smsid,
			QGHttpHandler<SmsDetailRecBean> handler) {
		// The smsid argument is sent under key id, alongside the organisation oid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", smsid);
		RequestClient.getInstance().doPost(context, host + "Bsms/get_info", param, handler);
	}


	/**
	 * 提交回执作业
	 */
	public void submitHomeworkNotice(Context context, String uuid, String nid, String content, String photo,
			String voice, QGHttpHandler<StatusBean> handler) {
		// content, photo and voice are all put unconditionally, so an empty photo or voice still
		// sends the key.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("nid", nid);
		param.put("content", content);
		param.put("photo", photo);
		param.put("voice", voice);
		RequestClient.getInstance().doPost(context, host + "Notification/submitHomework", param, handler);
	}

	/**
	 * 创建相册
	 */
	public void createAlbum(Context context, String uuid, String oid, String title, int privates, String desc,
			int year, QGHttpHandler<StatusBean> handler) {
		// The privates argument goes under key private, which cannot be a Java parameter name
		// because it is a keyword; year is sent as an int.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("title", title);
		param.put("private", privates);
		param.put("desc", desc);
		param.put("year", year);
		RequestClient.getInstance().doPost(context, host + "Balbum/create", param, handler);
	}

	/**
	 * 删除相册
	 */
	public void removeAlbum(Context context, String uuid, String photoid, String oid,
			QGHttpHandler<StatusBean> handler) {
		// The photoid argument is what identifies the album here and is sent under key id.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", photoid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, host + "Balbum/remove", param, handler);
	}

	public void modifyAlbumInfo(Context context, String uuid, String oid, String id, String title, int privates,
			String desc, int year, QGHttpHandler<StatusBean> handler) {
		// Same keys as createAlbum plus the album id, posted to Balbum/modify_info.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("title", title);
		param.put("private", privates);
		param.put("desc", desc);
		param.put("year", year);
		RequestClient.getInstance().doPost(context, host + "Balbum/modify_info", param, handler);
	}

	/**
	 * 获取相册列表
	 */
	public void getAlbumList(Context context, String uuid, int currentPage, int pagesize,
			QGHttpHandler<AblumListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		RequestClient.getInstance().doPost(context, host + "Balbum/get_list_byccid", param, handler);
	}

	public void createVideoDir(Context context, String uuid, String oid, String title, int privates, String desc,
			int year, QGHttpHandler<StatusBean> handler) {
		// Mirrors createAlbum key for key, posted to Bvideodir/create.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("title", title);
		param.put("private", privates);
		param.put("desc", desc);
		param.put("year", year);
		RequestClient.getInstance().doPost(context, host + "Bvideodir/create", param, handler);
	}

	public void modifyVideoDirInfo(Context context, String uuid, String oid, String id, String title, int privates,
			String desc, int year, QGHttpHandler<StatusBean> handler) {
		// Mirrors modifyAlbumInfo key for key, posted to Bvideodir/modify_info.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("title", title);
		param.put("private", privates);
		param.put("desc", desc);
		param.put("year", year);
		RequestClient.getInstance().doPost(context, host + "Bvideodir/modify_info", param, handler);
	}

	/**
	 * 删除视频文件夹
	 */
	public void removeVideoDir(Context context, String uuid, String photoid, String oid,
			QGHttpHandler<StatusBean> handler) {
		// Like removeAlbum, the photoid argument is sent as id.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", photoid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, host + "Bvideodir/remove", param, handler);
	}

	public void getVideoList(Context context, String uuid, int currentPage, int pagesize,
			QGHttpHandler<VideoListBean> handler) {
		// Delegates with list_type 0, so it is the same request as getVideoListByType called with
		// 0.
		getVideoListByType(context, uuid, currentPage, pagesize, 0, handler);
	}

	public void getVideoListByType(Context context, String uuid, int currentPage, int pagesize, int list_type,
			QGHttpHandler<VideoListBean> handler) {
		// The address comes from ApiUrls.videoListByCcidUrl rather than a host prefix defined in
		// this class.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, ApiUrls.videoListByCcidUrl, param, handler);
	}

	public void getVideoFilesList(Context context, String uuid, int currentPage, int pagesize,
			QGHttpHandler<VideoFilesListBean> handler) {
		// Paging only, with no list_type; the address comes from ApiUrls.videoDirListByCcidUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		RequestClient.getInstance().doPost(context, ApiUrls.videoDirListByCcidUrl, param, handler);
	}

	public void getVideoFileList(Context context, String uuid, int currentPage, int pagesize, String oid, String id,
			QGHttpHandler<VideoFileListBean> handler) {
		// Adds oid and the folder id to the paging keys and posts to ApiUrls.video2ListUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.video2ListUrl, param, handler);

	}

	/**
	 * 获取视频详情
	 */
	public void getVideoResult(Context context, String uuid, String oid, String id,
			QGHttpHandler<VideoResultBean> handler) {
		// oid and id together pick one video; the address is ApiUrls.videoInfoUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.videoInfoUrl, param, handler);
	}

	/**
	 * 按oid获取相册列表
	 */
	public void getAlbumListByOid(Context context, String uuid, String oid, int currentPage, int pagesize,
			QGHttpHandler<AblumListBean> handler) {
		// Like getAlbumList but scoped to one organisation through oid and posted to
		// Balbum/get_list.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		RequestClient.getInstance().doPost(context, host + "Balbum/get_list", param, handler);
	}

	public void getUploadToken(Context context, String uuid, QGHttpHandler<TokenBean> handler) {
		// Same single-key shape as getVideoToken and getAnnounceAudioToken; only the Cloud path
		// differs.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Cloud/get_common_token", params, handler);
	}

	public void getVideoToken(Context context, String uuid, QGHttpHandler<TokenBean> handler) {
		// Only the path Cloud/get_video_token distinguishes this from getUploadToken.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Cloud/get_video_token", params, handler);
	}

	public void getAnnounceAudioToken(Context context, String uuid, QGHttpHandler<TokenBean> handler) {
		// Only the path Cloud/get_announce_audio_token distinguishes this from the other token
		// calls.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, host + "Cloud/get_announce_audio_token", params, handler);
	}

	public void createPhoto(Context context, String uuid, String oid, String album_id, String desc, String medias,
			long mediatime, QGHttpHandler<PhotoResultBean> handler) {
		// mobile is always 1 and medias is a caller-built string describing the uploaded items.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("album_id", album_id);
		param.put("desc", desc);
		param.put("mobile", 1);
		param.put("medias", medias);
		// mediatime arrives in milliseconds and is sent in whole seconds; integer division
		// truncates, so 90500 becomes 90.
		param.put("mediatime", mediatime / 1000);
		RequestClient.getInstance().doPost(context, host + "Bphoto/create", param, handler);
	}

	public void createVideo(Context context, String uuid, String oid, String oids, String title, String desc,
			String medias, long mediatime, long filesize, int privates, QGHttpHandler<StatusBean> handler) {
		// Sends both oid and oids, plus filesize as a long, so single and multi-target values
		// travel together.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("oids", oids);
		param.put("filesize", filesize);

		param.put("title", title);
		param.put("desc", desc);
		param.put("mobile", 1);
		param.put("medias", medias);
		param.put("private", privates);
		// Same millisecond-to-second truncation as createPhoto.
		param.put("mediatime", mediatime / 1000);

		RequestClient.getInstance().doPost(context, host + "Bvideo/create", param, handler);
	}

	public void getPhotoList(Context context, String uuid, String oid, String album_id, int currentPage, int pagesize,
			QGHttpHandler<PhotoListBean> handler) {
		// The album_id argument is sent under key id, not album_id as in createPhoto.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", album_id);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		RequestClient.getInstance().doPost(context, host + "Bphoto/get_list", param, handler);
	}

	public void getPhotoListByCcid(Context context, String uuid, int currentPage, int pagesize, int list_type,
			QGHttpHandler<PhotoListBean> handler) {
		// Paging plus list_type with no oid, listing across organisations for the user.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);

		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, host + "Bphoto/get_list_byccid", param, handler);
	}

	public void getPhotoItem(Context context, String uuid, String oid, String photo_id,
			QGHttpHandler<PhotoItemResultBean> handler) {
		// The address comes from ApiUrls.photoInfoUrl, and the photo key is photo_id as in
		// removePhoto.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("photo_id", photo_id);
		RequestClient.getInstance().doPost(context, ApiUrls.photoInfoUrl, param, handler);
	}

	public void getVideoListByOid(Context context, String uuid, String oid, int currentPage, int pagesize,
			QGHttpHandler<VideoListBean> handler) {
		// Same keys as getAlbumListByOid, posted to Bvideo/get_list.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		RequestClient.getInstance().doPost(context, host + "Bvideo/get_list", param, handler);
	}

	public void removeVideo(Context context, String uuid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		// oid and id identify the video; the StatusBean reports the outcome.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bvideo/remove", param, handler);
	}

	/**
	 * 删除相册图片
	 */
	public void removePhoto(Context context, String uuid, String oid, String photoid,
			QGHttpHandler<StatusBean> handler) {
		// The photo key is photo_id, matching createPhoto's naming rather than the id key used by
		// getPhotoList.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("photo_id", photoid);
		RequestClient.getInstance().doPost(context, host + "Bphoto/remove", param, handler);

	}

	/**
	 * 创建成绩
	 */
	public void createExam(Context context, String uuid, String oid, int exam_type, String title, String subject,
			long examtime, String datas, int sendsms, QGHttpHandler<StatusBean> handler) {
		// datas goes under key data, and sendsms is an int; compare createTempExam, which fixes
		// sendsms at 0.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("title", title);
		param.put("subject", subject);
		// examtime is converted from milliseconds to seconds, so 3600999 ms becomes 3600.
		param.put("examtime", examtime / 1000);

		param.put("exam_type", exam_type);
		param.put("data", datas);
		param.put("sendsms", sendsms);

		RequestClient.getInstance().doPost(context, host + "Bexam/create", param, handler);
	}

	public void removeExam(Context context, String uuid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		// Same three keys as removeVideo, posted to Bexam/remove.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bexam/remove", param, handler);
	}

	/**
	 * 获取成绩列表
	 */
	public void getExamList(Context context, String uuid, int currentPage, int pagesize,
			QGHttpHandler<ScoreListBean> handler) {
		// Delegates with list_type 0.
		getExamListByCcid(context, uuid, currentPage, pagesize, 0, handler);
	}

	public void getExamListByCcid(Context context, String uuid, int currentPage, int pagesize, int list_type,
			QGHttpHandler<ScoreListBean> handler) {
		// p and pagesize go as ints here, unlike the honor list calls which stringify them.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", currentPage);
		param.put("pagesize", pagesize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, host + "Bexam/get_list_byccid", param, handler);
	}


	public void getExamScore(Context context, String uuid, String oid, String id,
			QGHttpHandler<ScoreResultBean> handler) {
		// The address comes from ApiUrls.examInfoUrl, and the result is a ScoreResultBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.examInfoUrl, param, handler);
	}

	/**
	 * 获取荣誉列表
	 */
	public void getHonorList(Context context, String uuid, String token, String oid, int p, int pagesize,
			QGHttpHandler<HonorListBean> handler) {
		// p and pagesize are stringified with + "", and a token travels along with uuid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("token", token);
		param.put("oid", oid);
		param.put("p", p + "");
		param.put("pagesize", pagesize + "");
		RequestClient.getInstance().doPost(context, host + "Bhonor/get_list", param, handler);

	}

	/**
	 * 获取荣誉分页请求列表
	 */
	public void getHonorListPaged(Context context, String uuid, String token, int p, int pagesize,
			QGHttpHandler<HonorListBean> handler) {
		// Delegates with list_type 0 and passes the token through.
		getHonorListByCcid(context, uuid, token, p, pagesize, 0, handler);
	}

	public void getHonorListByCcid(Context context, String uuid, String token, int p, int pagesize, int list_type,
			QGHttpHandler<HonorListBean> handler) {
		// p and pagesize are strings while list_type is an int, within the same request.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("token", token);

		param.put("p", p + "");
		param.put("pagesize", pagesize + "");
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, host + "Bhonor/get_list_byccid", param, handler);

	}

	/**
	 * 创建荣誉信息
	 */
	public void createHonor(Context context, String uuid, String oid, String title, String content, String img,
			String data, String sendsms, QGHttpHandler<StatusBean> handler) {
		// sendsms is a string here, while createExam and createHomework take it as an int.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("title", title);
		param.put("content", content);
		param.put("img", img);
		param.put("data", data);
		param.put("sendsms", sendsms);

		RequestClient.getInstance().doPost(context, host + "Bhonor/create", param, handler);
	}

	public void modifyHonorInfo(Context context, String uuid, String id, String oid, String title, String content,
			String img, String data, String sendsms, QGHttpHandler<StatusBean> handler) {
		// Same keys as createHonor plus id, posted to Bhonor/modify_info.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("oid", oid);
		param.put("title", title);
		param.put("content", content);
		param.put("img", img);
		param.put("data", data);
		param.put("sendsms", sendsms);

		RequestClient.getInstance().doPost(context, host + "Bhonor/modify_info", param, handler);

	}

	/**
	 * 获取荣誉信息
	 */
	public void getHonorInfo(Context context, String uuid, String token, String oid, String id,
			QGHttpHandler<HonorInfoReceiver> handler) {
		// Only uuid, oid and id are put into the form.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);

		RequestClient.getInstance().doPost(context, host + "Bhonor/get_info", param, handler);

	}

	public void removeHonor(Context context, String uuid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		// Same three keys as the other remove calls, posted to Bhonor/remove.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bhonor/remove", param, handler);
	}

	/**
	 * 创建临时成绩
	 */
	public void createTempExam(Context context, String uuid, String oid, int exam_type, String title, String subject,
			long examtime, String datas, QGHttpHandler<StatusBean> handler) {
		// Same fields as createExam, but sendsms is always 0 and the path is Bexam/create_temp.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("title", title);
		param.put("subject", subject);
		// Milliseconds to seconds, the same conversion as in createExam.
		param.put("examtime", examtime / 1000);

		param.put("exam_type", exam_type);
		param.put("data", datas);
		param.put("sendsms", 0);

		RequestClient.getInstance().doPost(context, host + "Bexam/create_temp", param, handler);
	}

	public void getTempExam(Context context, String uuid, String oid, QGHttpHandler<ScoreTempBean> handler) {
		// uuid and oid only; the result is a ScoreTempBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, host + "Bexam/get_create_temp", param, handler);
	}

	public void createAnnounce(Context context, String uuid, String oid, int sendsms, BannounceBean bean,
			QGHttpHandler<NotifRecBean> handler) {
		// The params object is created before the null check, so a null bean still leads to a POST
		// that carries no fields at all.
		RequestParams param = new RequestParams();

		if (bean != null) {
			param.put("uuid", uuid);
			// The single oid argument is sent under key oids.
			param.put("oids", oid);

			param.put("title", bean.getTitle());
			param.put("content", bean.getContent());
			// announce_type, medias and receipt_type come straight from the bean's getters.
			param.put("announce_type", bean.getAnnounce_type());

			param.put("medias", bean.getMedia());

			param.put("sendsms", sendsms);
			param.put("receipt_type", bean.getReceipt_type());
			if (bean.getReceipt_type() == 2) {
				// 投票
				param.put("poll", bean.getPolls());
			}

			// mobile is fixed at 1, and top_type is read from the bean's public field rather than
			// through a getter.
			param.put("mobile", 1);
			param.put("top_type", bean.top_type);
		}

		RequestClient.getInstance().doPost(context, host + "Bannounce2/create", param, handler);
	}


	public void createPoll(Context context, String uuid, String oid, String id, String module_type, String option,
			String content, QGHttpHandler<StatusBean> handler) {
		// option and content travel together; module_type tells the server which kind of item id
		// belongs to.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("option", option);
		param.put("module_type", module_type);
		param.put("content", content);
		RequestClient.getInstance().doPost(context, host + "Bpoll/create", param, handler);
	}

	public void getPollMyInfo(Context context, String uuid, String oid, String id, String module_type,
			QGHttpHandler<PollItemBean> handler) {
		// Same keys as getPollList minus nothing extra; the result is the caller's own poll entry
		// as PollItemBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);
		RequestClient.getInstance().doPost(context, host + "Bpoll/get_myinfo", param, handler);
	}

	/**
	 * 获取投票内容
	 */
	public void getPollList(Context context, String uuid, String oid, String id, String module_type,
			QGHttpHandler<PollListResultBean> handler) {
		// module_type and id identify which item's poll options are listed.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, host + "Bpoll/get_list", param, handler);
	}

	public void removeAnnounce(Context context, String uuid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		// Same three keys as the other remove calls, posted to Bannounce2/remove.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bannounce2/remove", param, handler);
	}

	/**
	 * 获取通知列表
	 */
	public void getAnnounceList(Context context, String uuid, int p, int pagesize,
			QGHttpHandler<BannounceListResultBean> handler) {

		// Delegates with list_type 0.
		getAnnounceListByCcid(context, uuid, p, pagesize, 0, handler);
	}

	public void getAnnounceListByCcid(Context context, String uuid, int p, int pagesize, int list_type,
			QGHttpHandler<BannounceListResultBean> handler) {

		// p, pagesize and list_type all go as ints.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pagesize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, host + "Bannounce2/get_list_byccid", param, handler);
	}


	/**
	 * 获取通知详情
	 */
	public void getAnnounceInfo(Context context, String uuid, String oid, String id,
			QGHttpHandler<BannounceDetailResultBean> handler) {
		// oid and id pick one announcement; the result type is BannounceDetailResultBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bannounce2/get_info", param, handler);
	}

	/**
	 * 获取已回执列表
	 */
	public void getAnnounceReceiptList(Context context, String uuid, String oid, String id,
			QGHttpHandler<NotifRecDetailRecBean> handler) {
		// The handler type NotifRecDetailRecBean is shared with getReceipt and
		// getHomeworkReceiptList.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);

		RequestClient.getInstance().doPost(context, host + "Bannounce2/get_receiptlist", param, handler);
	}


	/**
	 * 添加查看回执
	 */
	public void setAnnounceReceipt(Context context, String uuid, String oid, String id, int receipt,
			QGHttpHandler<StatusBean> handler) {
		// receipt is an int passed through unchanged.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("receipt", receipt);
		RequestClient.getInstance().doPost(context, host + "bannounce2/set_receipt", param, handler);

	}

	/**
	 * 发布评论内容
	 */
	public void addComment(Context context, String uuid,
			String owner, String owner_oid, String tid, String content, QGHttpHandler<StatusBean> handler) {
		// Targets host_hd; owner and owner_oid identify the work being commented on inside
		// campaign tid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("owner", owner);
		param.put("owner_oid", owner_oid);
		param.put("tid", tid);
		param.put("content", content);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/addComment", param, handler);
	}

	/**
	 * 回复某一评论
	 */
	public void addReply(Context context, String uuid, String tid, String comment_id, String content,
			QGHttpHandler<StatusBean> handler) {
		// The comment_id argument goes under key id, and tid names the campaign.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", comment_id);
		param.put("content", content);
		param.put("tid", tid);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/addReply", param, handler);
	}

	/**
	 * 发布评论内容
	 */
	public void createBcomment(Context context, String uuid, String oid, String id, String content,
			int comment_type, String source_type, QGHttpHandler<StatusBean> handler) {
		// comment_type is an int and source_type a string; both pass through unchanged to
		// Bcomment/create.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("content", content);
		param.put("comment_type", comment_type);
		param.put("source_type", source_type);
		RequestClient.getInstance().doPost(context, host + "Bcomment/create", param, handler);
	}

	/**
	 * 移除评论
	 */
	public void removeComment(Context context, String uuid, String oid, String id, int comment_type,
			QGHttpHandler<StatusBean> handler) {
		// comment_type must match the one used in createBcomment for the same item.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("comment_type", comment_type);
		RequestClient.getInstance().doPost(context, host + "Bcomment/remove", param, handler);

	}

	/**
	 * 删除某一评论
	 */
	public void deleteComment(Context context, String uuid, String tid, String id,
			QGHttpHandler<StatusBean> handler) {
		// Qxt2 variant on host_hd that needs tid and the comment id, unlike removeComment's
		// oid-based form.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("tid", tid);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/deleteComment", param, handler);
	}

	/**
	 * 删除回复
	 */
	public void deleteReply(Context context, String uuid, String tid, String id,
			QGHttpHandler<StatusBean> handler) {
		// Same keys as deleteComment, posted to Qxt2/deleteReply.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("tid", tid);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/deleteReply", param, handler);
	}

	/**
	 * 获取评论列表
	 */
	public void getCommentsPage(Context context, String uuid,
			String owner, String owner_oid, String tid, QGHttpHandler<CommentWorkListBean> handler) {
		RequestParams param = new RequestParams();
		// Sends a GET with all four values in the query string and none in a form; e.g. owner "5",
		// owner_oid "12", uuid "u1", tid "t9" yields
		// Qxt2/comments?owner=5&owner_oid=12&uuid=u1&tid=t9, joined exactly as given.
		String url = host_hd + "Qxt2/comments?owner=" + owner
				+ "&owner_oid=" + owner_oid + "&uuid=" + uuid
				+ "&tid=" + tid;
		// Casting null to HashMap fixes its static type so the compiler can pick a doGet overload.
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);

	}

	/**
	 * 获取评论列表
	 */
	public void getCommentList(Context context, String uuid, String oid, String id,
			QGHttpHandler<CommentListResultBean> handler) {
		// The Bcomment list for item id in organisation oid, parsed into CommentListResultBean.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bcomment/get_list", param, handler);
	}

	/**
	 * 获取作业列表
	 */
	public void getHomeworkList(Context context,
			String uuid, int p, int pagesize, QGHttpHandler<HomeWorkListReceiveBean> handler) {
		// Delegates with list_type 0.
		getHomeworkListByCcid(context, uuid, p, pagesize, 0, handler);
	}

	public void getHomeworkListByCcid(Context context,
			String uuid, int p, int pagesize, int list_type, QGHttpHandler<HomeWorkListReceiveBean> handler) {
		// p, pagesize and list_type go as ints.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pagesize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, host + "Bhomework/get_list_byccid", param, handler);

	}


	/**
	 * 获取某一作业详情
	 */
	public void getHomeworkInfo(Context context,
			String uuid, String oid, String id, QGHttpHandler<HomeworkResultBean> handler) {
		// oid and id pick one homework item.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bhomework/get_info", param, handler);
	}

	/**
	 * 发布作业
	 */
	public void createHomework(Context context,
			String uuid, String token, String oid, String title, String content,
			int homework_type, String medias, int sendsms, int receipt_type, QGHttpHandler<StatusBean> handler) {
		// Besides uuid a token is sent, and oid may hold either one id or a JSON array of ids.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("token", token);
		// oid 为 JSON 数组时按多个班级发送
		if (oid.contains("[")) {
			// Both oid and oids always go out, one of them empty: "[3,8]" sends oid "" with oids
			// "[3,8]", while "3" sends oid "3" with oids ""; a null oid throws
			// NullPointerException at the contains check.
			param.put("oid", "");
			param.put("oids", oid);
		} else {
			param.put("oid", oid);
			param.put("oids", "");
		}
		param.put("title", title);
		param.put("content", content);
		// homework_type, sendsms and receipt_type are stringified with + "".
		param.put("homework_type", homework_type + "");
		param.put("medias", medias);
		param.put("sendsms", sendsms + "");
		param.put("receipt_type", receipt_type + "");

		RequestClient.getInstance().doPost(context, host + "Bhomework/create", param, handler);
	}

	/**
	 * 删除作业
	 */
	public void removeHomework(Context context,
			String uuid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		// Same three keys as the other remove calls, posted to Bhomework/remove.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, host + "Bhomework/remove", param, handler);
	}

	/**
	 * 添加查看回执
	 */
	public void setHomeworkReceipt(Context context,
			String uuid, String oid, String id, int receipt, QGHttpHandler<StatusBean> handler) {
		// receipt is put as an int.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		param.put("receipt", receipt);

		RequestClient.getInstance().doPost(context, host + "Bhomework/set_receipt", param, handler);

	}

	/**
	 * 获取已回执列表
	 */
	public void getHomeworkReceiptList(Context context,
			String uuid, String oid, String id, QGHttpHandler<NotifRecDetailRecBean> handler) {
		// Same keys as getAnnounceReceiptList, posted to Bhomework/get_receiptlist.
		RequestParams param = new RequestParams();

		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);

		RequestClient.getInstance().doPost(context, host + "Bhomework/get_receiptlist", param, handler);
	}


	public void pushBjPhotoToSpace(Context context, String uuid, String oid, String id, String url,
			QGHttpHandler<StatusBean> handler) {
		// The uuid goes out as bj_uuid and the photo id as bj_photo_id, so the target endpoint
		// sees them under those names.
		RequestParams param = new RequestParams();
		param.put("bj_uuid", uuid);
		param.put("medias", url);
		// mediatime is the time of this call in seconds, not the photo's own time; a clock of
		// 123456 ms would send 123.
		param.put("mediatime", System.currentTimeMillis() / 1000);
		// title is always sent empty for this transfer.
		param.put("title", "");
		param.put("oid", oid);

		param.put("bj_photo_id", id);
		param.put("mobile", 1);
		// The address comes from ApiUrls.photoBj2SpaceUrl, unlike the video counterpart below,
		// which builds its address from host_api.
		RequestClient.getInstance().doPost(context, ApiUrls.photoBj2SpaceUrl, param, handler);
	}

	public void pushBjVideoToSpace(Context context, String uuid, String oid, String media_id, String title, String medias,
			int media_length, String thumb, QGHttpHandler<StatusBean> handler) {
		// Logs the media id under the QGHttpRequest tag before the request is built.
		AppLog.logWarnTagged("QGHttpRequest", "meida_id : " + media_id);
		// uuid goes out as bj_uuid and the media id as bj_media_id; media_length is an int.
		RequestParams param = new RequestParams();
		param.put("bj_token", "");
		param.put("bj_uuid", uuid);
		param.put("oid", oid);
		param.put("bj_media_id", media_id);
		param.put("title", title);
		param.put("medias", medias);
		param.put("media_length", media_length);
		param.put("thumb", thumb);
		RequestClient.getInstance().doPost(context, host_api + "Api/Video/bj2Space", param, handler);
	}

	/**
	 * 从其他渠道同步到空间
	 */
	public void external2Space(Context context, String uuid, int external_type, String title,
			String content, String oid, String external_blog_id, QGHttpHandler<StatusBean> handler) {
		// uuid is sent as external_uuid and external_type as an int, along with the external blog
		// id.
		RequestParams param = new RequestParams();
		param.put("external_uuid", uuid);
		param.put("external_type", external_type);
		param.put("title", title);
		param.put("content", content);
		param.put("oid", oid);
		param.put("external_blog_id", external_blog_id);
		RequestClient.getInstance().doPost(context, host_api + "Api/Blog/external2Space", param, handler);
	}

	public void getBlogList(Context context, String uuid, int p, int pageSize, QGHttpHandler<BlogReceiveBean> handler) {
		// Delegates with list_type 0.
		getBlogListByType(context, uuid, p, pageSize, 0, handler);
	}

	public void getBlogListByType(Context context, String uuid, int p, int pageSize, int list_type,
			QGHttpHandler<BlogReceiveBean> handler) {
		// The address comes from ApiUrls.blogListByCcidUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pageSize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, ApiUrls.blogListByCcidUrl, param, handler);
	}


	public void getBlogInfo(Context context, String uuid,
			String oid, String id, QGHttpHandler<BlogResultBean> handler) {
		// oid and id pick one blog entry from ApiUrls.blogInfoUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.blogInfoUrl, param, handler);
	}

	/**
	 * 创建博客
	 */
	public void createBlog(Context context, String uuid,
			String oid, String oids, String title, String content, int blog_type, QGHttpHandler<StatusBean> handler) {
		// Only oids is sent as the target list; the oid argument is not put into the form.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		
		param.put("oids", oids);
		param.put("title", title);
		param.put("content", content);
		param.put("blog_type", blog_type);
		RequestClient.getInstance().doPost(context, ApiUrls.blogCreateUrl, param, handler);
	}

	/**
	 * 删除博客
	 */
	public void removeBlog(Context context, String uuid,
			String oid, String id, QGHttpHandler<StatusBean> handler) {
		// oid and id identify the blog entry posted to ApiUrls.blogRemoveUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.blogRemoveUrl, param, handler);
	}

	public void getFileList(Context context,
			String uuid,
			int p,
			int pageSize,
			QGHttpHandler<FileListBean> handler) {

		// Delegates with list_type 0.
		getFileListByType(context, uuid, p, pageSize, 0, handler);
	}

	public void getFileListByType(Context context,
			String uuid,
			int p,
			int pageSize,
			int list_type,
			QGHttpHandler<FileListBean> handler) {

		// Same paging keys as the other by-type lists, posted to ApiUrls.fileListByCcidUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pageSize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, ApiUrls.fileListByCcidUrl, param, handler);
	}

	public void getFileItem(Context context,
			String uuid,
			String oid, String id, QGHttpHandler<FileItemBean> handler) {

		// oid and id pick one file record.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.fileInfoUrl, param, handler);

	}

	public void removeFile(Context context,
			String uuid,
			String oid, String id, QGHttpHandler<StatusBean> handler) {

		// Same keys as getFileItem, posted to ApiUrls.fileRemoveUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.fileRemoveUrl, param, handler);
	}

	public void createMediaBatch(Context context,
			String uuid,
			String oid, String oids, String medias, long mediatime, QGHttpHandler<StatusBean> handler) {

		// Sends both oid and oids; mobile is the string "1" here, where createPhoto puts the int
		// 1.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("oids", oids);

		param.put("mobile", "1");
		param.put("medias", medias);
		// Milliseconds become whole seconds, e.g. 2500 becomes 2.
		param.put("mediatime", mediatime / 1000);

		RequestClient.getInstance().doPost(context, ApiUrls.fileCreateUrl, param, handler);

	}

	public void createModuleMedia(Context context,
			String uuid,
			String module_type,
			String oid,
			String id,
			String medias,
			long mediatime,
			QGHttpHandler<StatusBean> handler) {

		// module_type plus oid and id attach the media to an existing item; mobile is "1" and
		// mediatime is converted to seconds.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		param.put("mobile", "1");
		param.put("medias", medias);
		param.put("mediatime", mediatime / 1000);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileCreateUrl, param, handler);

	}

	public void getCompaignMediaAll(Context context,
			String uuid,
			String module_type,
			int oid,
			String id,
			QGHttpHandler<CompaignMediaBeanAllListResult> handler) {

		// oid is an int here, and the address is ApiUrls.attachFileListUrl, which
		// getModuleMediaStatus also uses.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileListUrl, param, handler);
	}


	public void getCompaignMediaList(Context context,
			String uuid,
			String module_type,
			int oid,
			String id,
			QGHttpHandler<CompaignMediaBeanListResult> handler) {

		// Same keys as getCompaignMediaAll but posted to ApiUrls.attachFileMyListUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileMyListUrl, param, handler);
	}

	public void getModuleMediaStatus(Context context,
			String uuid,
			String module_type,
			String oid,
			String id,
			QGHttpHandler<StatusBean> handler) {

		// Sends the same keys to the same ApiUrls.attachFileListUrl as getCompaignMediaAll, with
		// oid as a string and a StatusBean handler.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileListUrl, param, handler);
	}

	public void updateModuleMedia(Context context,
			String uuid,
			String module_type,
			String oid,
			String id,
			QGHttpHandler<StatusBean> handler) {

		// Sends the same keys to the same ApiUrls.attachFileMyListUrl as getCompaignMediaList,
		// with a StatusBean handler.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileMyListUrl, param, handler);
	}

	public void getCompaignList(Context context,
			String uuid,
			int p,
			int pageSize, QGHttpHandler<CompaignListRecBean> handler) {

		// Delegates with list_type 0.
		getCompaignListByCcid(context, uuid, p, pageSize, 0, handler);
	}

	public void getCompaignListByCcid(Context context,
			String uuid,
			int p,
			int pageSize,
			int list_type,
			QGHttpHandler<CompaignListRecBean> handler) {
		// Paging plus list_type, posted to ApiUrls.taskListByCcidUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pageSize);
		param.put("list_type", list_type);
		RequestClient.getInstance().doPost(context, ApiUrls.taskListByCcidUrl, param, handler);
	}

	public void getCompaignItem(Context context,
			String uuid,
			String oid,
			String id, QGHttpHandler<ComaignItemBean> handler) {

		// oid and id pick one item from ApiUrls.taskInfoUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.taskInfoUrl, param, handler);
	}

	public void addCompaignView(Context context,
			String uuid,
			String owner_oid,
			String tid,
			String owner, QGHttpHandler<StatusBean> handler) {
		// Targets host_hd with the same owner, owner_oid and tid trio as addComment.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("owner", owner);
		param.put("owner_oid", owner_oid);
		param.put("tid", tid);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/addView", param, handler);
	}

	public void getCompaignSubmitList(Context context,
			String uuid,
			int oid,
			String id, QGHttpHandler<CompaignSubmitRecBean> handler) {

		// oid is an int and id a string; the address is ApiUrls.taskSubmitListUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.taskSubmitListUrl, param, handler);
	}


	public void getAnnounceReceiptSubmitList(Context context,
			String uuid,
			int oid,
			String id, QGHttpHandler<AnnounceReceiptSubmitListBean> handler) {
		// Same key shape as getCompaignSubmitList, posted to ApiUrls.announce2ReceiptListAltUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);

		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.announce2ReceiptListAltUrl, param, handler);
	}

	public void submitModuleAction(Context context,
			String uuid,
			String module_type,
			String oid,
			String id,
			QGHttpHandler<StatusBean> handler) {

		// module_type, oid and id are posted to ApiUrls.attachFileRemoveUrl; the address, not the
		// method name, decides the server action.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("module_type", module_type);

		RequestClient.getInstance().doPost(context, ApiUrls.attachFileRemoveUrl, param, handler);
	}

	public void addCollect(Context context,
			String uuid,
			String oid,
			String id,
			int collectType, QGHttpHandler<StatusBean> handler) {
		// collectType passes through unchanged as collect_type, so the intended action is carried
		// by that value and by ApiUrls.announceSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.announceSetCollectUrl, param, handler);
	}

	public void addFavorite(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys as addCollect; only ApiUrls.taskSetCollectUrl differs.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.taskSetCollectUrl, param, handler);
	}

	public void removeFavorite(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys again, posted to ApiUrls.homeworkSetCollectUrl; collect_type is not
		// inverted here despite the method name.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.homeworkSetCollectUrl, param, handler);
	}

	public void addLike(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.smsSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.smsSetCollectUrl, param, handler);
	}

	public void removeLike(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.photoSetCollectUrl, with collect_type taken unchanged
		// from the caller.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.photoSetCollectUrl, param, handler);
	}

	public void addCollectItem(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.videoSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.videoSetCollectUrl, param, handler);
	}

	public void removeCollectItem(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.blogSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.blogSetCollectUrl, param, handler);
	}

	public void addLikeItem(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.examSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.examSetCollectUrl, param, handler);
	}

	public void removeLikeItem(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.fileSetCollectUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.fileSetCollectUrl, param, handler);
	}

	public void addBookmark(Context context,
			String uuid,
			String oid,
			String id,
			int collectType,
			QGHttpHandler<StatusBean> handler) {
		// Same four keys, posted to ApiUrls.honorSetCollectUrl; these ten collect methods differ
		// only in the URL constant.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("collect_type", collectType);
		RequestClient.getInstance().doPost(context, ApiUrls.honorSetCollectUrl, param, handler);
	}

	public void getAnnounceSubtotal(Context context,
			String uuid,
			String oid,
			QGHttpHandler<BannounceListResultBean> handler) {
		// uuid and oid only; all four subtotal calls share the BannounceListResultBean handler
		// type.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, ApiUrls.announceSubtotalUrl, param, handler);
	}

	public void getHomeworkSubtotal(Context context,
			String uuid,
			String oid,
			QGHttpHandler<BannounceListResultBean> handler) {
		// Same shape as getAnnounceSubtotal, posted to ApiUrls.homeworkSubtotalUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, ApiUrls.homeworkSubtotalUrl, param, handler);
	}

	public void getExamSubtotal(Context context,
			String uuid,
			String oid,
			QGHttpHandler<BannounceListResultBean> handler) {
		// Same shape, posted to ApiUrls.examSubtotalUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, ApiUrls.examSubtotalUrl, param, handler);
	}

	public void getHonorSubtotal(Context context,
			String uuid,
			String oid,
			QGHttpHandler<BannounceListResultBean> handler) {
		// Same shape, posted to ApiUrls.honorSubtotalUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		RequestClient.getInstance().doPost(context, ApiUrls.honorSubtotalUrl, param, handler);
	}

	public void getLiveList(Context context,
			String uuid,
			int p,
			int pageSize,
			int listType,
			QGHttpHandler<LiveListRecBean> handler) {
		// listType goes under key list_type with the usual p and pagesize paging.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("p", p);
		param.put("pagesize", pageSize);
		param.put("list_type", listType);
		RequestClient.getInstance().doPost(context, ApiUrls.liveListByCcidUrl, param, handler);
	}

	public void getLiveResult(Context context,
			String uuid,
			String id,
			String topoid,
			QGHttpHandler<LiveResultBean> handler) {
		// topoid travels with id, the pairing shared by publishLive and getLiveStatus.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.liveInfoUrl, param, handler);
	}

	public void publishLive(Context context,
			String uuid,
			String id,
			String topId,
			QGHttpHandler<LivePublishResultBean> handler) {
		// The topId argument is sent as topoid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("topoid", topId);
		RequestClient.getInstance().doPost(context, ApiUrls.livePushInfoUrl, param, handler);
	}

	public void getLiveStatus(Context context,
			String uuid,
			String id,
			String topId,
			QGHttpHandler<LiveStatusResultBean> handler) {
		// Same keys as publishLive, posted to ApiUrls.liveStatusInfoUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", id);
		param.put("topoid", topId);
		RequestClient.getInstance().doPost(context, ApiUrls.liveStatusInfoUrl, param, handler);
	}

	public void getLessonList(Context context,
			String uuid,
			String topId,
			QGHttpHandler<LessonListResultBean> handler) {
		// search_type is always the string "0", so callers cannot vary it.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("topoid", topId);
		param.put("search_type", "0");
		RequestClient.getInstance().doPost(context, ApiUrls.lessonListUrl, param, handler);
	}

	public void getLessonItem(Context context,
			String uuid,
			String oid,
			String topId,
			String id,
			QGHttpHandler<LessonItemBean> handler) {
		// Only uuid, topoid and id go into the form.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("topoid", topId);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.lessonInfoUrl, param, handler);
	}

	public void removeLesson(Context context,
			String uuid,
			String oid,
			String topId,
			String id,
			QGHttpHandler<StatusBean> handler) {
		// Same keys as getLessonItem, posted to ApiUrls.lessonCreateRegisterUrl; the URL constant
		// decides the action.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("topoid", topId);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.lessonCreateRegisterUrl, param, handler);
	}

	public void updateLesson(Context context,
			String uuid,
			String oid,
			String topId,
			String id,
			QGHttpHandler<StatusBean> handler) {
		// Same keys again, posted to ApiUrls.lessonRemoveRegisterUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("topoid", topId);
		param.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.lessonRemoveRegisterUrl, param, handler);
	}

	public void getRoleList(Context context,
			String uuid,
			QGHttpHandler<RoleList> handler) {
		// A single uuid key; ApiUrls.roleListBySchoolUrl returns the roles as RoleList.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, ApiUrls.roleListBySchoolUrl, param, handler);
	}

	public void getAttendSetList(Context context,
			String uuid,
			String oid,
			int type,
			QGHttpHandler<AttendSetList> handler) {
		// type is an int passed through with oid.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", type);
		RequestClient.getInstance().doPost(context, ApiUrls.attendSettingOverallUrl, param, handler);
	}

	public void setAttendData(Context context,
			String uuid,
			String oid,
			int type,
			String data,
			QGHttpHandler<StatusBean> handler) {
		// data is a caller-built string; same keys as updateAttendData but posted to
		// ApiUrls.attendModifyListUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", type);
		param.put("data", data);
		RequestClient.getInstance().doPost(context, ApiUrls.attendModifyListUrl, param, handler);

	}

	public void updateAttendData(Context context,
			String uuid,
			String oid,
			int type,
			String data,
			QGHttpHandler<StatusBean> handler) {
		// Same keys as setAttendData, posted to ApiUrls.attendModifySettingOverallUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", type);
		param.put("data", data);
		RequestClient.getInstance().doPost(context, ApiUrls.attendModifySettingOverallUrl, param, handler);

	}

	public void getAttendTypes(Context context,
			String uuid,
			String oid,
			int type,
			QGHttpHandler<AttendSetList> handler) {
		// Same keys as getAttendSetList, posted to ApiUrls.attendStatisticUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", type);
		RequestClient.getInstance().doPost(context, ApiUrls.attendStatisticUrl, param, handler);
	}

	public void getAttendReport(Context context,
			String uuid,
			String oid,
			String type,
			String start_time,
			String end_time,
			QGHttpHandler<AttendReportBean> handler) {
		// type, start_time and end_time are strings, so the caller decides their format.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("oid", oid);
		params.put("type", type);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		RequestClient.getInstance().doPost(context, ApiUrls.attendReportUrl, params, handler);
	}

	public void getAttendSetByOid(Context context,
			String uuid,
			String oid,
			QGHttpHandler<AttendSetList> handler) {
		// type is fixed at 40, the same value addAttendStudent and removeAttendStudent send, so
		// these three calls address the same set.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", 40);
		RequestClient.getInstance().doPost(context, ApiUrls.specialUserInClassUrl, param, handler);
	}

	public void addAttendStudent(Context context,
			String uuid,
			String oid,
			String ccid,
			QGHttpHandler<StatusBean> handler) {
		// Adds one ccid under the fixed type 40.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", 40);
		param.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, ApiUrls.createSpecialUserInClassUrl, param, handler);
	}

	public void removeAttendStudent(Context context,
			String uuid,
			String oid,
			String ccid,
			QGHttpHandler<StatusBean> handler) {
		// Removes one ccid under the same fixed type 40.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("oid", oid);
		param.put("type", 40);
		param.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, ApiUrls.removeSpecialUserInClassUrl, param, handler);
	}

	public void getCompainWorks(Context context, String uuid, String tid, int p,
			QGHttpHandler<CompainWorkList> handler) {
		// Sends a GET whose data travels only in the URL; e.g. uuid "u1", tid "t9", p 2 yields
		// Qxt2/works?uuid=u1&tid=t9&p=2.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("p", p);
		String url = host_hd + "Qxt2/works" + "?" + "uuid" + "=" + uuid
				+ "&" + "tid" + "=" + tid + "&" + "p" + "=" + p;
		// The null map, cast to HashMap, means doGet receives no extra parameters besides the URL.
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	/**
	 * 投票
	 */
	public void toggleWorkVote(Context context,
			String uuid, String tid, String owner, String owner_oid,
			QGHttpHandler<StatusBean> handler) {
		// Posted to host_hd; owner and owner_oid identify the work within campaign tid.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("owner", owner);
		params.put("owner_oid", owner_oid);
		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/toggleVote", params, handler);
	}

	public void toggleWorkRecommend(Context context,
			String uuid, String tid, String owner, String owner_oid,
			int op_type,
			QGHttpHandler<StatusBean> handler) {
		// Besides uuid, tid and the owner pair, op_type is sent, but it is the inverse of the
		// argument.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("owner", owner);
		params.put("owner_oid", owner_oid);
		// The caller passes the current state and the opposite is sent: op_type 0 sends 1, and any
		// other value, e.g. 1 or 2, sends 0.
		if (op_type == 0)
			params.put("op_type", 1);
		else
			params.put("op_type", 0);

		RequestClient.getInstance().doPost(context, host_hd + "Qxt2/toggleRecommend", params, handler);
	}

	public void getWorkVotes(Context context, String uuid, String tid, int p,
			QGHttpHandler<CompainWorkVoteList> handler) {
		// GET with uuid, tid and p concatenated into Qxt2/votes.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("p", p);
		String url = host_hd + "Qxt2/votes" + "?" + "uuid" + "=" + uuid
				+ "&" + "tid" + "=" + tid + "&" + "p" + "=" + p;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	public void getWorkViews(Context context, String uuid, String tid, int p,
			QGHttpHandler<CompainWorkVoteList> handler) {
		// Same query layout as getWorkVotes, against Qxt2/views.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("p", p);
		String url = host_hd + "Qxt2/views" + "?" + "uuid" + "=" + uuid
				+ "&" + "tid" + "=" + tid + "&" + "p" + "=" + p;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	public void getVotedWorks(Context context, String uuid, String tid, int p,
			QGHttpHandler<CompainWorkList> handler) {
		// Same query layout, against Qxt2/votedWorks.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("p", p);
		String url = host_hd + "Qxt2/votedWorks" + "?" + "uuid" + "=" + uuid
				+ "&" + "tid" + "=" + tid + "&" + "p" + "=" + p;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	public void getRecommendedWorks(Context context, String uuid, String tid, int p,
			QGHttpHandler<CompainWorkList> handler) {
		// Same query layout, against Qxt2/recommendedWorks.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("p", p);
		String url = host_hd + "Qxt2/recommendedWorks" + "?" + "uuid" + "=" + uuid
				+ "&" + "tid" + "=" + tid + "&" + "p" + "=" + p;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	public void getClassWorks(Context context, String uuid, String tid, int oid, int p,
			QGHttpHandler<CompainWorkList> handler) {
		// The query order here is p, oid, tid, uuid; e.g. p 2, oid 7, tid "t9" yields
		// Qxt2/classWorks?p=2&oid=7&tid=t9&uuid=....
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("oid", oid + "");
		params.put("p", p);
		String url = host_hd + "Qxt2/classWorks" + "?p=" + p + "&oid=" + oid + "&tid=" + tid + "&uuid=" + uuid;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	public void getGradeWorks(Context context, String uuid, String tid, int oid, int p,
			QGHttpHandler<CompainWorkList> handler) {
		// Same query layout as getClassWorks, against Qxt2/gradeWorks.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("oid", oid + "");
		params.put("p", p);
		String url = host_hd + "Qxt2/gradeWorks" + "?p=" + p + "&oid=" + oid + "&tid=" + tid + "&uuid=" + uuid;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	/**
	 * votesGrade
	 */
	public void getGradeVotes(Context context, String uuid, String tid, int oid, int p,
			QGHttpHandler<CompainWorkVoteList> handler) {
		// Same query layout, against Qxt2/votesGrade, with a vote-list handler.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("oid", oid + "");
		params.put("p", p);
		String url = host_hd + "Qxt2/votesGrade" + "?p=" + p + "&oid=" + oid + "&tid=" + tid + "&uuid=" + uuid;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	/**
	 * get Work Detail
	 */
	public void getWorkDetail(Context context, String uuid, String tid, String ccid, int oid,
			QGHttpHandler<CompainWorkDetailResult> handler) {
		// The ccid argument is sent as owner and oid as owner_oid, in both the unused form and the
		// query string.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("tid", tid);
		params.put("owner", ccid);
		params.put("owner_oid", oid);
		// Query order is owner, owner_oid, tid, uuid.
		String url = host_hd + "Qxt2/work" + "?" + "owner" + "=" + ccid
				+ "&" + "owner_oid" + "=" + oid + "&" + "tid" + "=" + tid
				+ "&" + "uuid" + "=" + uuid;
		RequestClient.getInstance().doGet(context, url, (HashMap) null, handler);
	}

	/**
	 * 修改附件目录标题
	 */
	public void modifyAttachDir(Context context, String uuid, String module_type, int oid, String id,
			String title, QGHttpHandler<CompainWorkDetailResult> handler) {
		// The handler is typed CompainWorkDetailResult even though the call edits a directory
		// title.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("oid", oid);
		params.put("id", id);
		params.put("title", title);
		params.put("module_type", module_type);
		String url = host + "Battachfiledir/modify_info";
		RequestClient.getInstance().doPost(context, url, params, handler);

	}

	/**
	 * getAttachDirInfo
	 */
	public void getAttachDirInfo(Context context, String uuid, String module_type, int oid, String id,
			QGHttpHandler<CompaignWorkTitleResult> handler) {
		// Same keys as modifyAttachDir without title, posted to Battachfiledir/get_info.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("oid", oid);
		params.put("id", id);
		params.put("module_type", module_type);
		String url = host + "Battachfiledir/get_info";
		RequestClient.getInstance().doPost(context, url, params, handler);

	}

	public void payBankBjn(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		// Pattern shared by the index/bjns and tbill/bjns calls: put uuid, add the Plain string
		// from a BankRequestParams builder, sign the form, append _sign, then post with the
		// medium-timeout client.
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			// buildBankCardPlain turns the bank bean into the Plain value; payBankBjnsTbill uses
			// the same builder against tbill/bjns.
			String plain = BankRequestParams.buildBankCardPlain(bank);
			params.put("Plain", plain);
			// The signature input is taken from uuid and Plain only, because _sign is added
			// afterwards; any key put after this line is outside what is signed.
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses buildFullBankCardForm and also puts bank_name before signing, so the bank name is
	 * covered by the signature.
	 */
	public void bindBankCard(Context context, String uuid,
			BankBean bank, String cusSettingNewId,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildFullBankCardForm(bank);
			params.put("Plain", plain);
			String bank_name = bank.getBank_name();
			params.put("bank_name", bank_name);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * buildBankListQuery takes no bean, so the only per-user data here is the uuid;
	 * queryBankTbillA does the same against tbill/bjns.
	 */
	public void queryBankInfo(Context context, String uuid, QGHttpHandler<PlainResultBean> handler) {

		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildBankListQuery();
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain comes from buildPaymentForm; queryBankTbillP uses the same builder on tbill/bjns.
	 */
	public void applyBankLoan(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {

		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildPaymentForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain comes from buildAccountQueryForm and is posted to index/bjns; queryBankTbill builds
	 * the same form for tbill/bjns.
	 */
	public void submitBankInfo(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildAccountQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildCustomerInfoForm; the result arrives as ThirdSignSendSmsPlainBean rather
	 * than PlainResultBean.
	 */
	public void queryBankDetail(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<ThirdSignSendSmsPlainBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildCustomerInfoForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildFullCustomerForm, posted to index/bjns; checkBankTbill is the tbill/bjns
	 * counterpart.
	 */
	public void checkBankStatus(Context context, String uuid, BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {

		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			String plain = BankRequestParams.buildFullCustomerForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same builder as submitBankInfo, but the signed form goes to tbill/bjns.
	 */
	public void queryBankTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildAccountQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * tbill/bjns counterpart of queryBankDetail, with the same ThirdSignSendSmsPlainBean handler.
	 */
	public void queryBankTbillThird(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<ThirdSignSendSmsPlainBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildCustomerInfoForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * tbill/bjns counterpart of checkBankStatus.
	 */
	public void checkBankTbill(Context context, String uuid, BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {

		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			String plain = BankRequestParams.buildFullCustomerForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildMerOrderPaymentForm to index/bjns; queryBankTbillZ sends the same form to
	 * tbill/bjns.
	 */
	public void cancelBank(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildMerOrderPaymentForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildOrderQueryForm to index/bjns; queryBankTbillN is the tbill/bjns counterpart.
	 */
	public void unbindBank(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildOrderQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds bus_no, order_id, cus_id, platform "2" and platform_info after Plain and signs all of
	 * them; it uses the long-timeout client.
	 */
	public void submitBusPayment(Context context, String uuid, String bus_no,
			BankBean bank, String order_id, String cus_id, String os_version, String app_version,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			// Plain comes from buildTermPaymentForm, the same builder submitBusPaymentTbill uses.
			String plain = BankRequestParams.buildTermPaymentForm(bank);
			params.put("Plain", plain);
			params.put("bus_no", bus_no);
			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			// platform_info is a one-element JSON array built by concatenation; os_version "10"
			// with app_version "3.2" gives [{"os_version": "10", "app_version": "3.2"}].
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);
			// Signing happens only after every business field is in, so all of them are part of
			// the signature input.
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Carries no Plain form; the order and platform fields alone are signed and posted to
	 * ApiUrls.billPayUrl with the long timeout.
	 */
	public void submitTjPayment(Context context, String uuid, String order_id,
			String cus_id, String bus_no, String os_version, String app_version,
			QGHttpHandler<TJPayResultBean> handler) {
		try {
			RequestParams params = new RequestParams();

			params.put("uuid", uuid);

			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);

			params.put("bus_no", bus_no);

			// bus_no is the last field put before signing, so it is still covered by the
			// signature.
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);

			String url = ApiUrls.billPayUrl;

			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildUserQueryForm to index/bjns; queryBankTbillB is the tbill/bjns counterpart.
	 */
	public void updateBankInfo(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildUserQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildCardAccountForm to index/bjns; queryBankTbillV is the tbill/bjns
	 * counterpart.
	 */
	public void submitBankSettings(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildCardAccountForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildCardImageForm to index/bjns; queryBankTbillCus is the tbill/bjns
	 * counterpart.
	 */
	public void resetBankPassword(Context context, String uuid,
			BankBean bank, String cusSettingNewId,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildCardImageForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildTransferForm, posted to index/bjns.
	 */
	public void getBankOrder(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildTransferForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same builder as getBankOrder, posted to tbill/bjns.
	 */
	public void getBankTbillOrder(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildTransferForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildAddBankForm, posted to index/bjns.
	 */
	public void queryBankDetailPlain(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildAddBankForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same builder as queryBankDetailPlain, posted to tbill/bjns.
	 */
	public void queryBankDetailTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildAddBankForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildModifyBankForm plus bank_name, signed and posted to index/bjns with the long
	 * timeout rather than the medium one.
	 */
	public void updateBankDetail(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildModifyBankForm(bank);
			params.put("Plain", plain);
			params.put("bank_name", bank.getBank_name());
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same form as updateBankDetail, sent to tbill/bjns with the long timeout.
	 */
	public void updateBankDetailTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildModifyBankForm(bank);
			params.put("Plain", plain);
			params.put("bank_name", bank.getBank_name());
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the same signed request as updateBankDetail, on the same index/bjns path with the
	 * same timeout.
	 */
	public void submitBankDetailPlain(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildModifyBankForm(bank);
			params.put("Plain", plain);
			params.put("bank_name", bank.getBank_name());
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the same signed request as updateBankDetailTbill.
	 */
	public void submitBankDetailTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildModifyBankForm(bank);
			params.put("Plain", plain);
			params.put("bank_name", bank.getBank_name());
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Plain from buildIdentityForm, posted to index/bjns.
	 */
	public void queryBankStatus(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildIdentityForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "index/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same builder as queryBankStatus, posted to tbill/bjns.
	 */
	public void queryBankStatusTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);

			String plain = BankRequestParams.buildIdentityForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Signed like the bjns calls but without a Plain form or a try block, and on the default
	 * client; sch_id is an int here.
	 */
	public void getBillDetailList(Context context, String uuid, int sch_id, int count, int page, QGHttpHandler<BillListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("sch_id", sch_id);
		param.put("page", page);
		param.put("count", count);
		// uuid, sch_id, page and count are all in place before signing, so each is covered.
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "bill/get_detail_list", param, handler);
	}

	/**
	 * Same signed form as getBillDetailList, posted to tbill/get_detail_list.
	 */
	public void getBillDetailListTbill(Context context, String uuid, int sch_id, int count, int page, QGHttpHandler<BillListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("sch_id", sch_id);
		param.put("page", page);
		param.put("count", count);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "tbill/get_detail_list", param, handler);
	}

	/**
	 * sch_id is a String here, unlike getBillDetailList's int, but it is signed the same way.
	 */
	public void getBillListByTeacher(Context context, String uuid, String sch_id, int count, int page, QGHttpHandler<BillTeacherListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("sch_id", sch_id);
		param.put("page", page);
		param.put("count", count);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "bill/get_list_viateacher", param, handler);
	}

	/**
	 * The uuid is read from the context through AppUtil.getUuid instead of being passed in.
	 */
	public void getBillInfoByTeacher(Context context, String order_id, QGHttpHandler<BillTeacherListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("order_id", order_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "bill/get_detail_info_viateacher", param, handler);
	}

	/**
	 * bank_id is signed together with uuid and posted to card/get_bankcard_list.
	 */
	public void getBankCardList(Context context, String uuid, String bank_id, QGHttpHandler<BankCardListResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("bank_id", bank_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "card/get_bankcard_list", param, handler);
	}

	/**
	 * order_id and uuid are signed and posted to bill/get_detail_info.
	 */
	public void getBillDetailInfo(Context context, String uuid, String order_id, QGHttpHandler<BillListDetailBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("order_id", order_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "bill/get_detail_info", param, handler);
	}

	/**
	 * Same signed form as getBillDetailInfo, posted to tbill/get_detail_info.
	 */
	public void getBillDetailInfoTbill(Context context, String uuid, String order_id, QGHttpHandler<BillListDetailBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("order_id", order_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "tbill/get_detail_info", param, handler);
	}

	public void getSchoolPaySettings(Context context, String uuid, String sch_id, QGHttpHandler<SchoolSupportBankListBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("sch_id", sch_id);
		// 该签名结果未被使用
		BankRequestParams.signWithPrivateKey(context, BankRequestParams.buildSchIdUuidParams(uuid, sch_id));
		// The _sign actually sent is computed from param, which at this point holds uuid and
		// sch_id.
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "bank/get_pay_setting_info_by_schid", param, handler);
	}

	public void getNotifyActivityList(Context context,
			String uuid,
			String act_type,
			int pagesize,
			int p,
			QGHttpHandler<NotifyActivityListResultBean> handler) {
		// act_type is a string and the paging keys are pagesize and p, sent to
		// ApiUrls.activityListByCcidUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("act_type", act_type);
		param.put("pagesize", pagesize);
		param.put("p", p);
		RequestClient.getInstance().doPost(context, ApiUrls.activityListByCcidUrl, param, handler);
	}

	public void getPxList(Context context,
			String uuid,
			int p,
			int pagesize,
			int weixin,
			QGHttpHandler<PxListBeanRec> handler) {
		// weixin is an int passed through unchanged on every Px call.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("pagesize", pagesize);
		param.put("p", p);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxListByCcidUrl, param, handler);
	}

	public void getPxPartList(Context context,
			String uuid,
			String vid,
			String topoid,
			int weixin,
			QGHttpHandler<PxListBeanPartRec> handler) {
		// The vid argument is sent under key id.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", vid);
		param.put("topoid", topoid);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxInfoUrl, param, handler);
	}

	public void getPxWorkList(Context context,
			String uuid,
			String pid,
			String topoid,
			int p,
			int pagesize,
			int weixin,
			QGHttpHandler<PxWorkListRec> handler) {
		// The pid argument is sent under key id, with topoid and paging.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", pid);
		param.put("topoid", topoid);
		param.put("p", p);
		param.put("pagesize", pagesize);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxWorkListUrl, param, handler);
	}

	public void getPxWorkCount(Context context,
			String uuid,
			String pid,
			String topoid,
			int countType,
			int weixin,
			QGHttpHandler<PxWorkListRec> handler) {
		// countType goes under count_type and pid under id.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", pid);
		param.put("topoid", topoid);
		param.put("count_type", countType);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxWorkRankUrl, param, handler);
	}

	public void votePxWork(Context context,
			String uuid,
			String wid,
			String topoid,
			int voteType,
			int weixin,
			QGHttpHandler<StatusBean> handler) {
		// The wid argument is sent as id and voteType as vote_type.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", wid);
		param.put("topoid", topoid);
		param.put("vote_type", voteType);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxWorkSetVoteUrl, param, handler);
	}

	public void unvotePxWork(Context context,
			String uuid,
			String wid,
			String topoid,
			int weixin,
			QGHttpHandler<StatusBean> handler) {
		// Same keys as votePxWork minus vote_type, posted to ApiUrls.pxWorkCreateViewUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", wid);
		param.put("topoid", topoid);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxWorkCreateViewUrl, param, handler);
	}

	public void getPxWorkInfo(Context context,
			String uuid,
			String wid,
			String topoid,
			int weixin,
			QGHttpHandler<PxWorkInfoRec> handler) {
		// Same key set as unvotePxWork, posted to ApiUrls.pxWorkInfoUrl.
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("id", wid);
		param.put("topoid", topoid);
		param.put("weixin", weixin);
		RequestClient.getInstance().doPost(context, ApiUrls.pxWorkInfoUrl, param, handler);
	}
	
	/**
	 * name and phone_no are signed with uuid and bank_id, then posted to ApiUrls.createCardUrl.
	 */
	public void bindTjBankCard(Context context, String uuid, String bank_id, String name, String phone_no,QGHttpHandler<TjBankCardBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("bank_id", bank_id);
		param.put("name",name);
		param.put("phone_no",phone_no);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.createCardUrl, param, handler);
	}
	
	/**
	 * order_id is put before uuid; the form is signed and posted with the long timeout to
	 * ApiUrls.billRefreshOrderUrl, the same address queryXaOrder uses.
	 */
	public void queryGdnxPayResult(Context context, String uuid, String order_id, QGHttpHandler<GdnxPayResResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("order_id", order_id);
		param.put("uuid", uuid);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.billRefreshOrderUrl, param, handler);
	}
	/**
	 * seq is always "0" and the uuid comes from the context.
	 */
	public void getSeqStatus(Context context,QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("seq", "0");
		RequestClient.getInstance().doPost(context, ApiUrls.msgSyncUrl, param, handler);
	}
	
	/**
	 * Each of the six option keys is 1 if choosedOptions contains that exact string and 0
	 * otherwise; ["sx","wl"] gives sx=1 and wl=1 with the rest 0, a repeated entry changes
	 * nothing, and "SX" does not match.
	 */
	public void setPkOptions(Context context, String topoid, List<String> choosedOptions, QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("topoid", topoid);
		param.put("sx", choosedOptions.contains("sx") ? 1 : 0);
		param.put("ls", choosedOptions.contains("ls") ? 1 : 0);
		param.put("dl", choosedOptions.contains("dl") ? 1 : 0);
		
		param.put("wl", choosedOptions.contains("wl") ? 1 : 0);
		param.put("hx", choosedOptions.contains("hx") ? 1 : 0);
		param.put("sw", choosedOptions.contains("sw") ? 1 : 0);
		RequestClient.getInstance().doPost(context, ApiUrls.pkCreateRegisterOptionUrl, param, handler);
	}

	/**
	 * Sends a fixed option pattern (sx 0, ls 1, dl 0, wl 1, hx 0, sw 1) for the given oid and id,
	 * without reading any caller choice.
	 */
	public void setPkDefault(Context context, String topoid, String oid, String id, QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("topoid", topoid);
		param.put("oid", oid);
		param.put("id", id);
		param.put("sx", 0);
		param.put("ls", 1);
		param.put("dl", 0);

		param.put("wl", 1);
		param.put("hx", 0);
		param.put("sw", 1);
		RequestClient.getInstance().doPost(context, ApiUrls.pkModifyRegisterOptionUrl, param, handler);
	}
	
	/**
	 * Only uuid and topoid go to ApiUrls.pkSettingUrl; the URL constant, not the method name,
	 * decides the server action.
	 */
	public void deleteSchedule(Context context, String topoid, QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.pkSettingUrl, param, handler);
	}
	
	/**
	 * uuid from the context plus topoid; the result is a RegisterPkSettingResultBean.
	 */
	public void getRegisterPkSettings(Context context, String topoid,QGHttpHandler<RegisterPkSettingResultBean> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.pkRegisterOptionUrl, param, handler);
	}
	
	/**
	 * Same two keys as getRegisterPkSettings, posted to ApiUrls.pkScheduleByTsUrl.
	 */
	public void getSchedule(Context context, String topoid,QGHttpHandler<ScheduleGetReponse> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.pkScheduleByTsUrl, param, handler);
	}
	
	/**
	 * ccid picks the user, and topoid the school context.
	 */
	public void getUserInfoInSchool(Context context, String ccid, String topoid,QGHttpHandler<UserInfoInSchoolBean> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("ccid", ccid);
		param.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.infoInSchoolUrl, param, handler);
	}
	
	/**
	 * The only call that sends no uuid; time is put as a long.
	 */
	public void getServerTime(Context context, long time,QGHttpHandler<ServerTimeListResult> handler){
		RequestParams param = new RequestParams();
		param.put("time", time);
		RequestClient.getInstance().doPost(context, ApiUrls.dateLineUrl, param, handler);
	}
	
	/**
	 * The local sign first holds the string to sign and is then overwritten with the signature,
	 * which goes out as _sign; the long-timeout client is used.
	 */
	public void queryCardBin(Context context, String sch_id, String content, QGHttpHandler<MELECardBinQueryResult> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("sch_id", sch_id);
		param.put("content", content);
		String sign = BankRequestParams.buildSignStringFromParams(param);
		sign = BankRequestParams.signWithPrivateKey(context, sign);
		param.put("_sign", sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.meleCardBinQueryUrl, param, handler);
	}
	
	/**
	 * bank_id, content and card_bankname are all signed with the uuid.
	 */
	public void openMeAccount(Context context, String bank_id, String content, String card_bankname, QGHttpHandler<MEAccountOpenResult> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("bank_id", bank_id);
		param.put("content", content);
		param.put("card_bankname", card_bankname);
		String sign = BankRequestParams.buildSignStringFromParams(param);
		sign = BankRequestParams.signWithPrivateKey(context, sign);
		param.put("_sign", sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.createBankCardUrl, param, handler);
	}
	
	/**
	 * sch_id and content are signed with the context uuid and posted to
	 * ApiUrls.meleGetPhoneCodeUrl.
	 */
	public void queryMsBank(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("sch_id", sch_id);
		param.put("content", content);
		String sign = BankRequestParams.buildSignStringFromParams(param);
		sign = BankRequestParams.signWithPrivateKey(context, sign);
		param.put("_sign", sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.meleGetPhoneCodeUrl, param, handler);
	}
	
	/**
	 * cus_id is put before signing, so it is covered by the signature.
	 */
	public void queryMsBankByCus(Context context, String sch_id, String content, String cus_id, QGHttpHandler<MsBankResult> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("sch_id", sch_id);
		param.put("content", content);
		param.put("cus_id", cus_id);
		String sign = BankRequestParams.buildSignStringFromParams(param);
		sign = BankRequestParams.signWithPrivateKey(context, sign);
		param.put("_sign", sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.meVerifyAccountInfoUrl, param, handler);
	}
	
	/**
	 * Same keys as queryMsBankByCus, posted to ApiUrls.meAccountOpenQueryUrl with a
	 * MEAccountOpenResult handler.
	 */
	public void openAccountByCus(Context context, String sch_id, String content, String cus_id, QGHttpHandler<MEAccountOpenResult> handler){
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("sch_id", sch_id);
		param.put("content", content);
		param.put("cus_id", cus_id);
		String sign = BankRequestParams.buildSignStringFromParams(param);
		sign = BankRequestParams.signWithPrivateKey(context, sign);
		param.put("_sign", sign);
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.meAccountOpenQueryUrl, param, handler);
	}
	
	/**
	 * The signed uuid, sch_id and content form, wrapped in a try block like the bjns calls, posted
	 * to ApiUrls.meleIdPhotoUploadUrl.
	 */
	public void uploadIdPhoto(Context context, String sch_id, String content, QGHttpHandler<MsMELEIdPhotoUploadResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleIdPhotoUploadUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape as uploadIdPhoto, posted to ApiUrls.meCardImgUploadUrl.
	 */
	public void uploadCardImg(Context context, String sch_id, String content, QGHttpHandler<MECardImgUploadResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meCardImgUploadUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same signed shape, posted to ApiUrls.meleBankInnerTransferUrl.
	 */
	public void queryMsBankG(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleBankInnerTransferUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meleBankRouterOutTransferUrl.
	 */
	public void queryMsBankH(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleBankRouterOutTransferUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meleIdPhotoUploadResultUrl.
	 */
	public void queryMsBankL(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleIdPhotoUploadResultUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meCardImgUploadQueryUrl.
	 */
	public void queryMsBankC(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meCardImgUploadQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	/**
	 * Same signed shape, posted to ApiUrls.meTokenGenerateUrl with a MELEGetPhoneCodeResult
	 * handler.
	 */
	public void getMsPhoneCode(Context context, String sch_id, String content, QGHttpHandler<MELEGetPhoneCodeResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meTokenGenerateUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meAccountQueryUrl.
	 */
	public void queryAccountAssets(Context context, String sch_id, String content, QGHttpHandler<MEAccountAssetsQueryResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meAccountQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.mePreCloseAccountUrl.
	 */
	public void queryMsBankQ(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.mePreCloseAccountUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meCloseAccountUrl.
	 */
	public void queryMsBankD(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meCloseAccountUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meCloseAccountResultQueryUrl.
	 */
	public void queryMsBankE(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meCloseAccountResultQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * bank_name is put after content but still before signing, so it is covered by the signature.
	 */
	public void queryMsBankByName(Context context, String sch_id, String bank_name, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			param.put("bank_name", bank_name);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meBindCardChangeUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.mePaySignUrl.
	 */
	public void queryMsBankN(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.mePaySignUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds the same request as queryMsBankN, to the same ApiUrls.mePaySignUrl with the same
	 * handler type.
	 */
	public void queryMsBankO(Context context, String sch_id, String content, QGHttpHandler<MsBankResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.mePaySignUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meleGenerateRandUrl.
	 */
	public void generateRand(Context context, String sch_id, String content, QGHttpHandler<MELEGenerateRandResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleGenerateRandUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}

	/**
	 * Same signed shape, posted to ApiUrls.meOccupationListQryUrl.
	 */
	public void queryOccupations(Context context, String sch_id, String content, QGHttpHandler<MEOccupationListResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meOccupationListQryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meAddrListQryUrl.
	 */
	public void queryAddressList(Context context, String sch_id, String content, QGHttpHandler<MEAddrListResult> handler){
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meAddrListQryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed fields as submitTjPayment, but the uuid comes from the context and the handler
	 * is typed MEAddrListResult.
	 */
	public void submitBillPayMe(Context context, String order_id,
			String cus_id, String bus_no, String os_version, String app_version,
			String content,
			QGHttpHandler<MEAddrListResult> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", AppUtil.getUuid(context));

			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);
			params.put("bus_no", bus_no);
			
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = ApiUrls.billPayUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed payment fields as submitTjPayment plus content, all put before signing.
	 */
	public void submitBusPaymentWithBank(Context context, String uuid, String bus_no, BankBean bank,
			String order_id, String cus_id, String os_version, String app_version,
			String content,
			QGHttpHandler<MsBankResult> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);
			params.put("bus_no", bus_no);
			params.put("content", content);
			
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = ApiUrls.billPayUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed uuid, sch_id and content form, posted to ApiUrls.meEAcnoTrsJnlQueryUrl.
	 */
	public void queryAcnoTrsJnl(Context context, String sch_id, String content,
			QGHttpHandler<MEEAcnoTrsJnlQueryListResult> handler) {
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meEAcnoTrsJnlQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meQryTransStatusUrl.
	 */
	public void queryTransStatus(Context context, String sch_id, String content,
			QGHttpHandler<MsBankResult> handler) {
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meQryTransStatusUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.meleBankRouterQueryUrl.
	 */
	public void queryBankRouter(Context context, String sch_id, String content,
			QGHttpHandler<MELEBankRouterQueryResult> handler) {
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.meleBankRouterQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same signed shape, posted to ApiUrls.mePayStatusQueryUrl.
	 */
	public void queryMsBankP(Context context, String sch_id, String content,
			QGHttpHandler<MsBankResult> handler) {
		try {
			RequestParams param = new RequestParams();
			param.put("uuid", AppUtil.getUuid(context));
			param.put("sch_id", sch_id);
			param.put("content", content);
			
			String sign = BankRequestParams.buildSignStringFromParams(param);
			sign = BankRequestParams.signWithPrivateKey(context, sign);
			param.put("_sign", sign);
			String url = ApiUrls.mePayStatusQueryUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, param, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends the device token with platform "2" and the context uuid through the long-timeout
	 * client.
	 */
	public void registerDevice(Context context, String devicetoken , QGHttpHandler<StatusBean> handler) {
		ToastUtil.getVersionCode(context);
		RequestParams params = new RequestParams();
		params.put("devicetoken", devicetoken);
		params.put("platform", "2");
		params.put("uuid", AppUtil.getUuid(context));
		RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.setDeviceTokenUrl, params, handler);
	}
	
	public void registerDeviceAlt(Context context, String devicetoken , QGHttpHandler<StatusBean> handler) {
		ToastUtil.getVersionCode(context);
		RequestParams params = new RequestParams();
		params.put("devicetoken", devicetoken);
		params.put("platform", "2");
		params.put("uuid", AppUtil.getUuid(context));
		// Same fields as registerDevice, sent through SyncRequestClient instead of RequestClient.
		SyncRequestClient.getInstanceWithTimeout(SyncRequestClient.TIMEOUT_LONG).doPost(context, ApiUrls.setDeviceTokenUrl, params, handler);
	}
	
	/**
	 * Same signed payment fields as submitTjPayment, posted to ApiUrls.billPayUrl with an
	 * XaPayResultBean handler.
	 */
	public void submitXaPayment(Context context, String uuid, String order_id,
			String cus_id, String bus_no, String os_version, String app_version,
			QGHttpHandler<XaPayResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);
			params.put("bus_no", bus_no);
			
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = ApiUrls.billPayUrl;
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * sch_id and content are signed with the context uuid and posted on the default client.
	 */
	public void queryXaPayResult(Context context, String sch_id, String content, QGHttpHandler<XaPayResResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("sch_id", sch_id);
		param.put("content", content);
		param.put("uuid", AppUtil.getUuid(context));
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xaOrderStatusQueryUrl, param, handler);
	}
	
	/**
	 * Same signed keys and address as queryGdnxPayResult, but on the default client and with an
	 * XaPayOrderResultBean handler.
	 */
	public void queryXaOrder(Context context, String uuid, String order_id, QGHttpHandler<XaPayOrderResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("order_id", order_id);
		param.put("uuid", uuid);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.billRefreshOrderUrl, param, handler);
	}
	
	/**
	 * The uuid comes from the context; the token arrives as TokenBean.
	 */
	public void getWdToken(Context context, QGHttpHandler<TokenBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		RequestClient.getInstance().doPost(context, ApiUrls.panTokenUrl, params, handler);
	}
	
	/**
	 * pid names the parent directory and type the item kind; all values pass through as strings.
	 */
	public void addPanItem(Context context, String title, String topoid, 
			String type, String pid ,QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("title", title);
		params.put("topoid", topoid);
		params.put("type", type);
		params.put("pid", pid);
		RequestClient.getInstance().doPost(context, ApiUrls.panCreateDirUrl, params, handler);
	}
	
	/**
	 * medias and dir_id place the uploaded media under a directory of the space topoid.
	 */
	public void addPanMedia(Context context, String title, String topoid, 
			String type, String medias ,String dir_id, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("title", title);
		params.put("topoid", topoid);
		params.put("type", type);
		params.put("medias", medias);
		params.put("dir_id", dir_id);
		RequestClient.getInstance().doPost(context, ApiUrls.panCreateFileUrl, params, handler);
	}
	
	/**
	 * ids is a caller-built list string posted to ApiUrls.panRemoveUrl.
	 */
	public void deletePanItems(Context context, String topoid, 
			String ids ,QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("topoid", topoid);
		params.put("ids", ids);
		RequestClient.getInstance().doPost(context, ApiUrls.panRemoveUrl, params, handler);
	}
	
	/**
	 * The id picks the item whose download token is returned as TokenBean.
	 */
	public void getPanDownloadToken(Context context, String topoid, 
			String id, QGHttpHandler<TokenBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("topoid", topoid);
		params.put("id", id);
		RequestClient.getInstance().doPost(context, ApiUrls.panDownloadUrl, params, handler);
	}
	
	/**
	 * new_name is sent as given, with no checks here.
	 */
	public void renamePanItem(Context context, String topoid, String id,
			String new_name, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("id", id);
		params.put("topoid", topoid);
		params.put("new_name", new_name);
		RequestClient.getInstance().doPost(context, ApiUrls.panRenameUrl, params, handler);
	}
	
	/**
	 * ids and to_dir go to ApiUrls.panCollectionCopyUrl; copyItems and moveItemsToDir send the
	 * same keys to other addresses.
	 */
	public void copyPanCollection(Context context, String topoid,
			String ids, String to_dir, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ids", ids);
		params.put("topoid", topoid);
		params.put("to_dir", to_dir);
		RequestClient.getInstance().doPost(context, ApiUrls.panCollectionCopyUrl, params, handler);
	}
	
	/**
	 * Same keys as copyPanCollection, posted to ApiUrls.panDeepCopyUrl.
	 */
	public void copyItems(Context context, String topoid,
			String ids, String to_dir, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ids", ids);
		params.put("topoid", topoid);
		params.put("to_dir", to_dir);
		RequestClient.getInstance().doPost(context, ApiUrls.panDeepCopyUrl, params, handler);
	}
	
	/**
	 * Same keys again, posted to ApiUrls.panMoveUrl.
	 */
	public void moveItemsToDir(Context context, String topoid,
			String ids, String to_dir, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ids", ids);
		params.put("topoid", topoid);
		params.put("to_dir", to_dir);
		RequestClient.getInstance().doPost(context, ApiUrls.panMoveUrl, params, handler);
	}
	
	/**
	 * Same keys as deletePanItems but posted to ApiUrls.panDeleteUrl.
	 */
	public void deletePanFiles(Context context, String topoid,
			String ids, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ids", ids);
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.panDeleteUrl, params, handler);
	}
	
	/**
	 * ids and topoid posted to ApiUrls.panRestoreUrl.
	 */
	public void restorePanItems(Context context, String topoid,
			String ids, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ids", ids);
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.panRestoreUrl, params, handler);
	}
	
	/**
	 * All twelve filter keys are put every time, so callers must pass a value for each; page and
	 * count are ints.
	 */
	public void getPanList(Context context, String topoid,
			String pid, String type , String filetype, int page, int count, String order, String direction,
			String query, String search_range, String res_scale, String fields, QGHttpHandler<PanListResultBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("pid", pid);
		params.put("topoid", topoid);
		params.put("type", type);
		params.put("filetype", filetype);
		params.put("page", page);
		params.put("count", count);
		params.put("order", order);
		params.put("direction", direction);
		params.put("query", query);
		params.put("search_range", search_range);
		params.put("res_scale", res_scale);
		params.put("fields", fields);
		RequestClient.getInstance().doPost(context, ApiUrls.panTreeListUrl, params, handler);
	}
	
	/**
	 * id and topoid pick one item, returned as PanItemBean.
	 */
	public void getPanProperty(Context context, String topoid,
			String id, QGHttpHandler<PanItemBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("id", id);
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.panPropertyUrl, params, handler);
	}
	
	/**
	 * ac_type is always "both"; type and dir_id describe the action being checked.
	 */
	public void canDoPanAction(Context context, String type, String dir_id, String topoid,
			QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("ac_type", "both");
		params.put("type", type);
		params.put("dir_id", dir_id);
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.panCanDoUrl, params, handler);
	}
	
	/**
	 * 空间容量
	 */
	public void getPanCapacity(Context context, String topoid, QGHttpHandler<PanCapacityBean> handler){
		// uuid from the context and topoid only, posted to ApiUrls.panGetSomethingUrl.
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.panGetSomethingUrl, params, handler);
	}
	
	/**
	 * 学校相关信息
	 */
	public void getTopInfo(Context context, String uuid, int topoid, QGHttpHandler<TopInfoItemBean> handler){
		// Takes uuid as an argument and topoid as an int, unlike the space calls that read the
		// uuid from the context.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("topoid", topoid);
		RequestClient.getInstance().doPost(context, ApiUrls.orgTopInfoUrl, params, handler);
	}
	
	/**
	 * send_type is fixed at "2" and is signed along with topoid, oid and id.
	 */
	public void urgeUnpay(Context context, String topoid, String oid,
			String id, QGHttpHandler<StatusBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("topoid", topoid);
		params.put("oid", oid);
		params.put("id", id);
		
		params.put("send_type", "2");
		
		String signStr = BankRequestParams.buildSignStringFromParams(params);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		params.put("_sign", _sign);
		
		RequestClient.getInstance().doPost(context, ApiUrls.unpayUrgeUrl, params, handler);
	}
	
	/**
	 * oid is put last but before signing, so it is covered.
	 */
	public void getBillListByOid(Context context, String uuid, String sch_id, String oid,
			int count, int page, QGHttpHandler<BillTeacherListBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("sch_id", sch_id);
		params.put("page", page);
		params.put("count", count);
		params.put("oid", oid);
		
		String signStr = BankRequestParams.buildSignStringFromParams(params);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		params.put("_sign", _sign);
		
		RequestClient.getInstance().doPost(context, ApiUrls.billListByOidUrl, params, handler);
	}
	
	/**
	 * bill_id and oid are signed together with the paging keys.
	 */
	public void getBillPayStatus(Context context, String sch_id, String bill_id, String oid,
			int count, int page, QGHttpHandler<BillPayStatusResultBean> handler) {
		RequestParams params = new RequestParams();
		params.put("uuid", AppUtil.getUuid(context));
		params.put("sch_id", sch_id);
		params.put("bill_id", bill_id);
		params.put("oid", oid);
		params.put("page", page);
		params.put("count", count);
		
		String signStr = BankRequestParams.buildSignStringFromParams(params);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		params.put("_sign", _sign);
		
		RequestClient.getInstance().doPost(context, ApiUrls.billDetailListByOidUrl, params, handler);
	}
	
	/**
	 * tbill/bjns counterpart of payBankBjn, using the same buildBankCardPlain form.
	 */
	public void payBankBjnsTbill(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildBankCardPlain(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of bindBankCard, with bank_name signed as well.
	 */
	public void bindBankTbill(Context context, String uuid,
			BankBean bank, String cusSettingNewId,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildFullBankCardForm(bank);
			params.put("Plain", plain);
			String bank_name = bank.getBank_name();
			params.put("bank_name", bank_name);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of queryBankInfo; the builder takes no bean.
	 */
	public void queryBankTbillA(Context context, String uuid, 
			QGHttpHandler<PlainResultBean> handler) {
		
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildBankListQuery();
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of applyBankLoan.
	 */
	public void queryBankTbillP(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildPaymentForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of cancelBank.
	 */
	public void queryBankTbillZ(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildMerOrderPaymentForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of unbindBank.
	 */
	public void queryBankTbillN(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildOrderQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of submitBusPayment, with the same platform_info layout and the long
	 * timeout.
	 */
	public void submitBusPaymentTbill(Context context, String uuid, String bus_no,
			BankBean bank, String order_id, String cus_id, String os_version, String app_version,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildTermPaymentForm(bank);
			params.put("Plain", plain);
			params.put("bus_no", bus_no);
			params.put("order_id", order_id);
			params.put("cus_id", cus_id);
			String platform = "2";
			params.put("platform", platform);
			String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
			params.put("platform_info", platform_info);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_LONG).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of updateBankInfo.
	 */
	public void queryBankTbillB(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildUserQueryForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of resetBankPassword.
	 */
	public void queryBankTbillCus(Context context, String uuid,
			BankBean bank, String cusSettingNewId,
			QGHttpHandler<PlainResultBean> handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildCardImageForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * tbill/bjns counterpart of submitBankSettings.
	 */
	public void queryBankTbillV(Context context, String uuid,
			BankBean bank,
			QGHttpHandler<PlainResultBean> handler) {
		
		try {
			RequestParams params = new RequestParams();
			params.put("uuid", uuid);
			
			String plain = BankRequestParams.buildCardAccountForm(bank);
			params.put("Plain", plain);
			String signStr = BankRequestParams.buildSignStringFromParams(params);
			String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
			params.put("_sign", _sign);
			String url = host_pay + "tbill/bjns";
			RequestClient.getInstanceWithTimeout(RequestClient.TIMEOUT_MEDIUM).doPost(context, url, params, handler);
		} catch (Exception e) {
		}
	}
	
	/**
	 * bank_id is signed with uuid and posted to card/change_user_setting; the result is a
	 * CodeBean.
	 */
	public void changeUserSetting(Context context, String uuid, String bank_id ,QGHttpHandler<CodeBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("bank_id", bank_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, host_pay + "card/change_user_setting", param, handler);
	}
	
	/**
	 * Unsigned; the announcement id goes under key id and send_type is an int chosen by the
	 * caller, unlike urgeUnpay's fixed "2".
	 */
	public void urgeUnreceipt(Context context, String bannounce_id, String oid,
			int send_type, QGHttpHandler<StatusBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", AppUtil.getUuid(context));
		param.put("id", bannounce_id);
		param.put("oid", oid);
		param.put("send_type", send_type);
		RequestClient.getInstance().doPost(context, ApiUrls.unreceiptUrgeUrl, param, handler);
	}
	
	/**
	 * p and pageSize go out as page and count, and user_type and sch_id are signed with them.
	 */
	public void getXshActivityList(Context context, String uuid, String sch_id, int p, int pageSize, int user_type,
			QGHttpHandler<UniformActivtyListRecTotalBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("page", p);
		param.put("count", pageSize);
		param.put("user_type", user_type);
		param.put("sch_id", sch_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshActivityListUrl, param, handler);
	}
	
	/**
	 * bill_id, sch_id and oid are signed with user_type.
	 */
	public void getXshActivityInfo(Context context, String uuid, String sch_id, String oid, int user_type, String bill_id,
			QGHttpHandler<UniformActivtyItemBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("user_type", user_type);
		param.put("bill_id", bill_id);
		param.put("sch_id", sch_id);
		param.put("oid", oid);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshActivityInfoUrl, param, handler);
	}
	
	/**
	 * Paging sent as page and count, plus oid, all signed.
	 */
	public void getXshProductList(Context context, String uuid, String sch_id, String oid, int p, int pageSize, int user_type,
			QGHttpHandler<UniformGoodsRecTotalBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("page", p);
		param.put("count", pageSize);
		param.put("user_type", user_type);
		param.put("sch_id", sch_id);
		param.put("oid", oid);
		
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshActivityProductUrl, param, handler);
	}
	
	/**
	 * product_id picks the product, signed with the school and user-type keys.
	 */
	public void getXshProductInfo(Context context, String uuid, String sch_id, int user_type, String oid, String product_id,
			QGHttpHandler<UniformGoodsItemBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("user_type", user_type);
		param.put("product_id", product_id);
		param.put("sch_id", sch_id);
		param.put("oid", oid);
		
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshProductInfoUrl, param, handler);
	}
	
	/**
	 * Same paging as getXshActivityList, posted to ApiUrls.xshOrderListUrl.
	 */
	public void getXshOrderList(Context context, String uuid, String sch_id, int p, int pageSize, int user_type,
			QGHttpHandler<UniformOrderListRecTotalBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("page", p);
		param.put("count", pageSize);
		param.put("user_type", user_type);
		param.put("sch_id", sch_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshOrderListUrl, param, handler);
	}
	
	/**
	 * The value passed as bill_id goes out under the key order_id.
	 */
	public void getXshOrderInfo(Context context, String uuid, String sch_id, int user_type, String oid, String bill_id,
			QGHttpHandler<UniformOrderItemRecBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("user_type", user_type);
		param.put("order_id", bill_id);
		param.put("sch_id", sch_id);
		param.put("oid", oid);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshOrderInfoUrl, param, handler);
	}
	
	/**
	 * Sends both bill_id and order_id, each under its own key, all signed.
	 */
	public void removeXshOrder(Context context, String uuid, String sch_id, int user_type, String oid, String bill_id,
			String order_id, QGHttpHandler<CodeBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("user_type", user_type);
		param.put("bill_id", bill_id);
		param.put("sch_id", sch_id);
		param.put("order_id", order_id);
		param.put("oid", oid);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshRemoveOrderUrl, param, handler);
	}
	
	/**
	 * cart_info is a caller-built string signed with the order keys.
	 */
	public void addXshOrder(Context context, String uuid, String sch_id, String oid,
			int user_type, String bill_id, String cart_info,
			QGHttpHandler<UniformOrderIdRecBean> handler) {
		
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("user_type", user_type);
		param.put("bill_id", bill_id);
		param.put("oid", oid);
		param.put("sch_id", sch_id);
		param.put("cart_info", cart_info);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshAddOrderUrl, param, handler);
	}
	
	/**
	 * flag, base64str and signstr are signed with uuid, then the server's answer arrives as
	 * UniformMsUnionSignResultBean.
	 */
	public void signXshMsUnionCus(Context context, String uuid, String flag, String base64str, String signstr,
			QGHttpHandler<UniformMsUnionSignResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("flag", flag);
		param.put("base64str", base64str);
		param.put("signstr", signstr);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsUnionSignCusUrl, param, handler);
	}
	
	/**
	 * data, order_id, pay_id and the platform fields are signed together with flag, which is put
	 * last before signing.
	 */
	public void unionXshMs(Context context, String uuid, String data,
			String order_id, String pay_id, String os_version, String app_version, String flag,
			QGHttpHandler<CodeBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("data", data);
		param.put("order_id", order_id);
		param.put("pay_id", pay_id);

		String platform = "2";
		param.put("platform", platform);

		String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
		param.put("platform_info", platform_info);
		
		param.put("platform_info", platform_info);
		param.put("flag", flag);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsUnionUrl, param, handler);
	}
	
	/**
	 * platform "2" and platform_info are signed with order_id, the same layout as
	 * submitBusPayment.
	 */
	public void payXshOrder(Context context, String uuid, String order_id, String os_version, String app_version,
			QGHttpHandler<UniformMsPayResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("order_id", order_id);
		String platform = "2";
		param.put("platform", platform);

		String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
		param.put("platform_info", platform_info);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshPayOrderUrl, param, handler);
	}
	
	/**
	 * order_id and uuid are signed and posted to ApiUrls.xshRefreshOrderUrl.
	 */
	public void getUniformMsData(Context context, String uuid, String order_id,
			QGHttpHandler<UniformMsDataResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("order_id", order_id);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshRefreshOrderUrl, param, handler);

	}
	
	/**
	 * str, cert, pwd and alg are posted as ordinary form fields and are covered by _sign.
	 */
	public void signXshMs(Context context, String uuid, String str, String cert, String pwd,
			String alg, QGHttpHandler<UniformMsUnionSignResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("str", str);
		param.put("cert", cert);
		param.put("pwd", pwd);
		param.put("alg", alg);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsSignUrl, param, handler);
	}
	
	/**
	 * Same as signXshMs without pwd and with signstr added, posted to ApiUrls.xshMsVerifyUrl.
	 */
	public void verifyXshMs(Context context, String uuid, String str, String cert, String alg, String signstr,
			QGHttpHandler<UniformMsUnionSignResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("str", str);
		param.put("cert", cert);
		param.put("alg", alg);
		param.put("signstr", signstr);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsVerifyUrl, param, handler);
	}
	
	/**
	 * str, cert and alg are signed and posted to ApiUrls.xshMsEncryptUrl.
	 */
	public void encryptXshMs(Context context, String uuid, String str, String cert, String alg,
			QGHttpHandler<UniformMsUnionSignResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("str", str);
		param.put("cert", cert);
		param.put("alg", alg);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsEncryptUrl, param, handler);
	}
	
	/**
	 * signstr, pwd, cert and alg are signed and posted to ApiUrls.xshMsDecryptUrl.
	 */
	public void decryptXshMs(Context context, String uuid, String signstr,
			String cert, String pwd, String alg,
			QGHttpHandler<UniformMsUnionSignResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("signstr", signstr);
		param.put("pwd", pwd);
		param.put("cert", cert);
		param.put("alg", alg);
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.xshMsDecryptUrl, param, handler);
	}
	
	/**
	 * Only the uuid is sent; the ads arrive as WebIndexAdBean.
	 */
	public void getWebAdList(Context context, String uuid, QGHttpHandler<WebIndexAdBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		RequestClient.getInstance().doPost(context, ApiUrls.webAdListUrl, param, handler);
	}
	
	/**
	 * Unsigned; the mobieNo argument goes under key mobileNo, and the address ApiUrls.cashierUrl
	 * is shared with submitGdnxPayment.
	 */
	public void getGdnsBankList(Context context, String uuid, String mobieNo, String ccid, QGHttpHandler<GdnsBankResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("mobileNo", mobieNo);
		param.put("ccid", ccid);
		RequestClient.getInstance().doPost(context, ApiUrls.cashierUrl, param, handler);
	}
	
	/**
	 * Signed counterpart on the same ApiUrls.cashierUrl: bus_no, order_id, mobileNo, ccid and the
	 * platform fields are all put before signing.
	 */
	public void submitGdnxPayment(Context context, String uuid, String bus_no, String mobileNo, String ccid, String order_id,
			String os_version, String app_version,
			QGHttpHandler<GdnxPayResultBean> handler) {
		RequestParams param = new RequestParams();
		param.put("uuid", uuid);
		param.put("bus_no", bus_no);
		param.put("order_id", order_id);
		String platform = "2";
		
		param.put("platform", platform);
		param.put("mobileNo", mobileNo);
		param.put("ccid", ccid);
		// Same concatenated platform_info array as the other payment calls, e.g. [{"os_version":
		// "10", "app_version": "3.2"}].
		String platform_info = "[{\"os_version\": \"" + os_version + "\", \"app_version\": \"" + app_version + "\"}]";
		
		param.put("platform_info", platform_info);
		
		String signStr = BankRequestParams.buildSignStringFromParams(param);
		String _sign = BankRequestParams.signWithPrivateKey(context, signStr);
		param.put("_sign", _sign);
		RequestClient.getInstance().doPost(context, ApiUrls.cashierUrl, param, handler);
	}
}
