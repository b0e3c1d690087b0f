/*
 * Represents one pushed message and lets a list of them sort newest first. Values come either from
 * one of the two constructors, which differ only in whether an id is passed, or from JSON parsed
 * with Gson in getResponse. Every String getter except getIschecked and getMsgcontent trims its
 * value before returning it. compareTo ranks instances by createtime alone, so sorting puts the
 * largest createtime at the front.
 */
package com.syvara.xiaosuixing.models.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 消息
 */
public class  PushMssageInfo implements Serializable ,Comparable<Object>{

    private String userid;
    private String typename;
    private long createtime;
    private String createdate;
    private String messid;
    private int displayorder;
    private String isshowonpage;
    private int id;
    private int msgtype;
    private String msgcontent;
    private String linkurl;
    private String picurl;
    private String ischecked;

public String getIschecked() {

    return ischecked;
}

    /**
     * Leaves id at its default of 0; use the other constructor when the caller already has an id.
     */
    public PushMssageInfo(String userid, int msgtype, String typename, String msgcontent, String linkurl,
                          String picurl, String title, long createtime, String createdate, String messid,
                          int displayorder, String isshowonpage, String ischecked, String isshownotice) {

        this.userid = userid;
        this.msgtype = msgtype;
        this.typename = typename;
        this.msgcontent = msgcontent;
        this.linkurl = linkurl;
        this.picurl = picurl;
        this.title = title;
        this.createtime = createtime;
        this.createdate = createdate;
        this.messid = messid;
        this.displayorder = displayorder;
        this.isshowonpage = isshowonpage;
        this.ischecked = ischecked;
        this.isshownotice =isshownotice;
    }

    public PushMssageInfo(int id, String userid, int msgtype, String typename, String msgcontent, String linkurl,
                          String picurl, String title, long createtime, String createdate, String messid,
                          int displayorder, String isshowonpage, String ischecked, String isshownotice) {

        this.id = id;
        this.userid = userid;
        this.msgtype = msgtype;
        this.typename = typename;
        this.msgcontent = msgcontent;
        this.linkurl = linkurl;
        this.isshownotice = isshownotice;
        this.picurl = picurl;
        this.title = title;
        this.createtime = createtime;
        this.createdate = createdate;
        this.messid = messid;
        this.displayorder = displayorder;
        this.isshowonpage = isshowonpage;
        this.ischecked = ischecked;
    }


    /**
     * Gives 0 for instances built by the constructor without an id parameter, unless JSON parsing
     * supplied one.
     */
    public int getId() {

        return id;
    }

 /**
  * Trims on every call, so a stored " u1 " is returned as "u1" while the field itself keeps the
  * spaces.
  */
 public String getUserid() {

        return userid.trim();
    }
    public String getIsshownotice() {

        return isshownotice.trim();
    }

    public String getTypename() {

        return typename.trim();
    }

    public long getCreatetime() {

        return createtime;
    }

    public String getCreatedate() {

        return createdate.trim();
    }

    public String getMessid() {

        return messid.trim();
    }

    public int getDisplayorder() {

        return displayorder;
    }

    public String getIsshowonpage() {

        return isshowonpage.trim();
    }

    public int getMsgtype() {
        return msgtype;
    }

    /**
     * Unlike most other String getters, this returns the content untrimmed, so whitespace around
     * the message body is kept.
     */
    public String getMsgcontent() {
        return msgcontent;
    }

    public String getLinkurl() {
        return linkurl.trim();
    }

    public String getPicurl() {
        return picurl.trim();
    }

    public String getTitle() {
        return title.trim();
    }

    private String title;

    /**
     * Builds a new instance from a JSON object, mapping keys to fields of the same name; malformed
     * JSON makes Gson throw.
     */
    public static PushMssageInfo getResponse(String json) {
        return new Gson().fromJson(json, PushMssageInfo.class);
    }


    /**
     * Sorts by createtime, newest first. With 200 here and 100 in the other message the result is
     * -1, so this one comes first. Equal times give 0, and null or any other type gives -1.
     */
    @Override
    public int compareTo(Object another) {
        if (this == another) return 0;
        if (another != null && another instanceof PushMssageInfo) {
            PushMssageInfo other = (PushMssageInfo) another;
            if (this.createtime < other.getCreatetime()) return 1;
            return this.createtime > other.getCreatetime() ? -1 : 0;
        }
        return -1;
    }

    private String isshownotice;//是否显示在通知栏
}
