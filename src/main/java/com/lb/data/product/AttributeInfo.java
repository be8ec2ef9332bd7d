package com.lb.data.product;

import java.io.Serializable;

/**
 * An attribute info kept in the product cache
 */
public class AttributeInfo implements Serializable {
}
