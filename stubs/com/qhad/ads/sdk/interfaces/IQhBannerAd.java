// Stand-in for the ad SDK's banner ad handle.
package com.qhad.ads.sdk.interfaces;

public interface IQhBannerAd {
    void closeAds();
}
