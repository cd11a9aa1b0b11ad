/*
 * Holds display data for one item: an int image value, an int star value and four preformatted
 * strings. The fields are public and also wrapped in getters and setters, so callers may write
 * them either way with the same effect.
 */
package com.elmeza.xiaocaodaojia.entity;

import java.io.Serializable;

/**
 * 抢购商品的实体类
 * */
public class LimitedBuy implements Serializable {
    public int image;//商品的图片
    public int star;//商品的星级
    public String foodName;//商品名
    /**
     * Sales and delivery price are strings, so they are shown as given and never computed with
     * here.
     */
    public String foodSale;//商品销量
    public String deliveryAdd;//商家配送的地址
    public String deliveryPrice;//商家配送的价格

    /**
     * Leaves image and star at 0 and the four strings at null.
     */
    public LimitedBuy() {

    }
    /**
     * No toString override exists, so printing an instance gives Object's class-name-and-hash form
     * rather than the field values.
     */
    public LimitedBuy(int image, int star, String foodName, String foodSale, String deliveryAdd, String deliveryPrice) {
        this.image = image;
        this.star = star;
        this.foodName = foodName;
        this.foodSale = foodSale;

        this.deliveryAdd = deliveryAdd;
        this.deliveryPrice = deliveryPrice;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodSale() {
        return foodSale;
    }

    public void setFoodSale(String foodSale) {
        this.foodSale = foodSale;
    }

    public String getDeliveryAdd() {
        return deliveryAdd;
    }

    public void setDeliveryAdd(String deliveryAdd) {
        this.deliveryAdd = deliveryAdd;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

}
