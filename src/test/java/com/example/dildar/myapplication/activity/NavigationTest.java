/*
 * Drives the home screen's navigation under Robolectric and checks where each action leads.
 * Started activities are taken from the shadow activity's queue of started intents, and fragment
 * changes are judged by the fragment in the container. Each test that needs the sample
 * configuration starts from MainActivityTest.startHome, which supplies the share subject, the
 * links, the mail address and the wallpapers. install adds handlers for view or mail intents only
 * where a test needs them to resolve, because without them the app falls back to a toast or
 * another link.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.activity.MainActivityTest.shown;
import static com.example.dildar.myapplication.activity.MainActivityTest.startHome;
import static com.example.dildar.myapplication.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.FragmentWallpapersList;
import com.example.dildar.myapplication.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drawer, top buttons, options menu, interstitial, wallpapers and Back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * The store link built from the application id; the options-menu test derives its web fallback
     * from it by replacing the scheme prefix.
     */
    static final String MARKET = "market://details?id=bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers";

    /**
     * Runs everything already due on the main looper without moving the clock, which commits
     * pending fragment transactions and posted work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a start posted from a click has happened; getNextStartedActivity removes
     * the intent it returns, so each call sees the next start, or null if none.
     */
    static Intent opened(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when nothing was started or the intent has no component, which
     * fails the test.
     */
    static String openedClass(Activity activity) {
        return opened(activity).getComponent().getClassName();
    }

    /** Installs an app whose one activity handles the action for the scheme. */
    static void install(Activity activity, String action, String scheme) {
        // The scheme doubles as the package name, so each scheme gets its own handler app.
        ComponentName handler = new ComponentName(scheme, scheme + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        // DEFAULT is required for implicit starts to resolve, and BROWSABLE lets the filter also
        // match intents that carry that category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndSendTheirIntents() {
        MainActivity activity = startHome();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.navigation_apply, 0);
        assertEquals(ApplyLauncherMain.class.getName(), openedClass(activity));
        drawer.performIdentifierAction(R.id.navigation_icons, 0);
        assertEquals(AllIcons.class.getName(), openedClass(activity));
        drawer.performIdentifierAction(R.id.navigation_req_icons, 0);
        assertEquals(RequestActivity.class.getName(), openedClass(activity));
        drawer.performIdentifierAction(R.id.navigation_wall, 0);
        idle();
        assertTrue(shown(activity) instanceof FragmentWallpapersList);
        drawer.performIdentifierAction(R.id.navigation_home, 0);
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        drawer.performIdentifierAction(R.id.rateUs, 0);
        assertEquals(MARKET, opened(activity).getDataString());
        drawer.performIdentifierAction(R.id.shareThisApp, 0);
        // The share entry starts a chooser, and the subject sits on the intent it wraps.
        Intent share = opened(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sharing Sample Theme", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no handler installed, the app shows a toast instead of starting anything.
        drawer.performIdentifierAction(R.id.likeUsOnFacebook, 0);
        assertEquals("Please install Facebook App", ShadowToast.getTextOfLatestToast());
        install(activity, Intent.ACTION_VIEW, "https");
        drawer.performIdentifierAction(R.id.moreApps, 0);
        assertEquals("https://example.com/apps", opened(activity).getDataString());
        drawer.performIdentifierAction(R.id.exitApp, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topButtonsAndOptionsMenuOpenTheirScreens() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.applyLayout).performClick();
        assertEquals(ApplyLauncherMain.class.getName(), openedClass(activity));
        activity.findViewById(R.id.previewLayout).performClick();
        assertEquals(AboutThemeActivity.class.getName(), openedClass(activity));
        activity.findViewById(R.id.wallpaperLayout).performClick();
        idle();
        assertTrue(shown(activity) instanceof FragmentWallpapersList);
        activity.findViewById(R.id.applyHome).performClick();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        install(activity, Intent.ACTION_VIEW, "https");
        activity.toolbar.getMenu().performIdentifierAction(R.id.othersButton, 0);
        assertEquals("https://example.com/apps", opened(activity).getDataString());
        // Without a store the rate link falls back to the web page.
        install(activity, Intent.ACTION_VIEW, "http");
        // checkActivities makes a start of an unresolvable intent throw, so the store link fails
        // and the app's fallback to the web address runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.toolbar.getMenu().performIdentifierAction(R.id.rateButton, 0);
        assertEquals(MARKET.replace("market://", "http://play.google.com/store/apps/"), opened(activity).getDataString());
    }

    @Test
    public void interstitialShowsOnTheFirstTapThenEveryThirdAndTheScreenOpensEachTime() {
        MainActivity activity = startHome();
        int[] counts = new int[5];
        // The test expects that, with thresholdForAds 3 from the sample data, taps 1 and 4 show
        // the ad and reset the count while taps 2, 3 and 5 raise it, giving 0, 1, 2, 0, 1.
        for (int i = 0; i < counts.length; i++) {
            activity.findViewById(R.id.iconLayout).performClick();
            assertEquals(AllIcons.class.getName(), openedClass(activity));
            counts[i] = activity.adCount;
        }
        // A shown ad restarts the count at 0.
        assertArrayEquals(new int[] {0, 1, 2, 0, 1}, counts);
    }

    @Test
    public void tapOnTheSecondWallpaperOpensItAndApplySetsExactlyThatImage() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.wallpaperLayout).performClick();
        idle();
        GridView grid = (GridView) shown(activity).getView();
        assertEquals(activity.gridSize, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        // Waits until the second cell's thread has delivered its bitmap through the main looper.
        waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);
        // Position 1 and id 1 pick the second wallpaper, orange.png in the sample order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, MainActivity.position);
        Intent opened = opened(activity);
        assertEquals(ApplyWallpaperMain.class.getName(), opened.getComponent().getClassName());
        // Robolectric doesn't launch started activities itself, so the captured intent is built by
        // hand; the tap has already stored selectedWallpaper.
        ApplyWallpaperMain apply = Robolectric.buildActivity(ApplyWallpaperMain.class, opened).setup().get();
        Button setWallpaper = apply.findViewById(R.id.setWallpaper);
        waitFor(setWallpaper::isEnabled);
        setWallpaper.performClick();
        // The shadow WallpaperManager keeps the bitmap that was set for the system flag.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(apply)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // orange.png alone is 108 by 192.
        assertEquals(108 * 192, wallpaper.getWidth() * wallpaper.getHeight());
        assertEquals(apply.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableWallpaperShowsAToastAndCannotBeApplied() {
        // This is stored before the activity is built, because onCreate reads it only once.
        MainActivity.selectedWallpaper = "file:stubs/firebase/missing.png";
        ApplyWallpaperMain apply = Robolectric.buildActivity(ApplyWallpaperMain.class).setup().get();
        // Opening a missing file throws an IOException, so readBitmap returns null and the
        // unreadable toast is the one expected.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(apply.getString(R.string.wallpaper_unreadable), ShadowToast.getTextOfLatestToast());
        // Only a loaded bitmap enables the button, so it stays disabled.
        assertFalse(apply.findViewById(R.id.setWallpaper).isEnabled());
    }

    @Test
    public void iconRequestIsMailedToTheConfiguredAddressOrToastsWithoutAMailApp() {
        // startHome fills MainActivity's static mail address and app name from the sample data
        // before the request screen reads them.
        startHome();
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().get();
        request.findViewById(R.id.sendRequest).performClick();
        // No mail handler is installed yet, so resolveActivity finds nothing and the toast shows.
        assertEquals(request.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());
        install(request, Intent.ACTION_SENDTO, "mailto");
        request.findViewById(R.id.sendRequest).performClick();
        Intent sent = opened(request);
        assertEquals("mailto:icons@example.com", sent.getDataString());
        assertEquals("Icon request for Sample Theme", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backClosesTheDrawerPopsReturnsHomeAndExitsOnASecondPressWithinTwoSeconds() {
        MainActivity activity = startHome();
        activity.drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames: this stands in for the frame that ends the closing slide.
        activity.drawer.computeScroll();
        idle();
        assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));
        // Back here is expected to pop this fragment and leave the back stack empty.
        activity.startFragment(new FragmentWallpapersList(), "FragmentWallpapersList");
        idle();
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Opened from the top button, the wallpaper list is expected to give way to home on Back.
        activity.findViewById(R.id.wallpaperLayout).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        // The first Back on home shows a snackbar instead of finishing.
        activity.onBackPressed();
        assertTrue(activity.snackbar.isShownOrQueued());
        // After 2000 ms the earlier press no longer counts, so the press below starts a new window
        // and only the one after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
