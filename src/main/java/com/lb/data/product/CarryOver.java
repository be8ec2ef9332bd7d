package com.lb.data.product;

import java.io.Serializable;

/**
 * A carry-over kept in the product cache
 */
public class CarryOver implements Serializable {
}
