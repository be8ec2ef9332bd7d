package com.lb.data.product;

import java.io.Serializable;

/**
 * The colors of a product set kept in the product cache
 */
public class ProductSetColors implements Serializable {
}
