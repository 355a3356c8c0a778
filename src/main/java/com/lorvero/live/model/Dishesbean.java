/*
 * Serializable dish entry for an order, holding id, name, image, description, price, quantities
 * and an isMy marker.
 */
package com.lorvero.live.model;

import java.io.Serializable;

public class Dishesbean implements Serializable {
	/**
	 * 订单详情中菜品的model
	 */
	private static final long serialVersionUID = 1L;
	// 菜品id
	public String disheID;
	// 菜品名称
	public String disheName;
	// 菜品图片路径
	public String disheImageURL;
	// 描述
	public String description;
	// 菜品价格
	public double dishePrice;
	// 菜品数量
	public int number = 0;
	// 菜品初始数
	public int initialNumber = 0;
	// 是否是自己的
	public String isMy;

	public Dishesbean() {
		super();
	}

	/**
	 * Sets the display fields only, so number and initialNumber stay 0 and isMy stays null.
	 */
	public Dishesbean(String disheID, String disheName, String disheImageURL,
			double dishePrice) {
		super();
		this.disheID = disheID;
		this.disheName = disheName;
		this.disheImageURL = disheImageURL;
		this.dishePrice = dishePrice;
	}

	/**
	 * Fills a different subset, leaving name, image address and price unset.
	 */
	public Dishesbean(String description, String disheID, String isMy) {
		super();
		this.description = description;
		this.disheID = disheID;
		this.isMy = isMy;
	}

	@Override
	public String toString() {
		return "Dishesbean [disheID=" + disheID + ", disheName=" + disheName
				+ ", disheImageURL=" + disheImageURL + ", description="
				+ description + ", dishePrice=" + dishePrice + ", number="
				+ number + "]";
	}

}
