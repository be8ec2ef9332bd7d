package com.lb.data.product;

import java.io.Serializable;

/**
 * A product model kept in the product cache
 */
public class ProductModel implements Serializable {
}
