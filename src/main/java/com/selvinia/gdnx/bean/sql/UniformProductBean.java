/*
 * LitePal-mapped product line with id, count, size, model type, remark and name. It has no id
 * field of its own, and its accessors do plain reads and writes. UniformOrderBean holds a list of
 * these outside its table.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UniformProductBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_id;
	/**
	 * num defaults to 0 and is not checked for negatives.
	 */
	private int num;
	private String size;
	private int model_type;
	private String remark;
	private String name;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getModel_type() {
		return model_type;
	}

	public void setModel_type(int model_type) {
		this.model_type = model_type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
