package com.lb.data.product;

import java.io.Serializable;

/**
 * A category info kept in the product cache
 */
public class CategoryInfo implements Serializable {
}
