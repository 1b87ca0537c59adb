/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tappx.ads;

public class PlaceholderStub {
}
