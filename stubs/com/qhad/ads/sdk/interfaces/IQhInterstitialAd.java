// Stand-in for the ad SDK's interstitial ad handle.
package com.qhad.ads.sdk.interfaces;

public interface IQhInterstitialAd {
    void closeAds();
}
