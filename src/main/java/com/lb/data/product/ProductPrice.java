package com.lb.data.product;

import java.io.Serializable;

/**
 * A product price kept in the product cache
 */
public class ProductPrice implements Serializable {
}
