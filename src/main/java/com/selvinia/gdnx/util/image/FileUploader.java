/*
 * Uploads local files to cloud storage with the Qiniu Android SDK. A cached upload token is used
 * when it is present and fresh; otherwise a token is requested from the HTTP API with a handler
 * object that carries the upload arguments. Calls with a usable cached token reach
 * doUploadWithToken, which builds an UploadManager with 60-second timeouts over HTTPS and reports
 * through TokenUploadCallback, while message attachments take uploadLargeFile with
 * MessageUploadCallback. The pathFlags map records which paths have finished, and a key_all entry
 * marks every path finished at once. Cached tokens and their timestamps are read from the
 * XwgcApplication singleton.
 */
package com.selvinia.gdnx.util.image;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.HashMap;

public class FileUploader {
	/**
	 * Used to read the device UUID and passed to the HTTP API and to every handler it creates.
	 */
	Context context;

	public static FileUploader create(Context context) {
		return new FileUploader(context);
	}

	private FileUploader(Context context) {
		this.context = context;
		app = XwgcApplication.getInstance();

		pathFlags = new HashMap<String, Boolean>();

		// key_all starts false so isFinished can unbox its value; per-path entries are added only
		// when doUploadWithToken starts an upload.
		pathFlags.put(KEY_ALL, false);
	}

	private static final String KEY_ALL = "key_all";
	private HashMap<String, Boolean> pathFlags;


	XwgcApplication app;

	/**
	 * 一般的上传
	 */
	public void upload(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, UpCancellationSignal cancelListener,
			int upload_type) {
		// Toasts are always enabled for this overload.
		uploadDirect(path, listener, upProgressHandler, cancelListener,
				upload_type, true);
	}

	/**
	 * Works like uploadDirect but checks the push token against lastActiveTime instead of the main
	 * token against startTime, and refreshes through getUploadToken.
	 */
	public void uploadFile(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, UpCancellationSignal cancelListener,
			int upload_type, boolean isToast) {
		// token 是否已超过有效期
		boolean flag = true;

		// flag stays true (stale) when lastActiveTime is 0 or unset; otherwise the token is stale
		// only after more than 87,600,000 ms, which is 24 h 20 min, so a token stamped 25 hours
		// ago is refetched.
		if (app.lastActiveTime > 0) {
			if (System.currentTimeMillis() - app.lastActiveTime > 87600000L) {
				flag = true;
			} else {
				flag = false;
			}
		}

		// The token string, the bucket and freshness must all hold to skip the network round trip.
		if (app.pushToken != null && !StringUtil.isEmpty(app.pushToken.token)
				&& !StringUtil.isEmpty(app.pushToken.bucket) && !flag) {
			// 直接上传文件
			uploadWithToken(app.pushToken, path, listener, upProgressHandler,
					cancelListener, upload_type);
		} else {
			// 获取token后，再传
			String uuid = AppUtil.getUuid(context);

			// Without a UUID no token is requested, so the popup is dismissed and the listener
			// gets no callback.
			if (!StringUtil.isEmpty(uuid)) {
				GdnxHttpApi.getInstance().getUploadToken(context,
						AppUtil.getUuid(context),
						new PushTokenUploadHandler(this, context, false,
								path, listener, upProgressHandler,
								cancelListener, upload_type, isToast));

			} else {
				PopupHelper.getInstance().dismissPopup();
			}
		}
	}

	/**
	 * Always requests an audio token, never using a cached one, and leaves the rest to
	 * RetryUploadHandler.
	 */
	public void doUploadAudio(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, UpCancellationSignal cancelListener,
			int upload_type, boolean isToast) {
		String uuid = AppUtil.getUuid(context);

		if (!StringUtil.isEmpty(uuid)) {

			GdnxHttpApi.getInstance().getAnnounceAudioToken(context,
					AppUtil.getUuid(context),
					new RetryUploadHandler(this, context, false, path,
							listener, upProgressHandler, cancelListener,
							upload_type, isToast));
		} else                         	{
			PopupHelper.getInstance().dismissPopup();
		}
	}

	/**
	 * Always requests a token through getVideoToken and hands the arguments to
	 * DirectUploadHandler.
	 */
	public void uploadViaRemote(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, UpCancellationSignal cancelListener,
			int upload_type, boolean isToast) {
		String uuid = AppUtil.getUuid(context);

		if (!StringUtil.isEmpty(uuid)) {
			GdnxHttpApi.getInstance().getVideoToken(context,
					AppUtil.getUuid(context),
					new DirectUploadHandler(this, context, false, path,
							listener, upProgressHandler, cancelListener,
							upload_type, isToast));

		} else                         	{
			PopupHelper.getInstance().dismissPopup();
		}
	}
	
