/*
 * Holds one record with the same fields as MSDP plus a FIRST_TXT string, as a mutable,
 * serializable bean. Unlike MSDP it has a public no-arg constructor, so instances can be made
 * empty and filled through setters or built at once with the ten-argument constructor. No setter
 * checks its value.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//我发布的美食帝日志
public class MyMSDP implements Serializable {

    private int UID;
    private int PRAISE;
    /**
     * IS_PRAISE_OR_NOT_PRAISE is an int with no range enforced here, so any value stored is kept
     * and printed as given.
     */
    private int IS_PRAISE_OR_NOT_PRAISE;
    private String NICKNAME;
    private String MID;
    private String TITLE;
    private String TIME;
    private String UIMG_URL;
    private String FIRST_IMG;
    /**
     * FIRST_TXT is the only field MSDP lacks, so code converting between the two must fill it or
     * drop it by hand.
     */
    private String FIRST_TXT;

    /**
     * Leaves the three ints at 0 and the seven strings at null.
     */
    public MyMSDP() {
    }

    /**
     * The argument order matches MSDP's constructor with FIRST_TXT appended last, so a call
     * written for MSDP needs only one trailing string.
     */
    public MyMSDP(int UID, int PRAISE, int IS_PRAISE_OR_NOT_PRAISE, String NICKNAME, String MID, String TITLE, String TIME, String UIMG_URL, String FIRST_IMG, String FIRST_TXT) {
        this.UID = UID;
        this.PRAISE = PRAISE;
        this.IS_PRAISE_OR_NOT_PRAISE = IS_PRAISE_OR_NOT_PRAISE;
        this.NICKNAME = NICKNAME;
        this.MID = MID;
        this.TITLE = TITLE;
        this.TIME = TIME;
        this.UIMG_URL = UIMG_URL;
        this.FIRST_IMG = FIRST_IMG;
        this.FIRST_TXT = FIRST_TXT;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(int PRAISE) {
        this.PRAISE = PRAISE;
    }

    public int getIS_PRAISE_OR_NOT_PRAISE() {
        return IS_PRAISE_OR_NOT_PRAISE;
    }

    public void setIS_PRAISE_OR_NOT_PRAISE(int IS_PRAISE_OR_NOT_PRAISE) {
        this.IS_PRAISE_OR_NOT_PRAISE = IS_PRAISE_OR_NOT_PRAISE;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getUIMG_URL() {
        return UIMG_URL;
    }

    public void setUIMG_URL(String UIMG_URL) {
        this.UIMG_URL = UIMG_URL;
    }

    public String getFIRST_IMG() {
        return FIRST_IMG;
    }

    public void setFIRST_IMG(String FIRST_IMG) {
        this.FIRST_IMG = FIRST_IMG;
    }

    public String getFIRST_TXT() {
        return FIRST_TXT;
    }

    public void setFIRST_TXT(String FIRST_TXT) {
        this.FIRST_TXT = FIRST_TXT;
    }

    @Override
    public String toString() {
        // FIRST_TXT prints last, after FIRST_IMG, and a null value shows as 'null' in quotes.
        return "MyMSDP{" +
                "UID=" + UID +
                ", PRAISE=" + PRAISE +
                ", IS_PRAISE_OR_NOT_PRAISE=" + IS_PRAISE_OR_NOT_PRAISE +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", MID='" + MID + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", TIME='" + TIME + '\'' +
                ", UIMG_URL='" + UIMG_URL + '\'' +
                ", FIRST_IMG='" + FIRST_IMG + '\'' +
                ", FIRST_TXT='" + FIRST_TXT + '\'' +
                '}';
    }
}
