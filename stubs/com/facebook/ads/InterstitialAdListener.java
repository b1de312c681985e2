/*
 * Declares only the load and error callbacks of the real listener.
 */
package com.facebook.ads;

/** Stand-in for the ad service's listener of a full-screen ad. */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
