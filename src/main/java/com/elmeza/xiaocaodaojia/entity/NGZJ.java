/*
 * Holds display data for one list item: int image, star, lineTop and lineBottom values plus five
 * strings. All are public fields that the getters and setters mirror. It offers only the
 * nine-argument constructor and, unlike the other beans beside it, does not implement
 * Serializable.
 */
package com.elmeza.xiaocaodaojia.entity;

public class NGZJ {
	public int image;
	public int star;
	/**
	 * lineTop and lineBottom are plain ints with no range checks, so any value given is stored and
	 * returned unchanged.
	 */
	public int lineTop;
	public int lineBottom;
	public String foodName;
	public String foodSale;
	public String foodTicket;
	public String deliveryAdd;
	public String deliveryPrice;
	/**
	 * With no no-arg constructor, every caller must supply all nine values: the four ints come
	 * first, then the five strings in declaration order.
	 */
	public NGZJ(int image, int star, int lineTop, int lineBottom, String foodName,
			String foodSale, String foodTicket, String deliveryAdd, String deliveryPrice) {
		this.image = image;
		this.star = star;
		this.lineTop = lineTop;
		this.lineBottom = lineBottom;
		this.foodName = foodName;
		this.foodSale = foodSale;
		this.foodTicket = foodTicket;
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
	public int getLineTop() {
		return lineTop;
	}
	public void setLineTop(int lineTop) {
		this.lineTop = lineTop;
	}
	public int getLineBottom() {
		return lineBottom;
	}
	public void setLineBottom(int lineBottom) {
		this.lineBottom = lineBottom;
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
	public String getFoodTicket() {
		return foodTicket;
	}
	public void setFoodTicket(String foodTicket) {
		this.foodTicket = foodTicket;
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
