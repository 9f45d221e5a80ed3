/*
 * Runs HTTP GET downloads on a shared pool of worker threads, then records each outcome against
 * whatever started the download. Each public entry point packs its arguments into a DownloadTask,
 * whose mode field picks the follow-up: notification, homework, school announcement, avatar
 * change, listener callbacks, or a chat message by default. The task writes the response body
 * through downloadResFile or downloadResFileNamed, and both of these call downloadUrlToFile. It
 * then updates LitePal rows and tells the matching observer singleton. All tasks share one lazily
 * created instance and a static stopped flag; getInstance clears the flag, and setStopped makes
 * downloads that have a listener abort at their next read.
 */
package com.selvinia.gdnx.util;

import android.content.ContentValues;
import android.content.Context;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.util.audio.AudioDurationUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

/**
 * 资源文件下载管理类
 *
 */
public class ResourceDownloader {
    /**
     * Fixed at twenty threads, so at most twenty downloads run at once and further submissions
     * wait in the pool's queue; shutdown only stops new tasks from being accepted, while queued
     * and running ones still finish.
     */
    private ExecutorService executor;// 下载线程池
    private static ResourceDownloader instance;
    /**
     * Static, so every task in the pool sees it; downloadUrlToFile reads it once per chunk, and
     * only while a listener is attached and the content length is known.
     */
    private static boolean stopped = false;

    private ResourceDownloader() {
        executor = Executors.newFixedThreadPool(20);
    }

    /**
     * Setting true aborts every listener-tracked download at its next chunk, and the flag stays
     * set until getInstance is called again.
     */
    public void setStopped(boolean is_stop) {
        this.stopped = is_stop;
    }

