package com.lb.data.product;

import java.io.Serializable;

/**
 * A product set aesthetic kept in the product cache
 */
public class ProductSetAesthetic implements Serializable {
}
