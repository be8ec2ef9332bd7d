/*
 * Serializable size entry with code, class code and label; in the tests a size matches a lookup
 * only when all three values fall in the given sets.
 */
package com.lb.data.product;

import java.io.Serializable;

/**
 * A size kept in the product cache
 */
public class Size implements Serializable {
	private String code;
	private String classCode;
	private String daLabel;

	public Size(String code, String classCode, String daLabel) {
		this.code = code;
		this.classCode = classCode;
		this.daLabel = daLabel;
	}

	public String getCode() {
		return code;
	}

	public String getClassCode() {
		return classCode;
	}

	public String getDaLabel() {
		return daLabel;
	}
}
