/*
 * Opens the SQLite file message.db at schema version 1. When the file is first created, it makes
 * two tables: message for stored push messages and msg_group for their group names. Every column
 * except _id is declared without a type, so SQLite keeps whatever type each insert supplies.
 */
package com.syvara.xiaosuixing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "message.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        // 创建表
        System.out.println("onCreate");
        db.execSQL("CREATE TABLE message(_id INTEGER PRIMARY KEY AUTOINCREMENT,userid,createtime,title,msgtype,typename,createdate,msgcontent,linkurl,picurl,messid,displayorder,isshowonpage,ischecked,isshownotice)");
        db.execSQL("CREATE TABLE msg_group(_id INTEGER PRIMARY KEY AUTOINCREMENT,userid,group_name,time,displayorder)");
    }

    /**
     * Leaves the tables unchanged when the version number differs from the one on disk.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("onUpgrade");

    }
}
