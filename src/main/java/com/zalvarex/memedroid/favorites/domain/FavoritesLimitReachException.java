/*
 * Checked exception with no fields or message of its own.
 */
package com.zalvarex.memedroid.favorites.domain;

public class FavoritesLimitReachException extends Exception {
}
