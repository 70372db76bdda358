/*
 * Runs the launcher activity Begining against the server AppHost starts and the storage it mounts.
 * It waits for the intent Begining starts, then checks the counts, version details and preferences
 * handed to Welcome. Tests lay out files on storage and preferences before setup, because the
 * start reads them at once. The static helpers onWifi, prefs and closedPort are shared with the
 * other test classes.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.jpeg;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 1: the start, from the launcher activity Begining to Welcome. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Storage holds one wallpaper, one ringtone and two camera images. The wallpaper and ringtone
	 * counts, 12 and 9, come from the server, while the local count of 2 is the images in
	 * DCIM/Camera, whose path is saved as LocalDir. Begining also finishes itself and downloads
	 * spring.jpg, recording its name under BeginingImage.
	 */
	@Test
	public void startCountsSavesLocalDirDownloadsSplashAndOpensWelcome() throws Exception {
		AppHost.startServer();
		File storage = AppHost.mountStorage();
		write(new File(storage, "SampleSoft/Wallpapers/1_11_a.jpg"), jpeg(8, 8));
		write(new File(storage, "SampleSoft/Ringtones/bell.mp3"), new byte[16]);
		write(new File(storage, "DCIM/Camera/one.jpg"), jpeg(8, 8));
		write(new File(storage, "DCIM/Camera/two.png"), jpeg(8, 8));
		onWifi();

		Begining begining = Robolectric.buildActivity(Begining.class).setup().get();
		Intent welcome = AppHost.awaitStarted(begining);

		assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
		Bundle extras = welcome.getExtras();
		assertEquals(12, extras.getInt("WallpaperCount"));
		assertEquals(9, extras.getInt("RingtoneCount"));
		assertEquals(2, extras.getInt("FavouriteCount"));
		assertEquals(2, extras.getInt("LocalCount"));
		assertEquals("4.1.0", extras.getString("NewVer"));
		assertEquals("Faster lists|New tile colours", extras.getString("NewVerResume"));
		assertTrue(extras.getString("NewUrl").endsWith("/WallpaperSwitch/Download/WallpaperSwitch_4.1.0.apk"));
		assertTrue(begining.isFinishing());
		assertEquals(new File(storage, "DCIM/Camera").toString(), prefs().getString("LocalDir", ""));
		assertEquals("spring.jpg", prefs().getString("BeginingImage", ""));
		assertTrue(new File(storage, "SampleSoft/Begining/spring.jpg").length() > 0);

		// The next start shows the downloaded splash image.
		Begining next = Robolectric.buildActivity(Begining.class).setup().get();
		// The background is set only because the previous start saved spring.jpg and its name.
		assertNotNull(((LinearLayout) next.findViewById(R.id.container_begining)).getBackground());
	}

	/**
	 * LocalDir holds two paths joined by ';'. The Gone folder does not exist and cannot be listed,
	 * so only the single image in DCIM counts, giving 1.
	 */
	@Test
	public void startCountsTheSavedFoldersThatStillListAndDownloadsTheSplash() throws Exception {
		AppHost.startServer();
		File storage = AppHost.mountStorage();
		write(new File(storage, "DCIM/one.jpg"), jpeg(8, 8));
		prefs().edit().putString("LocalDir", storage + "/Gone;" + storage + "/DCIM").commit();
		onWifi();

		Intent welcome = AppHost.awaitStarted(Robolectric.buildActivity(Begining.class).setup().get());
		assertEquals(1, welcome.getExtras().getInt("LocalCount"));
		assertTrue(new File(storage, "SampleSoft/Begining/spring.jpg").length() > 0);
	}

	@Test
	public void unreachableServerStillOpensWelcomeWithZeros() throws Exception {
		AppHost.startServer();
		AppHost.mountStorage();
		// Sends requests to a port nothing listens on, so every server call fails.
		AppHost.proxyTo(closedPort());
		try {
			Begining begining = Robolectric.buildActivity(Begining.class).setup().get();
			Intent welcome = AppHost.awaitStarted(begining);
			// Even when every server call fails, Welcome opens with a zero wallpaper count and an
			// empty NewUrl.
			assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
			assertEquals(0, welcome.getExtras().getInt("WallpaperCount"));
			assertEquals("", welcome.getExtras().getString("NewUrl"));
		} finally {
			// Restarting the server in finally keeps the failed proxy from leaking into later
			// tests.
			AppHost.startServer();
		}
	}

	/**
	 * Scanning from the storage root skips SampleSoft, the app folder, and the hidden .thumbnails.
	 * It records Pictures and then Pictures/Holiday. fileCount is 2, made up of c.gif and d.JPG,
	 * because e.jpeg has no accepted ending.
	 */
	@Test
	public void scanFoldersSkipsTheAppFolderAndHiddenFolders() throws Exception {
		// The parent of the app folder is the storage root that scanFolders starts from.
		File storage = AppHost.prepare().getParentFile();
		write(new File(storage, "SampleSoft/Wallpapers/a.jpg"), jpeg(4, 4));
		write(new File(storage, ".thumbnails/b.jpg"), jpeg(4, 4));
		write(new File(storage, "Pictures/c.gif"), jpeg(4, 4));
		write(new File(storage, "Pictures/Holiday/d.JPG"), jpeg(4, 4));
		write(new File(storage, "Pictures/Holiday/e.jpeg"), jpeg(4, 4));
		Begining begining = new Begining();

		begining.scanFolders(storage);

		assertEquals(2, begining.localDirs.size());
		assertEquals(new File(storage, "Pictures").toString(), begining.localDirs.get(0));
		assertEquals(new File(storage, "Pictures/Holiday").toString(), begining.localDirs.get(1));
		assertEquals(2, begining.fileCount);
	}

	/**
	 * Makes the connectivity shadow report an active, connected Wi-Fi network.
	 */
	static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Default shared preferences of the test application, the same store the app code reads.
	 */
	static android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Binding to port 0 lets the system pick a free port. The socket closes when the try block
	 * ends, so afterwards the port has no listener and connections to it are refused.
	 */
	static int closedPort() throws Exception {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
