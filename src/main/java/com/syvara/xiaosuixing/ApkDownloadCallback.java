package com.syvara.xiaosuixing;

import android.app.NotificationManager;
import android.support.v4.app.ai;
import android.widget.Toast;

import com.c.a.b.b;
import com.c.a.c.a.d;
import com.c.a.c.h;

import java.io.File;

class ApkDownloadCallback extends d<File> {
    final MainActivity activity;
    private final ai notificationBuilder;
    private final NotificationManager notificationManager;
    private final String fileName;

    ApkDownloadCallback(MainActivity activity, ai notificationBuilder, NotificationManager notificationManager, String fileName) {
        this.activity = activity;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
    }

    @Override
    public void a() {
        notificationBuilder.b("准备下载").a(0, 0, false).a(false);
        notificationManager.notify(5, notificationBuilder.a());
    }

    @Override
    public void a(long loaded, long total, boolean isUploading) {
        notificationBuilder.a((int) loaded, (int) total, false).b("正在下载").b(4);
        notificationManager.notify(5, notificationBuilder.a());
    }

    @Override
    public void a(b exception, String msg) {
        if (msg.equals("maybe the file has downloaded completely")) {
            File newPackageFile = new File(StoragePaths.apkDir, fileName);
            notificationBuilder.b("下载完成").a(activity.createInstallPendingIntent(newPackageFile)).b(1);
            activity.installApk(newPackageFile);
        } else {
            notificationBuilder.b("下载失败").b(1);
        }
        notificationManager.notify(5, notificationBuilder.a());
        activity.isDownloading = false;
    }

    @Override
    public void a(h<File> response) {
        notificationBuilder.b("下载完成").b(-1);
        notificationManager.notify(5, notificationBuilder.a());
        Toast.makeText(activity.context, "下载成功,替换安装", Toast.LENGTH_SHORT).show();
        // 文件重命名
        File appFile = new File(StoragePaths.apkDir, fileName);
        response.a.renameTo(appFile);
        // 安装应用程序
        activity.installApk(appFile);
        activity.isDownloading = false;
    }
}
