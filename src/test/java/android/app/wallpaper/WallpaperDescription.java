// Stands in for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it in its signatures, and SDK 35 lacks it.
package android.app.wallpaper;

/**
 * Needs no members; only the class name has to resolve.
 */
public final class WallpaperDescription {
}
