/*
 * Finishes a picture notification once ImageLoader returns. It reads receiver.message at that
 * moment, so the receiver's field must still hold the push that started the load. A null bitmap
 * falls back to the text notification, and nothing is shown unless isshownotice is "1".
 */
package com.syvara.xiaosuixing.jpush;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

class NotificationImageCallback implements BitmapCallback {
    final CustomReceiver receiver;
    private final Context context;
    private final Bundle extras;
    private final int notificationId;

    NotificationImageCallback(CustomReceiver receiver, Context context, Bundle extras, int notificationId) {
        this.receiver = receiver;
        this.context = context;
        this.extras = extras;
        this.notificationId = notificationId;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            if (receiver.message.getIsshownotice().equals("1")) {
                receiver.showNotificationWithImage(context, bitmap, extras,
                        notificationId);
            }
        } else {
            if (receiver.message.getIsshownotice().equals("1")) {
                receiver.showNotification(context, extras, notificationId);
            }
        }
    }
}
