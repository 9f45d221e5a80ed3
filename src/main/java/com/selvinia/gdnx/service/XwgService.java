/*
 * Runs as a sticky Android background service that holds a long-lived push connection through
 * ICometClient, checks its health on a timer, and turns each push payload into server fetches for
 * chat messages, notifications, SMS, homework, announcements, exams and honors. Pushed content
 * arrives in CometMessageCallback and is posted to handler as MSG_CONTENT; dispatchContent then
 * splits it by type keys into further what codes, whose targets call GdnxHttpApi with result
 * handlers that store rows through the save* methods via LitePal. The connection address comes
 * from a stored server list: fetchIcometUrl requests it, saveIcometServers writes it, and
 * initComet then connects on a background ConnectTask. The static instance, the static cometClient
 * and the static stopped flag are shared with the handler, the timer task and outside callers.
 * Upload helpers reuse server URLs cached per local path, and network-disk uploads are tracked per
 * bean in uploadStates.
 */
package com.selvinia.gdnx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.rentanex.Channel;
import com.rentanex.ChannelAllocator;
import com.rentanex.ICometCallback;
import com.rentanex.ICometClient;
import com.rentanex.ICometConf;
import com.rentanex.IConnCallback;
import com.rentanex.message.CometMessage;
import com.selvinia.gdnx.bean.AnnNeedSaveData;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.ExamNeedSaveData;
import com.selvinia.gdnx.bean.HomNeedSaveData;
import com.selvinia.gdnx.bean.HonorNeedSaveData;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.NTONeedSaveData;
import com.selvinia.gdnx.bean.NotifInfo;
import com.selvinia.gdnx.bean.PingBean;
import com.selvinia.gdnx.bean.SMSNeedSaveData;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.observer.ShareSubject;
import com.selvinia.gdnx.ui.other.ExistDialogActivity;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.util.image.FileUploader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Work moves between threads by posting what codes to handler; the codes below identify each kind
 * of work, so every value must stay distinct.
 */
public class XwgService extends Service {
    Messenger messenger;
    /**
     * Assigned a MessengerConnection in the constructor, so it exists before onCreate runs.
     */
    ServiceConnection serviceConnection;

    static final String TAG = XwgService.class.getSimpleName();
    private static XwgService instance;
    /**
     * Codes are not declared in numeric order: MSG_URL_FETCHED is 12 and MSG_REFETCH_URL is 13
     * further down, and no code uses 6.
     */
    static final int MSG_CONTENT = 0;
    private static final int MSG_STOP = 1;
    static final int MSG_RECONNECT = 2;
    private static final int MSG_SHARE_ACTION_3 = 3;
    static final int MSG_NO_URL = 4;
    static final int MSG_CHECK_VERSION = 5;
    static final int MSG_URL_FETCHED = 12;
    static final int MSG_REMOVE_SERVER = 7;
    static final int MSG_SYNC_MSG_IDS = 8;
    static final int MSG_SYNC_NTO_IDS = 9;
    static final int MSG_SYNC_SMS_IDS = 10;
    static final int MSG_RETRY_MSG_IDS = 11;
    static final int MSG_HONOR = 14;
    static final int MSG_EXAM = 15;
    static final int MSG_ANNOUNCE = 16;
    static final int MSG_HOMEWORK = 17;
    static final int MSG_SMS_RETRY = 18;
    static final int MSG_SHARE_MESSAGE = 19;
    static final int MSG_CONTENT_FALLBACK = 20;
    private static final int MSG_XJF = 21;
    static final int MSG_REFETCH_URL = 13;
    /**
     * Bundle keys for the id lists carried by MSG_SYNC_MSG_IDS, MSG_SYNC_NTO_IDS and
     * MSG_SYNC_SMS_IDS; whatever reads those messages has to use the same strings.
     */
    static final String KEY_REC_MSG_IDS = "recmsgids";
    static final String KEY_REC_NTO_IDS = "recntonids";
    static final String KEY_REC_SMS_IDS = "recsmsids";
    private final String KEY_SYNC = "key_sync";
    /**
     * Unlike the keys above, these are per-instance fields; KEY_RETRY_SMS_IDS is the key
     * scheduleSmsRetry puts its ids under.
     */
    private final String KEY_RETRY_MSG_IDS = "key_retry_msgids";
    private final String KEY_RETRY_SMS_IDS = "key_retry_smsids";
    /**
     * Target of every what code above; comet callbacks, the parse thread and AsyncTasks post here
     * instead of acting directly.
     */
    public WeakRefHandler handler;
    public boolean connected;
    private static final String PUSH_URL = "http://push.school.example";
    /**
     * Static, so it outlives any one service object: onStartCommand reassigns it, stopComet sets
     * it to null, initComet rebuilds it, and ConnectTask reads it on a worker thread.
     */
    private static ICometClient cometClient;

    /**
     * ACTION_START and ACTION_STOP are built from this value once, during class initialisation, so
     * assigning actionPrefix later leaves both actions unchanged.
     */
    public static String actionPrefix = "xwg";
    private static final String ACTION_START = actionPrefix + ".START";
    private static final String ACTION_STOP = actionPrefix + ".STOP";
    /**
     * Set true by the stop action, onDestroy and a kick, and reset to false by every start
     * command; checkConnection does nothing while it is true.
     */
    public static boolean stopped = false;

    /**
     * Keeps the last action received; a start command with a null intent or no action reuses it,
     * and before any action arrives it is ACTION_START.
     */
    private String action = ACTION_START;

    ArrayList<String> idList = new ArrayList<>();
    HashMap<String, Long> timeMap = new HashMap<>();

    /**
     * Runs for the system-created service and for any object that getInstance builds, so both have
     * a handler and a serviceConnection.
     */
    public XwgService() {
        handler = new LongConnHandler(this, this);
        serviceConnection = new MessengerConnection(this);
    }

    /**
     * Returns the object that onCreate stored; when no service has been created yet, it builds one
     * with the constructor and keeps it.
     */
    public static XwgService getInstance() {
        if (instance == null) {
            instance = new XwgService();
        }
        return instance;
    }

    // 版本信息check
    void checkVersion(String verids) {
        // verids is the CUP value taken from the push content by dispatchContent and delivered
        // through MSG_CHECK_VERSION.
        AppLog.logWarn("CUP  checkversion has run--");
        AppUtil.checkVersionWithIds(XwgService.this, verids);
    }

    void syncMessages(String msgIds, boolean isSync) {
        // Always asks for a retry; fetchMessages can be called directly to turn that off.
        fetchMessages(msgIds, isSync, true);
    }

    final void fetchMessages(String msgIds, boolean isSync, boolean isNeedRetry) {
        // The sync-start broadcast goes out only for sync fetches, before the request is made.
        if (isSync) {
            sendBroadcast(new Intent().setAction("com.selvinia.gdnx.msg.sync.start"));
        }
        // The handler is given msgIds and both flags, so the result path knows which ids it asked
        // for and whether it may retry.
        GdnxHttpApi.getInstance().receiveMsg(XwgService.this, AppUtil.getUuid(XwgService.this), msgIds,
                new MessageRecHandler(this, XwgService.this, false, isNeedRetry, isSync, msgIds));
    }

