package com.lb.data.product;

import java.io.Serializable;

/**
 * An image kept in the product cache
 */
public class Image implements Serializable {
}