	/**
	 * 通过token上传文件
	 */
	public void uploadWithToken(TokenBean tempTokBean, String path,
			QuadCallback listener, UpProgressHandler upProgressHandler,
			UpCancellationSignal cancelListener, int upload_type) {
		// Empty or null paths are dropped without any listener callback.
		if (!TextUtils.isEmpty(path)) {
			doUploadWithToken(tempTokBean, path, listener, upProgressHandler,
					cancelListener, upload_type);
		}
	}

	/**
	 * 一般的上传
	 */
	public void upload(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, int upload_type) {
		// A null cancel signal makes doUploadWithToken fall back to FinishedCancelChecker.
		uploadDirect(path, listener, upProgressHandler, null, upload_type,
				true);
	}

	public void upload(String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, int upload_type, boolean isToast) {
		uploadDirect(path, listener, upProgressHandler, null, upload_type,
				isToast);
	}

	// 某单个文件上传完成
	public void markFinished(String path) {
		// Only paths already registered by doUploadWithToken are marked, so a call before the
		// upload starts has no effect.
		if (!TextUtils.isEmpty(path)) {
			if (pathFlags.containsKey(path)) {
				pathFlags.put(path, true);
			}
		}
	}

	// 全部文件上传完成
	public void markAllFinished() {
		// Nothing here sets it back to false, so from now on isFinished returns true for every
		// path, including ones never registered.
		pathFlags.put(KEY_ALL, true);
	}

	/**
	 * Returns false for empty or unregistered paths unless key_all is set.
	 */
	final boolean isFinished(String path) {
		if (pathFlags.get(KEY_ALL)) {
			return true;
		}

		boolean flag = false;
		if (!TextUtils.isEmpty(path)) {
			if (pathFlags.containsKey(path)) {
				flag = pathFlags.get(path);
			}
		}

		return flag;
	}

	public void uploadWithDefaultCancel(final TokenBean tempTokBean,
			String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, int upload_type) {
		// No path check here, but doUploadWithToken itself skips an empty path or a null token
		// bean.
		doUploadWithToken(tempTokBean, path, listener, upProgressHandler, null,
				upload_type);
	}

	public void uploadMessageFile(MessageInfo messageInfo, int msgChatType) {
		// Returns silently when the application singleton is missing.
		if (XwgcApplication.getInstance() == null) {
			return;
		}
		// token 是否已超过有效期
		boolean flag = true;

		// Same staleness rule as uploadDirect, measured from startTime.
		if (XwgcApplication.getInstance().startTime > 0) {
			if (System.currentTimeMillis()
					- XwgcApplication.getInstance().startTime > 87600000L) {
				flag = true;
			} else {
				flag = false;
			}
		}

		if (XwgcApplication.getInstance().token != null
				&& !StringUtil.isEmpty(XwgcApplication.getInstance().token.token)
				&& !StringUtil
						.isEmpty(XwgcApplication.getInstance().token.bucket)
				&& !flag) {
			// Only the token string is passed on; the bucket is checked but not used.
			uploadLargeFile(XwgcApplication.getInstance().token.token,
					messageInfo, msgChatType);
		} else {
			// 重新请求http接口更新token
			GdnxHttpApi.getInstance().getToken(context,
					AppUtil.getUuid(context),
					new MessageUploadHandler(this, context, false, messageInfo,
							msgChatType));
		}
	}

