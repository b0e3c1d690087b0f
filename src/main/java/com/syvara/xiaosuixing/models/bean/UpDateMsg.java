/*
 * Pairs a message id with an action type; both are fixed at construction and no getter exposes
 * them.
 */
package com.syvara.xiaosuixing.models.bean;

public class UpDateMsg {
    private String messid;
    private String actiontype;
    public UpDateMsg(String messid, String actiontype){

        this.messid= messid;
        this.actiontype = actiontype;
    }
}
