package com.lb.data.product;

import java.io.Serializable;

/**
 * A product set override kept in the product cache
 */
public class ProductSetOverride implements Serializable {
}
