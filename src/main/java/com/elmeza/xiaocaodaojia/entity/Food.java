/*
 * Carries one dish record as a mutable, serializable bean of fourteen fields: eight ints, one
 * double price and five strings. Code builds it with the positional fourteen-argument constructor
 * or with the no-arg constructor followed by setters. Each getter and setter reads or writes its
 * field directly with no validation, so negative counts or null names pass through unchanged.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//该实体类与菜品表对应
public class Food implements Serializable {

    /**
     * No serialVersionUID is declared, so the serialization runtime derives one from the class
     * shape. Adding, removing or retyping any field therefore makes previously serialized Food
     * objects fail to deserialize.
     */
    private int FID;
    private int SID;
    private int FCOUNT;
    private int FSTAR;
    private int SALES;
    private int FOOD_LIMIT;
    private int USER_COUNT;
    /**
     * START_PRICE is an int while FPRICE is a double, so a value such as 12.5 can be held only in
     * FPRICE.
     */
    private int START_PRICE;
    private double FPRICE;
    /**
     * FEEDBACK_RATE is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String FEEDBACK_RATE;
    private String FIMG_URL1;
    private String FIMG_URL2;
    private String FOOD_INTRODUCE;
    private String FNAME;

    /**
     * Leaves every int at 0, FPRICE at 0.0 and every string at null until setters run.
     */
    public Food() {
    }

    /**
     * The eight int arguments share one type, so the compiler cannot catch a swapped SALES and
     * FOOD_LIMIT. FPRICE is the ninth argument, followed by the five strings in declaration order.
     */
    public Food(int FID, int SID, int FCOUNT, int FSTAR, int SALES, int FOOD_LIMIT,int USER_COUNT, int START_PRICE, double FPRICE, String FEEDBACK_RATE, String FIMG_URL1, String FIMG_URL2, String FOOD_INTRODUCE, String FNAME) {
        this.FID = FID;
        this.SID = SID;
        this.FCOUNT = FCOUNT;
        this.FSTAR = FSTAR;
        this.SALES = SALES;
        this.FOOD_LIMIT = FOOD_LIMIT;
        this.USER_COUNT = USER_COUNT;
        this.START_PRICE = START_PRICE;
        this.FPRICE = FPRICE;
        this.FEEDBACK_RATE = FEEDBACK_RATE;
        this.FIMG_URL1 = FIMG_URL1;
        this.FIMG_URL2 = FIMG_URL2;
        this.FOOD_INTRODUCE = FOOD_INTRODUCE;
        this.FNAME = FNAME;
    }

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public int getFCOUNT() {
        return FCOUNT;
    }

    public void setFCOUNT(int FCOUNT) {
        this.FCOUNT = FCOUNT;
    }

    public int getFSTAR() {
        return FSTAR;
    }

    public void setFSTAR(int FSTAR) {
        this.FSTAR = FSTAR;
    }

    public int getSALES() {
        return SALES;
    }

    public void setSALES(int SALES) {
        this.SALES = SALES;
    }

    public int getFOOD_LIMIT() {
        return FOOD_LIMIT;
    }

    public void setFOOD_LIMIT(int FOOD_LIMIT) {
        this.FOOD_LIMIT = FOOD_LIMIT;
    }

    public int getUSER_COUNT() {
        return USER_COUNT;
    }

    public void setUSER_COUNT(int USER_COUNT) {
        this.USER_COUNT = USER_COUNT;
    }

    public int getSTART_PRICE() {
        return START_PRICE;
    }

    public void setSTART_PRICE(int START_PRICE) {
        this.START_PRICE = START_PRICE;
    }

    public double getFPRICE() {
        return FPRICE;
    }

    public void setFPRICE(double FPRICE) {
        this.FPRICE = FPRICE;
    }

    public String getFEEDBACK_RATE() {
        return FEEDBACK_RATE;
    }

    public void setFEEDBACK_RATE(String FEEDBACK_RATE) {
        this.FEEDBACK_RATE = FEEDBACK_RATE;
    }

    public String getFIMG_URL1() {
        return FIMG_URL1;
    }

    public void setFIMG_URL1(String FIMG_URL1) {
        this.FIMG_URL1 = FIMG_URL1;
    }

    public String getFIMG_URL2() {
        return FIMG_URL2;
    }

    public void setFIMG_URL2(String FIMG_URL2) {
        this.FIMG_URL2 = FIMG_URL2;
    }

    public String getFOOD_INTRODUCE() {
        return FOOD_INTRODUCE;
    }

    public void setFOOD_INTRODUCE(String FOOD_INTRODUCE) {
        this.FOOD_INTRODUCE = FOOD_INTRODUCE;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    @Override
    public String toString() {
        // A double prints with its decimal part, so an FPRICE of 12 appears as FPRICE=12.0, while
        // strings appear in single quotes with null shown as 'null'.
        return "Food{" +
                "FID=" + FID +
                ", SID=" + SID +
                ", FCOUNT=" + FCOUNT +
                ", FSTAR=" + FSTAR +
                ", SALES=" + SALES +
                ", FOOD_LIMIT=" + FOOD_LIMIT +
                ", USER_COUNT=" + USER_COUNT +
                ", START_PRICE=" + START_PRICE +
                ", FPRICE=" + FPRICE +
                ", FEEDBACK_RATE='" + FEEDBACK_RATE + '\'' +
                ", FIMG_URL1='" + FIMG_URL1 + '\'' +
                ", FIMG_URL2='" + FIMG_URL2 + '\'' +
                ", FOOD_INTRODUCE='" + FOOD_INTRODUCE + '\'' +
                ", FNAME='" + FNAME + '\'' +
                '}';
    }
}
