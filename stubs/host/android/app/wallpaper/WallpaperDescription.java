// Stand-in for the host, test classpath only: Robolectric 4.18.1's wallpaper shadow names this
// Android 16 class in its method signatures, and the Android 15 jar that the tests run on lacks it,
// so WallpaperManager could not be set up. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
