package com.lb.data.product;

import java.io.Serializable;

/**
 * The selectors of a product set kept in the product cache
 */
public class ProductSetSelectors implements Serializable {
}
