/*
 * Carries no error code or message, unlike the ad service's AdError.
 */
package com.facebook.ads;

/** Stand-in for the ad service's error: this stand-in only ever reports that it has no ad. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
