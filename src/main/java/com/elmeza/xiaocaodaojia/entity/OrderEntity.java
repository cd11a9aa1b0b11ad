/*
 * Holds one order line as a serializable data object: a food ID, quantity, unit price, total,
 * state code, DID, order number and food name. Values come in through the eight-argument
 * constructor or the setters and go out through the getters or toString, and no method checks or
 * derives any value.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//订单——实体类
public class OrderEntity implements Serializable {
    /**
     * These fields are public, so other code can read and change them directly as well as through
     * the accessors.
     */
    public int FID;//食品ID
    public int FCOUNT;//数量
    public double FPRICE;//价格
    /**
     * Stored as given, not computed: with FPRICE 12.5 and FCOUNT 2 it holds whatever was passed,
     * and setFCOUNT or setFPRICE leave it unchanged.
     */
    public double TOTAL_PRICE;//总价
    public int STATE;//状态
    public int DID;//骑手ID
    public String ORDER_NUMBER;//订单号
    public String FNAME;


    public OrderEntity() {
    }

    /**
     * FID and FCOUNT are adjacent ints, so swapping them still compiles; arguments must follow
     * this exact order.
     */
    public OrderEntity( int FID, int FCOUNT, double FPRICE,double TOTAL_PRICE, int STATE, int DID, String ORDER_NUMBER,String FNAME) {

        this.FID = FID;
        this.FCOUNT = FCOUNT;
        this.FPRICE = FPRICE;
        this.TOTAL_PRICE = TOTAL_PRICE;
        this.STATE = STATE;
        this.DID = DID;
        this.ORDER_NUMBER = ORDER_NUMBER;
        this.FNAME = FNAME;
    }

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public int getFCOUNT() {
        return FCOUNT;
    }

    public void setFCOUNT(int FCOUNT) {
        this.FCOUNT = FCOUNT;
    }

    public double getFPRICE() {
        return FPRICE;
    }

    public void setFPRICE(double FPRICE) {
        this.FPRICE = FPRICE;
    }

    public double getTOTAL_PRICE() {
        return TOTAL_PRICE;
    }

    public void setTOTAL_PRICE(double TOTAL_PRICE) {
        this.TOTAL_PRICE = TOTAL_PRICE;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getDID() {
        return DID;
    }

    public void setDID(int DID) {
        this.DID = DID;
    }

    public String getORDER_NUMBER() {
        return ORDER_NUMBER;
    }

    public void setORDER_NUMBER(String ORDER_NUMBER) {
        this.ORDER_NUMBER = ORDER_NUMBER;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    @Override
    public String toString() {
        return "OrderEntity{" +
                "FID=" + FID +
                ", FCOUNT=" + FCOUNT +
                ", FPRICE=" + FPRICE +
                ", TOTAL_PRICE=" + TOTAL_PRICE +
                ", STATE=" + STATE +
                ", DID=" + DID +
                ", ORDER_NUMBER='" + ORDER_NUMBER + '\'' +
                ", FNAME='" + FNAME + '\'' +
                '}';
    }
}