    public void fetchNotifications(String nids, boolean isSync) {
        // The nids are recorded as not yet saved before the request starts, then the list is asked
        // for from offset 0.
        NTONeedSaveData.getInstance().putNotSuccessNid(nids);
        GdnxHttpApi.getInstance().getNotificationList(XwgService.this, AppUtil.getUuid(XwgService.this), nids, 0,
                new NotifRecHandler(XwgService.this, XwgService.this, false, nids, isSync));
    }

    // 作业消息
    public void receiveHomework() {
        // Marks homework as pending with an empty id, refreshes the activity-notification list,
        // then asks for page 1 with 10 items.
        AppLog.logWarn("asen recHom has run from service");
        HomNeedSaveData.getInstance().putNotSuccessHid("");
        receiveActivityNotify();
        GdnxHttpApi.getInstance().getHomeworkList(this, AppUtil.getUuid(this), 1, 10,
                new HomeWorkListHandler(this, this));
    }
    // 保存作业信息
    public boolean saveHomework(HomeWorkBean bean) {
        // Returns false only when a new row was inserted; an update, or an empty hid that skips
        // all work, returns true. Media objects are flattened first into a JSON array of their
        // media strings, skipping null entries: two beans holding "a" and "b" give ["a","b"]. A
        // null or empty media list leaves the media field as it was.
        boolean result = true;
        String hid = bean.getHid();
        if (!TextUtils.isEmpty(hid)) {
            List<MediaBean> medias = bean.medias;
            if (medias != null && medias.size() > 0) {
                JSONArray array = new JSONArray();
                for (MediaBean mediaBean : bean.medias) {
                    if (mediaBean != null) {
                        array.put(mediaBean.media);
                    }
                }
                bean.setMedia(array.toString());
            }
            // The existence check and the insert are separate queries, so two saves of the same
            // hid running at once can both take the insert branch.
            List<HomeWorkBean> listHomework = LitePal.where("hid=?", hid).find(HomeWorkBean.class);
            if (listHomework == null || listHomework.size() <= 0) {
                result = false;
                bean.save();
            } else {
                result = true;
                // updateAll writes this bean's values into every row that has the hid.
                bean.updateAll("hid=?", hid);
            }
        }
        return result;
    }

    // 通知公告消息
    public void receiveAnnouncements() {
        // Same three steps as receiveHomework: mark pending with an empty id, refresh activity
        // notifications, fetch page 1 with 10 items.
        AppLog.logWarn("asen recann has run from service");
        AnnNeedSaveData.getInstance().putNotSuccessAid("");
        receiveActivityNotify();
        GdnxHttpApi.getInstance().getAnnounceList(this, AppUtil.getUuid(this), 1, 10,
                new AnnouncementHandler(this, this));
    }

    // 获取通知列表
    public void receiveActivityNotify() {
        // Called at the start of each of the four list fetches (homework, announcements, exams,
        // honors), so any one of those pushes also refreshes this list.
        AppLog.logWarn("asen recNotifyActivity has run from service");
        GdnxHttpApi.getInstance().getNotifyActivityList(this, AppUtil.getUuid(this), "app", 10, 1,
                new NotifyActivityHandler(this, this));
    }

    public boolean saveBannounce(BannounceBean bean) {
        // Same insert-or-update rule as saveHomework, keyed by bannounce_id: false after an
        // insert, true after an update or when the id is empty.
        boolean result = true;
        if (!TextUtils.isEmpty(bean.getBannounce_id())) {
            List<MediaBean> medias = bean.medias;
            if (medias != null && medias.size() > 0) {
                JSONArray array = new JSONArray();
                for (MediaBean mediaBean : bean.medias) {
                    if (mediaBean != null) {
                        array.put(mediaBean.media);
                    }
                }
                bean.setMedia(array.toString());
            }
            List<BannounceBean> listScore = LitePal
                .where("bannounce_id = ?", bean.getBannounce_id()).find(BannounceBean.class);
            if (listScore != null && listScore.size() > 0) {
                result = true;
                bean.updateAll("bannounce_id=?", bean.getBannounce_id());
            } else {
                result = false;
                bean.save();
            }
        }
        return result;
    }

    // 考试提醒
    public void receiveExams() {
        // Same pattern as the other list fetches, except that the request is given the application
        // context instead of the service.
        AppLog.logWarn("asen recExam has run from service");
        ExamNeedSaveData.getInstance().putNotSuccessSid("");
        receiveActivityNotify();
        GdnxHttpApi.getInstance().getExamList(getApplicationContext(), AppUtil.getUuid(this), 1, 10,
                new ScoreHandler(this, this));
    }

    // 保存成绩数据
    public boolean saveScore(ScoreBean bean) {
        // Insert-only: an existing row with this id is left unchanged and true is returned. The
        // lookup compares column sId with the bean's _id field. Returns false only when a new row
        // was saved.
        boolean result = true;
        if (!TextUtils.isEmpty(bean._id)) {
            List<ScoreBean> listScore = LitePal.where("sId=?", bean._id).find(ScoreBean.class);
            if (listScore != null && listScore.size() > 0) {
                result = true;
            } else {
                result = false;
                bean.save();
            }
        }
        return result;
    }

    public void receiveHonors() {
        AppLog.logWarn("asen recHonor has run from service");
        HonorNeedSaveData.getInstance().putNotSuccessHid("");
        receiveActivityNotify();
        GdnxHttpApi.getInstance().getHonorListPaged(this, AppUtil.getUuid(this), "", 1, 10,
                new HonorHandler(this, this));
    }

    // 保存荣誉数据
    public boolean saveHonor(HonorInfo bean) {
        // Insert-only, keyed by hid: returns true when the row already exists or hid is empty, and
        // false after a new save.
        boolean result = true;
        String hid = bean.getHid();
        if (!TextUtils.isEmpty(hid)) {
            List<HonorInfo> listHonor = LitePal.where("hid=?", hid).find(HonorInfo.class);
            if (listHonor != null && listHonor.size() > 0) {
                result = true;
            } else {
                result = false;
                bean.save();
            }
        }
        return result;
    }

    final void scheduleSmsRetry(String smsids) {
        // Ids travel in a Bundle under KEY_RETRY_SMS_IDS so the MSG_SMS_RETRY handler can read
        // them back on the handler's thread.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RETRY_SMS_IDS, smsids);
        msg.setData(bundle);
        msg.what = MSG_SMS_RETRY;
        handler.sendMessage(msg);
    }

