/*
 * Reports the progress of an APK download in a single notification and hands the finished file to
 * MainActivity to install. The xUtils request calls onStart first, then onLoading as data arrives,
 * then either onSuccess or onFailure. Each method changes the shared builder and posts it again
 * under ID 5, so every update replaces the previous notification. Both final methods clear
 * activity.isDownloading.
 */
package com.syvara.xiaosuixing;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File> {
    final MainActivity activity;
    private final NotificationCompat.Builder notificationBuilder;
    private final NotificationManager notificationManager;
    private final String fileName;

    ApkDownloadCallback(MainActivity activity, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, String fileName) {
        this.activity = activity;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
    }

    @Override
    public void onStart() {
        notificationBuilder.setContentText("准备下载").setProgress(0, 0, false).setOngoing(false);
        notificationManager.notify(5, notificationBuilder.build());
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // total and current become the bar's maximum and position. For example, total 2,000,000
        // and current 500,000 show the bar a quarter full.
        notificationBuilder.setProgress((int) total, (int) current, false).setContentText("正在下载").setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        notificationManager.notify(5, notificationBuilder.build());
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // This failure message is taken to mean the file is already complete. The branch then
        // builds the same apkDir path as onSuccess, attaches an install PendingIntent so that
        // tapping the notification installs, and starts the install at once.
        if (msg.equals("maybe the file has downloaded completely")) {
            File newPackageFile = new File(StoragePaths.apkDir, fileName);
            notificationBuilder.setContentText("下载完成").setContentIntent(activity.createInstallPendingIntent(newPackageFile)).setDefaults(NotificationCompat.DEFAULT_SOUND);
            activity.installApk(newPackageFile);
        } else {
            notificationBuilder.setContentText("下载失败").setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        // Posted after either branch so the final text replaces the progress notification under
        // the same ID.
        notificationManager.notify(5, notificationBuilder.build());
        activity.isDownloading = false;
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        notificationBuilder.setContentText("下载完成").setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationManager.notify(5, notificationBuilder.build());
        Toast.makeText(activity.context, "下载成功,替换安装", Toast.LENGTH_SHORT).show();
        // 文件重命名
        File appFile = new File(StoragePaths.apkDir, fileName);
        // The downloaded result is moved to apkDir under fileName, and that is the path installApk
        // then receives.
        response.result.renameTo(appFile);
        // 安装应用程序
        activity.installApk(appFile);
        activity.isDownloading = false;
    }
}
