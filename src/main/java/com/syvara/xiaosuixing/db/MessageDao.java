/*
 * Reads and writes the message and msg_group tables through DatabaseHelper, opening a database for
 * each operation and closing it before returning. Each row carries a user id, or the literal "no
 * login". Every read keeps rows whose userid is "no login" or the requested user, so messages
 * saved while logged out stay visible after login. Saving a message first calls saveGroup, which
 * inserts the typename as a group when none is visible and then stamps the group with the
 * message's time and order. deleteMessage removes the group once no visible message of that
 * typename remains.
 */
package com.syvara.xiaosuixing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.MessageNameGroup;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MessageDao {
    private DatabaseHelper dbHelper;

    public MessageDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Stores the message under the given userid with ischecked set to the string "false", so
     * countUnchecked counts it until markTypeChecked or markAllChecked runs. isshownotice is not
     * set and stays null. The group row takes its userid from LoginResponse.loginResponse, not
     * from this parameter.
     */
    public void saveMessageForUser(PushMssageInfo info, String userid) {
        //保存组名
        saveGroup(info);
        //接收到的推送消息
        String creatdate = info.getCreatedate();
        // Zero-padding to six digits gives the time a fixed width, for example 93015 becomes
        // "093015", before it is appended to createdate and parsed. The column stores the parsed
        // milliseconds, while createdate keeps the raw date string.
        String createtime = String.format("%06d", info.getCreatetime());
        long millis = CommonUtils.parseDateTimeToMillis(creatdate + createtime);
        // 获得连接
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("createtime", millis);
        values.put("title", info.getTitle());
        values.put("msgtype", info.getMsgtype());
        values.put("typename", info.getTypename());
        values.put("createdate", info.getCreatedate());
        values.put("msgcontent", info.getMsgcontent());
        values.put("linkurl", info.getLinkurl());
        values.put("picurl", info.getPicurl());
        values.put("messid", info.getMessid());
        values.put("displayorder", info.getDisplayorder());
        values.put("isshowonpage", info.getIsshowonpage());
        values.put("ischecked", "false");
        db.insert("message", null, values);
        db.close();
    }

    /**
     * Same as saveMessageForUser except that userid is always "no login", so these rows are
     * returned for every user and when logged out.
     */
    public void saveMessage(PushMssageInfo info) {
        //保存组名
        saveGroup(info);
        //接收到的推送消息
        String creatdate = info.getCreatedate();
        String createtime = String.format("%06d", info.getCreatetime());
        long millis = CommonUtils.parseDateTimeToMillis(creatdate + createtime);
        // 获得连接
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userid", "no login");
        values.put("createtime", millis);
        values.put("title", info.getTitle());
        values.put("msgtype", info.getMsgtype());
        values.put("typename", info.getTypename());
        values.put("createdate", info.getCreatedate());
        values.put("msgcontent", info.getMsgcontent());
        values.put("linkurl", info.getLinkurl());
        values.put("picurl", info.getPicurl());
        values.put("messid", info.getMessid());
        values.put("displayorder", info.getDisplayorder());
        values.put("isshowonpage", info.getIsshowonpage());
        values.put("ischecked", "false");
        db.insert("message", null, values);
        db.close();
    }


    /**
     * @param info 需要删除的消息
     */

    public void deleteMessage(PushMssageInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Removes every row sharing this messid, whatever its userid.
        db.delete("message", "messid=?", new String[]{info.getMessid()});
        db.close();
        // When logged out the userid stays "", so the lookup below keeps only "no login" rows,
        // plus any row whose userid is "".
        String userid = "";
        LoginResponse loginResponse = LoginResponse.loginResponse;
        if (loginResponse != null) {
            userid = loginResponse.getUserid();
        }
        ArrayList<PushMssageInfo> messagesBy = getMessagesBy("typename", info.getTypename(), userid);

        //获得指定组名下的消息列表，为空 即为删除组名
        if (messagesBy.size() == 0) {
            deleteGroup(info.getTypename());
        }

    }

    /**
     * name is placed into the where clause as a column name, while the value is bound to the
     * single placeholder, so value must hold exactly one element.
     */
    public void deleteMessagesBy(String name, String[] value) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("message", name + "=?", value);
        db.close();
    }

    public void deleteGroup(String group_name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches on name only, so the group disappears for every user.
        db.delete("msg_group", "group_name=?", new String[]{group_name});
        db.close();
    }

    public void markTypeChecked(String typename) {

        // 获得连接
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ischecked", "true");
        // Marks every message of this typename read, for all users.
        db.update("message", values, "typename=?", new String[]{typename});
        db.close();

    }

    public void markAllChecked() {

        // 获得连接
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ischecked", "true");
        // A null where clause updates every row in the table.
        db.update("message", values, null, null);
        db.close();
    }



    //获取全部未登录和登录后的消息列表
    public ArrayList<PushMssageInfo> getMessagesForUser(String userid) {
        // All rows are fetched and the user filter is applied in Java rather than in SQL.
        ArrayList<PushMssageInfo> msgList = new ArrayList<PushMssageInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 参数1:表名 参数2:要想显示的列 参数3:where子句
        // 参数4:where子句对应的条件值 参数5:分组方式 参数6:having子句 参数7:排序方式

        Cursor cursor = db.query("message", new String[]{"userid", "createtime", "title", "msgtype", "typename",
                "createdate", "msgcontent", "linkurl", "picurl", "messid", "displayorder", "isshowonpage", "ischecked", "_id"}, null, null, null, null, null);

        while (cursor.moveToNext()) {

            // The indexes 0 to 13 follow the order of the projection array, so reordering either
            // requires changing the other. _id at index 13 is read twice, once as a String and
            // once as an int for the constructor.
            String id=cursor.getString(13);
            String msgUserid = cursor.getString(0);
            long createtime = cursor.getLong(1);
            String title = cursor.getString(2);
            int msgtype = cursor.getInt(3);
            String typename = cursor.getString(4);
            String createdate = cursor.getString(5);
            String msgcontent = cursor.getString(6);
            String linkurl = cursor.getString(7);
            String picurl = cursor.getString(8);
            String messid = cursor.getString(9);
            int displayorder = cursor.getInt(10);
            String isshowonpage = cursor.getString(11);
            String ischecked = cursor.getString(12);
            if (msgUserid.equals("no login")||msgUserid.equals(userid)) {
                PushMssageInfo info = new PushMssageInfo(cursor.getInt(13), msgUserid, msgtype, typename, msgcontent, linkurl, picurl, title, createtime, createdate, messid, displayorder, isshowonpage, ischecked, id);
                msgList.add(info);
            }

        }
        cursor.close();
        db.close();
        // The order comes from PushMssageInfo's own compareTo, since the query has no ORDER BY.
        Collections.sort(msgList);
        return msgList;

    }


    //根据指定列的值获取消息列表
    public ArrayList<PushMssageInfo> getMessagesBy(String name, String value, String userid) {
        ArrayList<PushMssageInfo> msgList = new ArrayList<PushMssageInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 参数1:表名 参数2:要想显示的列 参数3:where子句
        // 参数4:where子句对应的条件值 参数5:分组方式 参数6:having子句 参数7:排序方式
        Cursor cursor = db.query("message", new String[]{"userid", "createtime", "title", "msgtype", "typename",
                "createdate", "msgcontent", "linkurl", "picurl", "messid", "displayorder", "isshowonpage", "ischecked", "_id"}, name + "=?", new String[]{value}, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(13);
            String msgUserid = cursor.getString(0);
            long createtime = cursor.getLong(1);
            String title = cursor.getString(2);
            int msgtype = cursor.getInt(3);
            String typename = cursor.getString(4);
            String createdate = cursor.getString(5);
            String msgcontent = cursor.getString(6);
            String linkurl = cursor.getString(7);
            String picurl = cursor.getString(8);
            String messid = cursor.getString(9);
            int displayorder = cursor.getInt(10);
            String isshowonpage = cursor.getString(11);
            String ischecked = cursor.getString(12);
            if (msgUserid.equals("no login")||msgUserid.equals(userid)) {
                PushMssageInfo info = new PushMssageInfo(cursor.getInt(13), msgUserid, msgtype, typename, msgcontent, linkurl, picurl, title, createtime, createdate, messid, displayorder, isshowonpage, ischecked, id);
                msgList.add(info);
            }


        }
        cursor.close();
        db.close();
        Collections.sort(msgList);
        return msgList;
    }


    //保存group

    public void saveGroup(PushMssageInfo info) {


        //接收到的推送消息
        String creatdate = info.getCreatedate();
        String createtime = String.format("%06d", info.getCreatetime());
        // millis is used only for the group's time stamp.
        long millis = CommonUtils.parseDateTimeToMillis(creatdate + createtime);
        String userid = "no login";
        LoginResponse loginResponse = LoginResponse.loginResponse;
        if (loginResponse != null) {
            userid = loginResponse.getUserid();
        }
        // 已登录时只看该用户的组和未登录的组
        boolean hasNoGroup = loginResponse == null ? !hasGroup(info.getTypename()) : !hasGroup(info.getTypename(), userid);
        if (hasNoGroup) {

            // 获得连接
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("group_name", info.getTypename());
            values.put("userid", userid);
            values.put("displayorder", info.getDisplayorder());
            db.insert("msg_group", null, values);
            db.close();
        }
        // Runs whether or not a row was inserted, and updates every group row of that name for all
        // users with the newest time and displayorder.
        updateGroupTime(info.getTypename(), millis, info.getDisplayorder());


    }

    //更新时间和排序
    private void updateGroupTime(String group_name, long time, int displayorder) {
        // 获得连接
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("displayorder", displayorder);
        db.update("msg_group", values, "group_name=?", new String[]{group_name});
        db.close();
    }

    public boolean hasGroup(String group_name) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Concatenating "" turns a null name into the string "null", so the bound argument is
        // never null.
        Cursor cursor = db.query("msg_group", new String[]{"group_name"}, "group_name=?", new String[]{group_name + ""}, null, null, null);

        if (cursor.moveToNext()) {

            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    //该用户的组或未登录的组是否存在
    private boolean hasGroup(String group_name, String userid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The three arguments bind in order: group name, user id, then "no login".
        Cursor cursor = db.query("msg_group", new String[]{"group_name"}, "group_name=? and (userid=? or userid=?)", new String[]{group_name, userid, "no login"}, null, null, null);
        boolean has = cursor.moveToNext();
        cursor.close();
        db.close();
        return has;
    }

    /**
     * Returns groups in query order, unsorted, keeping "no login" groups and the given user's
     * groups.
     */
    public ArrayList<MessageNameGroup> getGroups(String userid) {
        ArrayList<MessageNameGroup> groupList = new ArrayList<MessageNameGroup>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // 参数1:表名 参数2:要想显示的列 参数3:where子句
        // 参数4:where子句对应的条件值 参数5:分组方式 参数6:having子句 参数7:排序方式
        Cursor cursor = db.query("msg_group", new String[]{"group_name", "time", "displayorder", "userid"}, null, null, null, null, null);
        // 将光标移动到下一行,从而判断该结果集是否还有下一条数据,如果有则返回true,没有则返回false
        while (cursor.moveToNext()) {
            String group_name = cursor.getString(0);
            long time = cursor.getLong(1);
            int displayorder = cursor.getInt(2);
            String userid_group = cursor.getString(3);
            if (userid_group.equals("no login")||userid_group.equals(userid)) {
                MessageNameGroup nameGroup = new MessageNameGroup(group_name, time, displayorder);
                groupList.add(nameGroup);
            }

        }

        cursor.close();
        db.close();
        return groupList;
    }


    /**
     * Counts rows whose ischecked is the string "false" and whose userid is "no login" or the
     * given user. For example, rows (false, no login), (false, u1), (false, u2) and (true, u1)
     * give 2 for u1.
     */
    public int countUnchecked(String userid) {

        int result = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("message", new String[]{"ischecked", "userid"}, "ischecked=?", new String[]{"false"}, null, null, null);


        while (cursor.moveToNext()) {
            String userid_db = cursor.getString(1);
            if (userid_db.equals("no login")||userid_db.equals(userid)) {
                result++;
            }


        }
        cursor.close();
        db.close();
        return result;


    }

}