    /**
     * Each call resets stopped to false, so fetching the instance turns downloading back on after
     * a stop.
     */
    public static ResourceDownloader getInstance() {
        stopped = false;
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    /**
     * Mode stays -1, so run ends in handleMessage, where type picks which field of the chat
     * message gets the saved file's path.
     */
    public void downloadResource(Context context, int sid, int mid, String url,
                                 int type, boolean canSendBroad) {
        DownloadTask resLoader = new DownloadTask(context, sid, mid, url, type,
                canSendBroad);
        executor.submit(resLoader);
    }

    /**
     * The caller's mode picks the follow-up while type stays -1; if mode lands in the chat-message
     * branch, handleMessage's switch matches no case and only the status changes. Mode 2 saves to
     * the getSidMp3File path and skips every follow-up.
     */
    public void downloadResourceFrom(Context context, int sid, int mid, String url,
                                     boolean canSendBroad, int from) {
        DownloadTask resLoader = new DownloadTask(context, sid, mid, url,
                canSendBroad, from);
        executor.submit(resLoader);
    }

    /**
     * Type becomes the task mode, so type 1 routes the result to updateNotif.
     */
    public void downloadNotif(Context context, NotifBean nbean, String url,
                              int type, boolean canSendBroad) {
        DownloadTask resLoader = new DownloadTask(context, nbean, url, type,
                canSendBroad);
        executor.submit(resLoader);
    }

    /**
     * Fixed mode 5 routes the result to updateBannounce.
     */
    public void downloadBannounce(Context context, BannounceBean bean,
                                  String url, boolean canSendBroad) {
        DownloadTask resLoader = new DownloadTask(context, bean, url,
                canSendBroad);
        executor.submit(resLoader);
    }

    /**
     * Type becomes the mode; 4 routes the result to updateHomework.
     */
    public void downloadHomework(Context context, HomeworkSubmitBean bean,
                                 String url, int type, boolean canSendBroad) {
        DownloadTask resLoader = new DownloadTask(context, bean, url, type,
                canSendBroad);
        executor.submit(resLoader);
    }

    /**
     * The cached file for sid -1 is deleted on the caller's thread before the task is submitted,
     * so the task always writes a fresh copy instead of finding the old one; the task runs with
     * mode 3.
     */
    public void redownload(Context context, String oldUrl, String targetId,
                           String url) {
        DownloadTask resLoader = new DownloadTask(context, oldUrl, targetId,
                url);
        File file = new FileCache(context).getSidUrlFile(-1, url);
        if(file!=null){
            if(file.isFile()){
                if(file.exists()){
                    file.delete();
                }
            }
        }
        executor.submit(resLoader);
    }

    /**
     * Mode 6 with sid at its default of -1, so the file comes from getSidUrlFile(-1, url) and only
     * onFinished or onError is called.
     */
    public void downloadFile(Context context, String url, DownloadListener listener) {
        DownloadTask resLoader = new DownloadTask(context, url, listener);
        executor.submit(resLoader);
    }

    public void downloadFileWithExt(Context context, String url, String ext,
            DownloadListener listener) {
        // An ext without a title does not change the saved file's name, because
        // downloadResFileNamed needs both; here ext only selects onFinishedWithExt.
        DownloadTask resLoader = new DownloadTask(context, url, ext, listener);
        executor.submit(resLoader);
    }

    public void downloadFileWithTitle(Context context, String url, String ext,
            String title, DownloadListener listener) {
        // With both ext and title non-empty, the file comes from getSidTitledFile and success is
        // reported through onFinishedWithTitle.
        DownloadTask resLoader = new DownloadTask(context, url, ext, title, listener);
        executor.submit(resLoader);
    }

    public void shutdown() {
        executor.shutdown();
    }

    /**
     * Holds the inputs of one download. Fields a constructor leaves unset keep their defaults: sid
     * -1, empty strings, sendBroadcast true, mode -1.
     */
    class DownloadTask implements Runnable {
        int sid = -1;
        int mid = -1;
        int type = -1;
        String url;
        String targetId = "";
        String oldUrl = "";
        String ext = "";
        String title = "";
        boolean sendBroadcast = true;// 是否执行广播
        /**
         * 1 notification, 2 save to the mp3 path without follow-up, 3 avatar, 4 homework, 5 school
         * announcement, 6 listener callbacks.
         */
        int mode = -1;// 下载类型，其他值按单聊处理
        Context context;
        NotifBean notifBean;
        BannounceBean bannounce;
        HomeworkSubmitBean homeworkBean;
        DownloadListener listener;

        public DownloadTask(Context context, int sid, int mid, String url,
                            int type, boolean canSendBroad) {
            this.context = context;
            this.sid = sid;
            this.url = url;
            this.type = type;
            this.mid = mid;
            this.sendBroadcast = canSendBroad;// 是否发广播
            this.mode = -1;
        }

        public DownloadTask(Context context, int sid, int mid, String url,
                            boolean canSendBroad, int mode) {
            this.context = context;
            this.sid = sid;
            this.url = url;
            this.mid = mid;
            this.sendBroadcast = canSendBroad;// 是否发广播
            this.mode = mode;
        }

        public DownloadTask(Context context, BannounceBean bannounceBean,
                            String url, boolean canSendBroad) {
            this.context = context;
            this.bannounce = bannounceBean;
            sid = -1;
            this.url = url;
            sendBroadcast = canSendBroad;
            mode = 5;
        }

        // 作业任务
        public DownloadTask(Context context, HomeworkSubmitBean homeworkBean,
                            String url, int type, boolean canSendBroad) {
            this.context = context;
            this.homeworkBean = homeworkBean;
            sid = -1;
            this.url = url;
            sendBroadcast = canSendBroad;
            mode = type;
        }

        public DownloadTask(Context context, NotifBean notifbean, String url,
                            int type, boolean canSendBroad) {
            this.context = context;
            this.notifBean = notifbean;
            sid = -1;
            this.url = url;
            sendBroadcast = canSendBroad;
            this.mode = type;
        }

        /**
         * No listener and sendBroadcast keeps its default of true; oldUrl and targetId are used
         * only by the avatar branch in run.
         */
        public DownloadTask(Context context, String oldUrl, String targetId,
                            String url) {
            this.context = context;
            this.url = url;
            this.oldUrl = oldUrl;
            sid = -1;
            this.targetId = targetId;
            mode = 3;
        }
        
        public DownloadTask(Context context, String url,
                DownloadListener listener) {
            this.context = context;
            this.url = url;
            this.listener = listener;
            this.mode = 6;
        }
        
        public DownloadTask(Context context, String url,
                String ext, DownloadListener listener) {
            this.context = context;
            this.url = url;
            this.listener = listener;
            this.ext = ext;
            this.mode = 6;
        }

        public DownloadTask(Context context, String url,
                String ext, String title, DownloadListener listener) {
            this.context = context;
            this.url = url;
            this.listener = listener;
            this.mode = 6;
            this.title = title;
            this.ext = ext;
        }

        @Override
        public void run() {
            // Mode 2 saves to the getSidMp3File path and returns with no status update or
            // callback; the listener passed here is always null, because only the mode 6
            // constructors set one.
            if (mode == 2) {// 九宫格的
                downloadResFile(context, sid, url, mid, listener);
            } else {// 大图
                // Every other mode shares this download, and the mode checks below run whether it
                // succeeded or failed.
                boolean flag = downloadResFileNamed(context, sid, url, mid, listener, ext, title);
                AppLog.logWarn("title:" + title);

                if (mode == 2) {// 通知九宫图
                    handleNotif(flag);
                } else if (mode == 1) {// 通知
                    updateNotif(flag);
                } else if (mode == 4) {// 作业任务
                    updateHomework(flag);
                } else if (mode == 3) {// 更换头像
                    // The old cached image is removed only on success, so a failed change leaves
                    // the previous avatar in place.
                    if (flag) {// 处理完成后，删除旧的图片缓存
                        ImageUtils.removeImageCache(context, oldUrl);
                        TargetSubject.getInstance().notifyTargetChanged(targetId);
                    }
                } else if (mode == 5) {// 全校公告
                    updateBannounce(flag);
                } else if (mode == 6) {
                    notifyListener(flag);
                } else {// 单聊
                    handleMessage(flag);
                }
            }

        }

        // 处理九宫格下载的
        private void handleNotif(boolean flag) {
            // On failure it deletes the file found by getUrlCacheFile(url), a different lookup
            // from the sid-based file the download wrote.
            if (!flag) {// 删除缓存文件
                File file = new FileCache(context).getUrlCacheFile(url);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            if (sendBroadcast) {
                NotifNotifier.getInstance().notifyNotifImage(notifBean, url,
                        flag);
            }
        }

        // 处理通知下载的
        private void updateNotif(boolean flag) {
            // 1 means downloaded and -1 means failed; 0 is only the starting value and is always
            // replaced.
            int status = 0;
            if (flag) {
                status = 1;
            } else {
                status = -1;
                File file = new FileCache(context).getUrlCacheFile(url);

                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            notifBean.setStatus(status);

            ContentValues values = new ContentValues();
            values.put("status", status);

            // Updates every NotifBean row that has this nid, not only the row this bean came from.
            LitePal.updateAll(NotifBean.class, values, "nid=?",
                    notifBean.getNid());

            if (sendBroadcast) {
                NotifNotifier.getInstance().notifyNotifAdded(notifBean);
            }
        }

        // 处理全校公告
        private void updateBannounce(boolean flag) {
            int status = 0;
            if (flag) {
                status = 1;
            } else {
                status = -1;
                File file = new FileCache(context).getUrlCacheFile(url);

                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            // The database row is written only when broadcasting is on, so with sendBroadcast
            // false only the in-memory bean gets the new status.
            if (bannounce != null) {
                bannounce.setStatus(status);
                if (sendBroadcast) {
                    bannounce.updateAll("bannounce_id=?", bannounce.getBannounce_id());
                    AnnounceNotifier.getInstance().updateAnnounce(bannounce);
                }
            }
        }

        // 处理作业下载情况
        private void updateHomework(boolean flag) {
            int status = 0;
            if (flag) {
                // Homework marks success with 100 rather than the 1 used for notifications and
                // announcements.
                status = 100;
            } else {
                status = -1;
                File file = new FileCache(context).getUrlCacheFile(url);

                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            if (homeworkBean != null) {
                homeworkBean.setStatus(status);
                ContentValues values = new ContentValues();
                values.put("status", status);

                // Rows are matched on both nid and ccid, so other submissions with the same nid
                // are left untouched.
                LitePal.updateAll(HomeworkSubmitBean.class, values, "nid=? and ccid=?",
                        homeworkBean.getNid(), homeworkBean.getCcid());

                if (sendBroadcast) {
                    HomeWorkSubject.getInstance().notifyHomeWorkSubmitted(homeworkBean);
                }
            }

        }

        // 处理单聊图片缓存情况
        private void handleMessage(boolean flag) {
            // Looks the message up by database id mid; the result is null when no such row exists.
            MessageInfo message = LitePal.find(MessageInfo.class, mid);
            if (flag) {// 更新数据库状态为成功
                AppLog.logInfoTagged("ResourceUtil", "下载成功");
                if (message != null) {
                    message.setStatus(1);
                }
                // Type 2 stores the audio duration and puts the local path in content; 3 sets only
                // largePath; 4 and 5 set largePath and keep the remote url; any other type changes
                // only the status.
                switch (type) {
                    case 2:// 语音
                        message.setMediaDuration(AudioDurationUtil.getDuration(new FileCache(
                                context).getSidUrlFile(sid, url)
                                .getAbsolutePath()));
                        message.setContent(new FileCache(context).getSidUrlFile(
                                sid, url).getAbsolutePath());
                        break;
                    case 3:
                        message.setLargePath(new FileCache(context).getSidUrlFile(
                                sid, url).getAbsolutePath());
                        break;

                    case 4:
                        message.setLargePath(new FileCache(context).getSidUrlFile(
                                sid, url).getAbsolutePath());
                        message.setHttpUrl(url);
                        break;
                    case 5:
                        message.setLargePath(new FileCache(context).getSidUrlFile(
                                sid,url).getAbsolutePath());
                        message.setHttpUrl(url);
                        break;
                }
                MessageNotifier.getInstance().updateMessageFile(message,
                        context, sendBroadcast);
                // Drops the Context once the notifier has used it, so the finished task no longer
                // holds it.
                clearContext();
            } else {// 更新数据库状态为失败
                AppLog.logInfoTagged("ResourceUtil", "下载失败");
                if (message != null) {
                    message.setStatus(-1);
                    MessageNotifier.getInstance().updateMessageFile(message,
                            context, sendBroadcast);
                }
                // Clears the entry named by sid and the url's hash code; with sid 7 the name is
                // "7/" followed by url.hashCode().
                new FileCache(context).clearFile(sid + "/" + url.hashCode());
                clearContext();
            }
        }

        /**
         * Picks one success callback: onFinishedWithTitle when both title and ext are set,
         * onFinishedWithExt when only ext is set, otherwise onFinished. Failure reports code 1, so
         * the listener may already have received 444 or 333 from downloadUrlToFile for the same
         * url.
         */
        public void notifyListener(boolean flag) {
            if (listener != null) {
                if (flag) {
                    if(!StringUtil.isEmpty(title) && !StringUtil.isEmpty(ext)){
                        listener.onFinishedWithTitle(url, ext, title);
                    }else if(!StringUtil.isEmpty(ext)){
                        listener.onFinishedWithExt(url, ext);
                    }else{
                        listener.onFinished(url);
                    }
                } else {
                    listener.onError(url, 1);
                }
            }
        }

        private void clearContext() {
            context = null;
        }

    }

    /**
     * @param ext  文件扩展名
     * @param title 文件名
     */
    public boolean downloadResFileNamed(Context context, int sid, String url, int mid,
                                   DownloadListener listener, String ext, String title) {
        // The default sid-based file is replaced by the titled file only when both ext and title
        // are non-empty.
        FileCache fileCache = new FileCache(context);
        File file = fileCache.getSidUrlFile(sid, url);

        if (!StringUtil.isEmpty(ext) && !StringUtil.isEmpty(title)) {
            file = fileCache.getSidTitledFile(sid, url, ext, title);
        }

        try {
            boolean isFlag = downloadUrlToFile(url, file, listener);

            // Runs whether or not the download succeeded: the query is cut off and the base url is
            // stored against message mid, so "host/a.jpg?imageMogr2/x" becomes "host/a.jpg".
            if (url.contains("?imageMogr2")) {
                int position;
                position = url.indexOf("?imageMogr2");
                String httpUrl = url.substring(0, position);
                ChatMessageUtil.updateMessageUrl(httpUrl, mid);
            }

            return isFlag;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logInfoTagged("ResourceUtil", "downLoadResFile::" + e.toString());
        }
        return false;
    }

    public boolean downloadResFile(Context context, int sid, String url, int mid,
                               DownloadListener listener) {
        FileCache fileCache = new FileCache(context);
        // Unlike downloadResFileNamed, there is no titled variant, so ext and title play no part
        // here.
        File file = fileCache.getSidMp3File(sid, url);
        try {
            boolean isFlag = downloadUrlToFile(url, file, listener);

            if (url.contains("?imageMogr2")) {
                int position;
                position = url.indexOf("?imageMogr2");
                String httpUrl = url.substring(0, position);
                ChatMessageUtil.updateMessageUrl(httpUrl, mid);
            }

            return isFlag;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logInfoTagged("ResourceUtil", "downLoadResFile::" + e.toString());
        }
        return false;
    }

    /**
     * 通过url下载资源到文件
     */
    @SuppressWarnings("resource")
    public boolean downloadUrlToFile(String urlString, File file,
                                     DownloadListener listener) throws Exception {
        try {
            // Re-encodes the attachment name: URLEncoder turns spaces into '+', which become %20,
            // and ':' and '/' are turned back from %3A and %2F. So "a b" becomes "a%20b". Text
            // after a second "attname=" is not kept, because only t[0] is used again.
            if (urlString.contains("attname=")) {
                String attName = AppUtil.getAttachName(urlString);
                attName = URLEncoder.encode(attName, "utf-8");
                attName = attName.replaceAll("\\+", "%20");
                attName = attName.replaceAll("%3A", ":");
                attName = attName.replaceAll("%2F", "/");
                String[] t = urlString.split("attname=");
                urlString = t[0] + "attname=" + attName;
            }
            URL url = null;
            url = new URL(urlString);
            AppLog.logInfoTagged("XwgUtils", "要下载的资源MSGcontent:::" + urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a connect timeout is set; reads use the connection's default.
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");

            int code = conn.getResponseCode();
            // Only status 200 counts as success; any other code reports 444 to the listener and
            // returns false.
            if (code == 200) {// 访问成功
                int fileLength = conn.getContentLength(); // 获取大小
                InputStream is = conn.getInputStream();// 输入流
                // When file is null the body is never read, yet the method still returns true.
                if (file != null && is != null) {
                    FileOutputStream os = new FileOutputStream(file);
                    // 数据写出
                    byte[] temp = new byte[1024];
                    int byteread = 0;
                    long total = 0;
                    int lastProgress = 0;
                    while ((byteread = is.read(temp)) != -1) {
                        // Progress reports and the stop check need both a listener and a known
                        // positive length; without them the copy runs to the end and cannot be
                        // stopped.
                        if (listener != null && fileLength > 0) {
                            // Stopping disconnects, reports code 333, closes both streams and
                            // deletes the partial file before returning false.
                            if (stopped) {// 强行中断
                                conn.disconnect();
                                listener.onError(urlString, 333);
                                os.close();
                                is.close();
                                file.delete();
                                return false;
                            }
                            total += byteread;
                            // Whole percent of bytes received: with fileLength 2048 and two
                            // 1024-byte reads, progress goes 50 then 100. With 1,000,000 bytes,
                            // the first 1024 still gives 0, which is not reported. A report goes
                            // out only when the percent changes, and speed is built from the
                            // percent gained since the last report.
                            int progress = (int) (total * 100 / fileLength);
                            if (progress > 0 && progress != lastProgress) {
                                String speed = ToastUtil.formatSpeed(progress
                                        - lastProgress, fileLength);
                                listener.onProgress(urlString, progress, speed);
                                lastProgress = progress;
                            }
                        }
                        os.write(temp, 0, byteread);
                    }
                    os.flush();
                    os.close();
                    is.close();
                }
                return true;
            } else {// 访问失败
                if (listener != null) {
                    listener.onError(urlString, 444);
                }
            }
        } catch (Exception e) {
            // Any exception, including one in the middle of the copy, returns false without an
            // error callback from this method.
            return false;
        }
        return false;
    }

    /**
     * Error codes passed to onError: 444 for a non-200 response, 333 for a stopped download, 1
     * from notifyListener on any failure.
     */
    public interface DownloadListener {
        void onFinished(String url);// 下载结束

        void onFinishedWithExt(String url, String ext);// 下载结束

        void onFinishedWithTitle(String url, String ext, String title);// 下载结束

        void onProgress(String url, int progress, String speed);// 下载进度

        void onError(String url, int code);// 下载出错
    }

}
