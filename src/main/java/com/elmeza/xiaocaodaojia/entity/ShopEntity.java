/*
 * Carries one shop's profile as a serializable data object: state, SID, coordinates, phone, image
 * and video URLs, note, password, address, name, and three integer pricing values. It is filled by
 * the fourteen-argument constructor or the setters and read through the getters or toString.
 * Nothing is validated, so any int or double, including negatives, and null strings are accepted.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

public class ShopEntity implements Serializable {
    /**
     * With the no-argument constructor STATE, SID and both coordinates default to 0 and every
     * string stays null.
     */
    private int STATE;
    private int SID;
    /**
     * Held as a plain double with no range check; getWD and getJD return exactly what was stored.
     */
    private double WD;//店铺纬度
    private double JD;//店铺经度
    private String SPHONE;//店铺电话
    private String SIMG_URL;//店铺的头像
    private String SNOTE;//店铺的详细介绍
    private String PASSWORD;//店铺登录密码
    private String SADDRESS;//店铺地址
    private String VIDEO_URL;//店铺的介绍视频
    private String SNAME;//店铺名称
    /**
     * Unlike the private fields above, the three pricing fields are public and can be changed
     * without going through their setters.
     */
    public int FREIGHT_MORE; //超过起步价的运费
    public int FREIGHT;//运费
    public int START_PRICE;//起步价

    public ShopEntity() {
    }

    /**
     * The parameter order differs from the field order: the three pricing ints come first, then
     * STATE and SID, so five ints in a row can be transposed without a compile error. WD comes
     * before JD, and swapping those two doubles also compiles.
     */
    public ShopEntity(int FREIGHT_MORE, int FREIGHT, int START_PRICE, int STATE, int SID, double WD, double JD, String SPHONE, String SIMG_URL, String SNOTE, String PASSWORD, String SADDRESS, String VIDEO_URL, String SNAME) {
        this.FREIGHT_MORE = FREIGHT_MORE;
        this.FREIGHT = FREIGHT;
        this.START_PRICE = START_PRICE;
        this.STATE = STATE;
        this.SID = SID;
        this.WD = WD;
        this.JD = JD;
        this.SPHONE = SPHONE;
        this.SIMG_URL = SIMG_URL;
        this.SNOTE = SNOTE;
        this.PASSWORD = PASSWORD;
        this.SADDRESS = SADDRESS;
        this.VIDEO_URL = VIDEO_URL;
        this.SNAME = SNAME;
    }

    public int getFREIGHT_MORE() {
        return FREIGHT_MORE;
    }

    public void setFREIGHT_MORE(int FREIGHT_MORE) {
        this.FREIGHT_MORE = FREIGHT_MORE;
    }

    public int getFREIGHT() {
        return FREIGHT;
    }

    public void setFREIGHT(int FREIGHT) {
        this.FREIGHT = FREIGHT;
    }

    public int getSTART_PRICE() {
        return START_PRICE;
    }

    public void setSTART_PRICE(int START_PRICE) {
        this.START_PRICE = START_PRICE;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public double getWD() {
        return WD;
    }

    public void setWD(double WD) {
        this.WD = WD;
    }

    public double getJD() {
        return JD;
    }

    public void setJD(double JD) {
        this.JD = JD;
    }

    public String getSPHONE() {
        return SPHONE;
    }

    public void setSPHONE(String SPHONE) {
        this.SPHONE = SPHONE;
    }

    public String getSIMG_URL() {
        return SIMG_URL;
    }

    public void setSIMG_URL(String SIMG_URL) {
        this.SIMG_URL = SIMG_URL;
    }

    public String getSNOTE() {
        return SNOTE;
    }

    public void setSNOTE(String SNOTE) {
        this.SNOTE = SNOTE;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getSADDRESS() {
        return SADDRESS;
    }

    public void setSADDRESS(String SADDRESS) {
        this.SADDRESS = SADDRESS;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setVIDEO_URL(String VIDEO_URL) {
        this.VIDEO_URL = VIDEO_URL;
    }

    public String getSNAME() {
        return SNAME;
    }

    public void setSNAME(String SNAME) {
        this.SNAME = SNAME;
    }

    /**
     * Prints every field with the strings in single quotes, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "ShopEntity{" +
                "FREIGHT_MORE=" + FREIGHT_MORE +
                ", FREIGHT=" + FREIGHT +
                ", START_PRICE=" + START_PRICE +
                ", STATE=" + STATE +
                ", SID=" + SID +
                ", WD=" + WD +
                ", JD=" + JD +
                ", SPHONE='" + SPHONE + '\'' +
                ", SIMG_URL='" + SIMG_URL + '\'' +
                ", SNOTE='" + SNOTE + '\'' +
                ", PASSWORD='" + PASSWORD + '\'' +
                ", SADDRESS='" + SADDRESS + '\'' +
                ", VIDEO_URL='" + VIDEO_URL + '\'' +
                ", SNAME='" + SNAME + '\'' +
                '}';
    }
}
