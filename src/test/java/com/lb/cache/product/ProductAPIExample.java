/*
 * Runnable demonstration that joins the "product" cluster group as a client, fills the product set
 * and item-number maps itself, then calls ProductAPI to look up by item numbers and core metric,
 * stores and reads back a price, and publishes a product set. It needs a member already running
 * for that group, and it shuts its client down at the end.
 */
package com.lb.cache.product;

import com.hazelcast.core.HazelcastInstance;
import com.lb.data.product.ProductPrice;
import com.lb.data.product.ProductSetModel;
import com.lb.service.Client;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Uses ProductAPI as a caller would, against a running product cache member
 */
public class ProductAPIExample {
	public static void main(String[] args) {
		ProductAPI productAPI = new ProductAPI();
		HazelcastInstance client = Client.get("product");

		// The cache loader, another program, fills these maps; here the example does it.
		client.getMap("productset").put(101L, new ProductSetModel(101L, "CM-101", "WEB", 7L, "Y", true));
		client.getMap("productset").put(102L, new ProductSetModel(102L, "CM-102", "WEB", 7L, "N", false));
		client.getMap("productset-byitemnumber").put("ITEM-1", Arrays.asList(101L));
		// ITEM-2 shares set 101 with ITEM-1 and adds 102, so the item-number lookup below should
		// give 101 and 102.
		client.getMap("productset-byitemnumber").put("ITEM-2", Arrays.asList(101L, 102L));

		System.out.println("Product sets by item number: "
				+ productAPI.getProductSetsByItemNumbers(new HashSet<String>(Arrays.asList("ITEM-1", "ITEM-2"))));
		// CM-102 was stored with catalog code WEB, so this should be set 102; a null result would
		// make the next line throw.
		ProductSetModel productSet = productAPI.getProductSetByCoreMetricId("CM-102", "WEB");
		System.out.println("Product set by core metric id CM-102: " + productSet.getAssetId());

		ProductPrice price = new ProductPrice();
		productAPI.storeProductPrice("ITEM-1", price);
		System.out.println("Stored product price read back: " + (productAPI.getProductPrice("ITEM-1") != null));

		System.out.println("Published product set 101: " + productAPI.publishProduct(101L));
		client.shutdown();
	}
}
