package com.lb.data.product;

import java.io.Serializable;

/**
 * An image model kept in the product cache
 */
public class ImageModel implements Serializable {
}
