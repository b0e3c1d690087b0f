/*
 * Provides the bundled city-name SQLite database. open() copies the raw resource into the app's
 * data directory the first time, then opens that file and keeps the handle in a field, which
 * close() releases. Later opens reuse the existing file without looking at its contents.
 */
package com.syvara.xiaosuixing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.syvara.xiaosuixing.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库帮助类
 */
public class CityDatabaseHelper {
    /**
     * With getDataDirectory() returning "/data", this gives "/data/data/com.syvara.xiaosuixing",
     * so the hard-coded package name has to match the installed package.
     */
    public static final String dataDir = "/data"+ Environment.getDataDirectory().getAbsolutePath() + "/com.syvara.xiaosuixing";
    private Context context;

    private SQLiteDatabase database;
    private final int bufferSize = 400000;

    public CityDatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() {
        String path = dataDir + "/" + "china_city_name.db";
        database = copyAndOpen(path);
    }

    // 数据库文件不存在时从raw资源复制后打开
    private SQLiteDatabase copyAndOpen(String path){
        File file = new File(path);
        // Any file already at the path is opened as it stands, so shipping a changed database
        // needs the old file removed first.
        if(file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(path, null);
        }

        InputStream is = context.getResources().openRawResource(R.raw.china_city_name);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop; each pass copies up to 400000
            // bytes.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            return SQLiteDatabase.openOrCreateDatabase(path, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an I/O failure; the field's current value comes back, which is null on a
        // first open, so close() then does nothing.
        return database;
    }

    /**
     * 关闭数据库
     */
    public void close(){
        if(database != null && database.isOpen()){
            database.close();
        }
    }

}
