/*
 * Static helpers for the signed-in user's session, shared across the app. They cover logout and
 * data wipes over the LitePal tables and shared preferences, and lookups of the current user, read
 * from the Clientuser table or from a Gson snapshot stored under user_info. Identity checks are
 * built on the usertypes JSON. Version checks and push setup pass server responses to handler
 * objects. Module "new" flags are kept as preference booleans and pushed into grid adapters or
 * MessageSubject. Most lookups catch their own exceptions and fall back to "", null or false, so
 * callers should test those values rather than expect a throw.
 */
package com.selvinia.gdnx.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rentanex.ICometClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillDetailChildBean;
import com.selvinia.gdnx.bean.NoUuidException;
import com.selvinia.gdnx.bean.RefundBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.SchoolBean;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import com.selvinia.gdnx.bean.UmengPushExtraBean;
import com.selvinia.gdnx.bean.UserTypeBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;
import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CardBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformProductBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFileBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.RequestClient;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.adapter.AppGridAdapter;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.ui.other.UpdateActivity;
import com.selvinia.gdnx.ui.other.UpdateUrgencyActivity;
import com.selvinia.gdnx.ui.pan.PanDirListNewActivity;
import com.selvinia.gdnx.ui.pan.PanTransmitActivity;
import com.selvinia.gdnx.ui.person.Set;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Only static members and no instance state; the state these methods share lives in
 * SharePrefrenceUtil, the LitePal database and fields on XwgcApplication.
 */
public class AppUtil {

	/**
	 * Public key names for message and chat lists; cacheChatAndMessages builds its own keys from
	 * the ccid plus _chat or _message instead of using these.
	 */
	public static final String MESSAGE_LIST = "message_list";
	public static final String CHAT_LIST = "chat_list";

