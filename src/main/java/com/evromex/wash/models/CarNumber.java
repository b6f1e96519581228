/*
 * Serializable value object for one car plate record, holding an id, the plate, the model, guaheng
 * and a creation date string.
 */
package com.evromex.wash.models;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CarNumber类
 */
@SuppressLint("SimpleDateFormat")
public class CarNumber implements Serializable {
	private Integer id;// id
	private String carNumber;// 车牌号
	private String carName;//车型
	private String createDateTime;// 创建时间
	private String guaheng;//挂号
	
	
	public CarNumber() {

	}

	/**
	 * Stamps createDateTime with the current day, formatted as yyyy-MM-dd in the default time
	 * zone. A new SimpleDateFormat is built per call, so no formatter is shared between threads.
	 * The five-argument constructor stores the given date string unchanged instead.
	 */
	public CarNumber(Integer id, String carNumber, String carName,String guaheng) {		
		this.id = id;
		this.carNumber = carNumber;
		this.carName = carName;
		this.guaheng = guaheng;
		this.createDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public CarNumber(Integer id, String carNumber, String carName, String guaheng, String createdDateTime) {
		this.id = id;
		this.carNumber = carNumber;
		this.guaheng = guaheng;
		this.carName = carName;
		this.createDateTime = createdDateTime;
	}

	public String getGuaheng() {
		return guaheng;
	}

	public void setGuaheng(String guaheng) {
		this.guaheng = guaheng;
	}	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	/**
	 * The getter and setter are named createdDateTime, but they read and write the createDateTime
	 * field.
	 */
	public String getCreatedDateTime() {
		return createDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		this.createDateTime = createdDateTime;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}
	
}
