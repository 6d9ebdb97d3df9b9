/*
 * Checks MainActivity's start under Robolectric: the splash, the data read from the database URL
 * set through the firebase.database.url property, the home screen built from that data, and the
 * day's cache entry checked through getSharedPreference and getDate. SAMPLE names a readable local
 * path and UNREADABLE a path that doesn't exist, so each start picks success or failure. Launcher
 * and NavigationTest share the static helpers. Work from other threads reaches the screen only
 * when the main looper runs, so each check waits through waitFor or idleFor.
 */
package com.example.dildar.myapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.Splash0;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start with remote data, and the same-day start from the cache. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SAMPLE = "file:stubs/firebase";
    static final String UNREADABLE = "file:target/no-such-database";

    /** Starts the app as its launcher intent does. */
    static MainActivity launch(String databaseUrl) {
        // A system property stays set for the rest of the JVM, so each launch overwrites the
        // previous URL.
        System.setProperty("firebase.database.url", databaseUrl);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent makes the start match a tap on the app icon, and setup takes the
        // activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Starts against the sample database and runs the main looper until home shows. */
    static MainActivity startHome() {
        MainActivity activity = launch(SAMPLE);
        waitFor(() -> shown(activity) instanceof HomeFragment);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs what is due on the main looper until the condition holds; work from other threads arrives there. */
    static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time, bound the wait, because the awaited
        // work runs on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static List<String> wallpaperUrls(MainActivity activity) {
        List<String> urls = new ArrayList<>();
        for (JSONObject wallpaper : activity.listDataForWallpapers) {
            urls.add(wallpaper.optString("url"));
        }
        return urls;
    }

    @Test
    public void startShowsTheSplashThenHomeWithTheRemoteConfigurationAndCachesIt() {
        MainActivity activity = launch(SAMPLE);
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertEquals("Sample Theme", activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.app_bar.getVisibility());
        assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
        assertEquals(3, activity.thresholdForAds);
        assertEquals(2, activity.listDataForApps.size());
        // Only the wallpapers whose type is the app's name, in the database's order.
        assertEquals(List.of("file:stubs/firebase/green.png", "file:stubs/firebase/orange.png"), wallpaperUrls(activity));
        assertTrue(activity.adMobView.getChildAt(0) instanceof AdView);
        // A successful start leaves a cache entry under today's key.
        assertTrue(activity.getSharedPreference(activity.getDate()));
    }

    @Test
    public void unreadableDatabaseIsLoggedAndTheSplashStays() {
        MainActivity activity = launch(UNREADABLE);
        // The failure is logged under MyData with DatabaseError.toString's text, which begins with
        // DatabaseError.
        waitFor(() -> !ShadowLog.getLogsForTag("MyData").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MyData").get(0).msg.startsWith("DatabaseError"));
        assertTrue(shown(activity) instanceof Splash0);
        // A failed read writes no cache entry for today.
        assertFalse(activity.getSharedPreference(activity.getDate()));
    }

    @Test
    public void sameDayStartAppliesTheCacheAfterOneSecondWithoutTheDatabase() {
        // The first start fills today's cache, and the second uses an unreadable URL, so only the
        // cache can bring home.
        List<String> remote = wallpaperUrls(startHome());
        // The start itself moves the clock on a little: the data must wait 1000 ms from the post.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = launch(UNREADABLE);
        long started = SystemClock.uptimeMillis();
        // If start is 5000 and started is 5040, this idles 959 ms to 5999, which is 999 ms after
        // start, so a post made during the launch hasn't yet waited 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 999 - started));
        assertTrue(shown(activity) instanceof Splash0);
        // In that example, 41 ms more reaches 6040, which is 1000 ms after started, so even a post
        // made at the launch's very end is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1 + started - start));
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Sample Theme", activity.toolbar.getTitle().toString());
        assertEquals(remote, wallpaperUrls(activity));
    }

    @Test
    public void cacheFromAnotherDayAsksTheDatabase() {
        // commit writes synchronously, so this past day's entry exists before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("2000-01-01", "{}").commit();
        // The clock is not moved on, so only the database can bring home.
        assertEquals("Sample Theme", startHome().toolbar.getTitle().toString());
    }
}
