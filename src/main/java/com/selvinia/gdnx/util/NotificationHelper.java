/*
 * Posts or clears the app's status-bar notification. On API 26 and above, showNotification builds
 * it with Notification.Builder and creates a channel under CHANNEL_ID; below that it uses
 * NotificationCompat.Builder. It attaches a PendingIntent that opens the caller's activity and
 * posts under the fixed id 1, so each call replaces the previous notification. cancelNotification
 * removes the channel on API 26+ and cancels every app notification on older versions. Both
 * methods catch and print every exception, so failures never reach the caller.
 */
package com.selvinia.gdnx.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationHelper {

    /**
     * Formats the click time written into the intent extra, in 24-hour form with seconds.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final String CHANNEL_NAME = "示例应用";
    private static final String CHANNEL_ID = "100439485";

    @TargetApi(Build.VERSION_CODES.O)
    public static void showNotification(Context context, String title, String content, Intent intent) {
        try {
            NotificationChannel mNotificationChannel = null;
            if (Build.VERSION.SDK_INT >= 26) {
                mNotificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.enableLights(true);
                mNotificationChannel.setLightColor(Color.RED);
                mNotificationChannel.setShowBadge(true);

                // When the stored flag is true the channel gets no sound; when it is false or
                // absent the channel keeps the default sound.
                boolean is_notify_sound = SharePrefrenceUtil.getInstance(context).getBoolean("is_notify_sound", false);
                if (is_notify_sound) {
                    mNotificationChannel.setSound(null, null);
                }
            }

            Notification notification = null;
            if (Build.VERSION.SDK_INT >= 26) {
                notification = new Notification.Builder(context, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.logo_notice)
                        .setColor(Color.parseColor("#FEDA26"))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                        .setTicker("")
                        .build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.logo_notice)
                        .setColor(Color.parseColor("#FEDA26"))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                        .setTicker("")
                        .build();
            }

            // NEW_TASK lets a non-activity context start the activity. SINGLE_TOP and
            // REORDER_TO_FRONT bring an existing instance of the target forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The extra carries the posting time, for example ":14:05:09".
            intent.putExtra("message", ":" + timeFormat.format(new Date()));

            // Milliseconds since the epoch truncated to int, which normally differs from call to
            // call, so each PendingIntent gets its own request code. If one does match,
            // FLAG_UPDATE_CURRENT replaces its extras.
            int requestCode = (int) (new Date()).getTime();

            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;

            // 通过通知管理器来发起通知，如果id不同，则每click，在statusbar都会新增一个通知
            int notifiId = 1;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel must exist before notify on API 26+. Creating one that already
                // exists under the same id does not duplicate it.
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
            mNotificationManager.notify(notifiId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void cancelNotification(Context context){
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                // Deleting the channel also removes the notifications posted to it. On older
                // versions cancelAll clears every notification this app posted.
                mNotificationManager.deleteNotificationChannel(CHANNEL_ID);
            }else{
                mNotificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
