package com.lb.data.product;

import java.io.Serializable;

/**
 * A swatch kept in the product cache
 */
public class Swatch implements Serializable {
}
