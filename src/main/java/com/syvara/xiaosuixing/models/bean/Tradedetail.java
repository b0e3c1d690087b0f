/*
 * Carries one trade record: order and batch ids, goods id, name and count, planned and real price,
 * an added amount, supplier and third-party user fields, business and status codes with names,
 * area code and name, and a pay link. All fields are read only through getters, and nothing in the
 * class assigns them. Implementing Serializable lets a record be passed whole between components.
 */
package com.syvara.xiaosuixing.models.bean;

import java.io.Serializable;

public class Tradedetail implements Serializable {
    private double addamt;
    private String createdate;
    private String createtime;
    private String orderid;
    private String batchno;
    /**
     * goodsid, buycount, statuscode and areacode are int, so a value that was never set reads as 0
     * rather than null, unlike the String fields.
     */
    private int goodsid;
    private String goodsname;
    private int buycount;
    /**
     * Amounts are double and carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so format
     * them to fixed decimals before showing them.
     */
    private double planprice;
    private double realprice;
    private String supp_accname;
    private String supp_accno;
    private String busicode;
    private String businame;
    private String statusname;
    private int statuscode;

    public String getPaylinkurl() {
        return paylinkurl;
    }

    private String paylinkurl;

    public String getBusicode() {
        return busicode;
    }

    public String getBusiname() {
        return businame;
    }

    public String getStatusname() {
        return statusname;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public int getAreacode() {
        return areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    private int areacode;
    private String areaname;

    public String getCreatedate() {
        return createdate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getBatchno() {
        return batchno;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getSupp_accno() {
        return supp_accno;
    }

    public int getBuycount() {
        return buycount;
    }

    public double getPlanprice() {
        return planprice;
    }

    public double getRealprice() {
        return realprice;
    }

    public double getAddamt() {
        return addamt;
    }

    public String getThird_userid() {
        return third_userid;
    }

    public String getThird_username() {
        return third_username;
    }

    public String getSupp_accname() {
        return supp_accname;
    }

    private String third_userid;
    private String third_username;




}
