package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: it serves no ad, so every load tells the listener
 * that there is none, and show has nothing to show.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onError before returning, not later and asynchronously as the real ad does.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }
}
