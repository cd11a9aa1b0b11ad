/*
 * Describes one past order for the purchase history. It holds the order, shop and user IDs,
 * payment method, order-or-reservation flag, total price, buyer contact and address, shop name,
 * note, order number, creation time and the ordered items as OrderEntity objects. The fields are
 * private and reached through getters and setters. The class is Serializable, so the item list is
 * serialized along with the record and its OrderEntity elements must be serializable too.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类：购买历史实体类
 */
public class BuyHistory implements Serializable {
    private int PAY_DRIVER;//支付方式   0货到付款 1在线支付
    private int SEX;//性别        男：1  女：2
    private int STATE;//用户状态     1表示用户处于正常状态
    private int OID;//订单ID
    private int SID;//商家ID
    private int UID;//用户ID
    private int ORDER_LIMIT;//0为订单 1为预约
    /**
     * Held as a double, so sums of prices can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double TOTAL_PRICE;//该订单总价
    private String PHONE;//用户电话
    private String SNAME;//商家名称
    private String NAME;//用户名称
    private String NOTE;//商家评价该订单
    private String ADDRESS;//收货地址
    private String ORDER_NUMBER;//订单号
    /**
     * Stored as a String, so any sorting or comparison on it is textual unless it is parsed first.
     */
    private String CREATETIME;//订单创建时间
    //数据结构：数组
    private List<OrderEntity> order_detial;//订单信息

    /**
     * Leaves the item list and every String null and every number 0 until set.
     */
    public BuyHistory() {
    }

    /**
     * Takes sixteen arguments in field order; the long runs of ints and Strings mean a swapped
     * argument such as OID and SID still compiles.
     */
    public BuyHistory(int PAY_DRIVER, int SEX, int STATE, int OID, int SID, int UID, int ORDER_LIMIT, double TOTAL_PRICE, String PHONE, String SNAME, String NAME, String NOTE, String ADDRESS, String ORDER_NUMBER, String CREATETIME, List<OrderEntity> order_detial) {
        this.PAY_DRIVER = PAY_DRIVER;
        this.SEX = SEX;
        this.STATE = STATE;
        this.OID = OID;
        this.SID = SID;
        this.UID = UID;
        this.ORDER_LIMIT = ORDER_LIMIT;
        this.TOTAL_PRICE = TOTAL_PRICE;
        this.PHONE = PHONE;
        this.SNAME = SNAME;
        this.NAME = NAME;
        this.NOTE = NOTE;
        this.ADDRESS = ADDRESS;
        this.ORDER_NUMBER = ORDER_NUMBER;
        this.CREATETIME = CREATETIME;
        this.order_detial = order_detial;
    }

    public int getPAY_DRIVER() {
        return PAY_DRIVER;
    }

    public void setPAY_DRIVER(int PAY_DRIVER) {
        this.PAY_DRIVER = PAY_DRIVER;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getOID() {
        return OID;
    }

    public void setOID(int OID) {
        this.OID = OID;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getORDER_LIMIT() {
        return ORDER_LIMIT;
    }

    public void setORDER_LIMIT(int ORDER_LIMIT) {
        this.ORDER_LIMIT = ORDER_LIMIT;
    }

    public double getTOTAL_PRICE() {
        return TOTAL_PRICE;
    }

    public void setTOTAL_PRICE(double TOTAL_PRICE) {
        this.TOTAL_PRICE = TOTAL_PRICE;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getSNAME() {
        return SNAME;
    }

    public void setSNAME(String SNAME) {
        this.SNAME = SNAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getORDER_NUMBER() {
        return ORDER_NUMBER;
    }

    public void setORDER_NUMBER(String ORDER_NUMBER) {
        this.ORDER_NUMBER = ORDER_NUMBER;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    /**
     * Returns the stored list itself, which is null if the record came from the no-argument
     * constructor and was never set.
     */
    public List<OrderEntity> getOrder_detial() {
        return order_detial;
    }

    public void setOrder_detial(List<OrderEntity> order_detial) {
        this.order_detial = order_detial;
    }

    @Override
    public String toString() {
        // The item list is printed through its own toString, so each OrderEntity's text appears
        // inline and a null list prints as null.
        return "BuyHistory{" +
                "PAY_DRIVER=" + PAY_DRIVER +
                ", SEX=" + SEX +
                ", STATE=" + STATE +
                ", OID=" + OID +
                ", SID=" + SID +
                ", UID=" + UID +
                ", ORDER_LIMIT=" + ORDER_LIMIT +
                ", TOTAL_PRICE=" + TOTAL_PRICE +
                ", PHONE='" + PHONE + '\'' +
                ", SNAME='" + SNAME + '\'' +
                ", NAME='" + NAME + '\'' +
                ", NOTE='" + NOTE + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", ORDER_NUMBER='" + ORDER_NUMBER + '\'' +
                ", CREATETIME='" + CREATETIME + '\'' +
                ", order_detial=" + order_detial +
                '}';
    }
}
