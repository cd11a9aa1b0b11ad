/*
 * Holds one comment row as a mutable, serializable value object with three int keys, a PRAISE
 * count and four strings. Instances come from the eight-argument constructor or from the no-arg
 * constructor plus setters, and each setter stores its value unchanged, with no range or null
 * checks.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//该实体类与食品评论表对应
public class CommentEntity implements Serializable {

    private int VID;
    private int UID;
    private int SID;
    private int PRAISE;
    private String NICKNAME;
    private String TIME;
    private String UIMG_URL;
    private String CONTENT;

    /**
     * Leaves the four ints at 0 and the four strings at null until setters run, so readers must
     * handle null text.
     */
    public CommentEntity() {
    }

    /**
     * Arguments are positional: the four ints come first, then NICKNAME, TIME, UIMG_URL and
     * CONTENT, so swapping two neighbouring string arguments still compiles.
     */
    public CommentEntity(int VID, int UID, int SID, int PRAISE, String NICKNAME, String TIME, String UIMG_URL, String CONTENT) {
        this.VID = VID;
        this.UID = UID;
        this.SID = SID;
        this.PRAISE = PRAISE;
        this.NICKNAME = NICKNAME;
        this.TIME = TIME;
        this.UIMG_URL = UIMG_URL;
        this.CONTENT = CONTENT;
    }

    public int getVID() {
        return VID;
    }

    public void setVID(int VID) {
        this.VID = VID;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public int getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(int PRAISE) {
        this.PRAISE = PRAISE;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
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

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and null prints as 'null', so an empty CONTENT
        // shows as CONTENT='' and an unset one as CONTENT='null'.
        return "CommentEntity{" +
                "VID=" + VID +
                ", UID=" + UID +
                ", SID=" + SID +
                ", PRAISE=" + PRAISE +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", TIME='" + TIME + '\'' +
                ", UIMG_URL='" + UIMG_URL + '\'' +
                ", CONTENT='" + CONTENT + '\'' +
                '}';
    }
}
