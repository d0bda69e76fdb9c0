/*
 * Routes ad requests from static entry points onto one thread. Each static method posts a message
 * code to the shared handler, and the handler, built by the constructor, calls the matching
 * instance method that shows or closes a banner, splash, app wall or interstitial through the Qhad
 * SDK. init must run first, since handler stays null until a GDTAndroid is built. The instance
 * keeps the last banner, splash and interstitial it created, so each show first closes the
 * previous one, and each close acts only if one was shown.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.qhad.ads.sdk.adcore.Qhad;
import com.qhad.ads.sdk.interfaces.IQhBannerAd;
import com.qhad.ads.sdk.interfaces.IQhInterstitialAd;
import com.qhad.ads.sdk.interfaces.IQhSplashAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GDTAndroid {
    public static final String BannerPosId = "YOUR_BANNER_POS_ID";
    public static final String SplashPosId = "YOUR_SPLASH_POS_ID";
    public static final String APPWallPosId = "YOUR_APPWALL_POS_ID";
    public static final String InterteristalPosId = "YOUR_INTERSTITIAL_POS_ID";
    public static final String APPId = "YOUR_APP_ID";

    /**
     * Each what value picks one case in the handler's switch; any other code falls to default and
     * is ignored.
     */
    static final int GDTTYPE_SHOWBANNER = 1;
    static final int GDTTYPE_CLOSEBANNER = 2;
    static final int GDTTYPE_SHOWSPLASH = 3;
    static final int GDTTYPE_CLOSESPLASH = 4;
    static final int GDTTYPE_SHOWAPPWALL = 5;
    static final int GDTTYPE_SHOWINTERSTITIAL = 6;
    static final int GDTTYPE_CLOSEINTERSTITIAL = 7;


    private IQhBannerAd bannerAD = null;
    /**
     * Static so the static entry points can reach it; a second init replaces it, and later
     * messages then go to the newest instance.
     */
    static Handler handler = null;
    private IQhInterstitialAd interstitialAd = null;
    private IQhSplashAd splashAd = null;
    private RelativeLayout relativeLayout = null;
    private Cocos2dxActivity cocos2dxActivity = null;

    @SuppressLint("HandlerLeak")
    GDTAndroid(Cocos2dxActivity activity) {
        cocos2dxActivity = activity;

        // Full-screen overlay added above the game view; banners are placed into it and, with
        // bottom gravity, sit at the bottom of the screen.
        relativeLayout = new RelativeLayout(cocos2dxActivity);
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //Gravity.BOTTOM表示广告栏显示在屏幕的底部
        relativeLayout.setGravity(Gravity.BOTTOM);

        cocos2dxActivity.addContentView(relativeLayout, parentLayoutParams);

        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // every ad call below runs on that thread, whatever thread sends the message.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GDTTYPE_SHOWBANNER:
                        showBanner();
                        break;
                    case GDTTYPE_CLOSEBANNER:
                        closeBanner();
                        break;
                    case GDTTYPE_SHOWSPLASH:
                        showSplash();
                        break;
                    case GDTTYPE_CLOSESPLASH:
                        closeSplash();
                        break;
                    case GDTTYPE_SHOWAPPWALL:
                        showAppwall();
                        break;
                    case GDTTYPE_SHOWINTERSTITIAL:
                        showInterstitial();
                        break;
                    case GDTTYPE_CLOSEINTERSTITIAL:
                        closeInterstitial();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * No reference is kept here; the instance stays alive through the handler, whose anonymous
     * subclass holds it.
     */
    public static void init(Cocos2dxActivity activity) {
        new GDTAndroid(activity);
    }

    private void showBanner() {
        // The banner still showing is closed first, so none is left that closeBanner cannot reach.
        closeBanner();
        bannerAD = Qhad.showBanner(relativeLayout, cocos2dxActivity, BannerPosId, false);
    }

    /**
     * Does nothing before the first showBanner, while bannerAD is still null.
     */
    private void closeBanner() {
        if (bannerAD != null) {
            bannerAD.closeAds();
        }

    }

    /**
     * Only queues the request; the banner appears when the handler's thread processes the message,
     * after this method has returned.
     */
    public static void showBannerStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_SHOWBANNER;
        handler.sendMessage(msg);
    }

    public static void closeBannerStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_CLOSEBANNER;
        handler.sendMessage(msg);
    }

    /**
     * Closes any previous splash before asking Qhad for a new one, so only the newest splash is
     * tracked.
     */
    private void showSplash() {
        closeSplash();
        splashAd = Qhad.showSplash(cocos2dxActivity, SplashPosId, false);
    }

    private void closeSplash() {
        if (splashAd != null) {
            splashAd.closeAds();
        }
    }

    public static void showSplashStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_SHOWSPLASH;
        handler.sendMessage(msg);
    }

    public static void closeSplashStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_CLOSESPLASH;
        handler.sendMessage(msg);
    }

    /**
     * The result is not stored, so there is no close message for the app wall.
     */
    private void showAppwall() {
        Qhad.showAppWall(cocos2dxActivity, APPWallPosId, false);
    }

    public static void showAppwallStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_SHOWAPPWALL;
        handler.sendMessage(msg);
    }

    private void showInterstitial() {
        // The interstitial still showing is closed first, so none is left that closeInterstitial cannot reach.
        if (interstitialAd != null) {
            interstitialAd.closeAds();
        }
        interstitialAd = Qhad.showInterstitial(cocos2dxActivity, InterteristalPosId, false);
        Log.i("Native", "showInterstitial");
    }

    /**
     * Logs under the Native tag whether or not an interstitial was open.
     */
    private void closeInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.closeAds();
        }
        Log.i("Native", "closeInterstitial");
    }

    /**
     * Queues like the public entry points; interstitialAd is set only once the handler runs
     * showInterstitial, not when this returns.
     */
    private static void showInterstitialStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_SHOWINTERSTITIAL;
        handler.sendMessage(msg);
    }

    private static void closeInterstitialStatic() {
        Message msg = handler.obtainMessage();
        msg.what = GDTTYPE_CLOSEINTERSTITIAL;
        handler.sendMessage(msg);
    }


}
