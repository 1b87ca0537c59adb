/*
 * Four period values, DAY, WEEK, MONTH and EVER, declared in that order.
 */
package com.zalvarex.memedroid.gallery.top;

public enum TopPeriod {
    DAY, WEEK, MONTH, EVER
}
