package com.lb.data.product;

import java.io.Serializable;

/**
 * An image container kept in the product cache
 */
public class ImageContainer implements Serializable {
}
