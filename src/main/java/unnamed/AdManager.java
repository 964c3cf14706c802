/*
 * One shared instance forwards to the ad network's interstitial and passes the listener's
 * onAdClosed as the callback to run once the ad closes.
 */
package unnamed;

import android.app.Activity;

import stubs.AdNetwork;

/**
 * Shows an interstitial ad, and lets the caller go on once it is closed.
 */
public class AdManager {

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void showInterstitialAd(Activity activity, OnAdClosedListener listener) {
        AdNetwork.showInterstitial(activity, listener::onAdClosed);
    }
}
