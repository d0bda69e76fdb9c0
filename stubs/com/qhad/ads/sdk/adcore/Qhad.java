// Stand-in for the ad SDK, which can't be had: it fetches no ad and shows plain placeholders,
// a banner view in the given container and full-screen dialogs for the other ads.
package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qhad.ads.sdk.interfaces.IQhBannerAd;
import com.qhad.ads.sdk.interfaces.IQhInterstitialAd;
import com.qhad.ads.sdk.interfaces.IQhSplashAd;

public class Qhad {
    public static IQhBannerAd showBanner(ViewGroup container, Activity activity, String posId, boolean isTest) {
        View banner = new View(activity);
        banner.setBackgroundColor(Color.YELLOW);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        return () -> container.removeView(banner);
    }

    public static IQhInterstitialAd showInterstitial(Activity activity, String posId, boolean isTest) {
        return showFullScreen(activity, Color.BLUE)::dismiss;
    }

    public static IQhSplashAd showSplash(Activity activity, String posId, boolean isTest) {
        return showFullScreen(activity, Color.GREEN)::dismiss;
    }

    public static void showAppWall(Activity activity, String posId, boolean isTest) {
        showFullScreen(activity, Color.MAGENTA);
    }

    private static Dialog showFullScreen(Activity activity, int color) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(activity);
        ad.setBackgroundColor(color);
        dialog.setContentView(ad);
        dialog.show();
        return dialog;
    }
}
