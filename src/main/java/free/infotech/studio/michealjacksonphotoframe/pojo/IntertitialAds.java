/*
 * Ties a full-screen ad to the editor's progress dialog. loadAndShow starts a load, and the
 * listener closes EditActivity.progressDialog whether the load succeeds or fails. The ad is shown
 * only on success.
 */
package free.infotech.studio.michealjacksonphotoframe.pojo;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import free.infotech.studio.michealjacksonphotoframe.EditActivity;
import free.infotech.studio.michealjacksonphotoframe.R;

/**
 * Loads a full-screen ad and shows it once loaded. Loaded or failed, it closes
 * EditActivity.progressDialog, which ShapeGalleryAdapter shows before each ad.
 */
public class IntertitialAds {
    /**
     * Replaced on every loadAndShow call; the listener shows whichever ad this field holds.
     */
    private InterstitialAd interstitialAd;

    public void loadAndShow(Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fbInterstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog closes before the ad appears, so the two do not overlap.
                dismissProgress();
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dismissProgress();
            }
        });
        interstitialAd.loadAd();
    }

    private void dismissProgress() {
        // Checks for null and isShowing, so a call with no dialog, or with one already closed,
        // does nothing.
        if (EditActivity.progressDialog != null && EditActivity.progressDialog.isShowing()) {
            EditActivity.progressDialog.dismiss();
        }
    }
}
