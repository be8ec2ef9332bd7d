/*
 * Immutable serializable facet entry that pairs a display name with its parent asset id; the tests
 * group facets by that parent and look them up by display name.
 */
package com.lb.data.product;

import java.io.Serializable;

/**
 * A facet value kept in the product cache
 */
public class FacetValues implements Serializable {
	private Long parentAssetId;
	private String displayName;

	public FacetValues(Long parentAssetId, String displayName) {
		this.parentAssetId = parentAssetId;
		this.displayName = displayName;
	}

	public Long getParentAssetId() {
		return parentAssetId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
