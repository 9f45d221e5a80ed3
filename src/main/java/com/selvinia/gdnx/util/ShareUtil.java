/*
 * Builds share requests for the WeChat SDK and the Tencent QQ SDK, plus bitmap helpers that shrink
 * JPEG payloads to fit size limits. A webpage share to WeChat sends a link with a title, a
 * description cut to 200 characters and the bundled logo as thumbnail. An image share reads a
 * bitmap saved earlier by saveBitmapToFile, compresses it toward about 600 KB and derives a
 * thumbnail of about 32 KB, both through loops that step JPEG quality down. A QQ share passes a
 * Bundle of title, summary, link and logo file path to Tencent.shareToQQ. Every method is static
 * and keeps no state.
 */
package com.selvinia.gdnx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ShareUtil {

	public static final int TYPE_1=1;
	public static final int TYPE_2=2;
	public static final int TYPE_3=3;
	
	/**
	 * The limits are in KB and the loops multiply them by 1024, so 600 means 614,400 bytes and 32
	 * means 32,768 bytes.
	 */
	private static final int max_length_kb_image = 600;
	private static final int max_length_kb_image_thumb = 32;

	/**
	 * Only shows a toast and returns nothing, so callers go on to build and send the request even
	 * when WeChat is missing or too old for timeline sharing.
	 */
	public static void checkWxAvailable(Context context, IWXAPI wxApi) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
			return;
		}

		if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
			Toast.makeText(context, "请更新至微信最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享网页到微信朋友圈
	 * 
	 * @param context
	 * @param wxApi
	 * @param info
	 */
	public static void shareWebpageToTimeline(Context context, IWXAPI wxApi,
			ShareMessageBean info) {
		shareWebpage(context, wxApi, info.url, info.title, info.description,
				info.thumbPicUrl, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享网页到微信好友
	 * 
	 * @param context
	 * @param wxApi
	 * @param info
	 */
	public static void shareWebpageToSession(Context context, IWXAPI wxApi,
			ShareMessageBean info) {
		shareWebpage(context, wxApi, info.url, info.title, info.description,
				info.thumbPicUrl, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 分享图片到微信好友
	 * 
	 * @param context
	 * @param wxApi
	 * @param info
	 */
	public static void shareImageToSession(Context context, IWXAPI wxApi, ShareMessageBean info) {
		shareImage(context, wxApi, info, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 分享图片到微信朋友圈
	 * 
	 * @param context
	 * @param wxApi
	 * @param info
	 */
	public static void shareImageToTimeline(Context context, IWXAPI wxApi, ShareMessageBean info) {
		shareImage(context, wxApi, info, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareImage(Context context, IWXAPI wxApi, ShareMessageBean info, 
			int scene) {
		checkWxAvailable(context, wxApi);

		try {
			// rawBitmapFilePath names a file in app-private storage, as written by
			// saveBitmapToFile. A missing file gives a null bitmap, which leads to an exception
			// caught below before sendReq is reached.
			Bitmap bitmap = loadBitmapFromFile(context, info.rawBitmapFilePath);
			// The measured length is only logged.
			long length = measureBitmapSize(context, bitmap);
			AppLog.logWarnTagged("asen","raw file length :　"+length);
			WXImageObject imgObj = new WXImageObject(compressBitmapToSizeLimit(context, bitmap, max_length_kb_image));

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			msg.thumbData = makeThumbnailBytes(context, bitmap, max_length_kb_image_thumb);
			// Neither helper recycles the bitmap, so it is freed here, after both the full image
			// and the thumbnail have been encoded from it.
			bitmap.recycle();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = scene;

			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reserved(){
	}

	private static void shareWebpage(Context context, IWXAPI wxApi, String url,
			String title, String description, String thumbPicUrl, int scene) {
		checkWxAvailable(context, wxApi);

		// Nothing is sent without a URL.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		AppLog.logWarnTagged("asen","shareToWxWebPage url: "+url);
		AppLog.logWarnTagged("asen","shareToWxWebPage title: "+title);
		AppLog.logWarnTagged("asen","shareToWxWebPage description: "+description);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);

		if (!TextUtils.isEmpty(title)) {
			msg.title = title;
		}

		if (!TextUtils.isEmpty(description)) {
			// A description longer than 200 characters is cut to its first 200.
			msg.description = description.length() > 200 ? description.substring(0, 200)
					: description;
		}

		// The thumbnail is always the bundled logo, decoded, encoded as JPEG at quality 60 and
		// then recycled.
		byte[] thumBytes = compressToJpegBytes(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo_2), true);
		msg.thumbData = thumBytes;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;

		//分享页面
		boolean b = wxApi.sendReq(req);
		// The result of sendReq is only logged; the caller gets nothing back.
		AppLog.logWarn("分享3"+b);
	}

	private static byte[] compressToJpegBytes(Bitmap bmp, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality is fixed at 60. Pass recycle as false if the caller still needs bmp afterwards.
		bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		if (recycle)
			bmp.recycle();
		byte[] bytes = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	private static String buildTransaction(final String type) {
		// Returns the type followed by the current time in milliseconds, such as "img" plus the
		// millis; a null type leaves only the millis.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Returns null on any failure. A content length of 0 or -1 (unknown) falls back to the
	 * default BufferedInputStream buffer size.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			HttpURLConnection http = (HttpURLConnection) conn;
			// Asking HttpURLConnection for the content length connects implicitly, so the later
			// connect() has no further effect.
			int length = http.getContentLength();
			conn.connect();
			InputStream is = conn.getInputStream();
			// A known length sizes the buffer to hold the whole body.
			BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length)
					: new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static byte[] compressBitmapToSizeLimit(Context context,Bitmap rawBitmap, int max_length_kb) {
		if (rawBitmap == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		AppLog.logWarnTagged("asen", "raw byte[] size  : " + bytes.length);
		// Above ten times the limit (6,144,000 bytes for 600 KB), one round trip through quality
		// 10 gives a smaller, coarser bitmap before the finer loop runs. Only the local variable
		// is reassigned, so the caller's bitmap is left as it was.
		if(bytes.length > max_length_kb*1024*10){//比限制大很多时候直接进行大幅度压缩
			bos.reset();
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, 10, bos);
			rawBitmap = BitmapFactory.decodeByteArray(bos.toByteArray(),0,bos.toByteArray().length);
			bos.reset();
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			AppLog.logWarnTagged("asen", "raw byte[] size  : " + bos.toByteArray().length);
		}
		int quality = 100;
		// Steps quality through 90, 80 … 10; if 10 is still too large it tries 1 and stops, so the
		// result can exceed the limit. An encoding that fits at the start is returned unchanged.
		while (bos.toByteArray().length > max_length_kb * 1024) {
			bos.reset();
			quality -= 10;
			if (quality == 0) {
				rawBitmap.compress(Bitmap.CompressFormat.JPEG, 1, bos);
				AppLog.logWarnTagged("asen","byte[] size quality 1 : "+bos.toByteArray().length);
				break;
			}
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			AppLog.logWarnTagged("asen", "byte[] size  : " + bos.toByteArray().length);
		}
		return bos.toByteArray();
	}

	/**
	 * Makes the thumbnail in three steps: a coarse decode with a sample size of at most 2, an
	 * exact scale into a 120-pixel box, then quality stepping against max_length_kb.
	 */
	public static byte[] makeThumbnailBytes(Context context,Bitmap rawBitmap, int max_length_kb){
		if (rawBitmap == null) {
			return null;
		}
		AppLog.logWarnTagged("asen","原始的大小 : "+measureBitmapSize(context, rawBitmap));
		int thumbPicMaxSize = 120;
		int rawWidth = rawBitmap.getWidth();
		int rawHeight = rawBitmap.getHeight();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		rawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// For example, 1080×1920 gives max(1080/120, 1920/120) = 16, which is capped to 2, so the
		// decode yields 540×960. For images under 120 px the value is 0, which BitmapFactory
		// treats as 1.
		options.inSampleSize = computeSampleSize(rawWidth, rawHeight, thumbPicMaxSize);
		if(options.inSampleSize > 2){
			options.inSampleSize = 2;
		}
		// RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		rawBitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length, options);
		// Continuing the example, 540×960 is taller than it is wide, so the thumbnail is 120 high
		// and 120*540/960 = 67 wide.
		int[] thumbPicSize = computeThumbSize(rawBitmap.getWidth(), rawBitmap.getHeight(), thumbPicMaxSize);

		// Only the local reference is replaced; the caller's bitmap is untouched.
		rawBitmap = Bitmap.createScaledBitmap(rawBitmap, thumbPicSize[0], thumbPicSize[1], true);

		bos = new ByteArrayOutputStream();
		rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		int quality = 100;

		// Same stepping as compressBitmapToSizeLimit, here against 32,768 bytes for a 32 KB limit,
		// with quality 1 as the last attempt.
		while (bos.toByteArray().length > max_length_kb * 1024) {
			bos.reset();
			quality -= 10;
			if (quality == 0) {
				rawBitmap.compress(Bitmap.CompressFormat.JPEG, 1, bos);
				break;
			}
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		AppLog.logWarnTagged("asen","byte size : "+bos.toByteArray().length);
		return bos.toByteArray();
	}

	/**
	 * Fits the longer side to maxSize and scales the other side by integer division, keeping the
	 * aspect ratio. A 0×0 size throws on the division and leaves maxSize×maxSize.
	 */
	private static int[] computeThumbSize(int rawWidth, int rawHeight, int maxSize) {
		int[] thumbSize = new int[]{ maxSize, maxSize };
		int w = rawWidth;
		int h = rawHeight;

		try{
			if (w > h) {
				thumbSize[0] = maxSize;
				thumbSize[1] = maxSize * h / w;
			} else {
				thumbSize[1] = maxSize;
				thumbSize[0] = maxSize * w / h;
			}
		}catch(Exception e){

		}

		AppLog.logWarnTagged("asen"," MEAccountOpenBean[0] : " + thumbSize[0] + " MEAccountOpenBean[1] : " + thumbSize[1]);
		return thumbSize;
	}

	private static int computeSampleSize(int width, int height, int targetSize) {
		int scale = 1;
		try{
			// Uses integer division, so sides shorter than targetSize give 0. A targetSize of 0
			// throws, and the default 1 is returned.
			scale = Math.max(width / targetSize, height / targetSize);
		}catch(Exception e){

		}
		return scale;
	}

	@SuppressWarnings("resource")
	public static long measureBitmapSize(Context context, Bitmap rawBitmap) {
		long length = -1;

		try {
			FileCache fileCache = new FileCache(context);
			File f = fileCache.getUrlCacheFile("temp"+System.currentTimeMillis());
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();

			length = f.length();

			f.delete();
		}
		catch (Exception e) {
		}

		return length;
	}

	/**
	 * Writes a quality-100 JPEG into app-private storage under fileName, replacing any file of
	 * that name. Returns fileName on success and null on failure; that name is what
	 * loadBitmapFromFile and shareImage expect.
	 */
	public static String saveBitmapToFile(Context context,Bitmap rawBitmap, String fileName){
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			FileOutputStream fo = context.openFileOutput(fileName,Context.MODE_PRIVATE);
			fo.write(bytes.toByteArray());
			fo.close();

		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}

		return fileName;
	}

	/**
	 * Reads from the same app-private storage. Returns null when the file is missing or cannot be
	 * decoded.
	 */
	public static Bitmap loadBitmapFromFile(Context context, String fileName){
		AppLog.logWarnTagged("asen","getRawBitmapFromImageFile path : " + fileName);
		Bitmap bitmap = null;
		try {
			FileInputStream fis = context.openFileInput(fileName);
			Bitmap b = BitmapFactory.decodeStream(fis);
			bitmap = b;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * The four QQ entry points differ only in the two int arguments they pass on; doShareToQQ
	 * sends the first of them as cflag.
	 */
	public static void shareToQQFriend(Activity activity, Tencent mTencent, IUiListener listener, ShareMessageBean info) {
		doShareToQQ(activity, mTencent, listener, info, 2, 1);
	}

	public static void shareToQzone(Activity activity, Tencent mTencent, IUiListener listener, ShareMessageBean info) {
		doShareToQQ(activity, mTencent, listener, info, 1, 1);
	}

	public static void shareToQQFriendAsApp(Activity activity, Tencent mTencent, IUiListener listener, ShareMessageBean info) {
		doShareToQQ(activity, mTencent, listener, info, 2, 5);
	}

	public static void shareToQzoneAsApp(Activity activity, Tencent mTencent, IUiListener listener, ShareMessageBean info) {
		doShareToQQ(activity, mTencent, listener, info, 1, 5);
	}

	private static void doShareToQQ(Activity activity, Tencent mTencent, IUiListener listener,
			ShareMessageBean info, int qqtype, int resourceType) {
		final Bundle params = new Bundle();
		// req_type is fixed at 1 for every share. summary, imageLocalUrl and imageUrl are added
		// only when non-empty, while title and targetUrl are always put, even when null.
		params.putInt("req_type", 1);
		params.putString("title", info.title);
		if(!TextUtils.isEmpty(info.description)){
			params.putString("summary", info.description);
		}
		params.putString("targetUrl", info.url);
		// Each call to getQqLogoPath writes the logo file, and a null result leaves out the local
		// image.
		if (!TextUtils.isEmpty(getQqLogoPath(activity))) {
			params.putString("imageLocalUrl", getQqLogoPath(activity));
		}
		if(!TextUtils.isEmpty(info.thumbPicUrl)){
			params.putString("imageUrl", info.thumbPicUrl);	
		}
		params.putString("appName", "悦农校园");	
		params.putInt("cflag", qqtype);
		mTencent.shareToQQ(activity, params, listener);
	}

	/**
	 * Decodes the bundled logo, saves it under a fixed cache file name and returns that file's
	 * absolute path for the imageLocalUrl key. Any exception returns null.
	 */
	private static String getQqLogoPath(Context context) {
		try {
			Bitmap bmp = ImageUtils.loadBitmap(context, R.drawable.logo_2);
			FileCache fileCache = new FileCache(context);
			File cacheFile = fileCache.getUrlCacheFile("qxtlogoforqqdefaultpic");
			ImageUtils.saveBitmap(bmp, cacheFile.getAbsolutePath());
			return cacheFile.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}	
}
