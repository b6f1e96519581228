/*
 * Plain bean for the VIP and discount-card offers: prices, durations and the card name. Every
 * field is kept as a string exactly as received, so callers must parse the values before doing any
 * arithmetic.
 */
package com.evromex.jsoncontent;

/**
 * vip和优惠卡的价格及期限
 */
public class AllDiscountContent {
	/**
	 * Because these are strings, an absent value is null rather than zero.
	 */
	private String vipPrice;
	private String vipDate;
	private String youhuiPrice;
	private String youhuiDate;
	private String youhuiName;

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getVipDate() {
		return vipDate;
	}

	public void setVipDate(String vipDate) {
		this.vipDate = vipDate;
	}

	public String getYouhuiPrice() {
		return youhuiPrice;
	}

	public void setYouhuiPrice(String youhuiPrice) {
		this.youhuiPrice = youhuiPrice;
	}

	public String getYouhuiDate() {
		return youhuiDate;
	}

	public void setYouhuiDate(String youhuiDate) {
		this.youhuiDate = youhuiDate;
	}

	public String getYouhuiName() {
		return youhuiName;
	}

	public void setYouhuiName(String youhuiName) {
		this.youhuiName = youhuiName;
	}
}
