/*
 * Gson-mapped card for a new-friend entry. It holds a contact's name, number, icon, sex and type,
 * all as strings, behind plain getters and setters.
 */
package com.lorvero.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * 新的朋友item的bean
 * */
public class FriendCardObject implements Serializable {

	/**
	 * Also returned by the static getSerialversionuid below.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	// 小喇叭昵称
	@SerializedName("contactUserName")
	private String contactUserName;

	@Expose
	// 小喇叭联系方式
	@SerializedName("contactUserNum")
	private String contactUserNum;

	@Expose
	// 小喇叭头像
	@SerializedName("contactUserIcon")
	private String contactUserIcon;

	@Expose
	// 小喇叭性别
	@SerializedName("contactUserSex")
	private String contactUserSex;

	@Expose
	// 小喇叭类型
	@SerializedName("contactUserType")
	private String contactUserType;

	@Override
	public String toString() {
		// Lists the fields in reverse declaration order.
		return "FriendCardObject [contactUserType=" + contactUserType + ", contactUserSex=" + contactUserSex
				+ ", contactUserIcon=" + contactUserIcon + ", contactUserNum=" + contactUserNum + ", contactUserName="
				+ contactUserName + "]";
	}

	public String getContactUserName() {
		return contactUserName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

	public String getContactUserNum() {
		return contactUserNum;
	}

	public void setContactUserNum(String contactUserNum) {
		this.contactUserNum = contactUserNum;
	}

	public String getContactUserIcon() {
		return contactUserIcon;
	}

	public void setContactUserIcon(String contactUserIcon) {
		this.contactUserIcon = contactUserIcon;
	}

	/**
	 * Sex is kept as free text, and neither accessor checks its value.
	 */
	public String getContactUserSex() {
		return contactUserSex;
	}

	public void setContactUserSex(String contactUserSex) {
		this.contactUserSex = contactUserSex;
	}

	public String getContactUserType() {
		return contactUserType;
	}

	public void setContactUserType(String contactUserType) {
		this.contactUserType = contactUserType;
	}

	/**
	 * Static accessor that returns the serialization version, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
