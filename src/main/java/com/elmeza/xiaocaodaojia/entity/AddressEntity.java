/*
 * Holds one delivery address record: the owning user's ID, the address ID, a state flag, the
 * recipient's name, sex and phone, and the province, city, area and detailed location. Every field
 * is public and is also reachable through matching getters and setters. The class implements
 * Serializable, so a whole record can go through Java serialization.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * adding, removing or renaming a field makes earlier serialized copies unreadable.
 */
public class AddressEntity implements Serializable {
    public int UID;//用户ID
    public int SEX;//用户性别
    public int AID;//地址ID
    /**
     * Only stored and printed here; this class gives no meaning to its values.
     */
    public int STATE;//地址状态
    public String AREA;//区域
    public String CITY;//城市
    public String PHONE;//电话
    public String ADDRESS;//地址(具体位置)
    public String PROVINCE;//省份
    public String NAME;//收货人

    /**
     * Leaves every int at 0 and every String null until the fields or setters assign them.
     */
    public AddressEntity() {
    }

    /**
     * Parameters follow field order, ints first and then strings; swapping two String arguments
     * such as CITY and AREA still compiles and stores them in the wrong fields.
     */
    public AddressEntity(int UID, int SEX, int AID, int STATE, String AREA, String CITY, String PHONE, String ADDRESS, String PROVINCE, String NAME) {
        this.UID = UID;
        this.SEX = SEX;
        this.AID = AID;
        this.STATE = STATE;
        this.AREA = AREA;
        this.CITY = CITY;
        this.PHONE = PHONE;
        this.ADDRESS = ADDRESS;
        this.PROVINCE = PROVINCE;
        this.NAME = NAME;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public int getAID() {
        return AID;
    }

    public void setAID(int AID) {
        this.AID = AID;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public String toString() {
        return "AddressEntity{" +
                "UID=" + UID +
                ", SEX=" + SEX +
                ", AID=" + AID +
                ", STATE=" + STATE +
                ", AREA='" + AREA + '\'' +
                ", CITY='" + CITY + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", PROVINCE='" + PROVINCE + '\'' +
                ", NAME='" + NAME + '\'' +
                '}';
    }


}