	/**
	 * 清空用户数据
	 * @param context
	 */
	public static void logout(Context context){
		// Tears the session down first (notifications, long-connection servers, background
		// service), then resets preferences. Chat and message rows are not deleted here, only
		// copied out by cacheChatAndMessages at the end; clearUserData is the method in this class
		// that deletes them.
		RequestClient.getInstance().enablePersistentCookies(context);
		NotificationHelper.cancelNotification(context);
		clearIcometServers(context);
		XwgService.stopped = true;
		XwgService.sendStopAction(context);
		SharePrefrenceUtil shareUtil = SharePrefrenceUtil.getInstance(context);
		// Resets login state and the per-module new-item flags TAS through XJF. updateSchoolBadge,
		// updateAllBadges and refreshBadges read these flags, so no red dot carries over to the
		// next account.
		shareUtil.putBoolean2("isLogin", false);
		shareUtil.putString("phone", "");
		shareUtil.putString("student_number", "");
		shareUtil.putBoolean2("TAS", false);
		shareUtil.putBoolean2("ALB", false);
		shareUtil.putBoolean2("VID", false);
		shareUtil.putBoolean2("BLO", false);
		shareUtil.putBoolean2("FIL", false);
		shareUtil.putBoolean2("LIV", false);
		shareUtil.putBoolean2("SMS", false);
		shareUtil.putBoolean2("HON", false);
		shareUtil.putBoolean2("EXA", false);
		shareUtil.putBoolean2("ANN", false);
		shareUtil.putBoolean2("HOM", false);
		shareUtil.putBoolean2("XJF", false);
		// Clears stored ids and cached banner data. school_type goes back to 0, which
		// setBadgeByType handles in its final catch-all branch.
		shareUtil.putString("ALB_IDS", "");
		shareUtil.putString("bank_id", "");
		shareUtil.putString("cus_id", "");
		shareUtil.putString("bus_no", "");
		shareUtil.putString("schoo_id", "");
		shareUtil.putString("group_gids", "");
		shareUtil.putString("BANNER_AD_BEAN", "");
		shareUtil.putInt("school_type", 0);
		shareUtil.putString("BANNER_AD_BEAN", "");
		// Marks the in-memory session on the application object as inactive, alongside the isLogin
		// preference written above.
		XwgcApplication.getInstance().sessionActive=false;
		// Only when called from the Set screen are the image memory cache dropped and SQLite asked
		// to release memory; Connector.getDatabase() opens the LitePal database before that
		// release.
		if(context instanceof Set){
			ImageLoader.getInstance().clearMemoryCache();
			Connector.getDatabase();
			SQLiteDatabase.releaseMemory();
		}
		// Card rows are deleted with any exception swallowed, so logout still reaches the chat
		// snapshot when this delete fails.
		try {
			LitePal.deleteAll(CardBean.class);
		}catch(Exception e){

		}

		// The snapshot runs last and is keyed by the ccid from the still-present Clientuser row,
		// or from the user_info preference when the table is empty.
		try{
			cacheChatAndMessages(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void clearIcometServers(Context context){
		// Wipes every key in the long-connection preference file, including icometnum and the
		// icometkey entries. The next getIcometUrl call therefore returns null until new servers
		// are stored.
		try {
			SharedPreferences sf = context.getSharedPreferences("sharedprefername_icometservers", Context.MODE_PRIVATE);
			sf.edit().clear().commit();
			AppLog.logWarn("长连接 sf url 已清空");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void backupDatabase(Context context) {
        // Copies the raw LitePal database file byte for byte into a per-ccid cache file named xwg,
        // the same file restoreDatabase reads back.
        String path = Connector.getDatabase().getPath();  
        File dbFile = new File(path);  
        if(dbFile.exists() && dbFile.exists()) {  
            FileChannel inChannel = null, outChannel = null;  
            try {  
            	// Any failure, including FileCache being unable to provide the target file, is
            	// printed and swallowed, and the method returns normally.
            	outChannel = new FileOutputStream(new FileCache(context).getCcidFile(AppUtil.getCcid(context), "xwg")).getChannel();  
                inChannel = new FileInputStream(dbFile).getChannel();  
                // A single transferTo call moves up to dbFile.length() bytes, starting at offset 0
                // of the source.
                inChannel.transferTo(0, dbFile.length(), outChannel);  
            } catch (FileNotFoundException e1) {  
                e1.printStackTrace();  
            } catch (IOException e2) {  
                e2.printStackTrace();  
            }catch(Exception e){
            	e.printStackTrace();
            }
        }  
	}	
	
	
	public static void cacheChatAndMessages(Context context){
		try {
			// The ccid names both the file FileUtils writes and the preference keys, so snapshots
			// of different accounts are kept apart.
			final String  ccid = getCcid(context);
			SharePrefrenceUtil sharePrefrenceUtil = SharePrefrenceUtil.getInstance(context);
			// Chats are ordered pinned first (stick desc), then newest first, so the saved JSON
			// keeps the on-screen list order.
			List<Chat> listChat = LitePal.order("stick desc,lastTimeStamp desc").find(Chat.class);
			
			if(listChat!=null && listChat.size()>0){
				// The same Gson JSON goes to a file and to the ccid_chat preference. An empty
				// table writes "" to the preference but leaves any earlier file in place.
				FileUtils.saveChats(ccid, new com.google.gson.Gson().toJson(listChat));
				sharePrefrenceUtil.putString(ccid+"_chat", new com.google.gson.Gson().toJson(listChat));
			}else{
				sharePrefrenceUtil.putString(ccid+"_chat", "");
			}
			
			// Messages follow the same pattern under ccid_message, newest sendtime first.
			List<MessageInfo> listMessage = LitePal.order("sendtime desc").find(MessageInfo.class);
			if(listMessage!=null && listMessage.size()>0){
				FileUtils.saveMessages(ccid, new com.google.gson.Gson().toJson(listMessage));
				sharePrefrenceUtil.putString(ccid+"_message", new com.google.gson.Gson().toJson(listMessage));
			}else{
				sharePrefrenceUtil.putString(ccid+"_message", "");
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void startWorker(Context context){
		// Each call starts a fresh SdCardRestoreThread on the given context.
		new SdCardRestoreThread(context).start();
	}
	//恢复数据库
	public static boolean restoreDatabase(Context context) {  
		// Restores the per-ccid backup written by backupDatabase. The backup is opened through
		// AppDatabaseHelper at the live database's version, brought up to date with
		// upgradeDatabase, and its bytes then overwrite the live LitePal file. Returns true once a
		// backup exists and no exception escapes the outer block, otherwise false.
		AppLog.logWarn("=====Connector.getDatabase().getPath()111==="+Connector.getDatabase().getPath());
		int currentVersion = Connector.getDatabase().getVersion();  
        String path = Connector.getDatabase().getPath();  
        File dbFile =  new FileCache(context).getCcidFile(AppUtil.getCcid(context), "xwg");  
        if (dbFile != null && dbFile.exists()) {  
            try { 
                SQLiteOpenHelper sqlHelper = new AppDatabaseHelper(context, dbFile.getAbsolutePath(), null, currentVersion);  
                SQLiteDatabase database = null;  
                try {  
                    // Any open readable handle is closed before a writable one is requested.
                    // upgradeDatabase then runs every step above whatever version the opened
                    // backup reports, and failures there are only printed.
                    if(sqlHelper.getReadableDatabase().isOpen()) {  
                        sqlHelper.getReadableDatabase().close();  
                    }
                    database = sqlHelper.getWritableDatabase();  
                    upgradeDatabase(database, database.getVersion());  
                    if(database != null) {
                        database.close();  
                    }
                } catch (Exception e) {  
                	e.printStackTrace();
                }  
                // The upgraded backup overwrites the live database file at path, byte for byte,
                // starting at offset 0.
                if(dbFile.exists()) {  
                	AppLog.logWarn("===mesage:file1");
                    FileChannel outChannel = null, inChannel = null;  
                    try {  
                    	outChannel = new FileOutputStream(new File(path)).getChannel();  
                        inChannel = new FileInputStream(dbFile).getChannel();  
                        inChannel.transferTo(0, dbFile.length(), outChannel);  
                    } catch (FileNotFoundException e1) {  
                        e1.printStackTrace();  
                    } catch (IOException e2) {  
                        e2.printStackTrace();  
                    }  
                }  
                startWorker(context);  
                return true;  
            } catch (Exception e) {  
            	e.printStackTrace();
            }  
        }  
        // Reached when no backup file exists or setup threw. The worker still starts, and false
        // tells the caller nothing was restored.
        startWorker(context);  
        return false;  
	}
	
	
	
	/**
	 * 弹出登陆页面
	 * @param context
	 */
	@SuppressLint("InlinedApi")
	public static void openLogin(Context context){
		try {
			// CLEAR_TASK together with NEW_TASK empties the existing back stack so login becomes
			// the only activity, and NEW_TASK also allows starting from a non-activity context.
			// Any failure is ignored.
			Intent intent = new Intent(context,LoginActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK
					);
			context.startActivity(intent);	
		} catch (Exception e) {
		
		}
	}

	/**
	 * 清空用户业务数据
	 * @param context
	 */
	public static void clearUserData(Context context){
		try {
			// Deletes the account tables (user, chats, messages, groups, contacts, notices, SMS),
			// then every business table via clearBusinessData. An exception in any delete skips
			// the remaining deletes, including clearBusinessData, and is not reported.
			LitePal.deleteAll(Clientuser.class);
			LitePal.deleteAll(Chat.class);
			LitePal.deleteAll(MessageInfo.class);
			LitePal.deleteAll(Mygroup.class);
			LitePal.deleteAll(Contactinfo.class);
			LitePal.deleteAll(NotifBean.class);
			LitePal.deleteAll(SmsBean.class);
			clearBusinessData(context);
		} catch (Exception e) {
			
		}
		
	}


	//清空用户业务数据
	public static void clearBusinessData(Context context){
		try {
			// Deletes each module's cached rows one table at a time; the first failure stops the
			// rest and is only printed. SmsBean is deleted here as well as in clearUserData, so
			// calling this alone also drops SMS rows.
			LitePal.deleteAll(HomeworkSubmitBean.class);
			LitePal.deleteAll(AblumBean.class);
			LitePal.deleteAll(PhotoBean.class);
			LitePal.deleteAll(ScoreBean.class);
			LitePal.deleteAll(HonorInfo.class);
			LitePal.deleteAll(VideoBean.class);
			LitePal.deleteAll(BannounceBean.class);
			LitePal.deleteAll(HomeWorkBean.class);
			LitePal.deleteAll(SmsBean.class);
			LitePal.deleteAll(BlogBean.class);
			LitePal.deleteAll(FileBean.class);
			LitePal.deleteAll(FileDownloadBean.class);
			LitePal.deleteAll(CompaignBean.class);
			LitePal.deleteAll(CompaignMediaBean.class);
			LitePal.deleteAll(CompaignSubmitBean.class);
			LitePal.deleteAll(LiveBean.class);
			LitePal.deleteAll(LessonBean.class);
			LitePal.deleteAll(AttendSet.class);
			LitePal.deleteAll(AttendReportBean.class);
			LitePal.deleteAll(CompainWork.class);
			LitePal.deleteAll(CompainWorkVote.class);
			LitePal.deleteAll(BankCardBean.class);
			LitePal.deleteAll(BillBankBean.class);
			LitePal.deleteAll(BankCardResultBean.class);
			LitePal.deleteAll(AnnounceReceiptSubmitBean.class);
			LitePal.deleteAll(AnnounceMediaBean.class);
			LitePal.deleteAll(NotifyActivityBean.class);
			LitePal.deleteAll(PxListBean.class);
			LitePal.deleteAll(PxWork.class);
			LitePal.deleteAll(PanBeanNew.class);
			LitePal.deleteAll(PanDownloadBeanNew.class);
			LitePal.deleteAll(UniformActivtyBean.class);
			LitePal.deleteAll(UniformGoodsBean.class);
			LitePal.deleteAll(UniformOrderBean.class);
			LitePal.deleteAll(UniformShopCartBean.class);
			LitePal.deleteAll(VideoFileBean.class);
			// These resets of the application-level business cache run only when every delete
			// above succeeded.
			XwgcApplication.getInstance().businessCacheKey="";
			XwgcApplication.getInstance().businessCacheTag="";
			XwgcApplication.getInstance().businessCacheValue="";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取推送通道
	 * @return
	 */
	public static ArrayList<String> getPushList(){
		// Reads the pushs JSON array of the first stored Clientuser, or of the user_info snapshot
		// when the table is empty, and returns each entry as a string. Returns null, not an empty
		// list, when there is no user or the JSON fails; a valid empty array gives an empty list.
		ArrayList<String> list = new ArrayList<String>();
		try {
			List<Clientuser> users = LitePal.findAll(Clientuser.class);
			if(users!=null && users.size()>0){
				 Clientuser clientuser = users.get(0);
				 try {
					// Example: pushs of ["a","b"] yields a two-element list; getString converts
					// non-string elements to their text form.
					JSONArray arr = new JSONArray(clientuser.getPushs());
					for(int i=0;i<arr.length();i++){
						list.add(arr.getString(i));
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
			  Clientuser bean =	AppUtil.getCurrentUser();
			  if(bean!=null){
					 Clientuser clientuser = bean;
					 try {
						JSONArray arr = new JSONArray(clientuser.getPushs());
						for(int i=0;i<arr.length();i++){
							list.add(arr.getString(i));
						}
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			  }
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	//保存长连接url
	public static void saveIcometKey(Context context,String key){
		// Clears the whole long-connection preference file before writing. Afterwards only
		// icometkeysuccess0 remains, and the icometnum and icometkey entries that getIcometUrl
		// reads are gone.
		SharedPreferences sf = context.getSharedPreferences("sharedprefername_icometservers", Context.MODE_PRIVATE);
		 sf.edit().clear().commit();
		 sf.edit().putString("icometkeysuccess0", key).commit();
	}

	/**
	 * 获取长连接服务器地址
	 * @param context
	 * @return
	 */
	public static String getIcometUrl(Context context){
		// Scans icometkey0 up to icometkey(num-1) and returns the first non-empty URL, recording
		// its key as ICometClient's current key. If that hit is the last index, the current key is
		// reset and the preference file cleared, so the next call finds icometnum 0 and returns
		// null. Example: num 3 with only icometkey2 set returns that URL and wipes the store.
		SharedPreferences sf = context.getSharedPreferences("sharedprefername_icometservers", Context.MODE_PRIVATE);

		int num = sf.getInt("icometnum", 0);
		if(num>0){
			for(int i=0;i<num;i++){
				String key = "icometkey"+i;
				String url = sf.getString(key, null);
				if(!TextUtils.isEmpty(url)){
					ICometClient.getInstance().setCurrentUrlKey(key);
					AppLog.logWarn("=====长连接successurl===="+url);
					if(i==num-1){
						ICometClient.getInstance().setCurrentUrlKey("");
						sf.edit().clear().commit();
					}
					return  url;
				}
			}
		}
		// No servers stored, or every entry empty: the current key is cleared and null returned.
		ICometClient.getInstance().setCurrentUrlKey("");
		return null;
	}

	/**
	 * 获取用户id
	 * @param context
	 * @return
	 */
	public static String getUuid(Context context){
		// Prefers the user_info snapshot. When that has no uuid, the first Clientuser row is used
		// and its JSON is written back to user_info, so later calls take the snapshot path.
		try {
			 Clientuser clientuser = getCurrentUser();
			 if(clientuser!=null && !TextUtils.isEmpty(clientuser.getUuid())){
				return clientuser.getUuid(); 
			 }
			Clientuser user = LitePal.findFirst(Clientuser.class);
			if(user!=null && !TextUtils.isEmpty(user.getUuid())){
				SharePrefrenceUtil.getInstance(context).putString("user_info", new com.google.gson.Gson().toJson(user));
				return user.getUuid();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		// Reached when neither source has a uuid. The error is reported to analytics, logout tears
		// the session down, the login screen opens and "" is returned, so callers must cope with
		// an empty id. logout does not call getUuid, so this does not recurse.
		MobclickAgent.reportError(context, new NoUuidException("exception define by ourselves : no uuid"));
		logout(context);
		openLogin(context);
		return "";
	}


	
	/**
	 * 获取cc号
	 * @param context
	 * @return
	 */
	public static String getCcid(Context context){
		try {
			// Uses the reverse order from getUuid: the first database row wins, and the user_info
			// snapshot is only a fallback, also used when the query throws. Returns "" when
			// neither exists; a user whose ccid is null yields null.
			List<Clientuser> list = LitePal.findAll(Clientuser.class);
			Clientuser clientuser = null;
			if (list != null && list.size() > 0) {
				clientuser = list.get(0);
			} else {
				clientuser =  getCurrentUser();
			}
			if (clientuser != null) {
				return clientuser.getCcid();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Clientuser clientuser =  getCurrentUser();
			if (clientuser != null) {
				return clientuser.getCcid();
			}
		}
		return "";
	}

	/**
	 * 获取用户信息
	 * @return
	 */
	public static Clientuser getCurrentClientUser(){
		try {
			// Same source order as getCcid; returns null when neither source has a user or the
			// lookups throw.
			List<Clientuser> list = LitePal.findAll(Clientuser.class);
			Clientuser clientuser = null;
			if (list != null && list.size() > 0) {
				clientuser = list.get(0);
			} else {
				clientuser =  getCurrentUser();
			}
			return clientuser;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用户身份
	 * @param context
	 * @return
	 */
	public static int getUserType(Context context){
		// Defaults to 1. Any usertypes entry of type 2 makes the result 2; entries with none of
		// type 2 keep it at 1. Only an empty usertypes list falls back to the contact row for the
		// user's own ccid. A missing contact also starts a network fetch through fetchContactInfo
		// and leaves the result at 1.
		int type = 1;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean.type==2){
					type = 2;
					break;
				}
			}
		}else{
			Contactinfo info = AppUtil.getContactInfo(context, AppUtil.getCcid(context));
			if(info!=null){
				type = info.getType();
			}
		}
		return type;
	}

	/**
	 * 是否老师
	 * @param context
	 * @return
	 */
	public static boolean isType2User(Context context){
		// Same two-stage lookup as getUserType, true only when a type 2 identity or a type 2
		// contact row is found.
		boolean isType = false;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean.type==2){
					isType = true;
					break;
				}
			}
		}else{
			Contactinfo info = AppUtil.getContactInfo(context, AppUtil.getCcid(context));
			if(info!=null){
				if(info.getType()==2){
					isType = true;
				}
			}
		}
		return isType;
	}

	/**
	 * 是否家长
	 * @return
	 */
	public static boolean hasType1User(){
		// Unlike the other identity checks there is no contact fallback, so an empty usertypes
		// list gives false.
		boolean isType = false;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean.type==1){
					isType = true;
					break;
				}
			}
		}
		return isType;
	}

	//登录用户中是否有家长
	public static boolean isType1ForSchool(Context context, int pid){
		// Requires both the school id pid and type 1 on one usertypes entry. When usertypes is
		// empty, pid is ignored and the user's own contact type decides.
		boolean isType = false;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean.id==pid && userTypeBean.type==1){
					isType = true;
					break;
				}
			}
		}else{
			Contactinfo info = AppUtil.getContactInfo(context, AppUtil.getCcid(context));
			if(info!=null){
				if(info.getType()==1){
					isType = true;
				}
			}
		}
		return isType;
	}
	//登录用户中是否有老师
	public static boolean isType2ForSchool(Context context,int pid){
		// Mirror of isType1ForSchool for type 2, with the same pid-free contact fallback.
		boolean isType = false;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean.id==pid && userTypeBean.type==2){
					isType = true;
					break;
				}
			}
		}else{
			Contactinfo info = AppUtil.getContactInfo(context, AppUtil.getCcid(context));
			if(info!=null){
				if(info.getType()==2){
					isType = true;
				}
			}
		}

		return isType;
	}
	public static boolean isType2Pid(String pid){
		// Compares the id as text with pid, so "12" matches id 12 but " 12" does not; there is no
		// contact fallback.
		boolean isType = false;
		List<UserTypeBean> listUserBean = getUserTypes();
		if(listUserBean!=null && listUserBean.size()>0){
			for(UserTypeBean userTypeBean:listUserBean){
				if(userTypeBean!=null && (userTypeBean.id+"").equals(pid) && userTypeBean.type==2){
					isType = true;
					break;
				}
			}
		}
		return isType;
	}

	


	/**
	 * 获取联系人信息
	 * @param context
	 * @param ccid
	 * @return
	 */
	public static Contactinfo getContactInfo(Context context,String ccid){
		// Local lookup that may still start a network request when the contact is not stored; see
		// fetchContactInfo.
		return fetchContactInfo(context, ccid, false);
	}
	
	public static Contactinfo fetchContactInfo(Context context,String ccid, boolean isNetWork) {
		// Returns the stored contact when one is found and isNetWork is false. Otherwise (contact
		// not stored, or a refresh forced by isNetWork) it issues an asynchronous request handled
		// by ContactDetailHandler and returns null at once, so a forced refresh returns null even
		// when a row exists. An empty ccid returns null without a request.
		if (!StringUtil.isEmpty(ccid)) {
			Contactinfo contactInfo = ChatMessageUtil.findContactByCcid(ccid);
			if (contactInfo != null && !isNetWork) {
				return contactInfo;
			} else {
				// getUuid here can itself log out and open the login screen when no uuid is
				// available.
				GdnxHttpApi.getInstance().getContactDetail(context,
						getUuid(context), 1,
						ChatMessageUtil.formatCcid(ccid),
						new ContactDetailHandler(context, context));
			}
		}
		return null;
	}
	
	
	public static void saveContact(Contactinfo contact) {
		// Upserts by ccid. The intro list is flattened into JSON in intros first, then a new row
		// is saved or every row with that ccid is updated.
		if (contact != null) {
			Contactinfo contactInfo = ChatMessageUtil.findContactByCcid(contact.getCcid());

			contact.setIntros(ChatMessageUtil.introsToJson(contact.intro));
			if (contactInfo == null) {
				contact.save();
			} else {
				contact.updateAll("ccid=?", contact.getCcid());
				// For an existing contact, the matching one-to-one chat (tag from buildChatTag
				// with type 1) gets its title refreshed; an empty name puts no title into the
				// values.
				String tag = ChatMessageUtil.buildChatTag(contact.getCcid(), 1);
				ContentValues values = new ContentValues();
				if (!TextUtils.isEmpty(contact.getName())) {
					values.put("title", contact.getName());
				}

				LitePal.updateAll(Chat.class, values, "tag=?", tag);
			}
		}
	}
	
	
	/**
	 * 获取通知类型
	 * @param context
	 * @return
	 */
	public static int getSetType(Context context){
		// Per-account notification mode, read under settype for the current ccid through
		// SharePrefrenceUtil's two-key getter, which decides the value when nothing is stored.
		return SharePrefrenceUtil.getInstance(context).getInt("settype", getCcid(context));
	}

	/**
	 * 设置通知类型
	 * @param context
	 * @param type
	 */
	public static void setSetType(Context context,int type){
		// Writes the value getSetType reads, keyed by the current ccid.
		SharePrefrenceUtil.getInstance(context).putInt("settype", getCcid(context), type);
	}

	//获取通知类型
	public static int getNotifyMode(Context context,int sid,String targetId,boolean isGroup){
		// A positive sid replaces isGroup and targetId with values derived from that chat. A group
		// or contact whose isNotifSet is false yields -1; a missing group or contact counts as
		// enabled. Enabled chats get the account-wide mode from getSetType.
		boolean isNotifSet = false;
		if(sid>0){
			isGroup = ChatMessageUtil.isGroupChat(sid);
			targetId = ChatMessageUtil.getChatTargetId(sid);
		}
		if(isGroup){
			Mygroup groupData = ChatMessageUtil.findGroupByGid(targetId);
			if(groupData!=null){
				isNotifSet = groupData.isNotifSet();
			}else{
				isNotifSet = true;
			}
		}else{
			Contactinfo contactInfo = ChatMessageUtil.findContactByCcid(targetId);
			if(contactInfo!=null){
				isNotifSet = contactInfo.isNotifSet();
			}else{
				isNotifSet = true;
			}
		}
		if(isNotifSet){
			return AppUtil.getSetType(context);
		}else{
			return -1;
		}
	}

	public static void applyNotifyType(Context context,int type){
		// Applies a mode from getNotifyMode through ToastUtil: 3 sets vibrate-only and then
		// enables sound, 2 only sets vibrate-only, 0 only enables sound. 1, -1 and any other value
		// change nothing.
		switch (type) {
		case 3:
			ToastUtil.setVibrateOnly(context);
			ToastUtil.setSoundEnabled(context, true);
			break;
		case 2:
			ToastUtil.setVibrateOnly(context);
			break;
		case 1:
			
			break;
		case 0:
			ToastUtil.setSoundEnabled(context, true);
			break;
		case -1:


			break;
			
		default:
			break;
		}
	}

	/**
	 * 格式化时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatNow(){
		// Uses full-width colons between the time fields and formats in the device's default time
		// zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat
				("yyyy年MM月dd日HH：mm：ss");
		//获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 服务是否正在运行
	 * @param mContext
	 * @param className
	 * @return
	 */
	public static boolean isServiceRunning(Context mContext,String className){
		boolean flag = false;
		try {
		// Compares className against at most 30 running services reported by ActivityManager. A
		// service beyond that count, an empty list or a SecurityException all give false.
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(30);
	
		if (!(serviceList.size() > 0)) {
			return false;
			}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName()
					.equals(className) == true) {
				flag = true;
				break;
			}
		}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 生成静态地图链接
	 * @param lng
	 * @param lat
	 * @param context
	 * @return
	 */
	public static String buildStaticMapUrl(String lng, String lat,Context context){
		String url = null;
		// lng comes before lat in both location and markers, at zoom 10 and size 400*300; the
		// inputs are concatenated as given, without URL encoding.
		url = "http://restapi.amap.com/v3/staticmap?location="+lng+","+lat+"&zoom=10&size=400*300&markers=mid,,A:"+lng+","+lat+"&key=YOUR_AMAP_KEY";
		return url;
	}

	public static void placeholderImage(String info,String imgurl){
	}

	
	
	public static void postDelayed(Runnable runnable,int delay){
		// The new Handler binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread; delay is in milliseconds.
		Handler handler = new Handler();
		handler.postDelayed(runnable, delay);
	}

	/**
	 * 获取设备id
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// Returns whatever TelephonyManager.getDeviceId reports; a SecurityException from the
		// platform is not caught here.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}


	/**
	 * 获取音频文件长度
	 * @param file
	 * @return
	 */
	public static int getAudioDuration(File file){
		// Prepares a MediaPlayer on the file only to read its length, in whole seconds with
		// integer truncation: 2999 ms gives 2. Any failure returns 0, and the player is released
		// on every path.
		MediaPlayer player = new MediaPlayer();
		FileInputStream fis;
		int audioLen = 0;
		try {
			fis = new FileInputStream(file);
			player.setDataSource(fis.getFD());
			player.prepare();
			audioLen = player.getDuration()/1000;
			player.reset();
			fis.close();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			
		}
		player.release();
		return audioLen;
	}

	public static int scaleByScreenHeight(int size) {
		// Scales size in proportion to the screen height from ToastUtil, against 1280: 100 on a
		// 1920-high screen gives 150, and on a 720-high screen gives 56 after integer division.
		int screenHeight = ToastUtil.getScreenSize()[1];
		return (size * screenHeight) / 1280;
	}

	/**
	 * 转化搜索关键字
	 * @param keyWord
	 * @return
	 */
	public static String escapeLikeKeyword(String keyWord){
		// Escapes a keyword for a LIKE clause that uses / as the escape character. / is doubled
		// first so the escapes added later are not doubled again, single quotes are doubled for
		// the SQL literal, and [ ] % & _ ( ) get a / prefix. Example: 50%_a'b becomes 50/%/_a''b.
		// A null keyword throws NullPointerException.
		String escaped = keyWord.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&","/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
		return escaped;
	}
	
	
	public static void showSmsError(Context context,int status){
		// Maps the server's negative SMS status codes to Chinese messages. Any other code,
		// including positive ones, falls back to a generic failure text, so a toast is always
		// shown.
		String strContent = "";
		switch (status) {
		case -30:
			strContent = "不存在的发送者";
			break;
		case -31:
			strContent = "发送者已经离线";
			break;
		case -32:
			strContent = "不存在的学校";
			break;
		case -33:
			strContent = "发送的群组不存在或该层级不是班级";
			break;
		case -12:
			strContent = "没有任何手机号码符合区段要求";
			break;
		case -10:
			strContent = "传递的手机号码不符合要求,手机号字符串是空";
			break;
		case -11:
			strContent = "传递的手机号码不符合要求,手机号整合后数组是空";
			break;
		case -20:
			strContent = "短信内容不得为空";
			break;
		case -21:
			strContent = "短信内容字数不符合要求";
			break;
		case -40:
			strContent = "短信中包含非法文字";
			break;
		case -50:
			strContent = "学校短信余额不足请充值";
			break;
		default:
			strContent = "发送失败";
			break;
		}
		if(!StringUtil.isEmpty(strContent)){
			ToastUtil.showToast(context, strContent);
		}
	}
	
	public static void handleUpdateStatus(Context context,int status,String version){
		// Status 1 means no update; -1, -2 and -3 all make the same checkUpdate call, and any
		// other value does nothing.
		switch (status) {
		case 1:
			//无须升级版本
			break;
		case -1:
			//普通级别版本升级
			checkUpdate(context, version);
			break;
		case -2:
			//紧急级别版本升级
			checkUpdate(context, version);
			break;
		case -3:
			//重大级别版本升级
			checkUpdate(context, version);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 首页检查版本更新
	 */
	public static void checkUpdate(Context context, String version) {
		try {
			// With an Activity context and no storage write permission, this only requests the
			// permission with request code 3 and returns; nothing here retries after the grant.
			// With a non-Activity context the request goes out whether or not the permission is
			// held.
			if (!PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && context instanceof Activity) {
				requestPermission((Activity)context, "android.permission.WRITE_EXTERNAL_STORAGE", 3);
				return ;
			}
			// The lastApp response goes to StatusUrlHandler; getUuid may log out first if no uuid
			// exists.
			GdnxHttpApi.getInstance().lastApp(context,
					AppUtil.getUuid(context), version,
					new StatusUrlHandler(context, false, context));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendGroupMembers(Context context,Mygroup group,boolean isShowDialog){
		// Fetches contact details for a group's member list in pages of at most 50 ids, with page
		// text built by ChatMessageUtil.getMemberPage. Example: 120 members give size 3 and
		// remainder 20, so pages 0 and 1 post length 50 and page 2 posts length 20; exactly 100
		// gives two pages of 50. Up to 50 members go in one request with the raw members string.
		// Empty members returns early.
		if (StringUtil.isEmpty(group.getMembers())) {
			return;
		}
		try {
			JSONArray jsonArray = new JSONArray(group.getMembers());
			if (jsonArray.length() > 0) {
				if(jsonArray.length()>50){
					int size = jsonArray.length()/50;
					int remainder = jsonArray.length()%50;
					if(remainder>0){
						size+=1;
					}
					for(int i=0;i<size;i++){
						String strMembers = ChatMessageUtil.getMemberPage(jsonArray.toString(), i, size);
						AppLog.logWarn("====strMembers===="+strMembers+"====group.getMembers()==="+group.getMembers());
						if(i!=size-1){
							postMembers(context, 50, strMembers, group, false);
						}else{
							if(remainder>0){
								postMembers(context, remainder, strMembers, group, false);
							}else{
								postMembers(context, 50, strMembers, group, false);
							}
						}
					}
				}else{
					postMembers(context, jsonArray.length(),group.getMembers(), group, false);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void sendMembers(Context context,int length,String members,Mygroup group){
		// Thin wrapper around postMembers with the dialog flag false.
		postMembers(context, length, members, group, false);
	}
	
	public static void postMembers(Context context,int length,String members,Mygroup group,boolean isShowDialog){
		// length is the number of ids in members and is sent as the request count.
		// ContactGroupHandler receives the group and the same members string, and is built with
		// false for its flag.
		try {
			GdnxHttpApi.getInstance().getContactDetail(
					context,
					getUuid(context),
					length,
					members,
					new ContactGroupHandler(context, false,
							group, members));
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	
	
	public static boolean shouldCheckVersion(Context context) {
		 // True when no check has been recorded (time 0) or the last one was more than 10 seconds
		 // ago; checkVersionNow writes check_version_time. A stored time in the future gives a
		 // negative difference and false.
		 long lastCheckTime = SharePrefrenceUtil.getInstance(context).getLong("check_version_time");
		return lastCheckTime > 0 && System.currentTimeMillis() - lastCheckTime > 10 * 1000 
				|| lastCheckTime == 0;
	}
	
	public static void handleVersionUpdate(Context context,Clientuser data,boolean isShowToast,Dialog dialog) {
		// Routes a version response by data.status. 1 shows a toast and cancels the dialog only
		// for a user-started check that has a dialog. -1 opens the normal update screen. -2 falls
		// through into -3, so both open the urgent screen. Any other status goes to
		// handleUpdateStatus, which ignores values outside 1 and -1 to -3.
		int status = data.status;

		switch (status) {
		case 1:
			AppLog.logWarn("无须升级");
			if (isShowToast && dialog != null) {
				ToastUtil.showToast(context, "已经是最新版本");
				dialog.cancel();
			}
			break;
		case -1:
			AppLog.logWarn("普通升级");
			// NEW_TASK allows starting from a non-activity context; CLEAR_TOP removes activities
			// above an existing instance of the update screen.
			Intent intentNormal = new Intent(context, UpdateActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentNormal.putExtra("data", data);
			context.startActivity(intentNormal);
			break;
		case -2:
			AppLog.logWarn("紧急升级");
		case -3:
			AppLog.logWarn("重大升级");
			Intent intentUrgency = new Intent(context,
					UpdateUrgencyActivity.class).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intentUrgency.putExtra("data", data);
			context.startActivity(intentUrgency);
			break;
		default:
			AppUtil.handleUpdateStatus(context, status,
					data.getVersion());
			break;
		}
	}
	
	public static void checkVersion(Context context) {
		// Automatic check with no toast or dialog; the empty verids means the request is not
		// marked as coming from a notification.
		checkVersionNow(context, false, null, "");
	}
	
	
	public static void checkVersionWithIds(Context context,String verids){
		// A non-empty verids marks the request as coming from a notification and is passed through
		// to the server call.
		checkVersionNow(context, false, null, verids);
	}
	
	public static void checkVersionNow(Context context, boolean isShowToast,
			Dialog dialog,String verids) {
		// Throttled by shouldCheckVersion unless isShowToast forces a check for a manual request.
		// The installed version code, uuid and notification flag go to the server, and
		// ClientUserHandler handles the reply with the dialog and toast flag.
		try {
			boolean isCheckVersion = shouldCheckVersion(context);
			if (isShowToast) {
				isCheckVersion = true;
			}
			boolean isFromNotify = false;
			if (!StringUtil.isEmpty(verids)) {
				isFromNotify = true;
			}
			if (isCheckVersion) {
				int version = ToastUtil.getVersionCode(context);
				GdnxHttpApi.getInstance().checkVersion(
						context,
						getUuid(context),
						version,
						isFromNotify,
						new ClientUserHandler(
								context, false, isShowToast, dialog, context),verids);
				// The timestamp is stored as soon as the request is issued, not when a response
				// arrives, so even a failed request holds off the next automatic check for 10
				// seconds.
				SharePrefrenceUtil.getInstance(context).putLong("check_version_time",
						System.currentTimeMillis());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户是否多账号
	 * @return
	 */
	public static boolean isMultiUser(){
		// Multi-account when multiuser equals 1 on the first database user, or on the user_info
		// snapshot when the table is empty; any other value, or no user, gives false.
		List<Clientuser> list = LitePal.findAll(Clientuser.class);
		int multiUser = 0;
		if(list!=null && list.size()>0){
			multiUser = list.get(0).getMultiuser();
		}else{
			Clientuser clientuser = getCurrentUser();
			if(clientuser!=null){
				multiUser = clientuser.getMultiuser();
			}
		}
		return multiUser==1?true:false;
	}

	public static boolean isCurrentMultiUser(){
		// Reads only the user_info snapshot, so the result can differ from isMultiUser when the
		// table and the preference disagree.
		int multiUser = 0;
		Clientuser clientuser = getCurrentUser();
		if(clientuser!=null){
			multiUser = clientuser.getMultiuser();
		}
		return multiUser==1?true:false;
	}

	public static boolean needUploadLocation(Context context) {
		// True on the first run (no stored time) or when more than 10 minutes (600000 ms) have
		// passed since uploadLocationTime; this method does not update that time.
		long uploadLocationTime = SharePrefrenceUtil.getInstance(context).getLong("uploadLocationTime");
		return uploadLocationTime == 0 ||  (System.currentTimeMillis() - uploadLocationTime > (10 * 60 * 1000));
	}



	public static List<UserTypeBean> getUserTypes() {
		// Parses the user's usertypes JSON, an array of objects with integer id and type, into
		// beans. Returns an empty list, never null, when there is no user, the text is empty or a
		// JSONException occurs; entries parsed before the failure are kept. Example:
		// [{"id":12,"type":2}] yields one bean with id 12 and type 2.
		Clientuser user = AppUtil.getCurrentClientUser();
		List<UserTypeBean> listUserType = new ArrayList<UserTypeBean>();
		if (user != null && !StringUtil.isEmpty(user.getUsertypes())) {
			JSONArray typeArray;
			try {
				typeArray = new JSONArray(user.getUsertypes());
				if (typeArray.length() > 0) {
					for (int i = 0; i < typeArray.length(); i++) {
						JSONObject object = (JSONObject) typeArray.get(i);
						if (object != null) {
							UserTypeBean userTypeBean = new UserTypeBean();
							userTypeBean.id = object.getInt("id");
							userTypeBean.type = object.getInt("type");
							listUserType.add(userTypeBean);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listUserType;
	}

	public static List<Mygroup> filterGroupsByType2(List<Mygroup> listGroup) {
		// For each type 2 identity, keeps groups whose pid equals that identity's id, plus every
		// group of type 2 or 3 whatever its pid; the contains check skips groups already added.
		// With no identities the input list itself is returned unfiltered; with identities but
		// none of type 2 the result is empty. Each group's pid must be non-null.
		List<UserTypeBean> listUserType = getUserTypes();
		List<Mygroup> listNewGroup = new ArrayList<>();
		if (listUserType != null && listUserType.size() > 0) {
			for (UserTypeBean userTypeBean : listUserType) {
				if (userTypeBean != null && userTypeBean.type == 2) {
					if (listGroup != null && listGroup.size() > 0) {
						for (Mygroup group : listGroup) {
							boolean isPid = group.getPid().equals(userTypeBean.id + "");
							boolean isGroup = false;
							boolean isSms = false;
							if (!StringUtil.isEmpty(group.getType())) {
								isGroup = group.getType().equals("2");
								isSms = group.getType().equals("3");
							}
							if (isPid || isGroup || isSms) {
								if (!listNewGroup.contains(group)) {
									listNewGroup.add(group);
								}
							}
						}
					}
				}
			}
		} else {
			listNewGroup = listGroup;
		}
		return listNewGroup;
	}

	//获取有效班级
	public static List<Mygroup> filterClassGroups(List<Mygroup> listGroup) {
		// Keeps groups with a non-empty name that are type 3 or whose name ends in 班; a named
		// group with a null type throws NullPointerException. A null or empty input gives an empty
		// list.
		List<Mygroup> listNewGroup = new ArrayList<>();
		if (listGroup != null && listGroup.size() > 0) {
			for (Mygroup group : listGroup) {
				if (group != null && !StringUtil.isEmpty(group.getName()) && (group.getType().equals("3") || group.getName().endsWith("班"))) {
					listNewGroup.add(group);
				}
			}
		}
		return listNewGroup;
	}


	/**
	 * 格式化金额
	 * @param fee
	 * @return
	 */
	public static String formatFee(int fee){
		// Converts cents to a yuan string through float: 1250 gives 12.5, and 1200 gives 12 once
		// trimTrailingZeros drops the zero and the dot. From 10^7 yuan, Float.toString switches to
		// exponent form, so 1000000000 cents gives 1.0E7.
		float data = fee/100.0f;
		String amount = data+"";
		return trimTrailingZeros(amount);
	}
	public static String stripPrefix(String content){
		// Returns the text after the first colon, or the whole string when there is none; null or
		// empty input gives "". Example: "a:b:c" gives "b:c".
		String str = "";
		try {
			if(!TextUtils.isEmpty(content)){
				if(content.contains(":")){
					int index = content.indexOf(":");
					 str = content.substring(index+1, content.length());
				}else{
					str = content;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = content;
		}
		return str;
	}
	
	
	public static String toSmsReceiversJson(List<SmsDetailReceiverBean> list){
		// Each receiver object is added as its JSON string, so the result is an array of strings
		// that readers must parse again, not an array of objects. org.json's put drops a key whose
		// value is null. An empty list gives null, and a null list throws.
		JSONArray arr = new JSONArray();
		for(SmsDetailReceiverBean bean:list){
			JSONObject obj = new JSONObject();
			String mobile = bean.getMobile();
			String ccid = bean.getCcid();
			String name = bean.getName();
			int status = bean.getStatus();
			String type = bean.getType();
			try {
				obj.put("mobile", mobile);
				obj.put("ccid", ccid);
				obj.put("type", type);
				obj.put("name", name);
				obj.put("status", status);
				arr.put(obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(arr.length()>0){
			return arr.toString();
		}
		
		return null;
	}

	 
	//禁用自动锁屏
	public static void disableAutoLock(Context context){
		// Writes 0 to the lock_pattern_autolock secure setting through setSystemSetting.
		setSystemSetting(context,"lock_pattern_autolock", false);
	}

	private static void setSystemSetting(Context context,String systemSettingKey, boolean enabled) {
		try {
			// The current value is read only for logging; a missing setting is printed and the
			// write still happens. Settings.Secure.putInt throws SecurityException without the
			// secure-settings write permission, and that is not caught here.
			int systemDefault = Settings.Secure.getInt(context.getContentResolver(), systemSettingKey);
			AppLog.logWarn("systemDefault : " + systemDefault);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
        Settings.Secure.putInt(context.getContentResolver(), systemSettingKey, enabled ? 1 : 0);
	}
	
	/**
	 * 获取附件名
	 * @param url
	 * @return
	 */
	public static String getAttachName(String url){
		// Returns everything after the first attname= (8 characters), including any later query
		// parameters; "" when the marker is absent or the url is empty. Example:
		// x?attname=a.pdf&v=1 gives a.pdf&v=1.
		try {
			if(!StringUtil.isEmpty(url)){
				if(url.contains("attname=")){
					return url.substring(url.indexOf("attname=")+8);
				}else{
					return "";
				}
			}else{
				return "";
			}
		} catch (Exception e) {
			return "";
		}
		
	}
	
	
	/**
	 * 格式化单位大小
	 * @param filesize
	 * @return
	 */
	public static String formatFileSize(long filesize){
		// Bytes become KB below 1024 KB and MB from there, with up to three decimals from #.### in
		// the default locale. Example: 1536 bytes gives 1.5KB, and 1572864 bytes is 1536 KB, which
		// gives 1.5MB. Zero or negative sizes give "".
		if(filesize>0){
			String result = "";
			double fileLenghth = filesize/1024.0;
			DecimalFormat df = new DecimalFormat("#.###");
			int type = 0;
			if(fileLenghth>=1024.0){
				fileLenghth = fileLenghth/1024;
				type = 1;
			}
			result = df.format(fileLenghth);
			//去除尾零
			if(result.endsWith(".00")){
				result = result.replace(".00", "");
			}else if(result.endsWith(".0")){
				result = result.replace(".0", "");
			}
	
			if(type==1){
				return result+"MB";
			}else{
				return result+"KB";
			}
			
		}else{
			return "";
		}
		
	}
	
	
	public static boolean isType2Contact(String ccid){
		// True when the first stored contact with this ccid has type 2; no network lookup and no
		// fallback.
		List<Contactinfo> list = LitePal.where("ccid  = ?",ccid).find(Contactinfo.class);
		if(list!=null && list.size()>0){
			Contactinfo bean = list.get(0);
			if(bean!=null && bean.getType()==2){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 是否是班级群组
	 * @param group
	 * @return
	 */
	public static boolean isClassGroup(Mygroup group){
		// Null-safe wrapper around isGroupType.
		if(group!=null){
			return isGroupType(group);
		}
		return false;
	}
	
	
	public static boolean isClassGroupById( String gid){
		// Uses the first stored group with this gid; an unknown or empty gid gives false.
		if(!StringUtil.isEmpty(gid)){
			List<Mygroup> list = LitePal.where("gid = ?",gid).find(Mygroup.class);
			if(list!=null && list.size()>0){
				Mygroup group = list.get(0);
				if(group!=null){
					return  isGroupType(group);
				}
			}
		}
		return false;
	}
	
	public static boolean isGroupType(Mygroup group){
	 // A class group is type 3, or type 1 with a name that contains 年级 and ends in 班. Example:
	 // type 1 named 三年级二班 qualifies, type 1 named 二班 does not, and type 3 qualifies whatever its
	 // name.
	 return !TextUtils.isEmpty(group.getType())
			&& ((!TextUtils.isEmpty(group.getName())
					&& !TextUtils.isEmpty(group.getType()) && group.getName().contains("年级")
					&& group.getName().endsWith("班") && TextUtils.equals(group.getType(), "1"))
					|| group.getType().equals("3"));
	}
	
	
	/**
	 * 文件是否已下载
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean isFileDownloaded(Context context,String url){
		// Uses FileCache.getUrlCacheFile; checkDownloaded and the open methods that take ext or
		// title use getUrlFileWithTitle instead.
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlCacheFile(url);
			if(file!=null && file.exists()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断文件是否已下载
	 * @param url
	 * @return
	 */
	public static boolean checkDownloaded(Context context,String url,String ext,String title){
		// Same existence test, but through getUrlFileWithTitle with the given extension and title;
		// an empty url gives false.
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlFileWithTitle(url,ext,title);
			if(file!=null && file.exists()){
				AppLog.logWarn("文件已下载");
				return true;
			}else{
				AppLog.logWarn("文件未下载");
				return false;
			}
		}
		return false;
	}
	
	
	/**
	 * 获取文件下载路径
	 * @param url
	 * @return
	 */
	public static String getDownloadedPath(Context context,String url){
		// Absolute path of the url's cache file when it exists, otherwise "".
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlCacheFile(url);
			if(file!=null && file.exists()){
				return file.getAbsolutePath();
			}
		}
		return "";
	}
	
	/**
	 * 打开已下载文件
	 * @param context
	 * @param url
	 */
	public static void openFile(Context context, String url){
		AppLog.logWarn("打开文件3");
		// Passes the cache file's path as the fileName argument of openFileByName, which looks the
		// file up again with getUrlFileWithTitle(url, "", that path); it opens only if that second
		// lookup also finds a file.
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlCacheFile(url);
			if(file!=null && file.exists()){
				openFileByName(context, file.getPath(), url,"");
			}
		}
	}
	
	public static void openFileWithExt(Context context, String url, String ext){
		// Same two-step lookup as openFile, with ext passed to both lookups and to the type
		// choice.
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlFileWithTitle(url, ext,"");
			if(file!=null && file.exists()){
				openFileByName(context, file.getPath(), url, ext);
			}
		}
	}
	
	public static void openFileWithTitle(Context context, String url, String ext, String title) {
		AppLog.logWarn("title:"+title);
		// Checks the titled cache file; openNamedFile then repeats the same lookup with the same
		// url, ext and title before opening.
		if (!StringUtil.isEmpty(url)) {
			File file = new FileCache(context).getUrlFileWithTitle(url, ext, title);
			if (file != null && file.exists()) {
				AppLog.logWarn("文件已存在，直接打开");
				openNamedFile(context, file.getPath(), url, ext, title);
			} else {
				AppLog.logWarn("文件未下载");
			}
		}
	}
	
	public static void openFileByName(Context context, String fileName, String url, String ext){
		// fileName serves both as the title in the cache lookup and as the name given to
		// FileTypeUtil. The type is ext lowercased, or else the url text after its last dot with
		// case kept: a url ending in report.docx gives docx, while one with a query after the
		// extension keeps the query text.
		if(!StringUtil.isEmpty(url)){
			File file = new FileCache(context).getUrlFileWithTitle(url, ext,fileName);
			if(file!=null && file.exists()){
				String endName = "";
				if(!StringUtil.isEmpty(ext)){
					endName = ext.toLowerCase();
				}else{
					if(!StringUtil.isEmpty(url) && url.contains(".")){
						endName = url.substring(url.lastIndexOf(".")+1);
					}
				}
				AppLog.logWarn("打开文件5"+endName);
				FileTypeUtil.openByType(context, fileName, file.getPath(),endName);
			}
		}
	}
	
	public static void openNamedFile(Context context, String fileName, String url, String ext, String title) {
		// Like openFileByName, but the cache lookup uses title, and fileName is only the name
		// given to FileTypeUtil.
		if (!StringUtil.isEmpty(url)) {
			File file = new FileCache(context).getUrlFileWithTitle(url, ext, title);
			if (file != null && file.exists()) {
				String endName = "";
				if (!StringUtil.isEmpty(ext)) {
					endName = ext.toLowerCase();
				} else {
					if (!StringUtil.isEmpty(url) && url.contains(".")) {
						endName = url.substring(url.lastIndexOf(".") + 1);
					}
				}
				AppLog.logWarn("打开文件5" + endName);
				FileTypeUtil.openByType(context, fileName, file.getPath(), endName);
			}
		}
	}
	
	public static String getFileExtension(String url) {
		String ext = "";
		try {
			if (!StringUtil.isEmpty(url)) {
				if (url.contains("."))
					ext = url.substring(url.lastIndexOf(".") + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext;
	}
	
	/**
	 * 保存活动和群发模块的media
	 * @param ccid
	 * @param medias
	 */
	public static void saveCompaignMedias(String ccid,List<CompaignMediaBean> medias){
		// Upserts each media item keyed by its own ccid and cmid, copying the server _id into cmid
		// first. Null items, or items with an empty _id or ccid, are skipped.
		try {
			if(medias!=null && medias.size()>0){
				for(CompaignMediaBean file:medias){
					if(file!=null && !StringUtil.isEmpty(file._id) && !StringUtil.isEmpty(file.getCcid())){
						if(!StringUtil.isEmpty(file._id)){
							file.setCmid(file._id);
						}
						List<CompaignMediaBean> listData = LitePal.where("ccid=?  and cmid=?",file.getCcid(),file.getCmid()).find(CompaignMediaBean.class);
						if(listData!=null && listData.size()>0){
							// An existing row with the same key is overwritten with updateAll, and
							// a new item is inserted with save; an exception stops the remaining
							// items and is printed.
							file.updateAll("ccid=? and cmid=?",file.getCcid(),file.getCmid());
						}else{
							file.save();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	public static void saveAnnounceMedias(String ccid,List<AnnounceMediaBean> medias){
		// Same upsert as saveCompaignMedias, keyed by ccid and amid.
		try {
			if(medias!=null && medias.size()>0){
				for(AnnounceMediaBean file:medias){
					if(file!=null && !StringUtil.isEmpty(file._id) && !StringUtil.isEmpty(file.getCcid())){
						if(!StringUtil.isEmpty(file._id)){
							file.setAmid(file._id);
						}
						List<AnnounceMediaBean> listData = LitePal.where("ccid=?  and amid=?",file.getCcid(),file.getAmid()).find(AnnounceMediaBean.class);
						if(listData!=null && listData.size()>0){
							file.updateAll("ccid=? and amid=?",file.getCcid(),file.getAmid());
						}else{
							file.save();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 获取活动和群发模块图片附件
	 * @param ccid
	 * @param sid
	 * @return
	 */
	public static List<CompaignMediaBean>  getCompaignMedias(String ccid,String sid){
		// Media stored for one item sid of one account; null, not an empty list, when either
		// argument is empty.
		if(!StringUtil.isEmpty(ccid) && !StringUtil.isEmpty(sid)){
			return LitePal.where("ccid=?  and sid=?",ccid,sid).find(CompaignMediaBean.class);
		}
		return null;
	}

	public static List<AnnounceMediaBean> getAnnounceMedias(String ccid,String sid){
		// Same query against the announcement media table.
		if(!StringUtil.isEmpty(ccid) && !StringUtil.isEmpty(sid)){
			return LitePal.where("ccid=?  and sid=?",ccid,sid).find(AnnounceMediaBean.class);
		}
		return null;
	}
	
	/**
	 * yyyy-MM-dd时间转unix时间戳
	 * @param unixStr
	 * @return
	 */
	public static long parseDateToSeconds(String unixStr){
		// Tries yyyy-MM-dd HH:mm:ss first and then yyyy-MM-dd, which parses as midnight in the
		// device's default time zone. Returns Unix seconds, or -1 for empty or unparseable text.
		long unixLong = -1;
		if(!TextUtils.isEmpty(unixStr)){
			Date date = null;
			try {
		        SimpleDateFormat sDateFormat   = new SimpleDateFormat  ("yyyy-MM-dd HH:mm:ss");  
				date = sDateFormat.parse(unixStr);
				unixLong = date.getTime()/1000;
				return unixLong;
			} catch (ParseException e) {
				e.printStackTrace();
				try {
			        SimpleDateFormat sDateFormat   = new SimpleDateFormat  ("yyyy-MM-dd");  
					date = sDateFormat.parse(unixStr);
					unixLong = date.getTime()/1000;
					return unixLong;
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
			}
		}
		return unixLong;
	}
	
	/**
	 * unix时间戳转yyyy-MM-dd HH:mm:ss
	 * @param unixLong
	 * @return
	 */
	public static String formatUnixDateTime(long unixLong){
		// Multiplies seconds by 1000 for Date and formats in the default time zone; any exception
		// yields "".
		String time = "";
		try {
	        SimpleDateFormat sDateFormat   = new SimpleDateFormat  ("yyyy-MM-dd HH:mm:ss");  
	        time = sDateFormat.format(new Date(unixLong*1000));
	        AppLog.logWarnTagged("XwgUtils", "unix long to str : "+unixLong+" --> "+time);
		} catch (Exception e) {
		}
		return time;
	}
	

	/**
	 * unix时间戳转yyyy-MM-dd
	 * @param unixLong
	 * @return
	 */
	public static String formatUnixDate(long unixLong){
		// Date-only counterpart of formatUnixDateTime, taking the same seconds input.
		String time = "";
		try {
	        SimpleDateFormat sDateFormat   = new SimpleDateFormat  ("yyyy-MM-dd");  
	        time = sDateFormat.format(new Date(unixLong*1000));
	        AppLog.logWarnTagged("XwgUtils", "unix long to str : "+unixLong+" --> "+time);
		} catch (Exception e) {
		}
		return time;
	}
	
	public static long nowSeconds(){
		// Whole Unix seconds, truncated; isAttendActive compares this with stored start and end
		// seconds.
		return System.currentTimeMillis()/1000;
	}
	/**
	 * 拼接分享链接
	 * @param bean
	 * @return
	 */
	public static String buildShareUrl(ShareLoveDeleteBean bean) {
		// Each parameter, including the first, is appended with a leading &, so the query begins
		// with ?&. bean.type selects the type word: COMPAIGN becomes task, and any unlisted type
		// leaves type= empty. A null bean gives "".
		if (bean != null) {
			StringBuilder builer = new StringBuilder();
			builer.append("http://share.example/Share/index?");
			builer.append("&oid=");
			builer.append(bean.oid);
			builer.append("&id=");
			builer.append(bean.rid);
			builer.append("&type=");
			switch (bean.type) {
			case ANNOUNCE:
				builer.append("announce");
				break;
			case HOMEWORK:
				builer.append("homework");
				break;
			case EXAM:
				builer.append("exam");
				break;
			case HONOR:
				builer.append("honor");
				break;
			case FILE:
				builer.append("file");
				break;
			case BLOG:
				builer.append("blog");
				break;
			case COMPAIGN:
				builer.append("task");
				break;
			case PHOTO:
				builer.append("photo");
				break;
			case VIDEO:
				builer.append("video");
				break;
			default:
				break;
			}
			return builer.toString();
		}
		return "";
	}
	
	public static String buildShareLink(ShareLoveDeleteBean bean) {
		// Path-style link with ccid, tid (taken from rid) and oid segments and fixed query values;
		// a null bean gives "".
		StringBuilder builer = new StringBuilder();
		if (bean != null) {
			builer.append("https://mobile-share.example/Share/index/");
			builer.append("ccid/" + bean.ccid);
			builer.append("/tid/" + bean.rid);
			builer.append("/oid/" + bean.oid);
			builer.append("?from=singlemessage&isappinstalled=0");
		}
		return builer.toString();
	}
	
	//复制链接到剪切板
	public static void copyLink(Context context,String url) {
		
		// Stores the url as a raw Uri clip labelled qxtcopylink and shows a short toast; an empty
		// url does nothing, and exceptions are ignored.
		try {
			if (!TextUtils.isEmpty(url)) {
				ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				String label = "qxtcopylink";
				ClipData clip = ClipData.newRawUri(label, Uri.parse(url));
				manager.setPrimaryClip(clip);
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
		
	}
	
	public static void copyRollCall(Context context,String data,boolean yes){
		// Copies data as plain text; yes picks the toast for the receipted list, false the one for
		// the not-receipted list.
		try {
			if (!TextUtils.isEmpty(data)) {
				ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				String label = "qxtcopyuser";
				ClipData clip = ClipData.newPlainText(label, data);
				manager.setPrimaryClip(clip);
				if (yes) {
					Toast.makeText(context, "已复制回执名单", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "已复制未回执名单", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
		
	}

	public static boolean isPackageInstalled(Context context,String packName){
         // Linear scan of installed package names for an exact match; from Android 11 the platform
         // lists only packages visible to this app.
         List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);  
           
          if(pinfo != null)  {    
             for(int i = 0; i < pinfo.size(); i++)  {    
                  String pn = pinfo.get(i).packageName;
                  if(pn.equals(packName)){
                	  return true;
                  }
              }    
        }  
		return false;
	}
	
	/**
	 * Checks one fixed package name through isPackageInstalled.
	 */
	public static boolean isWeChatInstalled(Context context){
		return isPackageInstalled(context, "com.tencent.mm");
	}
	
	public static boolean isQQInstalled(Context context){
		return isPackageInstalled(context, "com.tencent.mobileqq");
	}
	
	//字符串“&amp;”替换为&
	public static String unescapeHtml(String content){
		// &amp; is decoded last, so source text &amp;lt; ends as &lt; rather than <. Paragraph
		// tags then become div tags. Null or empty input is returned unchanged.
		if(!StringUtil.isEmpty(content)){
			content = content.replace("&#039;", "'");
			content  =  content.replace("&quot;", "\"");
			content = content.replace("&lt;", "<");
			content = content.replace("&gt;", ">");
			content  = content.replace("&amp;", "&");
			content = content.replace("<p>", "<div>");
			content = content.replace("</p>", "</div>");
		}
		return content;
	}
	
	public static boolean isLiveOwner(Context context,LiveBean bean) {
		 // The user owns the live item when its pccid equals the current user's ccid; an empty
		 // pccid gives false.
		 if(bean!=null && !StringUtil.isEmpty(bean.getPccid())){
			 String userCCid = AppUtil.getCcid(context);
				if (bean.getPccid().equals(userCCid)) {
					return true;
				}
		 }
		
	
		return false;
	}
	
	public static boolean isLiveOver(Context context,LiveBean bean) {
		// A live item counts as over 24 hours after its start. live_start_time is in seconds and
		// is scaled to milliseconds, so a start 25 hours ago gives true and one 23 hours ago gives
		// false. A start of 0 or less gives false.
		if(bean!=null && bean.getLive_start_time()>0){
			 if(System.currentTimeMillis()-bean.getLive_start_time()*1000 - 24*3600*1000 >=0){
				 return true;
			 }
		}
		return false;
	}
	
	public static List<RoleInfo> getRolesOfType3(){
		// Decodes the user's roles JSON with Gson and keeps roles whose roledetail is 3; no user
		// or empty roles gives an empty list.
		List<RoleInfo> list = new ArrayList<>();
		Clientuser user = getCurrentClientUser();
		if(user!=null && !StringUtil.isEmpty(user.getRoles())){
			List<RoleInfo> listRole = new com.google.gson.Gson().fromJson(user.getRoles(), new RoleInfoListTypeA().getType());
			if(listRole!=null && listRole.size()>0){
				for(RoleInfo roleInfo:listRole){
					if(roleInfo.roledetail ==3){
						list.add(roleInfo);
					}
				}
			}
		}
		return list;
	}
	
	public static List<RoleInfo> getRolesForSchool(String sch_id){
		// Same filter plus a school match, comparing topoid as text with sch_id.
		List<RoleInfo> list = new ArrayList<>();
		Clientuser user = getCurrentClientUser();
		if(user!=null && !StringUtil.isEmpty(user.getRoles())){
			List<RoleInfo> listRole = new com.google.gson.Gson().fromJson(user.getRoles(), new RoleInfoListTypeB().getType());
			if(listRole!=null && listRole.size()>0){
				for(RoleInfo roleInfo:listRole){
					if(roleInfo.roledetail ==3 && (roleInfo.topoid + "").equals(sch_id)){
						list.add(roleInfo);
					}
				}
			}
		}
		return list;
	}
	
	public static List<RoleInfo> getDistinctSchoolRoles(){
		// One role per topoid. A later role overwrites an earlier one with the same topoid in the
		// HashMap, so the last occurrence wins, and result order follows HashMap iteration, not
		// the JSON. roledetail is not filtered here.
		List<RoleInfo> list = new ArrayList<>();
		Clientuser user = getCurrentClientUser();
		if(user!=null && !StringUtil.isEmpty(user.getRoles())){
			List<RoleInfo> listRole = new com.google.gson.Gson().fromJson(user.getRoles(), new RoleInfoListTypeC().getType());
			if(listRole!=null && listRole.size()>0){
				Map<Integer, RoleInfo> maps = new HashMap<Integer, RoleInfo>();
				for(RoleInfo roleInfo: listRole){
					maps.put(roleInfo.topoid, roleInfo);
				}
				if(maps.size()>0){
					for (Map.Entry<Integer, RoleInfo> entry : maps.entrySet() ) {
						entry.getKey().toString();
						RoleInfo roleInfo = entry.getValue();
						list.add(roleInfo);
					} 
				}
				
			}
		}
		return list;
	}
	
	public static boolean hasRoles(){
		// True when getRolesOfType3 finds at least one role.
		boolean has = false;
		List<RoleInfo> list = getRolesOfType3();
		if(list!=null && list.size()>0){
			has =true;
		}
		return has;
	}
	
	public static boolean isAttendActive(AttendSet bean) {
		// Active from start inclusive to end exclusive, all in Unix seconds; an end of 0 means no
		// end. Example: start 100 and end 200 is active at 100 and 199 but not at 200. A negative
		// end never matches.
		long now = AppUtil.nowSeconds();
		long start = bean.getStart_time();
		long end = bean.getEnd_time();
		return (now >= start && (end > 0 &&  now < end || end==0)) ? true : false;
	}
	
	public static String parsePlainXml(String xmlData){
		// Returns the text of the first Plain element anywhere in the document, or "" when there
		// is none or parsing fails. Child tags inside Plain make nextText throw, which also gives
		// "".
		String strPlain = "";
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
		    XmlPullParser parser = factory.newPullParser();  
		    parser.setInput(new StringReader(xmlData));
		    int eventType = parser.getEventType();
		    while (eventType != XmlPullParser.END_DOCUMENT) {  
		        String nodeName = parser.getName();  
		        switch (eventType) {  
		        case XmlPullParser.START_TAG: {  
		            if ("Plain".equals(nodeName)) {  
		                strPlain = parser.nextText(); 
		                return strPlain;
		            }
		            break;  
		        }  
		        }  
		        eventType = parser.next();  
		    }
		}catch(Exception e){
		}
		
	   return strPlain;
	}
	
	/**
	 * 获取APP key
	 * @param ccid
	 * @return
	 */
	public static String buildXwgAppKey(String ccid){
		// Joins the fixed prefix, the ccid and DateUtil's compact current-time string with no
		// separators.
		return "XWGAPP"+ccid+DateUtil.currentTimeCompact();
	}
	
	//选项序号转字母
	public static String positionToLetter(int position){
		// Positions 0 to 3 give A to D; any other position gives "".
		String option = "";
		switch (position){
			case 0:
				option = "A";
				break;
			case 1:
				option = "B";
				break;
			case 2:
				option = "C";
				break;
			case 3:
				option = "D";
				break;
		}

		return option;
	}


	/**
	 * 内存里是否有群组数据
	 */
	public static boolean hasGroupsSynced(Context context){
		// Treats groups as synced when the stored group_gids JSON lists at least one id and the
		// group table holds at least that many rows; ids are not compared one by one. Example: 5
		// gids and 6 rows give true, 5 gids and 4 rows give false.
		String group_gids = SharePrefrenceUtil.getInstance(context).getString("group_gids");
		List<Mygroup> list_group = LitePal.findAll(Mygroup.class);
		if (!StringUtil.isEmpty(group_gids)) {
			List<String> list_gids = new com.google.gson.Gson().fromJson(group_gids, new SimpleStringListToken().getType());
			if (list_gids!=null && list_gids.size()>0) {
				if (list_group!=null && list_group.size()>=list_gids.size()) {
					return true;
				}
			}
		}
		return false;
	}

	public static void showAlert(Context context,View view,String content){
		// OK-only dialog with an empty title; PopupDismissListener handles its dismissal.
		PopupHelper.getInstance().showOkDialog(context, view, "", content, new PopupDismissListener());
	}

	public static void showConfirm(Context context,View view,String content){
		// Two-button dialog with an empty title whose confirm text is 确定; ConfirmListener handles
		// the choice.
		PopupHelper.getInstance().showLeftRightDialogOk(context, view, new ConfirmListener(context) , "", content, "确定");
	}

	public static String findFirstValidSchoolId(Context context,List<Mygroup> listGroup) {
		// Each non-empty pid must be numeric, since Integer.parseInt throws NumberFormatException
		// and nothing here catches it. Returns the first pid with a parent (type 1) identity, or "".
		String sch_id = "";
		// listGroup must not be null; groups are checked in list order, so the caller's sort order
		// decides which school wins.
		for(Mygroup mygroup:listGroup){
			String sch_id_value = mygroup.getPid();
			if(!StringUtil.isEmpty(sch_id_value)){
				boolean isType1=isType1ForSchool(context,Integer.parseInt(sch_id_value));
				if(isType1){
					sch_id=sch_id_value;
					break;
				}
			}
		}
		return sch_id;
	}

	public static String findFirstSchoolId(Context context, List<Mygroup> listGroup){
		// First non-empty pid in list order, with no identity check and no numeric requirement; ""
		// when none.
		String sch_id = "";
		for(Mygroup mygroup:listGroup){
			String sch_id_value = mygroup.getPid();
			if(!StringUtil.isEmpty(sch_id_value)){
				sch_id=sch_id_value;
				break;
			}
		}
		return sch_id;
	}

	/**
	 * 班级和群发的群组
	 * @param context
	 * @param pid
	 * @return
	 */
	public static List<Mygroup> getGroupsByPid(Context context, String pid) {
		// Groups of type 1 or 3 under one pid, filtered in SQL with the type values as text.
		return LitePal.where("(type=? or type=?) and pid = ?", "1", "3",pid).order("pid desc").find(Mygroup.class);
	}

	public static String findFirstBindSchoolId(Context context, List<Mygroup> listGroup){
		// Same as findFirstValidSchoolId, but looks for a teacher (type 2) identity.
		String sch_id = "";
		for(Mygroup mygroup:listGroup){
			String sch_id_value = mygroup.getPid();
			if(!StringUtil.isEmpty(sch_id_value)){
				boolean isType2=isType2ForSchool(context,Integer.parseInt(sch_id_value));
				if(isType2){
					sch_id=sch_id_value;
					break;
				}
			}
		}
		return sch_id;
	}

	//银行卡是否已绑定
	public static boolean hasBankVerified(){
		// True only when DatabaseUtil returns a result whose verify_status is "3"; a result with a
		// null verify_status throws NullPointerException.
		BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
		if(resultBean!=null && resultBean.getVerify_status().equals("3")){
			return true;
		}
		return false;
	}

	public static void showTipPrimary(Context context,View view,String content){
		// The three tip dialogs share one two-button layout and differ only in the listener
		// passed: BankBindCardListener here, BankTeacherBindListener and MsAccountOpenListener
		// below.
		PopupHelper.getInstance().showLeftRightDialog(context, view, new BankBindCardListener(context), "", content);
	}

	public static void showTipSecondary(Context context,View view,String content){
		PopupHelper.getInstance().showLeftRightDialog(context, view, new BankTeacherBindListener(context), "", content);
	}

	public static void showTipTertiary(Context context,View view,String content){
		PopupHelper.getInstance().showLeftRightDialog(context, view, new MsAccountOpenListener(context), "", content);
	}
	
	//去除小数点的后尾零"000"
	public static String trimTrailingZeros(String amount){
		// Acts only when a dot appears after the first character. The lazy 0+?$ still has to reach
		// the end of the string, so it removes the whole run of trailing zeros, and a dot left at
		// the end is then removed. Example: 12.500 gives 12.5, 12.000 gives 12, and 100 is
		// unchanged.
		if(!StringUtil.isEmpty(amount) && amount.indexOf(".")>0){  
	        amount = amount.replaceAll("0+?$", "");
	        amount = amount.replaceAll("[.]$", "");
	    }  
		return amount;
	}
	
	//获取班级科目颜色
	public static int pickSubjectColor(String content,int[] colors){
		// Subject keywords are tested in a fixed order and the first match wins, so colors needs
		// at least six entries and content must be non-null. Index 3 serves 政治, 物理 and unmatched
		// text, 4 serves 历史 and 化学, and 5 serves 地理 and 生物.
		int bgColor = 0;
		if (content.contains("语文")) {
			bgColor = colors[0];
		} else if (content.contains("数学")) {
			bgColor = colors[1];
		} else if (content.contains("英语")) {
			bgColor = colors[2];
		} else if (content.contains("政治")) {
			bgColor = colors[3];
		} else if (content.contains("历史")) {
			bgColor = colors[4];
		} else if (content.contains("地理")) {
			bgColor = colors[5];
		} else if (content.contains("物理")) {
			bgColor = colors[3];
		} else if (content.contains("化学")) {
			bgColor = colors[4];
		} else if (content.contains("生物")) {
			bgColor = colors[5];
		} else {
			bgColor = colors[3];
		}
		return bgColor;
	}
	
	public static void setBadgeByType(boolean isZbpk,int taskType, boolean isNew,AppGridAdapter adapter,int school_type) {
		// Maps a task type to a tile in the school grid, then stores isNew in adapter.newFlags and
		// refreshes. school_type 2 to 6 share one table: 1→6, 2→0, 3→1, 5→2, 12→4. Any other
		// school_type, including 0 after logout, uses 1→5, 2→0, 3→1, 5→4, 12→3. Unmapped types
		// such as 4 and 6 leave position -1 and change nothing.
		int position = -1;
		 if (school_type==6) {
			switch (taskType) {
			case 1:
				position = 6;
				break;
			case 2:
				position = 0;
				break;
			case 3:
				position = 1;
				break;
			case 5:
				position = 2;
				break;
			case 12:
				position = 4;
				break;

			default:
				break;
			}
		}else if (school_type==3 || school_type==4 || school_type==5) {
			switch (taskType) {
			case 1:
				position = 6;
				break;
			case 2:
				position = 0;
				break;
			case 3:
				position = 1;
				break;
			case 5:
				position = 2;
				break;
			case 12:
				position = 4;
				break;
			default:
				break;
			}
		}else if (school_type==2) {
			switch (taskType) {
			case 1:
				position = 6;
				break;
			case 2:
				position = 0;
				break;
			case 3:
				position = 1;
				break;
			case 5:
				position = 2;
				break;
			case 12:
				position = 4;
				break;
			default:
				break;
			}
		}else {
			switch (taskType) {
			case 1:
				position = 5;
				break;
			case 2:
				position = 0;
				break;
			case 3:
				position = 1;
				break;
			case 5:
				position = 4;
				break;
			case 12:
				position = 3;
				break;
			default:
				break;
			}	
		}
		
	
		 
		if (position >= 0 && adapter != null) {
			adapter.newFlags.put(position, isNew);
			adapter.notifyDataSetChanged();
		}
	}

	public static void updateSchoolBadge(Context context,boolean isZbpk, AppGridAdapter adapter,int school_type) {
		// Reads all eleven module flags and pushes the school-grid ones through setBadgeByType;
		// every branch makes the same six calls, and types 4 and 6 map to no tile there. adapter
		// must not be null, because the summary update below uses it directly.
		SharePrefrenceUtil sharePrefrenceUtil = SharePrefrenceUtil.getInstance(context);
		boolean isUpdateCompain = sharePrefrenceUtil.getBoolean("TAS", false);
		boolean isUpdateAblumn = sharePrefrenceUtil.getBoolean("ALB", false);
		boolean isUpdateBlog = sharePrefrenceUtil.getBoolean("BLO", false);
		boolean isUpdateFile = sharePrefrenceUtil.getBoolean("FIL", false);
		boolean isUpdateLive = sharePrefrenceUtil.getBoolean("LIV", false);
		boolean isUpdateSms = sharePrefrenceUtil.getBoolean("SMS", false);
		boolean isUpdateHon = sharePrefrenceUtil.getBoolean("HON", false);
		boolean isUpdateExa = sharePrefrenceUtil.getBoolean("EXA", false);
		boolean isUpdateAnn = sharePrefrenceUtil.getBoolean("ANN", false);
		boolean isUpdateHom =sharePrefrenceUtil.getBoolean("HOM", false);
		boolean isUpdateXjf =sharePrefrenceUtil.getBoolean("XJF", false);
		if(school_type == 2){
			setBadgeByType(isZbpk,1, isUpdateCompain,adapter, school_type);
			setBadgeByType(isZbpk,2, isUpdateAblumn,adapter,school_type);
			setBadgeByType(isZbpk,4, isUpdateBlog,adapter,school_type);
			setBadgeByType(isZbpk,5, isUpdateFile,adapter,school_type);
			setBadgeByType(isZbpk,6, isUpdateLive,adapter,school_type);
			setBadgeByType(isZbpk,12, isUpdateXjf,adapter,school_type);

		}else if(school_type == 3 || school_type == 4||school_type == 5){
			setBadgeByType(isZbpk,1, isUpdateCompain,adapter,school_type);
			setBadgeByType(isZbpk,2, isUpdateAblumn,adapter,school_type);
			setBadgeByType(isZbpk,4, isUpdateBlog,adapter,school_type);
			setBadgeByType(isZbpk,5, isUpdateFile,adapter,school_type);
			setBadgeByType(isZbpk,6, isUpdateLive,adapter,school_type);
			setBadgeByType(isZbpk,12, isUpdateXjf,adapter,school_type);

		}else if(school_type == 6){
			setBadgeByType(isZbpk,1, isUpdateCompain,adapter,school_type);
			setBadgeByType(isZbpk,2, isUpdateAblumn,adapter,school_type);
			setBadgeByType(isZbpk,4, isUpdateBlog,adapter,school_type);
			setBadgeByType(isZbpk,5, isUpdateFile,adapter,school_type);
			setBadgeByType(isZbpk,6, isUpdateLive,adapter,school_type);
			setBadgeByType(isZbpk,12, isUpdateXjf,adapter,school_type);
		}else{
			setBadgeByType(isZbpk,1, isUpdateCompain,adapter,school_type);
			setBadgeByType(isZbpk,2, isUpdateAblumn,adapter,school_type);
			setBadgeByType(isZbpk,4, isUpdateBlog,adapter,school_type);
			setBadgeByType(isZbpk,5, isUpdateFile,adapter,school_type);
			setBadgeByType(isZbpk,6, isUpdateLive,adapter,school_type);
			setBadgeByType(isZbpk,12, isUpdateXjf,adapter,school_type);
		}

		


		// Tile 7 is a summary dot. It is set when any of the eleven flags is true, including
		// notice flags with no tile of their own here, and MessageSubject is told
		// notifyMessageStarred or notifyMessageForwarded to match.
		if (isUpdateCompain || isUpdateAblumn || isUpdateBlog || isUpdateFile
				|| isUpdateLive || isUpdateSms || isUpdateHon || isUpdateExa
				|| isUpdateAnn || isUpdateHom||isUpdateXjf) {
			MessageSubject.getInstance().notifyMessageStarred(0,context);
			adapter.newFlags.put(7, true);
			adapter.notifyDataSetChanged();
		} else {
			MessageSubject.getInstance().notifyMessageForwarded(0,context);
			adapter.newFlags.put(7, false);
			adapter.notifyDataSetChanged();	
		}
	}

	public static void updateAllBadges(Context context,
			AppGridAdapter schoolAdapter,
			AppGridAdapter classAdapter,
			AppGridAdapter notifyAdapter) {

		// Spreads the flags over three grids through setBadgeByTypeTriple using task types 1, 2
		// and 4 to 12, then tells MessageSubject whether any flag is set. If an adapter is null
		// the tiles are left alone, but the MessageSubject notice still goes out.
		SharePrefrenceUtil sharePrefrenceUtil = SharePrefrenceUtil.getInstance(context);
		boolean isUpdateCompain = sharePrefrenceUtil.getBoolean("TAS", false);
		boolean isUpdateAblumn = sharePrefrenceUtil.getBoolean("ALB", false);
		boolean isUpdateBlog = sharePrefrenceUtil.getBoolean("BLO", false);
		boolean isUpdateFile = sharePrefrenceUtil.getBoolean("FIL", false);
		boolean isUpdateLive = sharePrefrenceUtil.getBoolean("LIV", false);
		boolean isUpdateSms = sharePrefrenceUtil.getBoolean("SMS", false);
		boolean isUpdateHon = sharePrefrenceUtil.getBoolean("HON", false);
		boolean isUpdateExa = sharePrefrenceUtil.getBoolean("EXA", false);
		boolean isUpdateAnn = sharePrefrenceUtil.getBoolean("ANN", false);
		boolean isUpdateHom =sharePrefrenceUtil.getBoolean("HOM", false);
		boolean isUpdateXjf =sharePrefrenceUtil.getBoolean("XJF", false);


		setBadgeByTypeTriple(1, isUpdateCompain,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(2, isUpdateAblumn,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(4, isUpdateBlog,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(5, isUpdateFile,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(6, isUpdateLive,schoolAdapter,classAdapter,notifyAdapter);

		setBadgeByTypeTriple(7, isUpdateSms,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(8, isUpdateHon,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(9, isUpdateExa,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(10, isUpdateAnn,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(11, isUpdateHom,schoolAdapter,classAdapter,notifyAdapter);
		setBadgeByTypeTriple(12, isUpdateXjf,schoolAdapter,classAdapter,notifyAdapter);

		if (isUpdateCompain || isUpdateAblumn || isUpdateBlog || isUpdateFile
				|| isUpdateLive || isUpdateSms || isUpdateHon || isUpdateExa
				|| isUpdateAnn || isUpdateHom||isUpdateXjf) {
			MessageSubject.getInstance().notifyMessageStarred(0,context);

		} else {
			MessageSubject.getInstance().notifyMessageForwarded(0,context);

		}
	
	}
	
	public static void setBadgeByTypeTriple(int taskType, boolean isNew,
			AppGridAdapter schoolAdapter,
			AppGridAdapter classAdapter,
			AppGridAdapter notifyAdapter) {

		// All three adapters are required; a single null skips the update entirely.
		if (schoolAdapter == null || classAdapter == null || notifyAdapter == null) {
			return;
		}
		int position = -1;
		AppGridAdapter instance = null;
		// Fixed map from task type to grid and tile. School grid: 1→0, 6→3, 12→2. Class grid: 2→0,
		// 3→1, 4→2, 5→3. Notice grid: 7→0, 10→1, 11→2, 9→3, 8→4. Other values change nothing.
		switch (taskType) {
		case 1:
			position = 0;
			instance = schoolAdapter;
			break;
		case 2:
			position = 0;
			instance = classAdapter;
			break;
		case 3:
			position = 1;
			instance = classAdapter;
			break;
		case 4:
			position = 2;
			instance = classAdapter;
			break;
		case 5:
			position = 3;
			instance = classAdapter;
			break;
		case 6:
			position = 3;
			instance = schoolAdapter;
			break;
		case 7:
			position = 0;
			instance = notifyAdapter;
			break;
		case 8:
			position = 4;
			instance = notifyAdapter;
			break;
		case 9:
			position = 3;
			instance = notifyAdapter;
			break;
		case 10:
			position = 1;
			instance = notifyAdapter;
			break;
		case 11:
			position = 2;
			instance = notifyAdapter;
			break;
		case 12:
			position = 2;
			instance = schoolAdapter;
			break;

		default:
			break;
		}
		 if (instance != null) {
			instance.newFlags.put(position, isNew);
			instance.notifyDataSetChanged();
		}
	}

	public static void setBadgeByPosition(int taskType, boolean isNew){
		// Uses the notice-grid positions of setBadgeByTypeTriple but reports through
		// MessageSubject instead of an adapter: marked when isNew, removed otherwise. Types
		// outside 7 to 11 do nothing.
		int position = -1;
		switch (taskType) {
			case 7:
				position = 0;
				break;
			case 8:
				position = 4;
				break;
			case 9:
				position = 3;
				break;
			case 10:
				position = 1;
				break;
			case 11:
				position = 2;
				break;
			default:
				break;
		}
		if (position >= 0) {
			if(isNew){
				MessageSubject.getInstance().notifyMessageMarked(position);
			}else{
				MessageSubject.getInstance().notifyMessageRemoved(position);
			}

		}
	}

	public static void refreshBadges(Context context){
		// Re-sends the five notice flags and then the summary state. This summary looks only at
		// these five, whereas updateSchoolBadge and updateAllBadges also count the school and
		// class flags.
		SharePrefrenceUtil sharePrefrenceUtil = SharePrefrenceUtil.getInstance(context);
		boolean isUpdateSms = sharePrefrenceUtil.getBoolean("SMS", false);
		boolean isUpdateHon = sharePrefrenceUtil.getBoolean("HON", false);
		boolean isUpdateExa = sharePrefrenceUtil.getBoolean("EXA", false);
		boolean isUpdateAnn = sharePrefrenceUtil.getBoolean("ANN", false);
		boolean isUpdateHom =sharePrefrenceUtil.getBoolean("HOM", false);
	
		setBadgeByPosition(7, isUpdateSms);
		setBadgeByPosition(8, isUpdateHon);
		setBadgeByPosition(9, isUpdateExa);
		setBadgeByPosition(10, isUpdateAnn);
		setBadgeByPosition(11, isUpdateHom);


		if (isUpdateSms || isUpdateHon || isUpdateExa
				|| isUpdateAnn || isUpdateHom) {
			MessageSubject.getInstance().notifyMessageStarred(0,context);

		} else {
			MessageSubject.getInstance().notifyMessageForwarded(0,context);

		}
	}

	public static void clearBadge(Context context,int position){
		// Takes a notice-grid position, the inverse of setBadgeByPosition: 0 SMS, 1 ANN, 2 HOM, 3
		// EXA, 4 HON. The flag is cleared, the position is reported removed, and refreshBadges
		// re-sends all five so the summary dot is recomputed. An unknown position still sends the
		// removal and the refresh.
		SharePrefrenceUtil sharePrefrenceUtil = SharePrefrenceUtil.getInstance(context);
		switch (position){
			case 0:
				sharePrefrenceUtil.putBoolean2("SMS",false);
				break;
			case 3:
				sharePrefrenceUtil.putBoolean2("EXA",false);
				break;
			case 4:
				sharePrefrenceUtil.putBoolean2("HON",false);
				break;
			case 1:
				sharePrefrenceUtil.putBoolean2("ANN",false);
				break;
			case 2:
				sharePrefrenceUtil.putBoolean2("HOM",false);
				break;
			default:
				break;
		}
		MessageSubject.getInstance().notifyMessageRemoved(position);

		refreshBadges(context);
	}

	/**
	 * 厂商
	 * @return
	 */
	private static String getManufacturer(){
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 打开自动启动页面
	 * @param context
	 */
	public static void openAutoStartSettings(Context context) {
		// Picks a device-specific auto-start screen by exact, case-sensitive comparison of the
		// manufacturer string, or else this app's details page in system settings. If starting any
		// of these throws, the general settings screen opens instead.
		Intent intent = new Intent();
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppLog.logWarnTagged("HLQ_Struggle","******************当前手机型号为："+ getManufacturer());
		    if (getManufacturer().equals("Xiaomi")) {//部分红米机型
				ComponentName xiaomi = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
				context.startActivity(intent);
			}else if(getManufacturer().equals("Letv")){//乐视机型
            intent.setAction("com.letv.android.permissionautoboot");
            context.startActivity(intent);
           }else if(getManufacturer().equals("samsung")) {
				ComponentName componentName = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else if(getManufacturer().equals("HUAWEI")) {//华为新机型
				ComponentName componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else if(getManufacturer().equals("vivo")) {// vivo
				ComponentName componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else if(getManufacturer().equals("Meizu")) {// 魅族
				ComponentName componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else if(getManufacturer().equals("OPPO")) {// OPPO
				ComponentName componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else if(getManufacturer().equals("ulong")) {// 酷派
				ComponentName componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
				intent.setComponent(componentName);
				context.startActivity(intent);

            }else if(getManufacturer().equals("LeMobile")){
				openLetvSafe(context);
			}else{
			//其他机型
			if (Build.VERSION.SDK_INT >= 9) {
				AppLog.logWarnTagged("HLQ_Struggle", "APPLICATION_DETAILS_SETTINGS");
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", context.getPackageName(), null));
				context.startActivity(intent);
			} else if (Build.VERSION.SDK_INT <= 8) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
				context.startActivity(intent);
			}
		}
		} catch (Exception e) {
			AppLog.logWarnTagged("HLQ_Struggle", e.getLocalizedMessage());
			//出错时打开系统设置
        	intent = new Intent(Settings.ACTION_SETTINGS);
        	context.startActivity(intent);
		}
	}
	/**
	 * 打开乐视自启动管理
	 */
	public static void openLetvSafe(Context ctx) {
		// Starts the auto-boot action only when the package lookup succeeds; an absent package is
		// ignored, and a failure to start the activity is not caught here.
		String ACTION_PERMISSION_AUTOBOOT = "com.letv.android.permissionautoboot";
		boolean hasLetvsafe = false;
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo("com.letv.android.letvsafe", PackageManager.GET_UNINSTALLED_PACKAGES);
			hasLetvsafe = info != null ? true : false;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(hasLetvsafe){
			Intent intent = new Intent(ACTION_PERMISSION_AUTOBOOT);
			ctx.startActivity(intent);
		}
	}

	/**
	 * 权限组的群组和班级
	 * @return
	 */
	public static List<Mygroup> getType1Or3Groups(){
		// Groups of type 1 or 3 from the local table.
		return LitePal.where("type=? or type=?","1","3").order("type asc").order("pid desc").find(Mygroup.class);
	}

	/**
	 * 权限组的群组和班级
	 * @return
	 */
	public static List<Mygroup> getType1390Groups(){
		// Adds types 9 and 10 to getType1Or3Groups, the same set isValidGroupType accepts;
		// openPanPage searches this list.
		return LitePal.where("type=? or type=? or type=? or type=?","1","3","9","10").order("type asc").order("pid desc").find(Mygroup.class);
	}


	/**
	 * Every stored group, whatever its type.
	 */
	public static List<Mygroup> getAllGroups(){
		return LitePal.order("type asc").order("pid desc").find(Mygroup.class);
	}


	/**
	 * type是否有效
	 * @param group
	 * @return
	 */
	public static  boolean isValidGroupType(Mygroup group){
		// True for type 1, 3, 9 or 10 compared as strings; a null group or empty type gives false.
		boolean result = false;
		if(group!=null){
			if(!StringUtil.isEmpty(group.getType()) && ((group.getType().equals("1") || group.getType().equals("3")  || group.getType().equals("10")|| group.getType().equals("9")))){
				result = true;
			}
		}
		return result;
	}
	
	public static void handlePushMessage(Context context,
			UmengPushExtraBean bean, String content) {
		// Dispatches a push by bean.type. The four notice types become local notices titled by
		// module. Five chat types are stored as chat messages with content type 1 text, 2 voice, 3
		// picture, 4 video or 5 location. Empty or unknown types are ignored, and exceptions are
		// printed.
		if (bean == null) {
			return;
		}
		try {
			if (!StringUtil.isEmpty(bean.type)) {
				if(bean.type.equals("SMS_MSG")){
					ChatMessageUtil.notifyNotice(context, buildPushNotif(bean, "短信"));
				}else if(bean.type.equals("ANN_MSG")){
					ChatMessageUtil.notifyNotice(context, buildPushNotif(bean, "公告"));
				}else if(bean.type.equals("HOM_MSG")){
					ChatMessageUtil.notifyNotice(context, buildPushNotif(bean, "作业"));
				}else if(bean.type.equals("XJF_MSG")){
					ChatMessageUtil.notifyNotice(context, buildPushNotif(bean, "账单"));
				}else {
					if (bean.type.equals("TEXT_MSG")) {
						saveChatMessage(context, bean, content, 1);
					} else if (bean.type.equals("VOICE_MSG")) {
						saveChatMessage(context, bean, content, 2);
					} else if (bean.type.equals("PIC_MSG")) {
						saveChatMessage(context, bean, content, 3);
					} else if (bean.type.equals("VIDEO_MSG")) {
						saveChatMessage(context, bean, content, 4);
					} else if (bean.type.equals("LOC_MSG")) {
						saveChatMessage(context, bean, content, 5);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static NotifBean buildPushNotif(UmengPushExtraBean bean,String title) {
		// ccid comes from the push; the sender field ends as realname, because the later setSender
		// call replaces the earlier value.
		NotifBean notifBean = new NotifBean();
		notifBean.setTitle(title);
		notifBean.setCcid(bean.ccid);
		notifBean.setSender(bean.ccid);
		notifBean.setSender(bean.realname);
		return notifBean;
	}
	
	public static void saveChatMessage(Context context,
			UmengPushExtraBean bean, String title,int type) {
		// title is stored as the message content. An empty oid or "0" means a one-to-one message
		// targeting the sender's ccid. Any other oid makes it a group message, with oid as sender,
		// group id and target.
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setContent(title);
		// 1: 单聊, 2: 群聊
		int msgChatType = 1;
		if (StringUtil.isEmpty(bean.oid) || bean.oid.equals("0")) {
			messageInfo.setSendername(bean.realname);
			messageInfo.setSender(bean.ccid);
			msgChatType = 1;
		} else {
			messageInfo.setSendername(bean.orgname);
			messageInfo.setSender(bean.oid);
			messageInfo.setGid(bean.oid);
			messageInfo.setGname(bean.orgname);
			msgChatType = 2;
		}
	
		messageInfo.setType(type);
		// The group flag passed on is true only for group chats, so the notification path can tell
		// the two target kinds apart.
		switch (msgChatType) {
		case 1:
			ChatMessageUtil.notifyMessageByTarget(context, messageInfo, msgChatType, messageInfo.getSender(), false);
			break;
		case 2:
			ChatMessageUtil.notifyMessageByTarget(context, messageInfo, msgChatType, messageInfo.getGid(), true);
			break;
		default:
			break;
		}
	
	}
	
	
	public static void upgradeDatabase(SQLiteDatabase db,int oldVersion){
		// Each block runs when oldVersion is below its threshold and ends by setting that version,
		// so blocks apply in order; a version-5 database passes through every step up to 34.
		// Thresholds 9, 23, 25, 32 and 33 have no block. A SQL failure throws out and stops the
		// later steps; restoreDatabase catches and prints it.
		if (oldVersion < 6) {
			db.execSQL("alter table Clientuser  add usertypes varchar(50)");
			db.execSQL("alter table MessageInfo  add isInvalidMicrovideo smallint default 0");
			db.setVersion(6);
		}
		if (oldVersion < 7) {
			// Version 7 creates smsbean, and version 8 drops and recreates it with the same
			// columns, so a database crossing both steps keeps no rows in it.
			db.execSQL("create table smsbean(id int,smsid  varchar(500),ccid varchar(500),sender varchar(500),content  varchar(500),taskid varchar(500),sendtime long,receivetime long,info varchar(500),oid varchar(500),amount int,sent_num int,total_num int,status int,receivers varchar(1000), isread int)");
			db.setVersion(7);
		}
		if (oldVersion < 8) {
			db.execSQL("drop table smsbean");
			db.execSQL("create table smsbean(id int,smsid  varchar(500),ccid varchar(500),sender varchar(500),content  varchar(500),taskid varchar(500),sendtime long,receivetime long,info varchar(500),oid varchar(500),amount int,sent_num int,total_num int,status int,receivers varchar(1000), isread int)");
			db.setVersion(8);
		}

		if (oldVersion < 10) {
			// The tab characters inside this statement are ordinary whitespace to SQLite.
			db.execSQL("create table\t HomeworkSubmitBean(id int,nid varchar(500),ccid\t varchar(500),content varchar(1000),photos varchar(1000),voices varchar(1000),subtime long,status int,localPhotosPath varchar(1000),localVoicesPath varchar(1000),voice_download_status varchar(1000))");
			db.execSQL("create table AblumBean(id int,title varchar(500),descs varchar(1000),oid varchar(1000),privates int,album_id varchar(500),realname varchar(500),photo_num int,ccid varchar(500),creat_at long,modify_at long,faceimg varchar(500),orgname varchar(500),thumb varchar(500),access int,topoid int,topname varchar(500))");
			db.execSQL("create table PhotoBean(id int,photo_id varchar(500),ccid varchar(500),oid varchar(1000),mobile int,album_id varchar(500),media varchar(500),mediatime long,title varchar(500),descs varchar(1000),location_str varchar(1000),creat_at long,day varchar(500),comment_num int,realname varchar(500),faceimg varchar(500),orgname varchar(500),access int)");
			db.execSQL("create table ScoreBean(id int,sid varchar(500),ccid varchar(500),oid varchar(500),title varchar(500),subject varchar(500),exam_type int,pubtime long,examtime long,realname varchar(500),faceimg varchar(500),orgname varchar(500),isread int,strData  varchar(500))");
			db.execSQL("create table HonorInfo(id int,hid varchar(500),resId int,ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),img int,content varchar(1000),pubtime long,receiveTime long,honorReceivers  varchar(1000),data_apps varchar(1000),isread int,strData  varchar(500))");
			db.execSQL("create table BannounceBean(id int,bannounce_id varchar(500),ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),content_nohtml varchar(1000),media varchar(1000),announce_type int,receipt_type int,receipted int,creat_at long,isread int)");
			db.execSQL("create table HomeWorkBean(id int,hid varchar(500),ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),content_nohtml varchar(1000),media varchar(1000),announce_type int,receipt_type int,receipted int,creat_at long,isread int)");
			db.setVersion(10);
		}
		if (oldVersion < 11) {
			db.execSQL("create table BlogBean(id int,bid varchar(500),blog_type varchar(500),ccid varchar(500),content varchar(500),content_nohtml varchar(500),creat_at long,modify_at long,creat_at_txt varchar(500),modify_at_txt varchar(500),oid varchar(500),summary varchar(500),title varchar(500),top_time long,realname varchar(500),faceimg varchar(500),orgname varchar(500),timeline varchar(500))");
			db.setVersion(11);
		}
		if (oldVersion < 12) {

			db.execSQL("create table FileBean(id int,file_id varchar(500),ccid varchar(500),oid varchar(500),mobile varchar(500),media varchar(500),download_url varchar(500),mediatime long,title varchar(500),desc varchar(500),orgname varchar(500),realname varchar(500),faceimg varchar(500),filesize long)");
			db.execSQL("create table FileDownloadBean(id int,file_id varchar(500),ccid varchar(500),oid varchar(500),mobile varchar(500),media varchar(500),download_url varchar(500),mediatime long,title varchar(500),desc varchar(500),orgname varchar(500),realname varchar(500),faceimg varchar(500),filesize long)");
			db.setVersion(12);
		}

		if (oldVersion < 13) {

			db.execSQL("create table CompaignBean(id int,cid varchar(500),ccid varchar(500),title varchar(500),content  varchar(500),content_nohtml  varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at long,modify_at long,start_time long,creat_at_txt varchar(500),modify_at_txt varchar(500),start_time_txt varchar(500),end_time_txt varchar(500),access int,timeline varchar(500),top_time int,top_type int,oid int,reads  varchar(500),submits  varchar(500),mediass  varchar(500))");
			db.execSQL("create table CompaignMediaBean(id int,sid varchar(500),ccid varchar(500),cmid varchar(500),title varchar(500),oid varchar(500),module_type varchar(500),mobile int,media varchar(500),ext varchar(500),filetype varchar(500),filesize long,creat_at long,modify_at long,filesize_txt varchar(500),download_url varchar(500),office_type int,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at_txt varchar(500))");
			db.execSQL("create table CompaignSubmitBean(id int,ccid varchar(500),cid varchar(500),realname varchar(500),faceimg varchar(500),submit int)");
			db.setVersion(13);
		}
		if (oldVersion < 14) {
			// Some statements use ADD without COLUMN or end in a semicolon; SQLite accepts both
			// forms.
			db.execSQL("alter table BannounceBean add  column content  varchar(500);");
			db.execSQL("alter table HomeWorkBean add  column content  varchar(500);");
			// SmsBean here names the smsbean table created above, since SQLite table names are
			// case-insensitive.
			db.execSQL("alter table SmsBean add  column collected int;");
			db.execSQL("alter table HomeWorkBean add  column collected int;");
			db.execSQL("alter table HonorInfo add  collected int;");
			db.execSQL("alter table ScoreBean add  collected int;");
			db.execSQL("alter table BlogBean add  collected int;");
			db.execSQL("alter table FileBean add  collected int;");
	
			// VideoBean is not created in these steps, so this statement relies on that table
			// already existing.
			db.execSQL("alter table VideoBean add  collected int;");
			db.execSQL("alter table PhotoBean add  collected int;");
			db.setVersion(14);
		}
		if (oldVersion < 15) {
			db.execSQL("create table LiveBean(id int,lid varchar(500),ccid varchar(500),topoid varchar(500),oidss varchar(500),title varchar(500),content  varchar(500),pccid varchar(500),mobile int,live_start_time long,stream_key varchar(500),status int,pubtime long,live_start_time_txt  varchar(500),prealname  varchar(500),pfaceimg varchar(500),realname  varchar(500),orgname  varchar(500),faceimg  varchar(500),collected int,receipted int,pubtime_txt varchar(500),access int ,playurls  varchar(500))");
			db.setVersion(15);
		}
		if (oldVersion < 16) {

			db.execSQL("create table LessonBean(id int,lid varchar(500),ccid varchar(500),topoid int,title varchar(500),type int,teacher varchar(500),apply_start_time long,apply_end_time long,lesson_start_time long,lesson_end_time long,max_num int,min_num int,apply_status int,gradess varchar(1000),is_unique int,pubtime long,type_txt varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,pubtime_txt varchar(500),access int,schedules varchar(1000),memberlists varchar(1000),is_register int,left_num int,content varchar(1000))");
			db.execSQL("alter table CompaignBean add  end_time long;");
			db.execSQL("alter table CompaignBean add  task_status int;");
			db.execSQL("create table AttendSet(id int,attendId varchar(500),ccid varchar(500),oid int,accid int,start_time long,end_time long,type int,attend_type int,attend_time_type int,content varchar(1000),pubtime long,arealname varchar(500),afaceimg varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,pubtime_txt varchar(500),start_time_txt varchar(500),end_time_txt varchar(500),access int,current_time long)");
			db.execSQL("create table AttendReportBean(id int,total int,stu_total int,noam_total int,noam_time_total int,lists varchar(1000),oid varchar(500),orgname varchar(500),type int,start_time varchar(500),end_time varchar(500) )");
			db.execSQL("alter table Clientuser add  roles  varchar(1000);");
			db.execSQL("alter table CompaignBean add  home_status  varchar(1000);");
			db.execSQL("alter table CompaignBean add  home_vote_start_time_txt varchar(500);");
			db.execSQL("alter table CompaignBean add  home_vote_end_time_txt varchar(500);");
			db.execSQL("alter table CompaignBean add  home_vote_type int;");
			db.execSQL("alter table CompaignBean add  home_vote_start_time long;");
			db.execSQL("alter table CompaignBean add  home_vote_end_time long;");
			db.execSQL("create table CompainWork(id int,creat_at long,votes int,views int,show_vote int,can_comment int,realname varchar(500),orgName varchar(500),faceimg varchar(500),ccid varchar(500),tid varchar(500),oid varchar(500),title varchar(500),shareUrl varchar(100),created_at varchar(500),voted int,comments_total int,attachess varchar(1000),type int);");
			db.execSQL("create table CompainWorkVote(id int,ccid varchar(500),realname varchar(500),faceimg varchar(500),oid int,orgName varchar(500),tid varchar(500),rank int,votes int,voted int,views int,type int);");
			db.setVersion(16);
		}
		if (oldVersion < 17) {
			db.execSQL("create table BankCardBean(id int,OpenType varchar(500),BankName varchar(500),BankLogoUrl varchar(500),IsCertType int,SupportType varchar(500),DataNo varchar(500),IsMobile varchar(500),IsAcNo varchar(500),IsCertNo varchar(500),IsName varchar(500),TerminalType varchar(500),OpenFlag varchar(500),BankId varchar(500),IsExpireDate varchar(500),IsCvv varchar(500),BankDayLimit varchar(500),BankLimit varchar(500))");
			db.execSQL("create table BillBankBean(id int,bill_id varchar(500),order_id varchar(500),ccid int,amount int,type int,note varchar(500),status int,bid varchar(500),bill_items  varchar(500),order_lists varchar(1000))");
			db.execSQL("create table BankCardResultBean(id int,bankcard_no varchar(500),bc_id varchar(500),bank_code varchar(500),bank_id varchar(500),ccid varchar(500),id_no varchar(500),name varchar(500),phone_no varchar(500),used_status varchar(500),verify_status varchar(500),bankcard_no_secret varchar(500),phone_no_secret varchar(500),id_no_secret varchar(500),propertys  varchar(500),weech_noss varchar(5000),weewdh_noss varchar(5000))");
			db.execSQL("create table BillOrder(id int,OrderStatus int,MerOrderNo varchar(100),OrderAmount varchar(500),OrderType int,OrderNo varchar(100))");
			db.execSQL("create table AnnounceMediaBean(id int,sid varchar(500),ccid varchar(500),amid varchar(500),title varchar(500),oid varchar(500),module_type varchar(500),mobile int,media varchar(500),ext varchar(500),filetype varchar(500),filesize long,creat_at long,modify_at long,filesize_txt varchar(500),download_url varchar(500),office_type int,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at_txt varchar(500))");
			db.execSQL("create table AnnounceReceiptSubmitBean(id int,ccid varchar(500),realname varchar(500),faceimg varchar(500),receipt int,bannounce_id varchar(500),poll_option varchar(500))");
			db.execSQL("alter table BannounceBean add  column polls  varchar(500);");
			db.execSQL("alter table BannounceBean add  column receipts  varchar(500);");
			db.setVersion(17);
		}
		if (oldVersion < 18) {
			db.execSQL("alter table CompaignBean add  column home_banner  varchar(500);");
			db.execSQL("alter table CompaignBean add  column home_appbanner  varchar(500);");
			db.execSQL("alter table CompaignBean add  column home_winner_content varchar(5000);");
			db.execSQL("alter table CompainWork add  column recommends int;");
			db.execSQL("alter table CompainWork add  column recommended int;");
			db.execSQL("alter table CompainWorkVote add  column recommends int;");
			db.execSQL("alter table CompainWorkVote add  column show_vote int;");
			db.execSQL("alter table CompainWorkVote add  column recommended int;");
			db.execSQL("alter table CompainWorkVote add  column shareUrl  varchar(500);");
			db.execSQL("alter table CompainWorkVote add  column workLink  varchar(500);");
			db.setVersion(18);
		}
		if (oldVersion < 19) {
			db.execSQL("create table NotifyActivityBean(id int,naId varchar(500),ccid varchar(500),oid int,sid varchar(500),type varchar(500),title varchar(500),content  varchar(500),photos  varchar(500),sources  varchar(500),mobile int,locations  varchar(500),location_str varchar(500),status int,role_txt  varchar(500), pubtime long,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,access int,isread int,role int,pubtime_txt varchar(500),year int,month int)");
			db.setVersion(19);
		}
		if (oldVersion < 20) {
			db.execSQL("create table PxListBean(id int,pid varchar(500),ccid varchar(500),creat_at  varchar(500),home_banner varchar(500),home_max_vote varchar(500),home_status varchar(500),home_url_postfix varchar(500),home_vote_end_time varchar(500),home_vote_oidss varchar(500),home_vote_start_time varchar(500),home_vote_type varchar(500),home_winner_content varchar(500),modify_at varchar(500),title  varchar(500), topoid varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected varchar(500),receipted varchar(500),creat_at_txt varchar(500),modify_at_txt varchar(500),access varchar(500),pubtime_txt varchar(500),content  varchar(500),home_vote_end_time_txt varchar(500),pxwork_recommendtotal varchar(500),pxwork_viewtotal varchar(500),pxwork_votetotal varchar(500),pxwork_total varchar(500),myvote_count varchar(500))");
			db.execSQL("create table PxWork(id int,pid varchar(500),wid varchar(500),ccid varchar(500),convert varchar(500),creat_at varchar(500),ext varchar(500),filesize varchar(500),filetype varchar(500),length varchar(500),media varchar(500),modify_at varchar(500),mythumb varchar(500),oid varchar(500),recommend varchar(500),sid varchar(500),sortid varchar(500),status varchar(500),thumb varchar(500),title varchar(500),title1 varchar(500),title2  varchar(500),title3 varchar(500),topoid varchar(500),view varchar(500),vote varchar(500),rank varchar(500),filesize_txt varchar(500),download_url varchar(500),title_sub varchar(500),office_type varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected varchar(500),receipted varchar(500),creat_at_txt varchar(500),modify_at_txt varchar(500),access varchar(500),voted varchar(500),home_url_postfix varchar(500))");
			db.setVersion(20);
		}

		if (oldVersion < 21) {
			db.execSQL("alter table BankCardResultBean add  column bank_name  varchar(500);");
			db.setVersion(21);
		}
		if (oldVersion < 22) {
			db.execSQL("alter table Mygroup add  column schooltype  varchar(500);");
			db.setVersion(22);
		}
		if (oldVersion < 24) {
			db.execSQL("alter table BillBankBean add  column refundss varchar(10000);");
			db.execSQL("alter table BillBankBean add  column refunds_status int;");
			db.execSQL("alter table BillBankBean add  column refunds_amount int;");
			db.setVersion(24);
		}
		if (oldVersion < 26) {
			db.execSQL("create table PanBeanNew(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))");
			db.execSQL("create table PanDownloadBeanNew(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))");
			db.setVersion(26);
		}
		if (oldVersion < 27) {
			db.execSQL("create table PanUploadBean(id int,title varchar(500),sch_id varchar(500),type varchar(500),attachs varchar(500),filePath varchar(500),dir_id varchar(500),media varchar(500),upload_status int,upload_progress double,length long)");
			db.setVersion(27);
		}

		if (oldVersion < 28) {
			db.execSQL("create table UniformActivtyBean(id int,bill_id varchar(500),subject varchar(500),descs varchar(1000),start_time long,end_time long,status int,oid int,express_type int)");
			db.execSQL("create table UniformGoodsBean(id int,product_id varchar(500),product_sn varchar(500),name varchar(500),size_lists varchar(500),amount int,merchant_no varchar(500),descs varchar(1000),merchant_name varchar(500),mediass varchar(500),product_type int,oid varchar(500))");
			db.execSQL("create table UniformOrderBean(id int,bill_id varchar(500),order_id varchar(500),subject varchar(500),amount int,num int,products varchar(500),creat_at long,oid  varchar(500),status int)");
			db.execSQL("create table UniformShopCartBean(id int,product_id varchar(500),product_sn varchar(500),name varchar(500),size_lists varchar(500),amount int,merchant_no varchar(500),merchant_name varchar(500),mediass varchar(500),product_type int,oid varchar(500),bill_id varchar(500),size varchar(500),num int,express_type int)");
			db.setVersion(28);
		}
		if (oldVersion < 29) {
			db.execSQL("alter table UniformShopCartBean add  column model_type int;");
			db.execSQL("alter table UniformShopCartBean add  column remark varchar(500);");
			db.setVersion(29);
		}
		if (oldVersion < 30) {
			db.execSQL("alter table AttendReportBean add  column report_id long;");
			// PanUploadBean must already exist from the version 27 step and AttendReportBean from
			// version 16; the block order guarantees both were created before these columns are
			// added.
			db.execSQL("alter table PanUploadBean add  column upload_id long;");
			db.setVersion(30);
		}
		if (oldVersion < 31) {
			db.execSQL("alter table UniformActivtyBean add  column bankpay_type int;");
			db.execSQL("alter table UniformShopCartBean add  column bankpay_type int;");
			db.execSQL("alter table UniformOrderBean add  column activitys varchar(500);");
			db.execSQL("alter table UniformOrderBean add  column paid_at long;");
			db.execSQL("alter table UniformOrderBean add  column pay_id varchar(500);");
			db.setVersion(31);
		}
		if (oldVersion < 34) {
			db.execSQL("create table VideoFilesBean(id int,title varchar(500),descs varchar(1000),oid varchar(1000),privates int,album_id varchar(500),realname varchar(500),photo_num int,ccid varchar(500),creat_at long,modify_at long,faceimg varchar(500),orgname varchar(500),thumb varchar(500),access int,topoid int,topname varchar(500))");
			db.execSQL("create table VideoFileBean(id int,video_id varchar(500),ccid varchar(500),oid varchar(500),album_id varchar(500),mobile int,media varchar(500),mediatime long,title varchar(500),desc varchar(500),location_str varchar(500),creat_at long,day varchar(500),comment_num int,realname varchar(500),faceimg varchar(500),orgname varchar(500),access int,thumb varchar(500),topName varchar(500),filesize long,collected int)");
			db.setVersion(34);
		}
	}



	/**
	 * 初始化推送平台
	 * @param context
	 */
	public static void initUmengPush(final Context context) {
		try {

			// Runs only while the application's isLogin flag is false. It initialises the push SDK
			// with the key and secret from resources, registers for a device token through
			// PushTokenCallback, then registers two vendor push channels. Every error is printed
			// and swallowed.
			if(!XwgcApplication.getInstance().isLogin){
				String appKey = context.getString(R.string.APP_KEY);
				String messageSecret = context.getString(R.string.APP_SECRET);
				UMConfigure.init(context, appKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
				UMConfigure.setLogEnabled(false);
				PushAgent mPushAgent = PushAgent.getInstance(context);
				
				mPushAgent.setNotificationPlaySound(1);
				
				SharePrefrenceUtil.getInstance(context).getString("deviceToken");
				if( mPushAgent == null){
					return;
				}
				try{
					mPushAgent.register(new PushTokenCallback(context));
				}catch(Exception e){
					e.printStackTrace();
				}
				MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); 
				HuaWeiRegister.register(context);
			}
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public static void initPushWithHandler(final Context context) {
		// Initialises the same way regardless of login state, registers with UmengTokenCallback
		// and installs CustomMessageHandler for incoming messages. Exceptions from init or
		// getInstance are not caught here.
		String appKey = context.getString(R.string.APP_KEY);
		String messageSecret = context.getString(R.string.APP_SECRET);
		UMConfigure.init(context, appKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
		UMConfigure.setLogEnabled(false);
		PushAgent mPushAgent = PushAgent.getInstance(context);
		
		if( mPushAgent == null){
			return;
		}
		try{
			mPushAgent.register(new UmengTokenCallback(context));
			UmengMessageHandler messageHandler = new CustomMessageHandler();
		    mPushAgent.setMessageHandler(messageHandler);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	//上传设备token到服务器
	public static void uploadDeviceToken(Context context){
		// Sends the token stored under deviceToken; StatusHandler handles the reply.
		String deviceToken = SharePrefrenceUtil.getInstance(context).getString("deviceToken");
		GdnxHttpApi.getInstance().registerDevice(context, deviceToken, new StatusHandler(context));
	}

	//删除设备token到服务器
	public static void deleteDeviceToken(Context context){
		// Sends the same stored token through registerDeviceAlt; StatusResponseHandler handles the
		// reply.
		String deviceToken = SharePrefrenceUtil.getInstance(context).getString("deviceToken");
		GdnxHttpApi.getInstance().registerDeviceAlt(context, deviceToken, new StatusResponseHandler(context));
	}


	public static void openPanPage(Activity context, int position) {
		// First stores as schoo_id the first school where the user has a teacher identity, or ""
		// when none matches. Positions 0..3 open the directory list for school, org, personal and
		// recycle; 4 opens the transfer screen. Results return with request code 10001.
		List<Mygroup> listGroup = getType1390Groups();
		// schoo_id is rewritten only when the group list is non-empty; otherwise the previous
		// value stays.
		if (listGroup != null && listGroup.size() > 0) {
			String sch_id = findFirstBindSchoolId(context, listGroup);
			SharePrefrenceUtil.getInstance(context).putString("schoo_id", sch_id);
		}
		Intent intent = new Intent();
		// Every position starts at the root, with an empty pan id and top pid and dir_id 0;
		// position 4 passes this bean to the transfer screen without a subject.
		PanBeanNew bean = new PanBeanNew();
		bean.setPan_id("");
		bean.setDir_id("0");
		bean.setTop_pid("");
		switch (position) {
			case 0:
				bean.setSubject("school");
				intent.setClass(context, PanDirListNewActivity.class);
				intent.putExtra("pan", bean);
				break;
			case 1:
				bean.setSubject("org");
				intent.setClass(context, PanDirListNewActivity.class).putExtra("pan", bean);
				break;
			case 2:
				bean.setSubject("personal");
				intent.setClass(context, PanDirListNewActivity.class).putExtra("pan", bean);
				break;
			case 3:
				bean.setSubject("recycle");
				intent.setClass(context, PanDirListNewActivity.class).putExtra("pan", bean);
				break;
			case 4:
				intent.setClass(context, PanTransmitActivity.class).putExtra("pan", bean);
				break;
			default:
				break;
		}
		context.startActivityForResult(intent, 10001);
	}

	public static boolean isPanIndexed(Context context) {
		// Delegates to UserInfoCache for the current ccid.
		boolean isPanIndex = UserInfoCache.getInstance().isSpecialType(context, getCcid(context));
		return isPanIndex;
	}

	public static String joinBillSubjects(List<BillDetailChildBean> childs) {
		// Joins items as subject(amount元), separated by 、, with amounts from formatFee. Example:
		// 1250 and 3000 cents give A(12.5元)、B(30元).
		StringBuilder str = new StringBuilder();
		if (childs != null && childs.size() > 0) {
			for (int i = 0; i < childs.size(); i++) {
				BillDetailChildBean childBean = childs.get(i);
				str.append(childBean.getSubject() + "(" + AppUtil.formatFee(childBean.getAmount()) + "元)");
				if (i != childs.size() - 1) {
					str.append("、");
				}
			}
		}
		return str.toString();
	}

	public static String joinBillMonths(List<BillDetailChildBean> childs) {
		// Only items with positive months are included, and the separator goes before each
		// included item after the first, so skipped items leave no stray 、.
		StringBuilder str = new StringBuilder();
		if (childs != null && childs.size() > 0) {
			for (int i = 0; i < childs.size(); i++) {
				BillDetailChildBean childBean = childs.get(i);
				if (childBean.getMonths() > 0) {
					if (!StringUtil.isEmpty(str.toString())) {
						str.append("、");
					}
					str.append(childBean.getSubject() + "(" + childBean.getMonths() + "个月)");
				}
			}
		}
		return str.toString();
	}

	public static void updateHuaweiBadge(Context context, int count) {
		try {
			// Acts only when the manufacturer string contains a fixed vendor name. The count is
			// floored at 0 and written through the launcher's badge content provider with this
			// app's launch activity class.
			if (!StringUtil.isEmpty(getManufacturer()) && getManufacturer().contains("HUAWEI")) {
				int i = count < 0 ? 0 : count;
				Bundle bundle = new Bundle();
				bundle.putString("package", context.getPackageName());
				String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
				bundle.putString("class", launchClassName);
				bundle.putInt("badgenumber", i);
				context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
						"change_badge", null, bundle);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getHomeLauncherPackage(Context context) {
		// Resolves the default home activity; returns null when there is none or when the resolver
		// returns the system chooser (package android), meaning no default launcher is set.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
		if (res.activityInfo == null) {
			return null;
		} else if (res.activityInfo.packageName.equals("android")) {
			// No default selected app
			return null;
		} else {
			return res.activityInfo.packageName;
		}
	}

	public static String getCardErrorMessage(String error) {
		// Tests known bank error texts as substrings in this order, and the first match picks the
		// user-facing message; unknown or empty errors give "".
		String message = "";
		if (!StringUtil.isEmpty(error)) {
			if (error.contains("ANA0747属性错") || error.contains("3076账户类型不正确")) {
				message = "该银行卡为二类账户，请更换一类账户银行卡";
			} else if (error.contains("VCR0023卡号不存在")||error.contains("ANA1308传入卡号和后台数据不一致")||error.contains("1000未配置验证路由，请联系通联管理员")) {
				message = "银行卡号输入不正确，请核对后重新输入";
			} else if (error.contains("ANA0627证件种类错误")) {
				message = "该银行卡非身份证开立，请更换使用身份证开立的银行卡";
			} else if (error.contains("银联在线返回：账户未加办代收付标志")) {
				message = "温馨提示：根据银行要求需开通银联在线支付业务方可以进行充值，请使用以下任一方法开通：\n1.通过银联官网https://www.95516.com/portal/open/init.do?entry=open 开通；\n2.通过云闪付APP添加该卡开通。";
			} else if (error.contains("3077身份证号码格式错误")) {
				message = "身份证号输入不正确，请核对后重新输入";
			}  else if (error.contains("VCR0010凭证状态无效")) {
				message = "银行卡状态异常，请更换银行卡";
			}  else if (error.contains("身份信息不匹配,OCR审核失败")) {
				message = "身份证信息与录入信息不符，请核对后重新上传";
			}
		}
		return message;
	}

	public static String joinProductNames(List<UniformProductBean> childs) {
		// Joins items as name(size，num件), separated by 、; the comma inside the brackets is
		// full-width.
		StringBuilder str = new StringBuilder();
		if (childs != null && childs.size() > 0) {
			for (int i = 0; i < childs.size(); i++) {
				UniformProductBean childBean = childs.get(i);
				str.append(childBean.getName() + "(" + childBean.getSize() + "，" + childBean.getNum() + "件)");
				if (i != childs.size() - 1) {
					str.append("、");
				}
			}
		}
		return str.toString();
	}

	//统计购物车总价
	public static int sumCartAmount(List<UniformShopCartBean> list) {
		// Sum of unit amount times quantity over non-null entries, in getAmount's unit; int
		// arithmetic, so very large totals wrap. Example: 2 × 1500 plus 1 × 800 gives 3800.
		int amounts = 0;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UniformShopCartBean childBean = list.get(i);
				if (childBean != null) {
					amounts += childBean.getAmount()*childBean.getNum();
				}
			}
		}
		return amounts;
	}

	//统计购物车支付类型
	public static int getCartBankPayType(List<UniformShopCartBean> list) {
		// The last non-null entry's bankpay_type wins; 0 for a null or empty list.
		int bank_pay_type = 0;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UniformShopCartBean childBean = list.get(i);
				if (childBean != null) {
					bank_pay_type = childBean.getBankpay_type();
				}
			}
		}
		return bank_pay_type;
	}


	//统计订单总数目
	public static int sumCartNum(List<UniformShopCartBean> list) {
		// Total quantity over non-null entries; 0 for a null or empty list.
		int numbers = 0;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UniformShopCartBean childBean = list.get(i);
				if (childBean != null) {
					numbers += childBean.getNum();
				}
			}
			AppLog.logWarn("list:"+list.size()+",numbers2:"+numbers);
		}
		return numbers;
	}

	/**
	 * 获取用户信息
	 * @return
	 */
	public static Clientuser getCurrentUser(){
		// Rebuilds a Clientuser from the user_info Gson snapshot that getUuid writes, using the
		// application context so no caller context is needed; returns null when nothing is stored.
		// Each call creates a new object, and nothing here writes changes back.
		Context context = XwgcApplication.getInstance().getApplicationContext();
		String str_user = SharePrefrenceUtil.getInstance(context).getString("user_info");
		if (!StringUtil.isEmpty(str_user)) {
			Clientuser clientuser = new com.google.gson.Gson().fromJson(str_user, new ClientuserType().getType());
			if (clientuser != null) {
				AppLog.logWarn("user loaded");
				return clientuser;
			}
		}
		return null;
	}

	public static  boolean isGrantedResult(int[] grantResults) {
		// Looks only at the first result, matching requestPermission, which asks for a single
		// permission; null or empty arrays give false.
		try {
			if (grantResults != null && grantResults.length > 0) {
				return grantResults[0] == PackageManager.PERMISSION_GRANTED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void requestPermission(Activity context,String permission,int requestCode){
		// Asks only when the permission is not already held; the platform delivers the answer to
		// the activity's onRequestPermissionsResult with requestCode.
		if (!PermissionUtil.hasPermission(context, permission)) {
			AppLog.logWarn("====permisson111===" + PermissionUtil.hasPermission(context, permission));
			//没有授权,申请权限（尽量不要申请权限组，这样用户体验不流畅）
			ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
		} else {
			AppLog.logWarn("====permisson2222===");
			//用户已授权
		}
	}
	
	public static int getDrawableId(Context context,String name) {
		// Looks up a drawable named with an h prefix, so name 12 finds h12; getIdentifier returns
		// 0 when no such resource exists.
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier("h"+name, "drawable", packageName);
	}
	
	public static void copyChats(List<Chat> list) {
		// Copies the listed fields of each chat into a fresh Chat object and saves it; null
		// entries are skipped.
		if (list != null && list.size() > 0) {
			for (Chat chat : list) {
				if (chat != null) {
					Chat bean = new Chat();
					bean.setTitle(chat.getTitle());
					bean.setIsnew(chat.getIsnew());
					bean.setId(chat.getId());
					bean.setLastContent(chat.getLastContent());
					bean.setLastTimeStamp(chat.getLastTimeStamp());
					bean.setLatmid(chat.getLatmid());
					bean.setStick(chat.getStick());
					bean.setTag(chat.getTag());
					bean.setType(chat.getType());
					bean.save();
				}
			}
		}
	}
	
	public static void saveMessagesAsync(Context context, List<MessageInfo> list) {
	
		// Hands the list to a new MessageSaveThread, so the saving runs off the calling thread.
		new MessageSaveThread(list, context).start();
	}
	
	/**
	 * 校务通栏目名称
	 * @param category
	 * @return
	 */
	public static String categoryName(int category){
		// 1 to 4 map to fixed column names; 99 and every other value give 其它.
		String result = "";
		switch (category) {
		case 1:
			result = "校务";
			break;
		case 2:
			result = "德育";
			break;
		case 3:
			result = "教务";
			break;
		case 4:
			result = "后勤";
			break;
		case 99:
			result = "其它";

			break;
		default:
			result = "其它";
			break;
		}
		return result;
	}
	
	/**
	 * 校务通投诉模式
	 * @param mode
	 * @return
	 */
	public static String modeName(String mode) {
		// 1 gives 实名 and 0 gives 匿名; other numbers, and text that is not a number, give "".
		String result = "";
		try {
			int mode_result = Integer.parseInt(mode);
			switch (mode_result) {
			case 1:
				result = "实名";
				break;
			case 0:
				result = "匿名";
				break;

			default:
				result = "";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Clientuser getUserTypesUser() {
		// Same snapshot as getCurrentUser, decoded through UserTypesClientuserType; getSchoolBean
		// reads its usertype list.
		Context context = XwgcApplication.getInstance().getApplicationContext();
		String str_user = SharePrefrenceUtil.getInstance(context).getString("user_info");
		if (!StringUtil.isEmpty(str_user)) {
			Clientuser clientuser = new com.google.gson.Gson().fromJson(str_user, new UserTypesClientuserType().getType());
			if (clientuser != null) {
				AppLog.logWarn("user loaded");
				return clientuser;
			}
		}
		return null;
	}

	public static SchoolBean getSchoolBean(){
	
		// Picks the last type 1 identity with a positive id; only when none exists does it take
		// the last type 2 identity, since sch_id 0 triggers the second pass. sch_nums counts every
		// identity. Example: [{5,type 2},{7,type 1},{9,type 1}] gives sch_id 9, user_type 1 and
		// sch_nums 3.
		SchoolBean schoolBean = new SchoolBean();
		try {
			Clientuser user = AppUtil.getUserTypesUser();
			if (user != null && user.usertype!=null && user.usertype.size()>0) {
				schoolBean.sch_nums = user.usertype.size();
				//老师身份
				for(UserTypeBean userTypeBean: user.usertype){
					if(userTypeBean!=null && userTypeBean.type==1 && userTypeBean.id>0){
						schoolBean.sch_id = userTypeBean.id;
						schoolBean.user_type =1;
					}
				}
				if(schoolBean.sch_id==0){
					//家长身份
					for(UserTypeBean userTypeBean: user.usertype){
						if(userTypeBean!=null && userTypeBean.type==2 && userTypeBean.id>0){
							schoolBean.sch_id = userTypeBean.id;
							schoolBean.user_type =2;
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  schoolBean;
	}
	
	/**
	 * 统计总退费
	 * @param refunds
	 * @return
	 */
    public static   int sumRefunds(List<RefundBean>  refunds){
    	// Adds every refund amount; a null or empty list gives 0, and a null entry throws.
    	int total = 0;
    	if(refunds!=null && refunds.size()>0){
    		for(RefundBean bean:refunds){
    			total+=bean.amount;
    		}
    	}
    	return total;
    }

	public static boolean isImageFile(Context context,String ext,String url) {
		// The decision rests on ext alone, checked against the fileEndingImage string array
		// through FileTypeUtil.isExtIn; an empty ext gives false.
		boolean result = false;

		try {
			if (!StringUtil.isEmpty(ext)) {
				String fileEndingZip[] = context.getResources().getStringArray(R.array.fileEndingImage);
				if (FileTypeUtil.isExtIn(ext, fileEndingZip)) {
					result = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
			return result;
	}
	
	

	/**
	 * 红点数字角标数目
	 *
	 * @param context
	 * @param count
	 */
	public static void setCountBadge(Context context, int count) {
		// Clamps count to 0..99 and records on the application whether a badge is showing
		// (activityCount 1 or 0), then dispatches on the manufacturer string to a
		// launcher-specific routine. Example: 150 becomes 99, and -3 becomes 0.
		if (count <= 0) {
			count = 0;
			XwgcApplication.getInstance().activityCount = 0;
		} else {
			count = Math.max(0, Math.min(count, 99));
			XwgcApplication.getInstance().activityCount = 1;
		}
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
			setXiaomiBadge(context, count);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
			setSonyBadge(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("samsung")
				|| Build.MANUFACTURER.toLowerCase().contains("lg")) {
			setBroadcastBadge(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("htc")) {
			setHtcBadge(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("nova")) {
			setNovaBadge(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("OPPO") || Build.MANUFACTURER.toLowerCase().contains("LeMobile")) {
		} else if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
			setVivoBadge(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("huawei") || Build.BRAND.equals("Huawei")|| Build.BRAND.equals("HONOR")) {
			setHuaweiBadgeBundle(context, count);
		} else if (Build.MANUFACTURER.toLowerCase().contains("") || Build.MANUFACTURER.toLowerCase().contains("")) {

		} else if (Build.MANUFACTURER.toLowerCase().contains("")) {

		}
	}

	private static void setXiaomiBadge(Context context, int count) {

		// Builds an empty notification, sets the count through reflection on a device-specific
		// field and method, and posts it with id 0; if the reflection fails, the notification is
		// still posted without a count.
		try {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			Notification notification = builder.build();

			try {
				Field field = notification.getClass().getDeclaredField("extraNotification");
				Object extraNotification = field.get(notification);
				Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
				method.invoke(extraNotification, count);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mNotificationManager.notify(0, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void setSonyBadge(Context context, int count) {
		try {
			// Broadcasts the count with the launch activity name and package; a count of 0 sets
			// the show extra false so the badge is hidden.
			String launcherClassName = getLauncherClassName(context);
			if (launcherClassName == null) {
				return;
			}
			boolean isShow = true;
			if (count == 0) {
				isShow = false;
			}
			Intent intent = new Intent();
			intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);//启动页
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));//数字
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());//包名
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void setBroadcastBadge(Context context, int count) {
		try {
			// Sends the generic badge-count broadcast carrying this package and its launch
			// activity class.
			String launcherClassName = getLauncherClassName(context);
			if (launcherClassName == null) {
				return;
			}
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", launcherClassName);
			context.sendBroadcast(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setHtcBadge(Context context, int count) {
		try {
			// Sends two broadcasts, one addressed by flattened component and one by package name,
			// both carrying the same count.
			Intent intentNotification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
			ComponentName componentName = new ComponentName(context.getPackageName(), getLauncherClassName(context));
			intentNotification.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
			intentNotification.putExtra("com.htc.launcher.extra.COUNT", count);
			context.sendBroadcast(intentNotification);
			Intent intentShortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
			intentShortcut.putExtra("packagename", context.getPackageName());
			intentShortcut.putExtra("count", count);
			context.sendBroadcast(intentShortcut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setNovaBadge(Context context, int count) {
		try {
			// Inserts the count into a launcher's unread-count provider under a package/activity
			// tag.
			ContentValues contentValues = new ContentValues();
			contentValues.put("tag", context.getPackageName() + "/" + getLauncherClassName(context));
			contentValues.put("count", count);
			context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setVivoBadge(Context context, int count) {
		try {
			// getLaunchIntentForPackage returning null throws inside the try and is only printed.
			Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"); //设置未读信息的action
			intent.putExtra("packageName", context.getPackageName());
			//获取定义 Intent 指定的全路径类名
			String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
			intent.putExtra("className", launchClassName);
			intent.putExtra("notificationNum", count); //传递未读信息数量
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setAppBadge(Context context, int count) {
		try {
			// Passes the count both as the call argument string and in the extras bundle.
			Bundle extras = new Bundle();
			extras.putInt("app_badge_count", count);
			context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", String.valueOf(count), extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 华为
	 *
	 * @param context
	 * @param count
	 */

	public static void setHuaweiBadgeBundle(Context context, int count) {
		try {
			// Same provider call as updateHuaweiBadge but without the manufacturer check;
			// setCountBadge chooses it by manufacturer or brand.
			Bundle bundle = new Bundle();
			int i = count < 0 ? 0 : count;
			bundle.putString("package", context.getPackageName());
			String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
			bundle.putString("class", launchClassName);
			bundle.putInt("badgenumber", i);
			context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
					"change_badge", null, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendBadgeBroadcast(Context context,int count, String pkgname, String cls_name) {
		try {
			// Generic badge broadcast with package and class names supplied by the caller.
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", pkgname);
			intent.putExtra("badge_count_class_name", cls_name);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 重置数字角标数字
	 *
	 * @param context
	 */
	public static void resetBadge(Context context) {
		// Clears the count on the application and sends 0 through setCountBadge, so the launcher
		// badge is removed.
		XwgcApplication.getInstance().activityCount = 0;
		setCountBadge(context, 0);
	}

	public static String getLauncherClassName(Context context)
	{
		// Resolves this package's MAIN/LAUNCHER activity and retries with flags 0 when the first
		// lookup finds nothing. If both fail, reading activityInfo throws NullPointerException,
		// which the badge routines above catch.
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.setPackage(context.getPackageName());
		intent.addCategory("android.intent.category.LAUNCHER");
		ResolveInfo info = packageManager.resolveActivity(intent, 65536);
		if (info == null) {
			info = packageManager.resolveActivity(intent, 0);
		}
		return info.activityInfo.name;
	}
}
