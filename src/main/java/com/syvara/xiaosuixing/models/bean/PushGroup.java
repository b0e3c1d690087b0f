/*
 * Describes a message group as read-only strings: id, name, status, description, remark and
 * creation date and time. Nothing in the class assigns them, and because it is Serializable a
 * group can be passed whole between components.
 */
package com.syvara.xiaosuixing.models.bean;

import java.io.Serializable;

/**
 * 消息分组
 *
 */
public class PushGroup implements Serializable {

    public String getDescription() {

        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getGrpname() {
        return grpname;
    }

    public String getGrpid() {
        return grpid;
    }


    public String getRemark() {
        return remark;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getCreatetime() {
        return createtime;
    }


    private String description;
    private String status;
    private String grpname;
    private String grpid;

    private String remark;
    private String createdate;

    private String createtime;


}
