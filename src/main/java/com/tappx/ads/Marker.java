/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.tappx.ads;

public interface Marker {
}
