/*
 * Robolectric tests that start AppActivity and take the overlay that GDTAndroid.init adds to the
 * content view. Each test calls the GDTAndroid statics from a separate thread, as native game code
 * would, and then drains the main looper. It then checks the overlay's children and the latest
 * dialog. Private statics are reached by reflection. The overlay field is rebuilt before every
 * test, while GDTAndroid's static handler persists.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GDTAndroidTest {
    /**
     * The last child of the activity's content view, taken to be the layout GDTAndroid.init
     * appended.
     */
    private RelativeLayout overlay;

    @Before
    public void startApp() {
        // setup() drives create, start and resume, so onCreate, and with it GDTAndroid.init, has
        // run before any test.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast fails if something other than a RelativeLayout was added last.
        overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** Calls the static as the game's native code does, from its own thread, then runs the UI thread. */
    private static void fromGameThread(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // Joining first ensures that whatever the call posts is queued before the looper is
        // drained.
        game.join();
        // Runs every message posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void callPrivateStatic(String name) throws Exception {
        // Only no-argument methods are found; a renamed method throws NoSuchMethodException here.
        Method method = GDTAndroid.class.getDeclaredMethod(name);
        method.setAccessible(true);
        fromGameThread(() -> {
            try {
                // The receiver is null because the method is static; checked reflection errors are
                // wrapped because a Runnable cannot throw them.
                method.invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static boolean latestDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been created in this test.
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void initLaysFullScreenOverlayWithBottomGravityAndBindsHandlerToUiThread() {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
        // Masking drops the horizontal bits, so only the vertical gravity is compared.
        assertEquals(Gravity.BOTTOM, overlay.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // The handler must run on the main looper so that messages sent from the game thread act
        // on the UI thread.
        assertSame(Looper.getMainLooper(), GDTAndroid.handler.getLooper());
    }

    @Test
    public void showBannerPutsBannerAtBottomOfOverlayOnlyWhenUiThreadRuns() throws Exception {
        Thread game = new Thread(GDTAndroid::showBannerStatic);
        game.start();
        game.join();
        // Nothing is added yet, which shows the work is posted rather than done on the calling
        // thread.
        assertEquals(0, overlay.getChildCount());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlay.getChildCount());
        View banner = overlay.getChildAt(0);
        assertTrue(banner.getHeight() > 0);
        // The banner's bottom equals the overlay height, so it sits flush against the overlay's
        // bottom edge.
        assertEquals(overlay.getHeight(), banner.getBottom());
    }

    @Test
    public void closeBannerRemovesBannerAndDoesNothingBeforeAnyBanner() throws Exception {
        // Closing before any show must leave the overlay empty without failing.
        fromGameThread(GDTAndroid::closeBannerStatic);
        assertEquals(0, overlay.getChildCount());

        fromGameThread(GDTAndroid::showBannerStatic);
        // A second show must not stack another banner; the count stays at one.
        fromGameThread(GDTAndroid::showBannerStatic);
        assertEquals(1, overlay.getChildCount());
        fromGameThread(GDTAndroid::closeBannerStatic);
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void interstitialShowsAndClosesWithLogLines() throws Exception {
        callPrivateStatic("showInterstitialStatic");
        assertTrue(latestDialogShowing());

        callPrivateStatic("closeInterstitialStatic");
        assertFalse(latestDialogShowing());
        // Entries under the tag Native are expected in call order: show at index 0, close at index
        // 1.
        assertEquals("showInterstitial", ShadowLog.getLogsForTag("Native").get(0).msg);
        assertEquals("closeInterstitial", ShadowLog.getLogsForTag("Native").get(1).msg);

        callPrivateStatic("showInterstitialStatic");
        Dialog first = ShadowDialog.getLatestDialog();
        callPrivateStatic("showInterstitialStatic");
        callPrivateStatic("closeInterstitialStatic");
        // One close after two shows must leave both the first dialog and the latest one dismissed.
        assertFalse(first.isShowing() || latestDialogShowing());
    }

    @Test
    public void showSplashShowsSplashAd() throws Exception {
        fromGameThread(GDTAndroid::showSplashStatic);
        assertTrue(latestDialogShowing());
    }

    @Test
    public void closeSplashClosesSplashAdAndDoesNothingBeforeAny() throws Exception {
        fromGameThread(GDTAndroid::closeSplashStatic);
        // Closing with no splash shown must create no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        fromGameThread(GDTAndroid::showSplashStatic);
        Dialog first = ShadowDialog.getLatestDialog();
        fromGameThread(GDTAndroid::showSplashStatic);
        fromGameThread(GDTAndroid::closeSplashStatic);
        assertFalse(first.isShowing() || latestDialogShowing());
    }

    @Test
    public void showAppwallShowsAppWall() throws Exception {
        fromGameThread(GDTAndroid::showAppwallStatic);
        assertTrue(latestDialogShowing());
    }

    @Test
    public void unknownMessageCodeChangesNothing() throws Exception {
        // Code 99 is unknown to the handler, so it must add no view and open no dialog.
        fromGameThread(() -> GDTAndroid.handler.sendEmptyMessage(99));
        assertEquals(0, overlay.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
