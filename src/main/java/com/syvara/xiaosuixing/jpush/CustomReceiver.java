/*
 * Turns each incoming push broadcast into a stored message and a status-bar notification.
 * onReceive parses the extra JSON into the message field and saves it when it is meant for the
 * message page. It then sends two refresh broadcasts and either shows a text notification or loads
 * the picture through ImageLoader. NotificationImageCallback later calls back into this receiver
 * to show the notification with or without the image. The notification methods use the
 * notificationManager and message fields set in onReceive, so they must run after it, and
 * buildContentIntent picks the screen a tap opens.
 */
package com.syvara.xiaosuixing.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.syvara.xiaosuixing.MainActivity;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.db.MessageDao;
import com.syvara.xiaosuixing.ui.PushMessageActivity;
import com.syvara.xiaosuixing.ui.WebActivity;

import java.util.Random;

import com.google.gson.JsonSyntaxException;

public class CustomReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;
    /**
     * Parsed push payload shared with the notification methods and NotificationImageCallback; it
     * is read after onReceive returns when a picture is being loaded.
     */
    PushMssageInfo message;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();


        // Kept in a field because both notification methods post through it, including the later
        // call from the image callback.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String json = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
        String title = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_ALERT);
        // This local String shadows the message field; the parsed object is reached as
        // this.message below.
        String message = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE);
        String extra_title = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_TITLE);
        System.out.println("------json--------" + json);
        System.out.println("------title--------" + title);
        System.out.println("------content--------" + content);
        System.out.println("------message--------" + message);
        System.out.println("------extra_title--------" + extra_title);
        // Only custom-message pushes with non-empty extra JSON go further; anything else is
        // dropped with no notification.
        if (json == null || message == null || json.equals("")) {
            System.out.println("------------------message = null-----------------");
            return;
        }

        int notificationId = bundle.getInt(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID);

        if (json != null && !json.equals("")) {
            try {
                // If parsing throws JsonSyntaxException it is caught below, and nothing is saved,
                // broadcast or shown.
                this.message = PushMssageInfo.getResponse(json);
                MessageDao dao = new MessageDao(context);
                // Static login state; when non-null, the message is filed under that user's id.
                LoginResponse loginResponse = LoginResponse.loginResponse;
                //若用户已经登录，则保存在本地数据库中是该用户名下的消息
                if (loginResponse != null && this.message.getIsshowonpage().equals("1")) {
                    String userId = loginResponse.getUserid();
                    dao.saveMessageForUser(this.message, userId);
                } else {
                    //若用户没有登录，则直接保存
                    if (this.message.getIsshowonpage().equals("1")) {
                        dao.saveMessage(this.message);
                    }
                }
                // Both broadcasts go out for every parsed message, saved or not, so listeners
                // refresh even when isshowonpage is not "1".
                Intent changed = new Intent("com.aoliwei.woyinzhihui.refreshMessage");
                context.sendBroadcast(changed);
                Intent event = new Intent("com.aoliwei.woyinzhihui.NewMessage");
                context.sendBroadcast(event);

                // The text-only path is taken when there is no picture URL or the link URL is
                // empty; for example, a picurl with linkurl "" still gives a text notification.
                if (this.message.getPicurl() == null || this.message.getLinkurl().equals("")) {
                    if (this.message.getIsshownotice().equals("1")) {
                        // Shown only when isshownotice is "1"; otherwise the message is stored
                        // silently.
                        showNotification(context, bundle, notificationId);
                    }
                } else {
                    //若消息中有图片链接，则在通知栏显示图片
                    ImageLoader loader = new ImageLoader();
                    String url = this.message.getPicurl();
                    // The callback keeps this receiver so it can read this.message and post the
                    // notification once the picture arrives, which may be after onReceive returns.
                    NotificationImageCallback callback = new NotificationImageCallback(this, context, bundle, notificationId);
                    // May call back before returning when the image is cached or found locally;
                    // otherwise the result arrives later from a download thread.
                    loader.loadBitmap(url, callback);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            if (this.message.getIsshownotice().equals("1")) {
                showNotification(context, bundle, notificationId);
            }
        }
    }

    /**
     * Like showNotification, but titled from the parsed message and expanded with the picture;
     * called from NotificationImageCallback.
     */
    final void showNotificationWithImage(Context context, Bitmap image,
            Bundle bundle, int nId) {
        SharedPreferences sp = context.getSharedPreferences(
                "notification_check", Context.MODE_PRIVATE);
        // Both preferences default to true, so sound and vibration stay on until the user turns
        // them off.
        boolean sound = sp.getBoolean("sound", true);
        boolean shock = sp.getBoolean("vibrate", true);
        String contentTitle = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE);
        // 随机获取一个int用于生成不同的notify
        Random random = new Random();
        // Two draws from 0 to 2999 give ids from 0 to 5998, so successive pushes usually get
        // separate notifications; an equal id replaces the earlier one.
        int notifyId = random.nextInt(3000) + random.nextInt(3000);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(message.getTitle())
                .setContentText(contentTitle)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(contentTitle)
                .setContentIntent(buildContentIntent(context, bundle, notifyId))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        // 通知栏消息出现的 声音与震动
        if (sound && shock) {
            // Both on uses every default and one on uses just that one; both off still keeps the
            // default light.
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (sound && !shock) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (!sound && shock) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Notification notification = builder.build();

        notificationManager.notify(notifyId, notification);

    }

    /**
     * Text-only notification titled with the push's EXTRA_TITLE and showing its custom message
     * text; it is also the fallback when the picture does not load.
     */
    final void showNotification(Context context, Bundle bundle,
            int notificationId) {
        SharedPreferences sp = context.getSharedPreferences(
                "notification_check", Context.MODE_PRIVATE);
        boolean sound = sp.getBoolean("sound", true);
        boolean shock = sp.getBoolean("vibrate", true);
        String contentTitle = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE);
        String title = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_TITLE);
        // 随机获取一个int用于生成不同的notify
        Random random = new Random();
        // Same 0 to 5998 id range as the picture notification.
        int notifyId = random.nextInt(3000) + random.nextInt(3000);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(contentTitle)
                .setContentIntent(buildContentIntent(context, bundle, notifyId))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(contentTitle);

        // 通知栏消息出现的 声音与震动
        if (sound && shock) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (sound && !shock) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (!sound && shock) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Notification notification = builder.build();

        notificationManager.notify(notifyId, notification);

    }

    /**
     * requestCode is the notification id, so each notification gets its own PendingIntent; with
     * FLAG_UPDATE_CURRENT, a shared code would overwrite the extras of earlier notifications.
     */
    private PendingIntent buildContentIntent(Context context, Bundle bundle, int requestCode) {
        String json = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
        Intent intent;
        PendingIntent pendingIntent;
        // Link messages are msgtype 2 with a link URL; every other message opens the message view.
        if (json != null && message != null && message.getLinkurl() != null
                && message.getMsgtype() == 2) {

            // When MainActivity is active the target screen opens directly; otherwise MainActivity
            // starts with receiver 1 for a link or 2 for other messages, plus the data to continue
            // from there.
            if (MainActivity.isActive) {
                intent = new Intent(context, WebActivity.class);
                String title = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_TITLE);
                intent.putExtra("app_url", message.getLinkurl());
                intent.putExtra("title_name", title);
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // removes screens above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("receiver", 1);
                intent.putExtra("json", json);
                intent.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE, bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_TITLE));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            if (MainActivity.isActive) {
                intent = new Intent(context, PushMessageActivity.class);
                // All push extras are copied so the target screen can read the title, text and
                // JSON itself.
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent = new Intent(context, MainActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("receiver", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return pendingIntent;
    }
}
