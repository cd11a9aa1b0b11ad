/*
 * Represents one shopping-cart row as a serializable data object holding the IDs FID, UID, SID and
 * CID together with a quantity, unit price, total, state and food name. It is built with the
 * nine-argument constructor or by setters and read through getters or toString, and no field is
 * checked or derived.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//购物车——实体类
public class ShoppingCartEntity implements Serializable {
    private int FID;
    private int UID;
    private int FCOUNT;
    private int STATE;

    public ShoppingCartEntity() {
    }

    /**
     * Six int parameters come first (FID, UID, FCOUNT, STATE, CID, SID), so a transposed pair
     * compiles silently; callers must match this order exactly.
     */
    public ShoppingCartEntity(int FID, int UID, int FCOUNT, int STATE, int CID, int SID, double FPRICE, double TOTAL_PRICE, String FNAME) {
        this.FID = FID;
        this.UID = UID;
        this.FCOUNT = FCOUNT;
        this.STATE = STATE;
        this.CID = CID;
        this.SID = SID;
        this.FPRICE = FPRICE;
        this.TOTAL_PRICE = TOTAL_PRICE;
        this.FNAME = FNAME;
    }

    /**
     * Declared after the constructor but set by it like the fields above; their position has no
     * effect here because none has an initializer.
     */
    private int CID;
    private int SID;
    private double FPRICE;
    /**
     * Not recomputed from FPRICE and FCOUNT; setting either leaves this value as it was.
     */
    private double TOTAL_PRICE;
    private String FNAME;

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getFCOUNT() {
        return FCOUNT;
    }

    public void setFCOUNT(int FCOUNT) {
        this.FCOUNT = FCOUNT;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getCID() {
        return CID;
    }

    public void setCID(int CID) {
        this.CID = CID;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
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

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    @Override
    public String toString() {
        return "ShoppingCartEntity{" +
                "FID=" + FID +
                ", UID=" + UID +
                ", FCOUNT=" + FCOUNT +
                ", STATE=" + STATE +
                ", CID=" + CID +
                ", SID=" + SID +
                ", FPRICE=" + FPRICE +
                ", TOTAL_PRICE=" + TOTAL_PRICE +
                ", FNAME='" + FNAME + '\'' +
                '}';
    }
}
