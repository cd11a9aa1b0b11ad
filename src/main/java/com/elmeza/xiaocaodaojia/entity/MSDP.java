/*
 * Holds one record as a serializable bean with a UID, a PRAISE count, an int
 * IS_PRAISE_OR_NOT_PRAISE and six strings including MID. The no-arg constructor is private, so
 * code outside the class can create instances only through the nine-argument constructor and then
 * adjust them with setters.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//美食达人的实体类
public class MSDP implements Serializable {

    private int UID;
    private int PRAISE;
    /**
     * IS_PRAISE_OR_NOT_PRAISE is a plain int, and no code here limits it to particular values, so
     * any number set is kept and printed.
     */
    private int IS_PRAISE_OR_NOT_PRAISE;
    private String NICKNAME;
    /**
     * MID is held as a String while UID is an int, so comparisons on MID need equals rather than
     * ==.
     */
    private String MID;
    private String TITLE;
    private String TIME;
    private String UIMG_URL;
    private String FIRST_IMG;

    /**
     * Being private, this constructor blocks new MSDP() elsewhere. Java serialization still works
     * because it does not call this class's own constructor when rebuilding a Serializable object.
     */
    private MSDP() {
    }

    /**
     * The ints UID, PRAISE and the flag come first, then six strings starting with NICKNAME and
     * MID, so same-typed neighbours can be swapped without a compile error.
     */
    public MSDP(int UID, int PRAISE, int IS_PRAISE_OR_NOT_PRAISE, String NICKNAME, String MID, String TITLE, String TIME, String UIMG_URL, String FIRST_IMG) {
        this.UID = UID;
        this.PRAISE = PRAISE;
        this.IS_PRAISE_OR_NOT_PRAISE = IS_PRAISE_OR_NOT_PRAISE;
        this.NICKNAME = NICKNAME;
        this.MID = MID;
        this.TITLE = TITLE;
        this.TIME = TIME;
        this.UIMG_URL = UIMG_URL;
        this.FIRST_IMG = FIRST_IMG;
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


    @Override
    public String toString() {
        return "MSDP{" +
                "UID=" + UID +
                ", PRAISE=" + PRAISE +
                ", IS_PRAISE_OR_NOT_PRAISE=" + IS_PRAISE_OR_NOT_PRAISE +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", MID='" + MID + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", TIME='" + TIME + '\'' +
                ", UIMG_URL='" + UIMG_URL + '\'' +
                ", FIRST_IMG='" + FIRST_IMG + '\'' +
                '}';
    }
}
