package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks, so
 * WallpaperManager can't load without it. A newer compile SDK on the test class path would give it.
 */
public final class WallpaperDescription {
}
