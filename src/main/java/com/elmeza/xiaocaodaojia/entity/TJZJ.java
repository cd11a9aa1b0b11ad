/*
 * Bundles three text values, diet culture, diet health and limited-time buying, into one
 * serializable object.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

public class TJZJ implements Serializable {
    /**
     * Private, so other classes can create instances only through the three-argument constructor;
     * Java serialization does not need it, since Object is the first non-serializable superclass.
     */
    private TJZJ(){

    }
    public TJZJ(String DIET_CULTURE, String DIET_HEALTH, String LIMITED_BUYING) {
        this.DIET_CULTURE = DIET_CULTURE;
        this.DIET_HEALTH = DIET_HEALTH;
        this.LIMITED_BUYING = LIMITED_BUYING;
    }
    /**
     * Public as well as exposed by accessors, so direct writes skip the setters.
     */
    public String DIET_CULTURE;//饮食文化
    public String DIET_HEALTH;//饮食健康
    public String LIMITED_BUYING;//限时抢购

    public String getDIET_CULTURE() {
        return DIET_CULTURE;
    }

    public void setDIET_CULTURE(String DIET_CULTURE) {
        this.DIET_CULTURE = DIET_CULTURE;
    }

    public String getDIET_HEALTH() {
        return DIET_HEALTH;
    }

    public void setDIET_HEALTH(String DIET_HEALTH) {
        this.DIET_HEALTH = DIET_HEALTH;
    }

    public String getLIMITED_BUYING() {
        return LIMITED_BUYING;
    }

    public void setLIMITED_BUYING(String LIMITED_BUYING) {
        this.LIMITED_BUYING = LIMITED_BUYING;
    }

    @Override
    public String toString() {
        return "TJZJ{" +
                "DIET_CULTURE='" + DIET_CULTURE + '\'' +
                ", DIET_HEALTH='" + DIET_HEALTH + '\'' +
                ", LIMITED_BUYING='" + LIMITED_BUYING + '\'' +
                '}';
    }
}
