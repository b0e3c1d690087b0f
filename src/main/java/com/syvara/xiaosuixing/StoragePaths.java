/*
 * Constant external-storage paths, read once when the interface loads. apkDir ends with '/', so
 * file names can be appended to it directly.
 */
package com.syvara.xiaosuixing;

import android.os.Environment;

public interface StoragePaths {
    public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public static final String vcfDir = externalRoot + "/syvara/VCF";
    public static final String apkDir = Environment.getExternalStorageDirectory().getPath() + "/syvara/apk/";
}
