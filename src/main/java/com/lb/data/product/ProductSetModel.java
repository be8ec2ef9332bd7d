/*
 * Serializable record of one product set, fixed by the constructor and read only through getters.
 * The tests look product sets up by asset id, by core metric together with catalog code, by story
 * board id, and filter them by new flag, regular-price flag and catalog code.
 */
package com.lb.data.product;

import java.io.Serializable;

/**
 * A product set kept in the product cache
 */
public class ProductSetModel implements Serializable {
	private long assetId;
	private String coreMetric;
	private String ctlgCde;
	/**
	 * Several product sets can share one story board id; a lookup by it is expected to return
	 * every one of them.
	 */
	private long storyBoardAID;
	private String newFlag;
	private boolean regularPriced;

	public ProductSetModel(long assetId, String coreMetric, String ctlgCde, long storyBoardAID, String newFlag, boolean regularPriced) {
		this.assetId = assetId;
		this.coreMetric = coreMetric;
		this.ctlgCde = ctlgCde;
		this.storyBoardAID = storyBoardAID;
		this.newFlag = newFlag;
		this.regularPriced = regularPriced;
	}

	public long getAssetId() {
		return assetId;
	}

	public String getCoreMetric() {
		return coreMetric;
	}

	public String getCtlgCde() {
		return ctlgCde;
	}

	public long getStoryBoardAID() {
		return storyBoardAID;
	}

	public String getNewFlag() {
		return newFlag;
	}

	public boolean isRegularPriced() {
		return regularPriced;
	}
}
