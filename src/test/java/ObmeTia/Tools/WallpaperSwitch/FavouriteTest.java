/*
 * Robolectric tests of the favourites screens: the chooser, the grid of saved wallpapers, the list
 * of saved ringtones, and the favourite thumbnail scaling. Each test gets a prepared app folder
 * from AppHost.prepare. It writes the files the screens should find under that folder's Wallpapers
 * or Ringtones folder before launching, and uses settle to wait out background loading. Context
 * menu choices are driven by calling onContextItemSelected with a menu item id and a row position.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.jpeg;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.menuItem;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.settle;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.started;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.media.RingtoneManager;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 13 to 15: the favourites chooser, favourite wallpapers and favourite ringtones. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
	/**
	 * The app folder on the mounted storage, returned by AppHost.prepare before each test; files
	 * written under it are what the favourite screens list.
	 */
	private File appFolder;

	@Before
	public void setUp() throws Exception {
		appFolder = AppHost.prepare();
	}

	/**
	 * Each started() call reads and removes the next started intent, so every click is checked
	 * right after it; the chooser lists three rows but only rows 0 and 1 are tapped here.
	 */
	@Test
	public void chooserOpensWallpapersOrRingtonesAndTheToolbarJumps() {
		Favourite_SelectType chooser = launch(Favourite_SelectType.class, null);
		assertEquals(3, chooser.typeList.getAdapter().getCount());

		chooser.typeList.performItemClick(null, 0, 0);
		assertEquals(Favourite_WallpaperList.class.getName(), started(chooser));
		chooser.typeList.performItemClick(null, 1, 1);
		assertEquals(Favourite_RingtoneList.class.getName(), started(chooser));
		chooser.wallpaperButton.performClick();
		assertEquals(Wallpaper_CategoryList.class.getName(), started(chooser));
		chooser.ringtoneButton.performClick();
		assertEquals(Ringtone_CategoryList.class.getName(), started(chooser));
		chooser.searchButton.performClick();
		assertEquals(MySearch.class.getName(), started(chooser));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the files themselves, as a device does
	public void favouriteWallpapersShowTheSavedOnesAndSetOrDeleteThem() throws Exception {
		// Two real JPEGs, 960x800 and 480x400, are written before launch because the list reads
		// the Wallpapers folder when it opens.
		write(new File(appFolder, "Wallpapers/1_11_a.jpg"), jpeg(960, 800));
		write(new File(appFolder, "Wallpapers/1_12_b.jpg"), jpeg(480, 400));
		Favourite_WallpaperList list = launch(Favourite_WallpaperList.class, null);
		// The adapter field is null until loading ends, so it is checked first; the wait also
		// needs the loading view hidden and both files listed.
		settle(() -> list.wallpaperAdapter != null && list.loadingContainer.getVisibility() != android.view.View.VISIBLE
				&& list.wallpaperAdapter.getCount() == 2);
		assertEquals("2", list.currentCountText.getText().toString());

		// The order of wallpaperPaths is not assumed, so the row of the first file is found by its
		// name.
		int first = list.wallpaperPaths.get(0).toString().endsWith("1_11_a.jpg") ? 0 : 1;
		// Menu id 0 sets the chosen picture as wallpaper on a background task; the wait ends when
		// its progress dialog closes.
		list.onContextItemSelected(menuItem(0, first));
		settle(() -> !list.progressDialog.isShowing());
		assertEquals("The wallpaper is set.", AppHost.latestToast());
		// The set bitmap is 640 wide, twice the 320-pixel screen width that prepare puts in
		// Config, though the file itself is 960 wide.
		assertEquals(640, shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

		// Menu id 1 deletes the file and its row at once, with no wait, leaving one row.
		list.onContextItemSelected(menuItem(1, first));
		assertFalse(new File(appFolder, "Wallpapers/1_11_a.jpg").exists());
		assertEquals(1, list.wallpaperGrid.getAdapter().getCount());

		// After the remaining file is removed behind the list's back, its row 0 is still shown, so
		// setting it shows the missing-file toast.
		new File(appFolder, "Wallpapers/1_12_b.jpg").delete(); // removed outside the app
		list.onContextItemSelected(menuItem(0, 0));
		settle(() -> !list.progressDialog.isShowing());
		assertEquals("The file does not exist.", AppHost.latestToast());
	}

	@Test
	public void favouriteRingtonesPlayStopSetAndDelete() throws Exception {
		// Every media source reports 1000 ms, and OldMediaStore answers the "media" authority so
		// setting a sound can insert a row with its file path.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		OldMediaStore mediaStore = Robolectric.setupContentProvider(OldMediaStore.class, "media");
		// 2048 zero bytes are enough, since the shadow media player takes its info from the
		// provider above rather than from the file.
		write(new File(appFolder, "Ringtones/pop.mp3"), new byte[2048]);
		Favourite_RingtoneList list = launch(Favourite_RingtoneList.class, null);
		settle(() -> list.ringtoneAdapter != null);
		assertEquals(1, list.ringtoneList.getAdapter().getCount());

		// The play button lives in the row view, so row 0 is built through the adapter to reach
		// it; clicking starts playback and the wait lasts until the button is enabled again.
		ImageView play = (ImageView) list.ringtoneAdapter.getView(0, null, list.ringtoneList).findViewById(R.id.itemlist_button);
		play.performClick();
		settle(() -> play.isEnabled());
		assertTrue(list.mediaPlayer.isPlaying());
		// A second click on the same button stops playback.
		play.performClick();
		assertFalse(list.mediaPlayer.isPlaying());

		// Menu id 2 sets the file as notification sound: OldMediaStore stores it as its first row,
		// and its insert returns id 1, so the default notification URI ends with "/1".
		list.onContextItemSelected(menuItem(2, 0));
		settle(() -> !list.progressDialog.isShowing());
		assertEquals("The sound is set.", AppHost.latestDialogMessage());
		assertTrue(mediaStore.rows.get(0).getAsBoolean("is_notification"));
		assertEquals(new File(appFolder, "Ringtones/pop.mp3").getAbsolutePath(), mediaStore.rows.get(0).getAsString("_data"));
		assertTrue(RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_NOTIFICATION)
				.toString().endsWith("/1"));

		// Menu id 4 deletes the ringtone file and empties the adapter.
		list.onContextItemSelected(menuItem(4, 0));
		assertFalse(new File(appFolder, "Ringtones/pop.mp3").exists());
		assertEquals(0, list.ringtoneAdapter.getCount());
	}

	@Test
	public void computeScaledSizeFitsTheFavouriteThumbnailWidth() {
		Favourite_WallpaperList list = new Favourite_WallpaperList();
		// 400x300 fitted into a width of 150: the height is 300*150/400 = 112.5, cut to 112.
		ItemPosition wide = list.computeScaledSize(400, 300, 150);
		assertEquals(150, wide.getWidth());
		assertEquals(112, wide.getHeight());
		// A 100x80 picture is already narrower than 150, so it keeps its size and is not enlarged.
		ItemPosition small = list.computeScaledSize(100, 80, 150);
		assertEquals(100, small.getWidth());
		assertEquals(80, small.getHeight());
	}
}
