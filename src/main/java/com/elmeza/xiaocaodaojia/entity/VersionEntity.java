/*
 * Describes one Android app release as a serializable data object: a numeric version code, a
 * version name, an introduction text, a release time and a URL. It is filled by the five-argument
 * constructor or the setters and read through the getters or toString, with no parsing or
 * validation of any value.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable {

    /**
     * The only numeric field; the name and release time stay unparsed text.
     */
    private int ANDROID_VERSION_CODE;
    private String ANDROID_VERSION_NAME;
    private String ANDROID_INTRODUCE;
    private String ANDROID_RELEASE_TIME;
    private String ANDROID_URL;

    /**
     * Leaves the code at 0 and every string null until the setters run.
     */
    public VersionEntity() {
    }

    /**
     * Four String parameters follow the code, so swapping name, introduction, release time or URL
     * compiles without error; the order must match.
     */
    public VersionEntity(int ANDROID_VERSION_CODE, String ANDROID_VERSION_NAME, String ANDROID_INTRODUCE, String ANDROID_RELEASE_TIME, String ANDROID_URL) {
        this.ANDROID_VERSION_CODE = ANDROID_VERSION_CODE;
        this.ANDROID_VERSION_NAME = ANDROID_VERSION_NAME;
        this.ANDROID_INTRODUCE = ANDROID_INTRODUCE;
        this.ANDROID_RELEASE_TIME = ANDROID_RELEASE_TIME;
        this.ANDROID_URL = ANDROID_URL;
    }

    public int getANDROID_VERSION_CODE() {
        return ANDROID_VERSION_CODE;
    }

    public void setANDROID_VERSION_CODE(int ANDROID_VERSION_CODE) {
        this.ANDROID_VERSION_CODE = ANDROID_VERSION_CODE;
    }

    public String getANDROID_VERSION_NAME() {
        return ANDROID_VERSION_NAME;
    }

    public void setANDROID_VERSION_NAME(String ANDROID_VERSION_NAME) {
        this.ANDROID_VERSION_NAME = ANDROID_VERSION_NAME;
    }

    public String getANDROID_INTRODUCE() {
        return ANDROID_INTRODUCE;
    }

    public void setANDROID_INTRODUCE(String ANDROID_INTRODUCE) {
        this.ANDROID_INTRODUCE = ANDROID_INTRODUCE;
    }

    public String getANDROID_RELEASE_TIME() {
        return ANDROID_RELEASE_TIME;
    }

    public void setANDROID_RELEASE_TIME(String ANDROID_RELEASE_TIME) {
        this.ANDROID_RELEASE_TIME = ANDROID_RELEASE_TIME;
    }

    public String getANDROID_URL() {
        return ANDROID_URL;
    }

    public void setANDROID_URL(String ANDROID_URL) {
        this.ANDROID_URL = ANDROID_URL;
    }

    @Override
    public String toString() {
        return "VersionEntity{" +
                "ANDROID_VERSION_CODE=" + ANDROID_VERSION_CODE +
                ", ANDROID_VERSION_NAME='" + ANDROID_VERSION_NAME + '\'' +
                ", ANDROID_INTRODUCE='" + ANDROID_INTRODUCE + '\'' +
                ", ANDROID_RELEASE_TIME='" + ANDROID_RELEASE_TIME + '\'' +
                ", ANDROID_URL='" + ANDROID_URL + '\'' +
                '}';
    }
}
