/*
 * Plain holder for one store in a store list: its id, open status, star rating, thumbnail,
 * distance, filter type, tags, prices, coordinates and address. Every field is a wrapper type, so
 * any field may be null until it is set.
 */
package com.evromex.wash.models;

/**
 * StoreList.java-门店列表类
 */
public class StoreList {
	private Integer id;// id
	private String name;// 门店名字
	/**
	 * As a Boolean wrapper this has three states: true, false, or null when never set. Testing it
	 * in an if unboxes it and throws NullPointerException on null.
	 */
	private Boolean status;// 是否营业
	private Integer star;// 门店星级
	private String thumbnailUrl;// 门店缩略图
	/**
	 * The distance and both prices are Floats, while log and lat are Doubles; mixing them in
	 * arithmetic widens the result to double.
	 */
	private Float ranges; // 距离
	private String filterByType;// 过滤后类型
	private String tags; // 标签
	private Float lowPrice;// 最低价格
	private Float originPrice;// 原价
	/**
	 * log and lat are read and written only through getLog/setLog and getLat/setLat; no
	 * constructor takes them.
	 */
	private Double log;
	private Double lat;
	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}



	public StoreList() {

	}

	/**
	 * Sets ten fields but leaves log, lat and address null, so code that places the store on a map
	 * must call setLog, setLat and setAddress afterwards.
	 */
	public StoreList(Integer id, String name, Boolean status, Integer star, String thumbnailUrl,
			Float ranges, String filterByType, String tags, Float lowPrice,
			Float originPrice) {
		this.id = id;
		this.name = name;
		this.status = status;
		this.star = star;
		this.thumbnailUrl = thumbnailUrl;
		this.ranges = ranges;
		this.filterByType = filterByType;
		this.tags = tags;
		this.lowPrice = lowPrice;
		this.originPrice = originPrice;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public Float getRanges() {
		return ranges;
	}

	public void setRanges(Float ranges) {
		this.ranges = ranges;
	}

	public String getFilterByType() {
		return filterByType;
	}

	public void setFilterByType(String filterByType) {
		this.filterByType = filterByType;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public Float getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(Float lowPrice) {
		this.lowPrice = lowPrice;
	}

	public Float getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(Float originPrice) {
		this.originPrice = originPrice;
	}

	public Double getLog() {
		return log;
	}

	public void setLog(Double log) {
		this.log = log;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
