/*
 * Tests the home screen Welcome, launched with fixed extras, along with the update tile's dialog
 * and browser intent and the tile colour chooser TileColorList. The welcome helper fixes the
 * counts and version and varies only the URL and the notes. Config.themeColor is static and shared
 * by every activity, while the TileColor preference is what keeps a saved colour. The colour test
 * checks both, after a save and after the two exits that must leave them unchanged.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.extras;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2, 3 and 19: the home screen, the update tile and the tile colour. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	/**
	 * Counts 12, 9, 2 and 5 with version 4.1.0; only the download URL and the update notes vary
	 * between tests.
	 */
	private static Welcome welcome(String url, String notes) {
		return launch(Welcome.class, extras("WallpaperCount", 12, "RingtoneCount", 9, "FavouriteCount", 2, "LocalCount", 5,
				"NewVer", "4.1.0", "NewUrl", url, "NewVerResume", notes));
	}

	/**
	 * The counts appear as text, and the network label reads Mobile data because no Wi-Fi network
	 * is set. The exit tile takes Config.themeColor, and an AdView is added to the ad container.
	 * Both the exit button and the back key ask first and finish only after the positive button.
	 */
	@Test
	public void homeShowsCountsNetworkColourAndAdAndExitAsks() {
		Welcome welcome = welcome("", "");

		assertEquals("12", welcome.wallpaperCountText.getText().toString());
		assertEquals("9", welcome.ringtoneCountText.getText().toString());
		assertEquals("2", welcome.favouriteCountText.getText().toString());
		assertEquals("5", welcome.localCountText.getText().toString());
		assertEquals("Mobile data", welcome.networkText.getText().toString());
		assertEquals(Config.themeColor, ((ColorDrawable) welcome.exitButton.getBackground()).getColor());
		assertTrue(welcome.adContainer.getChildAt(0) instanceof AdView);

		welcome.exitButton.performClick();
		assertEquals("Close Wallpaper Switch?", AppHost.latestDialogMessage());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(welcome.isFinishing());

		Welcome again = welcome("", "");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
	}

	/**
	 * Notes separated by '|' are shown one per line. Confirming the dialog starts an ACTION_VIEW
	 * intent for the URL.
	 */
	@Test
	public void updateShowsNotesWithNewLinesAndOkOpensTheUrl() {
		Welcome welcome = welcome("http://host/new.apk", "Faster lists|New tile colours");
		assertEquals("New version", welcome.versionText.getText().toString());

		welcome.versionButton.performClick();
		assertEquals("Faster lists\nNew tile colours", AppHost.latestDialogMessage());
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

		Intent view = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://host/new.apk", view.getDataString());
	}

	/**
	 * An empty URL makes the update tile do nothing at all. A URL without notes skips the dialog
	 * and opens the URL at once.
	 */
	@Test
	public void updateWithoutUrlDoesNothingAndWithoutNotesOpensAtOnce() {
		Welcome none = welcome("", "");
		none.versionButton.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(none).getNextStartedActivity());

		Welcome direct = welcome("http://host/new.apk", "");
		direct.versionButton.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("http://host/new.apk", shadowOf(direct).getNextStartedActivity().getDataString());
	}

	/**
	 * Picking the first colour and saving stores 0xffff0097 and finishes the chooser, and Welcome
	 * applies the colour when it resumes. Backing out after picking another colour, or saving
	 * without picking, leaves both the static colour and the stored preference as they were.
	 */
	@Test
	public void tileColourSavePersistsAndWelcomeRecoloursOnResumeWhileCancelKeepsIt() {
		ActivityController<Welcome> home = Robolectric.buildActivity(Welcome.class,
				new Intent().putExtras(extras("NewUrl", "", "NewVerResume", ""))).setup();
		home.get().tileColorButton.performClick();
		Intent open = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(TileColorList.class.getName(), open.getComponent().getClassName());
		// Pausing and stopping Welcome lets the later restart go through its resume path, where
		// the tiles are recoloured.
		home.pause().stop();

		TileColorList list = Robolectric.buildActivity(TileColorList.class, open).setup().get();
		list.tileColor1.performClick();
		assertEquals(0xffff0097, ((ColorDrawable) list.selectContainer.getBackground()).getColor());
		list.saveButton.performClick();
		assertTrue(list.isFinishing());
		assertEquals(0xffff0097, StartupTest.prefs().getInt("TileColor", 0));

		home.restart().start().resume();
		assertEquals(0xffff0097, ((ColorDrawable) home.get().wallpaperButton.getBackground()).getColor());

		// These choosers start without the launching intent, as a fresh open of the screen.
		TileColorList cancelled = Robolectric.buildActivity(TileColorList.class).setup().get();
		cancelled.tileColor8.performClick();
		cancelled.backButton.performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(0xffff0097, Config.themeColor);
		assertEquals(0xffff0097, StartupTest.prefs().getInt("TileColor", 0));

		TileColorList unpicked = Robolectric.buildActivity(TileColorList.class).setup().get();
		unpicked.saveButton.performClick();
		assertEquals(0xffff0097, Config.themeColor);
		assertEquals(0xffff0097, StartupTest.prefs().getInt("TileColor", 0));
	}
}
