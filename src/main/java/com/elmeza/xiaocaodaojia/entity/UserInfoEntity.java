/*
 * Serializable user record with a no-argument constructor and a getter and setter per field, so a
 * JSON mapper can fill it from a user object. UID is an int and stays 0 until set; the other
 * fields stay null.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//用户信息实体类
public class UserInfoEntity implements Serializable {
    private int UID;
    private String NICKNAME;
    private String PHONE;
    private String CREATETIME;
    private String UIMG_URL;

    public UserInfoEntity() {
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getUIMG_URL() {
        return UIMG_URL;
    }

    public void setUIMG_URL(String UIMG_URL) {
        this.UIMG_URL = UIMG_URL;
    }

    @Override
    public String toString() {
        // Prints every field, the phone number included, so logging this object also logs the
        // phone.
        return "UserInfoEntity{" +
                "UID=" + UID +
                ", NICKNAME='" + NICKNAME + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", CREATETIME='" + CREATETIME + '\'' +
                ", UIMG_URL='" + UIMG_URL + '\'' +
                '}';
    }
}
