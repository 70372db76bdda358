/*
 * Robolectric tests of the ringtone screens against the HTTP server that AppHost starts. They
 * cover the category list, the paged ringtone list with its scroll listener, and search, which
 * mixes ringtones and wallpaper subjects. They also cover the player, which downloads each
 * ringtone into the Cache folder before it plays. setUp makes every media source playable and
 * registers OldMediaStore, so the rows written when a sound is set can be inspected. Expected
 * names, counts and file sizes come from the server's data folder. One test swaps in a server that
 * sends no length, then restores the shared one.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.extras;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.settle;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 9 to 12: ringtone categories, the ringtone list, the player and search. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private File appFolder;
	/**
	 * Kept so tests can read the rows the app inserted when it set a sound.
	 */
	private OldMediaStore mediaStore;

	@Before
	public void setUp() throws Exception {
		appFolder = AppHost.prepare();
		// The device's part: the media player knows every file, and MediaStore answers queries.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mediaStore = Robolectric.setupContentProvider(OldMediaStore.class, "media");
	}

	@Test
	public void categoriesListTheApiCategoriesAndTheToolbarJumps() throws Exception {
		Ringtone_CategoryList screen = launch(Ringtone_CategoryList.class, null);
		// The adapter is set once the categories arrive from the server.
		settle(() -> screen.categoryList.getAdapter() != null);

		assertEquals(2, screen.categoryList.getAdapter().getCount());
		// Row 0 opens its ringtone list with the category's id and name as extras, 1 and Classic
		// here.
		screen.categoryList.performItemClick(null, 0, 0);
		Intent list = shadowOf(screen).getNextStartedActivity();
		assertEquals(Ringtone_ListView.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("CategoryId", 0));
		assertEquals("Classic", list.getStringExtra("CategoryName"));

		// Each started() call takes the next started intent, so every toolbar click is checked
		// before the next one.
		screen.wallpaperButton.performClick();
		assertEquals(Wallpaper_CategoryList.class.getName(), started(screen));
		screen.favouriteButton.performClick();
		assertEquals(Favourite_SelectType.class.getName(), started(screen));
		screen.searchButton.performClick();
		assertEquals(MySearch.class.getName(), started(screen));
	}

	/**
	 * Opens category 1, Classic, and waits until the first page is in the adapter.
	 */
	private Ringtone_ListView ringtones() throws Exception {
		Ringtone_ListView screen = launch(Ringtone_ListView.class, extras("CategoryId", 1, "CategoryName", "Classic"));
		settle(() -> screen.ringtoneList.getAdapter() != null);
		return screen;
	}

	@Test
	public void ringtoneListShowsPageOneAndOpensThePlayer() throws Exception {
		Ringtone_ListView screen = ringtones();

		// The first page holds five of the seven ringtones, and the total is shown as "/7".
		assertEquals(5, screen.ringtoneList.getAdapter().getCount());
		assertEquals("Morning bell", screen.ringtones.get(0).displayName);
		assertEquals("/7", screen.totalCountText.getText().toString());
		// Tapping row 2 opens the player with that row's file name, its list position 2 and the
		// category as ClassId.
		screen.ringtoneList.performItemClick(null, 2, 2);
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(Ringtone_Player.class.getName(), player.getComponent().getClassName());
		assertEquals("marimba.mp3", player.getStringExtra("FileName"));
		assertEquals(2, player.getIntExtra("Position", -1));
		assertEquals(1, player.getIntExtra("ClassId", 0));
	}

	@Test
	public void ringtoneScrollLoadsTheNextPageAtTheEndAndStopsAtTheLast() throws Exception {
		Ringtone_ListView screen = ringtones();
		// The listener is driven by hand with firstVisible, visibleCount and totalCount, followed
		// by the idle state that can start a load.
		ScrollListener scroll = new ScrollListener(screen);

		// 0 + 4 is below the 5 rows, so the end is not reached and currentPage stays 1.
		scroll.onScroll(screen.ringtoneList, 0, 4, 5);
		scroll.onScrollStateChanged(screen.ringtoneList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, screen.currentPage);

		// 1 + 4 reaches all 5 rows, so page 2 loads and adds the last two ringtones.
		scroll.onScroll(screen.ringtoneList, 1, 4, 5);
		scroll.onScrollStateChanged(screen.ringtoneList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(() -> screen.ringtoneList.getAdapter().getCount() == 7);
		assertEquals("Flute", screen.ringtones.get(6).displayName);

		// 3 + 4 = 7 reaches the end again, but all seven are loaded, so no third page is asked
		// for.
		scroll.onScroll(screen.ringtoneList, 3, 4, 7);
		scroll.onScrollStateChanged(screen.ringtoneList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, screen.currentPage);
	}

	/**
	 * Launches the player for ringtone 201 at the given playlist position and waits until its
	 * controls show.
	 */
	private Ringtone_Player player(int position) throws Exception {
		Ringtone_Player player = launch(Ringtone_Player.class, extras("Id", 201, "CategoryId", 1, "FileName", "morning_bell.mp3",
				"DisplayName", "Morning bell", "Position", position, "ClassId", 1));
		settle(() -> player.controlsContainer.getVisibility() == View.VISIBLE);
		return player;
	}

	@Test
	public void playerCachesPlaysStepsSetsAndSaves() throws Exception {
		Ringtone_Player player = player(0);
		// The playlist holds all seven ringtones of the category, and the first file is downloaded
		// whole, 4170 bytes, into Cache.
		assertEquals(7, player.playlist.size());
		File cached = new File(appFolder, "Cache/morning_bell.mp3");
		assertEquals(cached.toString(), new File(player.localFilePath).toString());
		assertEquals(4170, cached.length());

		player.playButton.performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		player.playButton.performClick();
		assertFalse(player.mediaPlayer.isPlaying());

		// At position 0, previous only toasts; next moves to old_phone.mp3, and the wait covers
		// its download until the controls return.
		player.previousButton.performClick();
		assertEquals("This is the first one.", AppHost.latestToast());
		player.nextButton.performClick();
		settle(() -> player.controlsContainer.getVisibility() == View.VISIBLE && player.localFilePath.endsWith("old_phone.mp3"));
		assertEquals("Old phone", player.titleText.getText().toString());

		// Save copies the current file into the Ringtones folder and reports its path in a dialog.
		player.saveButton.performClick();
		settle(() -> !player.progressDialog.isShowing());
		assertTrue(AppHost.latestDialogMessage().startsWith("The ringtone is saved in "));
		File saved = new File(appFolder, "Ringtones/old_phone.mp3");
		assertEquals(5421, saved.length());

		// Setting the ringtone inserts the saved file into OldMediaStore as its first row, marked
		// is_ringtone, so the default ringtone URI ends with id 1.
		player.setRingtoneButton.performClick();
		settle(() -> !player.progressDialog.isShowing());
		assertEquals("The sound is set.", AppHost.latestDialogMessage());
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
		assertEquals(saved.getAbsolutePath(), mediaStore.rows.get(0).getAsString("_data"));
		assertTrue(mediaStore.rows.get(0).getAsBoolean("is_ringtone"));
		assertTrue(ringtone.toString().endsWith("/1"));
	}

	@Test
	public void playerClosesOnBackBeforeItsMediaPlayerIsMade() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Ringtone_Player.class).putExtras(extras("Id", 201,
				"CategoryId", 1, "FileName", "morning_bell.mp3", "DisplayName", "Morning bell", "Position", 0, "ClassId", 1));
		// Only create() runs, so the media player is not made yet; the back button and the back
		// key must both still close the screen.
		Ringtone_Player player = Robolectric.buildActivity(Ringtone_Player.class, open).create().get();
		assertNull(player.mediaPlayer);
		player.backButton.performClick();
		assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(player.isFinishing());
		settle(() -> player.controlsContainer.getVisibility() == View.VISIBLE); // its tasks end before the next test
	}

	@Test
	public void playSaveAndSetLeaveNoFileWhenTheServerSendsNoLength() throws Exception {
		// A server that answers every path with status 200 and length 0, which
		// com.sun.net.httpserver sends as a chunked body with no Content-Length, followed by 512
		// bytes.
		HttpServer noLength = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noLength.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[512]);
			exchange.close();
		});
		noLength.start();
		// The app's requests go through the JVM proxy, so pointing it at this port sends them all
		// here.
		AppHost.proxyTo(noLength.getAddress().getPort());
		try {
			// Position -1, as search passes, opens the player without a list position.
			Ringtone_Player player = launch(Ringtone_Player.class, extras("Id", 201, "CategoryId", 1, "FileName",
					"morning_bell.mp3", "DisplayName", "Morning bell", "Position", -1, "ClassId", 1));
			// Without a length the download ends in the network toast and leaves no cache file.
			settle(() -> player.waitingBar.getVisibility() == View.GONE);
			assertEquals("The network is not available. Please try again later.", AppHost.latestToast());
			assertFalse(new File(appFolder, "Cache/morning_bell.mp3").exists());

			// Save and set each show the same dialog and write nothing into Ringtones.
			player.saveButton.performClick();
			settle(() -> !player.progressDialog.isShowing());
			assertEquals("Content is null", AppHost.latestDialogMessage());
			assertFalse(new File(appFolder, "Ringtones/morning_bell.mp3").exists());

			player.setRingtoneButton.performClick();
			settle(() -> !player.progressDialog.isShowing());
			assertEquals("Content is null", AppHost.latestDialogMessage());
			assertFalse(new File(appFolder, "Ringtones/morning_bell.mp3").exists());
		} finally {
			// This server is stopped and the proxy is pointed back at the shared one, so later
			// tests keep their data.
			noLength.stop(0);
			AppHost.startServer();
		}
	}

	@Test
	public void playerToastsAtTheEndOfThePlaylist() throws Exception {
		// Position 6 is the last of seven, so next only toasts.
		Ringtone_Player player = player(6);
		player.nextButton.performClick();
		assertEquals("This is the last one.", AppHost.latestToast());
	}

	/**
	 * Types the word and taps search; for an empty word it does not wait, since that case is
	 * checked only by its prompt toast.
	 */
	private MySearch search(String word) throws Exception {
		MySearch search = launch(MySearch.class, null);
		search.queryBox.setText(word);
		search.searchButton.performClick();
		if (!"".equals(word))
			settle(() -> !search.progressDialog.isShowing());
		return search;
	}

	@Test
	public void searchListsRingtonesAndSubjectsAndOpensEach() throws Exception {
		MySearch search = search("bell");
		// "bell" matches two ringtones, and row 1 opens the player by file name with Position -1.
		assertEquals(2, search.resultList.getAdapter().getCount());
		search.resultList.performItemClick(null, 1, 1);
		Intent player = shadowOf(search).getNextStartedActivity();
		assertEquals(Ringtone_Player.class.getName(), player.getComponent().getClassName());
		assertEquals("bells_ring.mp3", player.getStringExtra("FileName"));
		assertEquals(-1, player.getIntExtra("Position", 0));

		// "lake" matches a wallpaper subject, and its row opens that subject's grid by SubjectId.
		MySearch subject = search("lake");
		subject.resultList.performItemClick(null, 0, 0);
		Intent grid = shadowOf(subject).getNextStartedActivity();
		assertEquals(Wallpaper_GridView.class.getName(), grid.getComponent().getClassName());
		assertEquals(12, grid.getIntExtra("SubjectId", 0));
	}

	@Test
	public void searchPromptsForAnEmptyWordAndANewSearchWithNoResultShowsNoOldRow() throws Exception {
		search("");
		assertEquals("Please type a word to search for.", AppHost.latestToast());
		MySearch search = search("bell");
		// Idling for a second lets the list lay out its rows, so the centre of row 0 can be taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = search.resultList.getChildAt(0);
		float x = row.getX() + row.getWidth() / 2, y = row.getY() + row.getHeight() / 2;

		// A search with no match must clear the old rows, so a tap where row 0 was opens nothing.
		search.queryBox.setText("zzz");
		search.searchButton.performClick();
		settle(() -> !search.progressDialog.isShowing());
		assertEquals("Nothing was found.", AppHost.latestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, search.resultList.getChildCount());
		// A down and up touch at the old row's centre, with no child views left, starts no
		// activity.
		search.resultList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		search.resultList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
