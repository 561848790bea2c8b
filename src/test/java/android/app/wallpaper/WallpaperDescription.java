package android.app.wallpaper;

/**
 * Host workaround, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API-36
 * class, which the SDK 35 android-all lacks; without it WallpaperManager fails to load in tests.
 */
public final class WallpaperDescription {
}
