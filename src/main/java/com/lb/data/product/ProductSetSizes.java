package com.lb.data.product;

import java.io.Serializable;

/**
 * The sizes of a product set kept in the product cache
 */
public class ProductSetSizes implements Serializable {
}
