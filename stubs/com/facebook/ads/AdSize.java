/*
 * Only the one height-50 banner size exists in this stub.
 */
package com.facebook.ads;

/** Stand-in for the ad service's banner sizes; the ad service itself is not rebuilt. */
public enum AdSize {
    BANNER_HEIGHT_50
}
