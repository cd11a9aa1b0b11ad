/*
 * Holds one comment entry as a mutable, serializable bean with an int UID and four strings (MID,
 * NICKNAME, UIMG_URL, COMMENT). It is built positionally or through the no-arg constructor and
 * setters, with no checks on any value.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//美食帝评论实体类
public class MSDPComment implements Serializable {

    private int UID;
    /**
     * MID is text, matching the String MID in MSDP and MyMSDP, so values can be copied across
     * without conversion.
     */
    private String MID;
    private String NICKNAME;
    private String UIMG_URL;
    private String COMMENT;

    public MSDPComment() {
    }

    public MSDPComment(int UID, String MID, String NICKNAME, String UIMG_URL, String COMMENT) {
        this.UID = UID;
        this.MID = MID;
        this.NICKNAME = NICKNAME;
        this.UIMG_URL = UIMG_URL;
        this.COMMENT = COMMENT;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getUIMG_URL() {
        return UIMG_URL;
    }

    public void setUIMG_URL(String UIMG_URL) {
        this.UIMG_URL = UIMG_URL;
    }

    public String getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(String COMMENT) {
        this.COMMENT = COMMENT;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, and UID prints as plain digits.
        return "MSDPComment{" +
                "UID=" + UID +
                ", MID='" + MID + '\'' +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", UIMG_URL='" + UIMG_URL + '\'' +
                ", COMMENT='" + COMMENT + '\'' +
                '}';
    }
}
