/*
 * Holds a user's account data: identity strings, account number and name, a status code and name,
 * and two sets of three double amounts. One set is the plain balance and the other the integ_
 * balance, each split into total, available and frozen. Values are read only through getters, and
 * nothing in the class assigns them.
 */
package com.syvara.xiaosuixing.models.bean;

/**
 * 用户的金额相关数据类
 *
 */
public class Useracctinfo {
    private String username;
    private String sex;
    private String accno;
    private String accname;
    /**
     * statuscode is a String here, whereas Tradedetail keeps its statuscode as an int.
     */
    private String statuscode;
    private String statusname;
    private double balance;
    private double availbal;
    private double frozebal;
    private double integ_bal;
    private double integ_availbal;
    private double integ_frozebal;


    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getAccno() {
        return accno;
    }

    public String getAccname() {
        return accname;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusname() {
        return statusname;
    }

    public double getBalance() {
        return balance;
    }

    public double getAvailbal() {
        return availbal;
    }

    public double getFrozebal() {
        return frozebal;
    }

    public double getInteg_bal() {
        return integ_bal;
    }

    public double getInteg_availbal() {
        return integ_availbal;
    }

    public double getInteg_frozebal() {
        return integ_frozebal;
    }

}
