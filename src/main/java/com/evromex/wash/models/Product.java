/*
 * One product sold by a store. price and originPrice are boxed Doubles, so either may be null, and
 * adapters print them by plain string concatenation.
 */
package com.evromex.wash.models;

/**
 * 门店商品
 */
public class Product {
	private int id;
	private String name;
	private Double price;
	private Double originPrice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(Double originPrice) {
		this.originPrice = originPrice;
	}
}
