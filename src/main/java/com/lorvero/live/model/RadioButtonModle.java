/*
 * Non-serializable holder that links a chat-screen radio button to an expression category and its
 * normal and pressed images.
 */
package com.lorvero.live.model;

/**
 * 聊天界面单选按钮实体类
 */
public class RadioButtonModle {
	/**
	 * 单选按钮关联表情类型id
	 */
	public String type_id;
	/**
	 * 单选按钮关联表情类型名
	 */
	public String type_name;
	/**
	 * 单选按钮表情类型图片正常状态
	 */
	public String expressionClassUrl;
	/**
	 * 单选按钮表情类型图片点击状态
	 */
	public String expressionClassClickUrl;
	/**
	 * 是否第一次进入
	 */
	public boolean isFisrt = true;

	/**
	 * isFisrt starts true under both constructors, and callers have to clear it themselves.
	 */
	public RadioButtonModle() {
		super();
	}

	public RadioButtonModle(String type_id, String type_name,
			String expressionClassUrl, String expressionClassClickUrl) {
		super();
		this.type_id = type_id;
		this.type_name = type_name;
		this.expressionClassUrl = expressionClassUrl;
		this.expressionClassClickUrl = expressionClassClickUrl;
	}

	@Override
	public String toString() {
		// Prints only the type id and name.
		return "RadioButtonModle [type_id=" + type_id + ", type_name="
				+ type_name + "]";
	}

}