    public void receiveSms(String smsids, boolean isNeedRetry) {
        AppLog.logWarn("asen rec sms ----");
        // The ids are recorded as pending before the page size is worked out.
        SMSNeedSaveData.getInstance().putNotSuccessSid(smsids);
        // The page size matches the number of requested ids: "[\"7\",\"9\"]" gives 2. An empty
        // array or text that is not a JSON array keeps the default of 15.
        int pageSize = 15;
        try {
            JSONArray array = new JSONArray(smsids);
            if (array.length() > 0) {
                pageSize = array.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GdnxHttpApi.getInstance().getBsmsList(this, AppUtil.getUuid(this), 1, pageSize,
                new SmsListHandler(this, this, false, isNeedRetry, smsids));
    }

    public boolean saveSms(SmsBean bean) {
        // sqsid is copied into smsid first, so the lookup, the update and the insert all use the
        // server id.
        bean.setSmsid(bean.sqsid);
        boolean result = true;
        String smsid = bean.getSmsid();
        if (!TextUtils.isEmpty(smsid)) {
            List<SmsBean> listSms = LitePal.where("smsid=?", smsid).find(SmsBean.class);
            // An existing smsid is updated and returns true; a new one is inserted, logged and
            // returns false. An empty smsid skips the database and returns true.
            if ((listSms != null && listSms.size() > 0)) {
                result = true;
                bean.updateAll("smsid=?", bean.getSmsid());
            } else {
                AppLog.logWarnTagged(TAG, "新插入一条短信数据 : " + bean.getSmsid() + ", 内容 : " + bean.getContent());
                result = false;
                bean.save();
            }
        }
        return result;
    }

    @Override
    public void onCreate() {
        // From here on, static callers that use getInstance reach the running service.
        super.onCreate();
        instance = this;
    }

    // 接收通知信息(接收新的通知,存入到本地数据库)
    /**
     * Saves a notification based on its nid:
     * - If already exists, does nothing.
     * - If not exists, inserts new record.
     * @param notifBean
     * @param canSendBroad
     */
    void saveNotif(NotifBean notifBean, boolean canSendBroad) {
        String nid = notifBean.getNid();

        if (StringUtil.isEmpty(nid)) return;

        List<NotifBean> oldNotifs = LitePal.where("nid=?", nid).find(NotifBean.class);
        if (oldNotifs != null && oldNotifs.size() > 0) return;

        // getInfo is read without a null check, so a bean must carry info for the save to go
        // ahead.
        NotifInfo notifInfo = notifBean.getInfo();
        notifBean.setIsread(0);
        notifBean.setReceipt(notifInfo.receipt);
        notifBean.setTimer(notifInfo.timer);
        notifBean.setStatus(0);
        // The attach array is stored as one JSON string: {"x","y"} becomes ["x","y"]. A null or
        // empty array leaves attachs unset.
        if (notifBean.attach != null && notifBean.attach.length > 0) {
            JSONArray array = new JSONArray();
            for (String string : notifBean.attach) {
                array.put(string);
            }
            notifBean.setAttachs(array.toString());
        }
        // The row gets its receive time and is saved before the notifier is called.
        notifBean.setReceivetime(System.currentTimeMillis());
        notifBean.save();
        NotifNotifier.getInstance().notifyNotifSent(this, notifBean,
                canSendBroad);
        if (notifBean.attach != null) {
            for (String ccid : notifBean.attach) {
                notifBean.getKind();
            }
        }
    }

    public void fetchContact(String ccid) {
        // A contact detail is requested only for a non-empty ccid that is not yet in the local
        // chat database. The id is sent wrapped as a one-item list: ccid 42 goes out as "[42]".
        if (!TextUtils.isEmpty(ccid)) {
            Contactinfo account = ChatMessageUtil.findContactByCcid(ccid);
            if (account == null) {
                GdnxHttpApi.getInstance().getContactDetail(XwgService.this, AppUtil.getUuid(this), 1, "[" + ccid + "]",
                        new ContactDetailHandler(XwgService.this, XwgService.this));
            }
        }
    }

    /**
     * Binding is not supported; clients drive the service only through start and stop intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Returns START_STICKY, so the system may restart the service with a null intent; the saved
     * action then decides what happens. A stop marks the service stopped, closes the connection
     * and stops the service. A start by a logged-in user whose connection status is not 3 either
     * connects or first fetches the server list, then starts the health timer and schedules a
     * reconnect attempt.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        // Refreshed on every command so that stopComet and initComet act on the current shared
        // client.
        cometClient = ICometClient.getInstance();
        final SharePrefrenceUtil shareUtil = SharePrefrenceUtil.getInstance(XwgService.this);
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            action = intent.getAction();
        }
        if (action.equals(ACTION_STOP)) {
            stopped = true;
            AppLog.logWarnTagged("长连接", "长连接 xwgservice actionStop 终止长连接");
            stopComet();
            stopService(new Intent(XwgService.this, XwgService.class));
        } else if (action.equals(ACTION_START)) {
            stopped = false;
            boolean isLogin = shareUtil.getBoolean("isLogin", false);
            int status = ICometClient.getInstance().currStatus();
            // 已登录且长连接未处于已连接状态(3)
            if (isLogin && status != 3) {
                // Without a stored address the list is requested first; saveIcometServers then
                // calls initComet once the list arrives.
                if (TextUtils.isEmpty(AppUtil.getIcometUrl(XwgService.this))) {
                    fetchIcometUrl();
                } else {
                    initComet();
                }
                startTimer();
                // A second attempt through ReconnectRunnable is queued 6000 ms later, on top of
                // the immediate connect or fetch above.
                handler.postDelayed(new ReconnectRunnable(XwgService.this), 6000);
            }
        }
        // Runs on both the stop path and the start path, before the sticky result is returned.
        afterCommand();
        return START_STICKY;
    }

    private void afterCommand() {

    }

    private void onMessengerState(Messenger messenger, int msg) {
    }

    public void initComet() {
        try {
            // The state is reset before connecting unless the status is 3, 1 or 0. If reading the
            // status throws, the client is dropped and replaced below.
            int status = cometClient.currStatus();
            if (status != 3 && status != 1 && status != 0
                    && cometClient != null) {
                cometClient.resetStateForInit();
            }
            AppLog.logWarnTagged("长连接", "长连接 准备链接钱的  状态值" + status);
        } catch (Exception e) {
            cometClient = null;
        }
        if (cometClient == null) {
            cometClient = ICometClient.getInstance();
            cometClient.resetStateForInit();
        }
        // A connect is started only when the status reads 0 or 1; at status 3 (connected, per
        // onStartCommand's note) nothing happens, so repeated calls do not open a second
        // connection.
        if (cometClient.currStatus() == 0 || cometClient.currStatus() == 1) {
            connectComet();
        }
    }

    /**
     * Synchronized on the service, so two threads cannot build configurations and start
     * ConnectTasks at the same moment. The connecting broadcast goes out only when the network is
     * up. The configuration names host PUSH_URL, port 8100 and path "stream", plus the three
     * callbacks; the blocking prepare and connect run on ConnectTask's worker thread.
     */
    private synchronized void connectComet() {
        // 广播 通知连接状态
        if (NetworkUtils.isConnected(XwgService.this)) {
            sendBroadcast(new Intent().setAction("com.selvinia.gdnx.icomet.conneting"));
        }
        ICometConf conf = new ICometConf();
        conf.host = PUSH_URL;
        conf.port = "8100";
        conf.url = "stream";

        conf.iConnCallback = new ConnectionCallback();
        conf.iCometCallback = new CometMessageCallback();
        conf.channelAllocator = new MsgChannelAllocator();
        AppLog.logWarnTagged("长连接", "initIcometConfig has run ---");
        new ConnectTask(conf).execute();
    }

    public void stopComet() {
        // The stored server list is cleared first, so the next start has no address and must call
        // fetchIcometUrl.
        AppUtil.clearIcometServers(XwgService.this);
        stopTimer();
        // Any exception during the close still sets the client to null, so the next initComet gets
        // a fresh instance from getInstance.
        try {
            if (cometClient != null) {
                cometClient.stopComet();// 正常关闭连接
                cometClient = null;
            }
        } catch (Exception e) {
            cometClient = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
        stopComet();
        try {
            DatabaseUtil.markUploadsInterrupted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncMsg() {
        AppLog.logWarn("同步: syncMsg has run here--");
        // The sync request runs only when NetworkUtils reports a connection; otherwise nothing
        // happens and nothing is retried.
        if (NetworkUtils.isConnected(XwgService.this)) {
            AppLog.logWarn("同步  SyncMsgTask().execute--- ");
            new SyncTask().execute();
        }
    }

    final void fetchAppConfig() {
        // The third argument false is passed through to StatusHandler unchanged.
        GdnxHttpApi.getInstance().getSeqStatus(this, new StatusHandler(this, this, false));
    }

    /**
     * content is a JSON array whose elements are strings, each of them a JSON object, for example
     * one element holding {"MSG":"[\"1\",\"2\"]"}. MSG, NTO and SMS are read outside the try, so
     * an error there ends the whole call with a JSONException. checkVersion and verids are
     * declared outside the loop, so once a CUP key has been seen, every later element also posts
     * MSG_CHECK_VERSION with the latest verids.
     */
    final void dispatchContent(String content) throws JSONException {
        boolean checkVersion = false;
        String verids = null;
        JSONArray arrays = new JSONArray(content);
        for (int i = 0; i < arrays.length(); i++) {
            String indexStr = arrays.getString(i);
            JSONObject object = new JSONObject(indexStr);
            if (object.has("MSG")) {
                String msgids = object.getString("MSG");
                AppLog.logWarn("未读消息msgids:::" + msgids);
                // 划分msgids
                splitMsgIds(msgids);
            }
            if (object.has("NTO")) {
                String nids = object.getString("NTO");
                AppLog.logWarn("未读通知 nids:::" + nids);
                // 划分nids
                splitNtoIds(nids);
            }
            if (object.has("SMS")) {
                String smsids = object.getString("SMS");
                AppLog.logWarn("未读 smsids:::" + smsids);
                sendSmsIds(smsids);
            }
            // If anything in this block throws, the catch scans the raw content string instead, so
            // a key name appearing anywhere in the text starts the same fetch.
            try {
                // CUP
                if (object.has("CUP")) {
                    verids = object.getString("CUP");
                    AppLog.logWarn("CUP verids::" + verids);
                    checkVersion = true;
                }
                if (object.has("EXA")) {
                    handler.sendEmptyMessage(MSG_EXAM);

                }
                if (object.has("HON")) {
                    handler.sendEmptyMessage(MSG_HONOR);

                }
                if (object.has("ANN")) {
                    handler.sendEmptyMessage(MSG_ANNOUNCE);

                }
                if (object.has("HOM")) {
                    handler.sendEmptyMessage(MSG_HOMEWORK);

                }
                if (object.has("XJF")) {
                    handler.sendEmptyMessage(MSG_XJF);

                }
                // Each element that gets this far is also forwarded whole under MSG_SHARE_MESSAGE,
                // whatever keys it has.
                Message msg2 = new Message();
                msg2.obj = object;
                msg2.what = MSG_SHARE_MESSAGE;

                handler.sendMessage(msg2);
            } catch (Exception e) {
                if (content.contains("CUP")) {
                    checkVersion = true;
                    // The fallback version ids run from just after the first ':' to three
                    // characters before the end: for content of length 20 whose first ':' is at
                    // index 8, verids is characters 9 to 16.
                    verids = content.substring(content.indexOf(":") + 1, content.length() - 3);
                }
                if (content.contains("EXA")) {
                    handler.sendEmptyMessage(MSG_EXAM);

                }
                if (content.contains("HON")) {
                    handler.sendEmptyMessage(MSG_HONOR);

                }
                if (content.contains("ANN")) {
                    handler.sendEmptyMessage(MSG_ANNOUNCE);

                }
                if (content.contains("HOM")) {
                    handler.sendEmptyMessage(MSG_HOMEWORK);

                }
                if (content.contains("XJF")) {
                    handler.sendEmptyMessage(MSG_XJF);

                }
                // The fallback forwards the whole raw content under MSG_CONTENT_FALLBACK rather
                // than one parsed object.
                Message msg2 = new Message();
                msg2.obj = content;
                msg2.what = MSG_CONTENT_FALLBACK;

                handler.sendMessage(msg2);
            }
            // checkVersion
            if (checkVersion) {
                // The version check is queued after the type messages for this element, so it is
                // handled after them on the handler's thread.
                Message message = Message.obtain();
                message.what = MSG_CHECK_VERSION;
                Bundle bundle = new Bundle();
                bundle.putString("verids", verids);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Cuts the id array into batches posted as MSG_SYNC_MSG_IDS. A batch is sent once index j
     * reaches 100, 200 and so on, after j itself is added. For 250 ids (j from 0 to 249) the
     * batches hold indexes 0 to 100 (101 ids), 101 to 200 (100 ids), and the remaining 49 after
     * the loop. Ids are read with getString, so numbers are sent as strings. If the text does not
     * parse, only a log line results.
     */
    private void splitMsgIds(String msgids) {
        int fixedNum = 100;
        try {
            JSONArray array = new JSONArray(msgids);
            JSONArray newArray = new JSONArray();
            for (int j = 0; j < array.length(); j++) {
                if (newArray == null) {
                    newArray = new JSONArray();
                }
                newArray.put(array.getString(j));
                if (j >= fixedNum && j % fixedNum == 0) {
                    String ids = newArray.toString();
                    AppLog.logWarn("消息  同步所得 100倍数条msgid::" + ids);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_REC_MSG_IDS, ids);
                    message.what = MSG_SYNC_MSG_IDS;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    // Setting the batch to null makes the next pass start a new array; after the
                    // loop a null batch means nothing is left over to send.
                    newArray = null;
                }
            }
            if (newArray != null && newArray.length() > 0) {
                AppLog.logWarn("消息  同步所得 不到100条msgid::" + newArray.toString());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(KEY_REC_MSG_IDS, newArray.toString());
                message.what = MSG_SYNC_MSG_IDS;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.logWarn("消息 同步所得 划分msg时异常信息");
        }

    }

    /**
     * Same batching as splitMsgIds, posted as MSG_SYNC_NTO_IDS under KEY_REC_NTO_IDS: 250 ids give
     * batches of 101, 100 and 49.
     */
    private void splitNtoIds(String nids) {
        int fixedNum = 100;
        try {
            JSONArray array = new JSONArray(nids);
            JSONArray newArray = new JSONArray();
            for (int j = 0; j < array.length(); j++) {
                if (newArray == null) {
                    newArray = new JSONArray();
                }
                newArray.put(array.getString(j));
                if (j >= fixedNum && j % fixedNum == 0) {
                    String ids = newArray.toString();
                    AppLog.logWarn("消息  同步所得 100倍数条nid::" + ids);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_REC_NTO_IDS, ids);
                    message.what = MSG_SYNC_NTO_IDS;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    newArray = null;
                }
            }
            if (newArray != null && newArray.length() > 0) {
                AppLog.logWarn("消息  同步所得 不到100条nid::" + newArray.toString());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(KEY_REC_NTO_IDS, newArray.toString());
                message.what = MSG_SYNC_NTO_IDS;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.logWarn("消息 同步所得 划分nto时异常信息");
        }

    }

    /**
     * SMS ids are not batched; the whole string is posted as it came.
     */
    private void sendSmsIds(String smsids) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REC_SMS_IDS, smsids);
        message.what = MSG_SYNC_SMS_IDS;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void sendChatMessage(MessageInfo message, int msgChatType) {
        // A null message is ignored without any callback.
        if (message != null) {
            ChatMessageUtil.sendMessageToServer(this, message, msgChatType);
        }
    }

    public void sendSmsMessage(String strSmsContent, int number, String targetId,
                               String gid, MessageInfo messageBean) {
        ChatMessageUtil.sendTextMessage(this, strSmsContent, number, targetId, gid, messageBean);
    }

    public void sendMessageIfReady(MessageInfo message, int msgChatType) {
        // Sends only when the message already has an HTTP URL; the local record is updated first,
        // then the message is sent.
        if (message != null && !StringUtil.isEmpty(message.getHttpUrl())) {
            ChatMessageUtil.updateMessage(message);
            ChatMessageUtil.sendMessageToServer(this, message, msgChatType);
        }
    }

    public void resendMessage(MessageInfo message, int msgChatType) {
        // Same steps as sendMessageIfReady; sendMessages calls this after copying a cached URL
        // into the message.
        if (message != null && !StringUtil.isEmpty(message.getHttpUrl())) {
            ChatMessageUtil.updateMessage(message);
            ChatMessageUtil.sendMessageToServer(this, message, msgChatType);
        }
    }

    public void retryMessage(MessageInfo message, int msgChatType) {
        // Same guard and order as sendMessageIfReady: update the stored record, then send.
        if (message != null && !StringUtil.isEmpty(message.getHttpUrl())) {
            ChatMessageUtil.updateMessage(message);
            ChatMessageUtil.sendMessageToServer(this, message, msgChatType);
        }
    }

    public void resendPendingMessages() {
        // Picks up stored messages whose status is "2" and resends only those with send type 0. A
        // message with no gid goes out as chat type 1 and one with a gid as chat type 2.
        List<MessageInfo> listMessage = LitePal.where("status=?", "2").find(MessageInfo.class);
        if (listMessage != null && listMessage.size() > 0) {
            for (MessageInfo message : listMessage) {
                if (message.getMsgSendType() == 0) {
                    if (StringUtil.isEmpty(message.getGid())) {
                        ChatMessageUtil.sendMessageToServer(this, message, 1);
                    } else {
                        ChatMessageUtil.sendMessageToServer(this, message, 2);
                    }
                }
            }
        }
    }

    /**
     * Stops duplicate server-list requests: it is set before the request, and while it is true
     * fetchIcometUrl returns early.
     */
    boolean isFetchingUrl = false;

    final void fetchIcometUrl() {
        // The connecting broadcast goes out even when a request is already running and this call
        // returns early.
        sendBroadcast(new Intent().setAction("com.selvinia.gdnx.icomet.conneting"));
        if (isFetchingUrl)
            return;
        isFetchingUrl = true;
        GdnxHttpApi.getInstance().getIcometServer(this, AppUtil.getUuid(this), new PingHandler(this, this, false));
    }

    /**
     * The list is written only when the response has servers: the stored entries are cleared, then
     * each non-empty address is saved under "icometkey" plus its index in the array. For
     * ["a","","c"] that gives icometkey0, icometkey2 and icometnum 3, because the count includes
     * empty slots. initComet runs whether or not anything was written.
     */
    public void saveIcometServers(PingBean data) {
        if (data.getServer() != null && data.getServer().length > 0) {
            SharedPreferences sf = getSharedPreferences("sharedprefername_icometservers", Context.MODE_PRIVATE);
            sf.edit().clear().commit();
            for (int i = 0; i < data.getServer().length; i++) {
                if (!TextUtils.isEmpty(data.getServer()[i])) {
                    AppLog.logWarnTagged("长连接", "获取长连接连接多个地址 地址" + data.getServer()[i]);
                    sf.edit().putString("icometkey" + i, data.getServer()[i]).commit();
                }
            }
            sf.edit().putInt("icometnum", data.getServer().length).commit();
            // Queued address-fetched messages are dropped only when the list holds servers.
            handler.removeMessages(MSG_URL_FETCHED);
        }
        initComet();
    }

    public static void startCometService(Context context) {
        try {
            // Starts nothing unless the stored isLogin flag is true; any exception from reading it
            // or starting the service is only printed.
            SharePrefrenceUtil shareUtil = SharePrefrenceUtil.getInstance(context);
            boolean isLogin = shareUtil.getBoolean("isLogin", false);
            if (isLogin) {
                Intent intent = new Intent(context, XwgService.class);
                intent.setAction(ACTION_START);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendStopAction(Context context) {
        // Delivers ACTION_STOP through onStartCommand so the normal stop path runs. If
        // startService throws, it falls back to stopCometService.
        try {
            Intent intent = new Intent(context, XwgService.class);
            intent.setAction(ACTION_STOP);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            stopCometService(context);
        }
    }

    public static void stopCometService(Context context) {
        // Stops the service directly without passing through onStartCommand; cleanup then happens
        // in onDestroy, which closes the connection.
        try {
            Intent intent = new Intent(context, XwgService.class);
            intent.setAction(ACTION_STOP);
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Timer timer;
    TimerTask timerTask;

    /**
     * Does nothing while a timer exists. Off WiFi, checks are scheduled only when the application
     * counts no activities: the first after 300000 ms (5 minutes), then every 20000 ms; with
     * activities open the new timer is cancelled and discarded, so a later call can try again. On
     * WiFi the first check comes after 30000 ms, then every 20000 ms.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new ServiceTimerTask(this);
            if (!ToastUtil.isWifi(this.getApplicationContext())) {
                // 如果不是wifi环境
                if (XwgcApplication.getInstance().activityCount == 0) {
                    timer.schedule(timerTask, 300000, 20000);
                } else {
                    timer.cancel();
                    timer = null;
                    timerTask = null;
                }
            } else {
                timer.schedule(timerTask, 30000, 20000);

            }

        }
    }

    public void stopTimer() {
        // Task and timer are both cancelled and set to null, so the next startTimer builds a new
        // pair.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        AppLog.logWarnTagged("长连接", "长连接检测已终止--");
    }

    /**
     * Broadcasts success when the status is 3. Starts a reconnect when the status is 6, 0 or 1, or
     * when isConnectionStale reports no traffic for too long. With network, the key of the current
     * address is removed from the stored list and MSG_REMOVE_SERVER is posted; with no current key
     * MSG_NO_URL is posted instead. Without network only the resets happen.
     */
    public void checkConnection() {
        try {
            AppLog.logWarnTagged("长连接", "xwgservice isfinish" + stopped);
            if (!stopped) {
                AppLog.logWarnTagged("长连接", "长连接检测 正在运行---");
                AppLog.logWarn(Thread.currentThread().getId() + "");
                int status = ICometClient.getInstance().currStatus();

                if (status == 3) {
                    sendBroadcast(new Intent().setAction(
                            "com.selvinia.gdnx.icomet.success"));
                }
                AppLog.logWarnTagged("长连接", "长连接当前状态值 status--> " + status);
                boolean isConnectionSate = isConnectionStale();
                // 断开重连情况
                if (status == 6 || status == 0
                        || status == 1 || isConnectionSate) {
                    // Both the shared singleton and the cached cometClient are reset; they may be
                    // different objects once stopComet has set the field to null.
                    ICometClient.getInstance().resetStateForInit();
                    if (cometClient != null) {
                        cometClient.disconnectComet();
                        cometClient.resetStateForInit();
                    }
                    if (NetworkUtils.isConnected(XwgService.this)) {
                        String key = ICometClient.getInstance().getCurrentUrlKey();
                        if (!TextUtils.isEmpty(key)) {
                            SharedPreferences sf = getSharedPreferences(
                                    "sharedprefername_icometservers", Context.MODE_PRIVATE);
                            if (sf.contains(key)) {
                                AppLog.logWarnTagged("长连接", "长连接 即将remove掉的key::" + key);
                                AppLog.logWarnTagged("长连接", "长连接 即将remove掉的url::" + sf.getString(key, ""));
                                sf.edit().remove(key).commit();
                            }
                            handler.sendEmptyMessage(MSG_REMOVE_SERVER);
                        } else {
                            handler.sendEmptyMessage(MSG_NO_URL);
                        }
                    }
                    if (isConnectionSate) {
                        AppLog.logWarnTagged("长连接", "长连接 检测到 断开需重启状态 (30s未收到消息)准备重启---");
                    } else {
                        AppLog.logWarnTagged("长连接", "长连接 检测到 断开需重启状态 (状态值不对)准备重启---");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Measures the time since lastCheckTime, which ConnectionCallback.onSuccess sets. The limit is
     * 5 minutes off WiFi and 30 seconds on WiFi: on WiFi, a last message at 10:00:00 checked at
     * 10:00:45 gives 45000 ms, more than 30000, so the result is true. Off WiFi, if any activity
     * is counted it also sends the stop action, but the time check still runs and decides the
     * result.
     */
    private boolean isConnectionStale() {
        long lastCheckMills = XwgcApplication.getInstance().lastCheckTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date date = new Date(lastCheckMills);
        String time = sdf.format(date);
        AppLog.logWarnTagged(TAG, "最后一次接受消息时间     :" + time);
        long nowMills = System.currentTimeMillis();
        long deltMills = nowMills - lastCheckMills;
        sdf = new SimpleDateFormat("mm分ss秒");
        // This duration format is only for the log line and plays no part in the result.
        time = sdf.format(deltMills);
        AppLog.logWarnTagged(TAG, "距离上次接受消息时长     :" + time);
        if (!ToastUtil.isWifi(this.getApplicationContext())) {
            // 如果不是wifi环境
            if (XwgcApplication.getInstance().activityCount > 0) {
                AppLog.logWarn("xwg service stop" + XwgcApplication.getInstance().activityCount);
                sendStopAction(this.getApplicationContext());
            }
            if (deltMills > 5 * 60 * 1000) {
                return true;
            }
        } else {
            if (deltMills > 30 * 1000) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    /**
     * 长连接 连接状态回调
     */
    class ConnectionCallback implements IConnCallback {
        /**
         * Disconnects and failures both reset the client for reconnect. onReconnect returns true
         * for any count. A stop posts MSG_STOP to the handler, and a success records the time,
         * starts the stream and posts UpdateRunnable.
         */
        final XwgService service = XwgService.this;

        @Override
        public void onDisconnect() {
            AppLog.logInfoTagged(TAG, "disconnect");
            ICometClient.getInstance().resetStateForReconnect();
        }

        @Override
        public void onFail(String arg0) {
            AppLog.logInfoTagged(TAG, arg0);
            ICometClient.getInstance().resetStateForReconnect();
        }

        @Override
        public boolean onReconnect(int connCount) {
            return true;
        }

        @Override
        public void onReconnectSuccess(int connCount) {

        }

        @Override
        public void onStop() {
            handler.sendEmptyMessage(MSG_STOP);
        }

        @Override
        public void onSuccess() {
            sendBroadcast(new Intent().setAction(
                    "com.selvinia.gdnx.icomet.success"));
            AppLog.logWarnTagged("长连接", "长连接成功---");
            // Resetting the time here makes isConnectionStale count from the moment the connection
            // succeeded, not from the last message before it.
            XwgcApplication.getInstance().lastCheckTime = System.currentTimeMillis();
            cometClient.comet();
            AppLog.logWarnTagged("长连接", "当前urlkey : " + ICometClient.getInstance().getCurrentUrlKey());
            handler.post(new UpdateRunnable(this));
        }

    }

    /**
     * 长连接 自定义信息
     */
    class MsgChannelAllocator implements ChannelAllocator {
        /**
         * Every connection subscribes to one channel, "CC_MSG:" followed by this device's uuid,
         * with seq 0 and an empty token.
         */
        @Override
        public Channel allocate() {
            Channel channel = new Channel();
            channel.cname = "CC_MSG:" + AppUtil.getUuid(XwgService.this);
            channel.seq = 0;
            channel.token = "";
            return channel;
        }
    }

    /**
     * 长连接 准备并建立连接
     */
    class ConnectTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * doInBackground returns whether prepare found an address; connect is attempted only when
         * it did. A null client returns false. An exception resets the client for reconnect and
         * returns whatever prepare had already returned. On false, onPostExecute posts
         * MSG_REFETCH_URL so a new server list is requested.
         */
        ICometConf conf;

        public ConnectTask(ICometConf conf) {
            this.conf = conf;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean hasIcometUrl = false;
            try {
                if (cometClient != null) {
                    hasIcometUrl = cometClient.prepare(conf, XwgService.this);
                    if (hasIcometUrl) {
                        cometClient.connect(XwgService.this);
                    }
                }
            } catch (Exception e) {
                if (cometClient != null) {
                    cometClient.resetStateForReconnect();
                }
            }
            return hasIcometUrl;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                handler.sendEmptyMessage(MSG_REFETCH_URL);
            }
        }
    }

    class SyncTask extends AsyncTask<Void, Void, String> {
        final XwgService service = XwgService.this;

        private SyncTask() {
        }

        @Override
        protected String doInBackground(Void... params) {

            // Posts the uuid and seq "0" as a UTF-8 form, with 30-second connect and read
            // timeouts. Only an HTTP 200 response yields a body; any other status or an exception
            // returns null.
            String resultStr = null;
            try {
                String httpPath = "https://sync.school.example/Msg/sync";
                HttpPost httpPost = new HttpPost(httpPath);
                httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);

                List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
                parameters.add(new BasicNameValuePair("uuid", AppUtil.getUuid(XwgService.this)));
                parameters.add(new BasicNameValuePair("seq", "0"));
                httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));

                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    resultStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result marks the network unavailable. Status 1 marks it available and
            // parses "content" on a new thread through JsonParseRunnable, so the main thread does
            // not do the dispatching. Status -100 leaves the flag unchanged, and any other status
            // marks it unavailable. A "seq" value, when present, is stored as pageSize. Parse
            // errors are ignored.
            if (TextUtils.isEmpty(result)) {
                XwgcApplication.getInstance().isNetworkAvailable = false;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")) {
                        int status = jsonObject.getInt("status");
                        AppLog.logWarn("===status===" + status);
                        if (status == 1) {
                            XwgcApplication.getInstance().isNetworkAvailable = true;
                            if (jsonObject.has("content")) {
                                String content = jsonObject.getString("content");
                                AppLog.logWarnTagged("长连接", "同步content———>  " + content);
                                new Thread(new JsonParseRunnable(this, content)).start();
                            }
                        } else if (status != -100) {
                            XwgcApplication.getInstance().isNetworkAvailable = false;
                        }
                    }
                    if (jsonObject.has("seq")) {
                        XwgcApplication.getInstance().pageSize = jsonObject.getInt("seq");
                    }
                    AppLog.logInfoTagged(TAG, "同步状态>>" + XwgcApplication.getInstance().isNetworkAvailable + "   服务器返回seq::" + XwgcApplication.getInstance().pageSize);

                } catch (Exception e) {

                }
            }
        }
    }

    class CometMessageCallback implements ICometCallback {

        @Override
        public void onDataMsgArrived(CometMessage arg0) {
            if (arg0 != null && arg0 instanceof CometMessage) {
                String content = arg0.getContent();
                if(!TextUtils.isEmpty(content)){
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_CONTENT;
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);// 通信内容
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onErrorMsgArrived(CometMessage arg0) {
            AppLog.logInfoTagged(TAG, arg0.toString() + "");
        }

        @Override
        public void onMsgArrived(CometMessage arg0) {

        }

        @Override
        public void onMsgFormatError() {
            AppLog.logInfoTagged(TAG, "onMsgFormatError");
        }

        /**
         * A kick marks the service stopped before the timer is cancelled, so a check that is
         * already running does nothing. The user is then logged out and ExistDialogActivity is
         * opened with "from" set to "429"; FLAG_ACTIVITY_NEW_TASK is needed because an activity is
         * started from a service context.
         */
        @Override
        public void onMsgKick(CometMessage msg) {
            AppLog.logWarn("===onMsgKick===");
            stopped = true;
            stopTimer();
            AppUtil.logout(XwgService.this);
            startActivity(new Intent(XwgService.this, ExistDialogActivity.class).putExtra("from", "429")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    public void uploadFiles(ArrayList<String> listPath, QuadCallback uploadListener, com.qiniu.android.storage.UpProgressHandler upProgressHandler,
                            com.qiniu.android.storage.UpCancellationSignal upCanelHandler, boolean isToast) {
        // Passes isFilter false, so paths already in uploadedUrls are answered from that cache
        // without uploading again.
        uploadMediaCached(listPath, uploadListener, upProgressHandler, upCanelHandler, isToast, false);
    }

    /**
     * Maps a local file path to its server URL; any non-empty entry lets the methods below skip
     * the upload.
     */
    Map<String, String> uploadedUrls = new HashMap<String, String>();
    public void uploadMediaCached(ArrayList<String> listPath, QuadCallback uploadListener,
            com.qiniu.android.storage.UpProgressHandler upProgressHandler, com.qiniu.android.storage.UpCancellationSignal upCanelHandler, boolean isToast, boolean isFilter) {
        // A null or empty list returns at once, with no callback to the listener.
        if (listPath == null || listPath.size() <= 0) {
            return;
        }
        for (final String path : listPath) {
            //直接使用本地缓存的服务器地址
            if (!StringUtil.isEmpty(uploadedUrls.get(path)) && !isFilter) {
                if (uploadListener != null) {
                    uploadListener.onQuadResult(path, uploadedUrls.get(path), true,4);
                }
            } else {
                FileUploader.create(this).uploadFile(path, new MediaUrlCallback(this, uploadListener),
                        upProgressHandler, upCanelHandler, 4, false);

            }
        }
    }

    public void uploadDocsRetry(ArrayList<String> listPath, QuadCallback uploadListener,
                                com.qiniu.android.storage.UpProgressHandler upProgressHandler, com.qiniu.android.storage.UpCancellationSignal upCanelHandler, boolean isToast, boolean isFilter) {
        if (listPath == null || listPath.size() <= 0) {
            return;
        }
        for (final String path : listPath) {
            if (!StringUtil.isEmpty(uploadedUrls.get(path)) && !isFilter) {
                if (uploadListener != null) {
                    uploadListener.onQuadResult(path, uploadedUrls.get(path), true,4);
                }
            } else {
                FileUploader.create(this).uploadViaAsync(path, new ReplayUrlCallback(this, uploadListener),
                        upProgressHandler, upCanelHandler, 4, false);
            }
        }
    }

    public void sendMessages(ArrayList<MessageInfo> listtMessage, int msgChatType) {
        // Messages are looked up in the cache by their large-file path: a cached URL is copied in
        // and the message is resent through getInstance, otherwise FileUploader uploads the file
        // and handles the send.
        if (listtMessage == null || listtMessage.size() <= 0) {
            return;
        }
        for (MessageInfo message : listtMessage) {
            if (message != null && !StringUtil.isEmpty(uploadedUrls.get(message.getLargePath()))) {
                message.setHttpUrl(uploadedUrls.get(message.getLargePath()));
                getInstance().resendMessage(message, msgChatType);
            } else {
                FileUploader.create(this).uploadMessageFile(message, msgChatType);
            }
        }
    }
    /**
     * Parse json and dispatch notifications
     */
    void handleJsonFlags(JSONObject object) {
        // A null object is ignored. Each share key present sets a preference flag of the same name
        // and notifies ShareSubject with a number: TAS 1, VID 3, BLO 4, FIL 5, LIV 6, SMS 7, HON
        // 8, EXA 9, ANN 10, HOM 11, XJF 12. ALB instead merges album ids and sends them with
        // notifySharePhoto. The badge count is updated only when the app is not in the foreground.
        if (object == null) return;

        if (object.has("TAS")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("TAS", true);
            //通知更改任务已分享UI
            ShareSubject.getInstance().notifyShareType(1);
        }

        if (object.has("ALB")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("ALB", true);
            try {
                String string = object.get("ALB").toString();
                SharePrefrenceUtil shareUtil = SharePrefrenceUtil.getInstance(getApplicationContext());
                String str = shareUtil.getString("ALB_IDS");
                // Stored ALB_IDS are merged with the new ids, keeping order and skipping
                // duplicates: stored ["a","b"] plus new ["b","c"] gives ["a","b","c"]. With
                // nothing stored yet, the raw value is saved as it came. Any exception here is
                // ignored after the ALB flag has been set.
                if (!StringUtil.isEmpty(str)) {
                    Type type = new ContactListType(this).getType();
                    List<String> listAll = new com.google.gson.Gson().fromJson(str, type);
                    Type listAblumnType = new GroupListType(this).getType();
                    List<String> listAblumnIds = new com.google.gson.Gson().fromJson(string, listAblumnType);
                    if (listAblumnIds != null && listAblumnIds.size() > 0) {
                        if (listAll == null) {
                            listAll = new ArrayList<String>();
                        }
                        for (int i = 0; i < listAblumnIds.size(); i++) {
                            if (!listAll.contains(listAblumnIds.get(i))) {
                                listAll.add(listAblumnIds.get(i));
                            }
                        }
                    }
                    SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", new com.google.gson.Gson().toJson(listAll));
                } else {
                    SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", string);
                }
                ShareSubject.getInstance().notifySharePhoto(string);
            } catch (Exception e) {
            }
        }

        if (object.has("VID")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("VID", true);
            ShareSubject.getInstance().notifyShareType(3);
        }

        if (object.has("BLO")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("BLO", true);
            ShareSubject.getInstance().notifyShareType(4);
        }

        if (object.has("FIL")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("FIL", true);
            ShareSubject.getInstance().notifyShareType(5);
        }

        if (object.has("LIV")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("LIV", true);
            ShareSubject.getInstance().notifyShareType(6);
        }

        if (object.has("SMS")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("SMS", true);
            ShareSubject.getInstance().notifyShareType(7);
        }
        if (object.has("HON")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("HON", true);
            ShareSubject.getInstance().notifyShareType(8);
        }
        if (object.has("EXA")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("EXA", true);
            ShareSubject.getInstance().notifyShareType(9);
        }
        if (object.has("ANN")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("ANN", true);
            ShareSubject.getInstance().notifyShareType(10);
        }
        if (object.has("HOM")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("HOM", true);
            ShareSubject.getInstance().notifyShareType(11);
        }

        if (object.has("XJF")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("XJF", true);
            ShareSubject.getInstance().notifyShareType(12);
        }
        if (!ToastUtil.isForeground(getApplicationContext())){
            int unReadCount=ChatMessageUtil.getAllUnreadCount(getApplicationContext());
            AppUtil.setCountBadge(getApplicationContext(),unReadCount);
        }
    }

    /**
     * Parse non-JSON content and dispatch notifications
     */
    final void handleContentFlags(String string) {
        // Used when the content was not valid JSON; it checks only TAS, ALB, VID, BLO, FIL and
        // LIV, by substring. The album ids run from just after the first ',' up to the last
        // character, which is excluded: x,["a","b"]} gives ["a","b"]. Without a comma, indexOf
        // returns -1, so the ids start at index 0. If the substring throws, the ids stay "".
        if (StringUtil.isEmpty(string)) return;

        if (string.contains("TAS")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("TAS", true);
            //通知更改任务已分享UI
            ShareSubject.getInstance().notifyShareType(1);
        }

        if (string.contains("ALB")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("ALB", true);
            String ablumnIds = "";
            try {
                ablumnIds = string.substring(string.indexOf(",") + 1, string.length() - 1);
            } catch (Exception e) {

            }
            String str = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("ALB_IDS");
            // Same merge-without-duplicates as handleJsonFlags; new ids that do not parse as a
            // list leave the stored list unchanged, and it is written back as it was.
            if (!StringUtil.isEmpty(str)) {
                Type type = new RecipientListType(this).getType();
                List<String> listAll = new com.google.gson.Gson().fromJson(str, type);
                Type tagListType = new TagListType(this).getType();
                List<String> listTags = new com.google.gson.Gson().fromJson(ablumnIds, tagListType);
                if (listTags != null && listTags.size() > 0) {
                    if (listAll == null) {
                        listAll = new ArrayList<String>();
                    }
                    for (int i = 0; i < listTags.size(); i++) {
                        if (!listAll.contains(listTags.get(i))) {
                            listAll.add(listTags.get(i));
                        }
                    }

                }
                SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", new com.google.gson.Gson().toJson(listAll));
            } else {
                SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", ablumnIds);
            }
            ShareSubject.getInstance().notifySharePhoto(ablumnIds);
        }

        if (string.contains("VID")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("VID", true);
            ShareSubject.getInstance().notifyShareType(3);
        }

        if (string.contains("BLO")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("BLO", true);
            ShareSubject.getInstance().notifyShareType(4);
        }

        if (string.contains("FIL")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("FIL", true);
            ShareSubject.getInstance().notifyShareType(5);
        }

        if (string.contains("LIV")) {
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean("LIV", true);
            ShareSubject.getInstance().notifyShareType(6);
        }
        if (!ToastUtil.isForeground(getApplicationContext())){
            int unReadCount=ChatMessageUtil.getAllUnreadCount(getApplicationContext());
            AppUtil.setCountBadge(getApplicationContext(),unReadCount);
        }
    }

    final void clearState() {

    }
    public void uploadPanFile(final Context context, final PanUploadBean uploadBean) {
        ArrayList<String> listPath = new ArrayList<String>();
        listPath.add(uploadBean.getFilePath());
        // The state is recorded as false before the upload starts; the progress listener, the
        // cancel checker and the result callback all receive the same bean.
        uploadStates.put(uploadBean, false);
        getInstance().uploadDocsRetry(listPath, new PanUploadCallback(this,uploadBean,context), new PanUploadProgressListener(this,uploadBean),
                new PanUploadCancelChecker(this,uploadBean), false, true);

    }
    public void uploadPendingPanFiles(final Context context) {
        // Every upload that DatabaseUtil reports as pending is started again, one uploadPanFile
        // call each.
        List<PanUploadBean> listUpload = DatabaseUtil.getPendingUploads();
        if (listUpload != null && listUpload.size() > 0) {
            for (PanUploadBean item : listUpload) {
                uploadPanFile(context, item);
            }
        }
    }
    /**
     * Keys are PanUploadBean objects, so lookups depend on that class's equals and hashCode;
     * entries are added but never removed.
     */
    Map<PanUploadBean, Boolean> uploadStates = new HashMap<>();
    /**
     * Registers an already uploaded file with the server: one BphotoBean holding media, title and
     * size is serialised by Gson into a one-item JSON array. code is always empty, and the school
     * id is read from the preference key "schoo_id". A null bean is ignored.
     */
    public void sendPanUpload(Context context, PanUploadBean uploadBean){
        if (uploadBean == null) {
            return;
        }
        String code = "";
        String type = uploadBean.getType();
        String dir_id = uploadBean.getDir_id();

        List<BphotoBean> picsList = new ArrayList<BphotoBean>();
        BphotoBean bphoto = new BphotoBean();
        bphoto.media = uploadBean.getMedia();
        bphoto.title = uploadBean.getTitle();
        bphoto.filesize = uploadBean.getLength();
        picsList.add(bphoto);
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String parameter = serializer.toJson(picsList);

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        GdnxHttpApi.getInstance().addPanMedia(this, code, sch_id, type, parameter, dir_id,
                new PanUploadResponseHandler(this, context, false, uploadBean));
    }
    public void setUploadState(PanUploadBean item,boolean state){
        // Overwrites the entry for this bean, or adds one if the bean was not tracked yet.
        uploadStates.put(item, state);
    }
}
