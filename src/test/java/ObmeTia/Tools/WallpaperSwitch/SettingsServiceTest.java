/*
 * Drives the settings screen, the rotation service, the boot broadcast and the file filters under
 * Robolectric, and checks only their visible effects: scheduled alarms, posted notifications,
 * preference summaries, toasts, stored preferences and the system wallpaper bitmap. Each test
 * starts from the folder AppHost.prepare returns and writes its files there first. It then acts
 * through preference listeners, service creation or a broadcast. Preferences are read and written
 * through StartupTest.prefs, the default shared preferences, so keys set here are the ones the app
 * code reads. The rotate and boot helpers wait for the asynchronous work to finish, so assertions
 * never run against a half-done step.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.jpeg;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.settle;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18, 20 and 21: the settings, the rotation service and the start at boot. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {
	/**
	 * Folder returned by AppHost.prepare before each test; the Cache and Wallpapers paths below
	 * are built under it.
	 */
	private File appFolder;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		appFolder = AppHost.prepare();
	}

	/**
	 * Shadow of the system alarm manager, used to read the scheduled alarm's interval and target
	 * intent.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Number of notifications currently posted; it rises to 1 when the service is switched on and
	 * drops back to 0 when it is switched off.
	 */
	private int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/**
	 * Calls the registered change listener directly, as the framework would after user input; a
	 * preference without a listener would throw a NullPointerException here.
	 */
	private static void change(Preference preference, Object value) {
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}

	/**
	 * Same direct call for click listeners; the preference must have one registered.
	 */
	private static void click(Preference preference) {
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/**
	 * The cache holds 3072 + 1024 = 4096 bytes in 2 files, shown as 4kb. Turning the checkbox on
	 * schedules a repeating alarm at the default 1 hour (3,600,000 ms) aimed at
	 * WallpaperSwitchServices and posts one notification. Turning it off cancels both and shows a
	 * toast.
	 */
	@Test
	public void settingsScheduleAndCancelTheServiceAndCleanTheCache() throws Exception {
		write(new File(appFolder, "Cache/a.mp3"), new byte[3072]);
		write(new File(appFolder, "Cache/b.mp3"), new byte[1024]);
		MyPreference settings = launch(MyPreference.class, null);
		assertEquals("2 files, 4kb", settings.cleanCachePref.getSummary().toString());
		assertEquals("Pictures are taken from " + appFolder + "/Wallpapers/", settings.wallpaperDirPref.getSummary().toString());
		assertEquals("Switch every 1 hour", settings.intervalPreference.getSummary().toString());
		assertNotNull(settings.findPreference("AutoRun"));
		assertNotNull(settings.findPreference("DefaultBrowseView"));

		change(settings.serviceCheckBox, true);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(60 * 60 * 1000, alarm.interval);
		assertEquals(WallpaperSwitchServices.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(1, notifications());

		change(settings.serviceCheckBox, false);
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals(0, notifications());
		assertEquals("Wallpaper switching is off.", AppHost.latestToast());

		change(settings.intervalPreference, "30");
		assertEquals("Switch every 30 minutes", settings.intervalPreference.getSummary().toString());

		click(settings.cleanCachePref);
		// Cleaning runs behind a progress dialog, so waiting for it to close guarantees the
		// deletion and the summary update are done before the checks.
		settle(() -> !settings.progressDialog.isShowing());
		assertEquals(0, new File(appFolder, "Cache").list().length);
		assertEquals("0 files, 0kb", settings.cleanCachePref.getSummary().toString());

		click(settings.tileColorPref);
		// getNextStartedActivity takes the intent off the queue, so the next check sees only the
		// activity started by the directory click.
		assertEquals(TileColorList.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings.wallpaperDirPref);
		assertEquals(Favourite_WallpaperList.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Here Cache is a plain file, not a folder, so listing it yields nothing: the summary counts 0
	 * files and 0kb, and cleaning still closes its dialog.
	 */
	@Test
	public void settingsCountAndCleanACachePathThatDoesNotListAsEmpty() throws Exception {
		write(new File(appFolder, "Cache"), new byte[2048]);
		MyPreference settings = launch(MyPreference.class, null);
		assertEquals("0 files, 0kb", settings.cleanCachePref.getSummary().toString());
		click(settings.cleanCachePref);
		settle(() -> !settings.progressDialog.isShowing());
		// assertSame shows that no further dialog, such as an error, was opened after the progress
		// dialog.
		assertSame(settings.progressDialog, ShadowDialog.getLatestDialog());
	}

	/**
	 * Creates the service and waits until it stops itself, which marks the end of one rotation
	 * step; each call switches at most once.
	 */
	private WallpaperSwitchServices rotate() throws Exception {
		WallpaperSwitchServices service = Robolectric.buildService(WallpaperSwitchServices.class).create().get();
		settle(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	/**
	 * Bitmap the shadow wallpaper manager holds for the system wallpaper; it stays null until some
	 * wallpaper is set.
	 */
	private Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/**
	 * Only the two .jpg files count. The expected order comes from listing the folder with
	 * ImageFileFilter2, so it matches whatever order the file system returns. Three rotations give
	 * the first name, then the second, then the first again, each stored under CurrentFileName.
	 */
	@Test
	public void rotationSetsTheNextFavouriteRemembersItAndWrapsAtTheEnd() throws Exception {
		File dir = new File(appFolder, "Wallpapers");
		write(new File(dir, "a.jpg"), jpeg(300, 30));
		write(new File(dir, "b.jpg"), jpeg(600, 60));
		write(new File(dir, "notes.txt"), new byte[4]);
		String[] order = dir.list(new ImageFileFilter2());

		rotate();
		assertEquals(order[0], StartupTest.prefs().getString("CurrentFileName", ""));
		rotate();
		assertEquals(order[1], StartupTest.prefs().getString("CurrentFileName", ""));
		assertEquals(order[1].equals("a.jpg") ? 300 : 600, wallpaper().getWidth()); // full size at the default 240 dpi
		rotate();
		assertEquals(order[0], StartupTest.prefs().getString("CurrentFileName", ""));
	}

	/**
	 * The same 300-pixel-wide image comes out 120 wide with density 120 stored and 200 wide with
	 * density 160, so the width depends on the ScreenDensity preference.
	 */
	@Test
	public void rotationScalesByTheStoredDensity() throws Exception {
		write(new File(appFolder, "Wallpapers/a.jpg"), jpeg(300, 30));
		StartupTest.prefs().edit().putInt("ScreenDensity", 120).commit();
		rotate();
		assertEquals(120, wallpaper().getWidth());
		StartupTest.prefs().edit().putInt("ScreenDensity", 160).commit();
		rotate();
		assertEquals(200, wallpaper().getWidth());
	}

	/**
	 * There are three cases in turn: no Wallpapers folder, an empty one, and a plain file with
	 * that name that cannot be listed. In each case the service stops without storing a name or
	 * setting a wallpaper.
	 */
	@Test
	public void rotationStopsAtOnceWithAMissingEmptyOrUnlistableFolder() throws Exception {
		rotate();
		new File(appFolder, "Wallpapers").mkdirs();
		rotate();
		// The empty folder must be removed before a file of the same name can be written in its
		// place.
		new File(appFolder, "Wallpapers").delete();
		write(new File(appFolder, "Wallpapers"), new byte[4]);
		rotate();
		assertEquals("", StartupTest.prefs().getString("CurrentFileName", ""));
		assertNull(wallpaper());
	}

	/**
	 * Stores the two flags and a 30-minute interval, then sends the boot broadcast. Idling the
	 * main looper lets the receiver run before the caller asserts.
	 */
	private void boot(boolean serviceRunning, boolean autoRun) {
		StartupTest.prefs().edit().putBoolean("IsServiceRunning", serviceRunning).putBoolean("AutoRun", autoRun)
				.putString("TimeInterval", "30").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A 30-minute interval is 1,800,000 ms; the notification text names that interval, and tapping
	 * it opens Begining.
	 */
	@Test
	public void bootSchedulesTheServiceWhenItAndAutoRunWereOn() {
		boot(true, true);
		assertEquals(30 * 60 * 1000, alarms().getNextScheduledAlarm().interval);
		assertEquals(1, notifications());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Wallpaper switching is on, every 30 minutes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Begining.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Two boots, each with one flag off; afterwards neither an alarm nor a notification exists.
	 */
	@Test
	public void bootDoesNothingUnlessBothWereOn() {
		boot(true, false);
		boot(false, true);
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals(0, notifications());
	}

	/**
	 * The three image filters accept jpg, png and gif endings in any letter case and reject jpeg.
	 * The audio filter accepts mp3, aac and wma. The directory argument is null, so each filter
	 * has to decide from the name alone.
	 */
	@Test
	public void fileFiltersAcceptTheirEndingsInAnyCase() {
		for (java.io.FilenameFilter images : new java.io.FilenameFilter[] { new ImageFileFilter(null), new ImageFileFilter2(),
				new ImageFileFilter3(null) }) {
			assertTrue(images.accept(null, "a.JPG") && images.accept(null, "b.png") && images.accept(null, "c.Gif"));
			assertFalse(images.accept(null, "d.jpeg") || images.accept(null, "e.mp3"));
		}
		AudioFileFilter audio = new AudioFileFilter();
		assertTrue(audio.accept(null, "a.MP3") && audio.accept(null, "b.aac") && audio.accept(null, "c.wma"));
		assertFalse(audio.accept(null, "d.ogg") || audio.accept(null, "e.jpg"));
	}
}