	protected void uploadLargeFile(String token, MessageInfo messageInfo,
			int msgChatType) {
		try {
			// A null message or an empty large path sends message 10006 to the XwgService handler
			// and marks the message failed; an existing path whose file is missing does neither
			// and simply returns.
			if (messageInfo != null
					&& !StringUtil.isEmpty(messageInfo.getLargePath())) {
				File uploadFile = new File(messageInfo.getLargePath());
				if (uploadFile.exists()) {
					// Null params and MIME type, CRC check off, with progress and cancellation
					// given to NoopProgressListener and NeverCancelChecker.
					final UploadOptions opt = new UploadOptions(
							null,
							null,
							false,
							new NoopProgressListener(this),
							new NeverCancelChecker(this));

					AppLog.logWarn("====上传文件token====" + !StringUtil.isEmpty(token));

					// 60-second connect and response timeouts over HTTPS, pinned to the SDK's
					// zone0; a new UploadManager is built for every upload.
					Configuration c = new Configuration.Builder()
							.connectTimeout(60)
							.useHttps(true)
							.responseTimeout(60)
							.zone(FixedZone.zone0)
							.build();

					UploadManager uploadManager = new UploadManager(c);
					// No key is passed; the result goes to MessageUploadCallback.
					uploadManager.put(uploadFile, null, token,
							new MessageUploadCallback(this, messageInfo,
									msgChatType), opt);
				}
			} else {
				XwgService.getInstance().handler
						.sendEmptyMessage(10006);
				ChatListSubject.getInstance().markMessageFailed(messageInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 执行token文件 上传
	 */
	private void doUploadWithToken(final TokenBean tempTokBean, String path,
			QuadCallback listener, UpProgressHandler upProgressHandler,
			UpCancellationSignal cancelListener, final int upload_type) {
		// A missing file or a null token bean returns without calling the listener.
		if (!TextUtils.isEmpty(path) && tempTokBean != null) {
			File uploadFile = new File(path);

			if (uploadFile.exists()) {
				// Registers the path as unfinished; a repeated upload of the same path resets it
				// to false.
				pathFlags.put(path, false);

				// 获取文件大小
				AppLog.logWarn("====上传文件大小====" + uploadFile.length());

				UploadOptions opt = null;
				// A caller's cancel signal takes precedence; otherwise FinishedCancelChecker
				// receives this uploader and the path.
				if (cancelListener != null) {
					opt = new UploadOptions(null, null, false,
							upProgressHandler, cancelListener);

				} else {
					opt = new UploadOptions(null, null, false,
							upProgressHandler, new FinishedCancelChecker(this,
									path));
				}

				AppLog.logWarn("====上传文件token====" + tempTokBean);

				Configuration c = new Configuration.Builder()
						.connectTimeout(60)
						.useHttps(true)
						.responseTimeout(60)
						.zone(FixedZone.zone0)
						.build();

				UploadManager uploadManager = new UploadManager(c);
				// TokenUploadCallback receives the token bean, listener, path, upload type and
				// progress handler.
				uploadManager.put(uploadFile, null, tempTokBean.token,
						new TokenUploadCallback(this, tempTokBean, listener,
								path, upload_type, upProgressHandler), opt);
			}
		}
	}

	/**
	 * 上传文件，token 无效时先获取 token
	 */
	public void uploadDirect(final String path, QuadCallback listener,
			UpProgressHandler upProgressHandler, UpCancellationSignal cancelListener,
			int upload_type, boolean isToast) {
		// token 是否已超过有效期
		boolean flag = true;

		// For example, startTime 0 keeps flag true and forces a token request, while a startTime
		// 10 hours ago clears it.
		if (app.startTime > 0) {
			if (System.currentTimeMillis() - app.startTime > 87600000L) {
				flag = true;
			} else {
				flag = false;
			}
		}

		if (app.token != null && !StringUtil.isEmpty(app.token.token)
				&& !StringUtil.isEmpty(app.token.bucket) && !flag) {
			uploadWithToken(app.token, path, listener, upProgressHandler,
					cancelListener, upload_type);
		} else {
			// 重新请求http接口更新token
			String uuid = AppUtil.getUuid(context);

			if (!StringUtil.isEmpty(uuid)) {
				GdnxHttpApi.getInstance().getToken(context,
						AppUtil.getUuid(context),
						new CachedTokenUploadHandler(this, context, false,
								path, listener, upProgressHandler,
								cancelListener, upload_type, isToast));

			} else {
				PopupHelper.getInstance().dismissPopup();
			}
		}
	}

	protected void notifyListenerFailed(QuadCallback listener, String path,
			int upload_type) {
		// Types 1, 2 and 4 call the listener with a null URL and false; type 3 and any other value
		// do nothing, so the listener may be null only for those.
		if (upload_type == 1 || upload_type == 2) {
			listener.onQuadResult(path, null, false, upload_type);
		} else if (upload_type == 3) {

		} else if (upload_type == 4) {
			listener.onQuadResult(path, null, false, upload_type);
		}
	}

	protected void notifyListenerSuccess(QuadCallback listener, String path,
			String url, int upload_type) {
		// Same mapping as the failure path, passing the URL and true.
		if (upload_type == 1 || upload_type == 2) {
			listener.onQuadResult(path, url, true, upload_type);
		} else if (upload_type == 3) {

		} else if (upload_type == 4) {
			listener.onQuadResult(path, url, true, upload_type);
		}
	}

	public void uploadViaAsync(String path, QuadCallback successListener,
			UpProgressHandler progressListener, UpCancellationSignal cancelListener,
			int fileType, boolean isShowToast) {
		String uuid = AppUtil.getUuid(context);

		if (!StringUtil.isEmpty(uuid)) {
			// The UUID is checked but not sent; getWdToken takes only the context and the handler.
			GdnxHttpApi.getInstance().getWdToken(
					context,
					new AsyncUploadHandler(this, context, false, path,
							successListener, progressListener, cancelListener,
							fileType, isShowToast));
		} else {
			PopupHelper.getInstance().dismissPopup();
		}

	}
}
