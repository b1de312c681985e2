package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's banner: it serves no ad, so it takes no room. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Requests nothing, unlike the real banner, which fetches an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
