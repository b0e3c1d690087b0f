/*
 * Holds a contact card as plain strings: username, photo, phone, tel, moblieOther, weixin, qq,
 * email, addr, org and remark. Each one is read only through its getter, and nothing in the class
 * assigns them, so a field that is never filled stays null.
 */
package com.syvara.xiaosuixing.models.bean;

/**
 * 智能卡
 *
 */
public class SmartCardInfo {

    private String phone;
    private String tel;
    private String weixin;
    private String qq;
    private String moblieOther;
    private String email;
    private String addr;
    private String org;

    public String getMoblieOther() {
        return moblieOther;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getAddr() {
        return addr;
    }

    public String getOrg() {
        return org;
    }

    public String getRemark() {
        return remark;
    }

    private String remark;

    public String getPhoto() {
        return photo;
    }

    private String photo;

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    private String username;



}
