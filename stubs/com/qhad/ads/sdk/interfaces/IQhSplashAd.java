// Stand-in for the ad SDK's splash ad handle.
package com.qhad.ads.sdk.interfaces;

public interface IQhSplashAd {
    void closeAds();
}
