/*
 * Serializable bean for the nickname, avatar URL and unionid kept from a WeChat login. It is
 * filled through its no-argument constructor and setters. A value the source leaves unset stays
 * null, and toString prints it as null.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//微信登录获取的用户信息（字段名即微信userinfo接口返回的JSON键）
public class WXUserInfo implements Serializable {
    private String nickname;
    private String headimgurl;
    private String unionid;

    public WXUserInfo() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public String toString() {
        return "WXUserInfo{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
