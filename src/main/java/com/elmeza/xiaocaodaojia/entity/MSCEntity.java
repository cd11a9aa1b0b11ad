/*
 * Represents one shop as a serializable bean with thirteen public fields, six ints and seven
 * strings, each also reachable through a getter and setter that read or write it with no checks.
 * Because the fields are public, code can bypass the setters, so no accessor can be relied on to
 * enforce a rule unless the fields are first made private.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//商家商铺实体类
public class MSCEntity implements Serializable {
    /**
     * SPHONE is a String rather than a number, so leading zeros and separators are kept unchanged.
     */
    public String SPHONE;
    public int SID;
    /**
     * FREIGHT_MORE and FREIGHT are separate ints with no relation enforced between them, and they
     * hold whole units only, so a value such as 2.5 cannot be stored.
     */
    public int FREIGHT_MORE;
    public int FREIGHT;
    public int START_PRICE;
    public int SHOPSTAR;
    public int SHOPSALES;
    public String SIMG_URL;
    public String SNOTE;
    public String PASSWORD;
    public String SADDRESS;
    public String VIDEO_URL;
    public String SNAME;

    /**
     * Leaves all six ints at 0 and all seven strings at null.
     */
    public MSCEntity() {
    }

    /**
     * SPHONE comes first even though it is a string, then the six ints in declaration order, then
     * the remaining six strings ending with SNAME. Mixing up neighbouring strings such as SADDRESS
     * and VIDEO_URL compiles without error.
     */
    public MSCEntity(String SPHONE, int SID, int FREIGHT_MORE, int FREIGHT, int START_PRICE, int SHOPSTAR, int SHOPSALES, String SIMG_URL, String SNOTE, String PASSWORD, String SADDRESS, String VIDEO_URL, String SNAME) {
        this.SPHONE = SPHONE;
        this.SID = SID;
        this.FREIGHT_MORE = FREIGHT_MORE;
        this.FREIGHT = FREIGHT;
        this.START_PRICE = START_PRICE;
        this.SHOPSTAR = SHOPSTAR;
        this.SHOPSALES = SHOPSALES;
        this.SIMG_URL = SIMG_URL;
        this.SNOTE = SNOTE;
        this.PASSWORD = PASSWORD;
        this.SADDRESS = SADDRESS;
        this.VIDEO_URL = VIDEO_URL;
        this.SNAME = SNAME;
    }

    public String getSPHONE() {
        return SPHONE;
    }

    public void setSPHONE(String SPHONE) {
        this.SPHONE = SPHONE;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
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

    public int getSHOPSTAR() {
        return SHOPSTAR;
    }

    public void setSHOPSTAR(int SHOPSTAR) {
        this.SHOPSTAR = SHOPSTAR;
    }

    public int getSHOPSALES() {
        return SHOPSALES;
    }

    public void setSHOPSALES(int SHOPSALES) {
        this.SHOPSALES = SHOPSALES;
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

    @Override
    public String toString() {
        // Ints print as plain digits and strings print inside single quotes, with null shown as
        // 'null', all in declaration order.
        return "MSCEntity{" +
                "SPHONE='" + SPHONE + '\'' +
                ", SID=" + SID +
                ", FREIGHT_MORE=" + FREIGHT_MORE +
                ", FREIGHT=" + FREIGHT +
                ", START_PRICE=" + START_PRICE +
                ", SHOPSTAR=" + SHOPSTAR +
                ", SHOPSALES=" + SHOPSALES +
                ", SIMG_URL='" + SIMG_URL + '\'' +
                ", SNOTE='" + SNOTE + '\'' +
                ", PASSWORD='" + PASSWORD + '\'' +
                ", SADDRESS='" + SADDRESS + '\'' +
                ", VIDEO_URL='" + VIDEO_URL + '\'' +
                ", SNAME='" + SNAME + '\'' +
                '}';
    }
}
