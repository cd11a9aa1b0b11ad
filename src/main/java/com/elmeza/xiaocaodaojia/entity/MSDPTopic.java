/*
 * Serializable bean for one paragraph of a food commentary article. It has a no-argument
 * constructor and setters, the shape a JSON mapper needs to fill it field by field.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

//美食点评文章的段落实体类：TYPE为"txt"时CONTENT是文字，为"img"时CONTENT是图片地址
public class MSDPTopic implements Serializable {
    private String TYPE;
    private String CONTENT;

    public MSDPTopic() {
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }
}
