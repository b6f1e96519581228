/*
 * Bean carrying only the order number returned when a VIP or discount card is bought.
 */
package com.evromex.jsoncontent;

/**
 * 购买vip或优惠卡生成的订单
 */
public class GetVipDiscountContent {
	private String orderNumber;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
