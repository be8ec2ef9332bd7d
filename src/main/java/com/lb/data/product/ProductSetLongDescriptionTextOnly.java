package com.lb.data.product;

import java.io.Serializable;

/**
 * The plain text of a product set's long description kept in the product cache
 */
public class ProductSetLongDescriptionTextOnly implements Serializable {
	/**
	 * Matched ignoring case: a search for "cotton" finds "A SOFT COTTON SHIRT".
	 */
	private String longDescription;

	public ProductSetLongDescriptionTextOnly(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}
}
