/*
 * Robolectric tests of the local picture screens. The folder list is built from the LocalDir
 * preference or from a storage scan, and multiple selection rewrites LocalDir. The grid of one
 * folder lets its pictures be cropped to wallpaper or deleted. setUp lays out four small pictures
 * in DCIM, Pictures and Pictures/Holiday under the mounted storage root, and saves DCIM and
 * Pictures as LocalDir. Rows are read back as maps with Title and Count keys, and both thumbnail
 * scaling cases are checked directly.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.extras;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.jpeg;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.menuItem;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.settle;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 16 and 17: local picture folders and the wallpapers of one folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {
	/**
	 * The external storage root, parent of the app folder, under which every test writes its
	 * picture folders.
	 */
	private File storage;

	@Before
	public void setUp() throws Exception {
		storage = AppHost.prepare().getParentFile();
		// Four 16x16 pictures: two in DCIM, one in Pictures and one in its Holiday subfolder;
		// two.png holds JPEG bytes under a .png name.
		write(new File(storage, "DCIM/one.jpg"), jpeg(16, 16));
		write(new File(storage, "DCIM/two.png"), jpeg(16, 16));
		write(new File(storage, "Pictures/three.jpg"), jpeg(16, 16));
		write(new File(storage, "Pictures/Holiday/four.jpg"), jpeg(16, 16));
		// LocalDir keeps the chosen folder paths joined by ";"; only DCIM and Pictures are saved,
		// so Holiday shows up only after a rescan.
		StartupTest.prefs().edit().putString("LocalDir", storage + "/DCIM;" + storage + "/Pictures").commit();
	}

	/**
	 * Launches the folder list and waits until its adapter is set.
	 */
	private Local_FolderList folders() throws Exception {
		Local_FolderList screen = launch(Local_FolderList.class, null);
		settle(() -> screen.folderList.getAdapter() != null);
		return screen;
	}

	/**
	 * A real row view is built and passed so the click handler gets the same arguments a user tap
	 * gives.
	 */
	private static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Each row's item is a map; its "Title" entry holds the folder name.
	 */
	private static String title(ListView list, int position) {
		return (String) ((Map<?, ?>) list.getAdapter().getItem(position)).get("Title");
	}

	@Test
	public void foldersListLocalDirThenRescanAndSaveASelection() throws Exception {
		Local_FolderList screen = folders();
		// The two LocalDir folders come in saved order; the Count text is the picture count joined
		// to Config.countSuffix, so DCIM reads "2 pictures".
		assertEquals(2, screen.folderList.getAdapter().getCount());
		assertEquals("DCIM", title(screen.folderList, 0));
		assertEquals("2 pictures", ((Map<?, ?>) screen.folderList.getAdapter().getItem(0)).get("Count"));
		// Tapping row 1 opens the wallpapers of that folder, passing its full path in the Folder
		// extra.
		tapRow(screen.folderList, 1);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Local_WallpaperList.class.getName(), open.getComponent().getClassName());
		assertEquals(storage + "/Pictures", open.getStringExtra("Folder"));

		// Refresh rescans storage and adds Holiday as a third row, so the scan reaches subfolders.
		screen.refreshButton.performClick();
		settle(() -> !screen.progressDialog.isShowing());
		assertEquals(3, screen.folderList.getAdapter().getCount());

		screen.multipleButton.performClick();
		assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
		// Holiday's row is found by title because the scan order is not assumed, with 0 as the
		// fallback.
		int holiday = "Holiday".equals(title(screen.folderList, 2)) ? 2 : "Holiday".equals(title(screen.folderList, 1)) ? 1 : 0;
		// In multiple mode the rows start checked, so this tap unchecks Holiday and leaves the
		// other two checked.
		tapRow(screen.folderList, holiday);
		assertFalse(screen.checkedItems[holiday]);
		// Saving writes only the checked paths back to LocalDir, reloads the list with those two
		// folders and hides the save button again.
		screen.saveButton.performClick();
		settle(() -> !screen.progressDialog.isShowing());

		String saved = StartupTest.prefs().getString("LocalDir", "");
		assertEquals(2, saved.split(";").length);
		assertTrue(saved.contains(storage + "/DCIM"));
		assertTrue(saved.contains(storage + "/Pictures"));
		assertFalse(saved.contains("Holiday"));
		assertEquals(2, screen.folderList.getAdapter().getCount());
		assertEquals(View.GONE, screen.saveButton.getVisibility());
	}

	@Test
	public void aSavedFolderThatIsGoneListsAsEmpty() throws Exception {
		// A saved path that no longer exists is still listed in its saved place, with a count of
		// 0.
		StartupTest.prefs().edit().putString("LocalDir", storage + "/Gone;" + storage + "/DCIM").commit();
		Local_FolderList screen = folders();
		assertEquals(2, screen.folderList.getAdapter().getCount());
		assertEquals("0 pictures", ((Map<?, ?>) screen.folderList.getAdapter().getItem(0)).get("Count"));
		assertEquals("2 pictures", ((Map<?, ?>) screen.folderList.getAdapter().getItem(1)).get("Count"));
	}

	@Test
	public void savingNoFolderEmptiesLocalDirAndRefreshFindsTheFoldersAgain() throws Exception {
		Local_FolderList screen = folders();
		screen.multipleButton.performClick();
		// Both rows are unchecked, so saving stores an empty LocalDir and shows the prompt to
		// rescan.
		tapRow(screen.folderList, 0);
		tapRow(screen.folderList, 1);
		screen.saveButton.performClick();
		settle(() -> !screen.progressDialog.isShowing());
		assertEquals("", StartupTest.prefs().getString("LocalDir", null));
		assertEquals("No picture folders. Tap Refresh to scan.", AppHost.latestToast());

		Local_FolderList fresh = launch(Local_FolderList.class, null);
		// With an empty LocalDir the new screen's wait is on its progress dialog rather than on
		// the adapter.
		settle(() -> !fresh.progressDialog.isShowing());
		fresh.refreshButton.performClick();
		settle(() -> !fresh.progressDialog.isShowing());
		// Refresh finds the three picture folders again, and the Holiday row opens with its full
		// nested path.
		assertEquals(3, fresh.folderList.getAdapter().getCount());
		int holiday = "Holiday".equals(title(fresh.folderList, 2)) ? 2 : "Holiday".equals(title(fresh.folderList, 1)) ? 1 : 0;
		tapRow(fresh.folderList, holiday);
		assertEquals(storage + "/Pictures/Holiday", shadowOf(fresh).getNextStartedActivity().getStringExtra("Folder"));
	}

	@Test
	public void localWallpapersRefuseASmallPictureCropABigOneAndDelete() throws Exception {
		// A 960x800 picture and a 300x200 one, in a folder not in LocalDir, opened directly
		// through the Folder extra.
		File big = write(new File(storage, "Camera/big.jpg"), jpeg(960, 800));
		write(new File(storage, "Camera/small.jpg"), jpeg(300, 200));
		Local_WallpaperList list = launch(Local_WallpaperList.class, extras("Folder", storage + "/Camera"));
		settle(() -> list.adapter != null && list.loadingContainer.getVisibility() == View.GONE);
		assertEquals(2, list.wallpaperGrid.getAdapter().getCount());
		// The order of filePaths is not assumed, so the big picture's index is found by name and 1
		// - bigAt is the small one.
		int bigAt = list.filePaths.get(0).toString().endsWith("big.jpg") ? 0 : 1;

		// Menu id 0 on the 300x200 picture shows a dialog instead of cropping; it is smaller than
		// the 640x470 crop output.
		list.onContextItemSelected(menuItem(0, 1 - bigAt));
		assertEquals("This picture is too small for the screen.", AppHost.latestDialogMessage());

		list.onContextItemSelected(menuItem(0, bigAt));
		// Menu id 0 on the big picture starts the system crop action for a result, with the
		// picture's path as its data.
		ShadowActivity.IntentForResult crop = shadowOf(list).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(big.getPath(), crop.intent.getData().getPath());
		// The aspect is 640x470 reduced by their gcd: gcd(640, 470) steps through 470, 170, 130,
		// 40, 10, so 640/10 = 64 and 470/10 = 47; 640 is twice the 320 screen width.
		assertEquals(64, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(47, crop.intent.getIntExtra("aspectY", 0));
		assertEquals(640, crop.intent.getIntExtra("outputX", 0));
		// The device's crop screen writes the cropped picture, then answers.
		write(list.cropOutputFile, jpeg(640, 470));
		// A RESULT_OK answer makes the list set the cropped file as wallpaper on a background
		// task; the wait ends with its progress dialog.
		shadowOf(list).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		settle(() -> !list.progressDialog.isShowing());
		assertEquals("The wallpaper is set.", AppHost.latestToast());
		// The set bitmap keeps the cropped file's 470-pixel height.
		assertEquals(470, shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());

		// Menu id 1 deletes the big picture from storage and from the grid at once.
		list.onContextItemSelected(menuItem(1, bigAt));
		assertFalse(big.exists());
		assertEquals(1, list.wallpaperGrid.getAdapter().getCount());
	}

	@Test
	public void computeScaledSizeFitsTheLocalCellByTheTighterSide() {
		Local_WallpaperList list = new Local_WallpaperList();
		// 400x300 into a 150x112 cell: the height scale 112/300 is the tighter one, so the width
		// is 400*112/300 = 149.3, cut to 149.
		ItemPosition both = list.computeScaledSize(400, 300, 150, 112);
		assertEquals(149, both.getWidth());
		assertEquals(112, both.getHeight());
		// 300x50: the width scale 150/300 is tighter, so the height is 50*150/300 = 25.
		ItemPosition wide = list.computeScaledSize(300, 50, 150, 112);
		assertEquals(150, wide.getWidth());
		assertEquals(25, wide.getHeight());
		// Unlike the favourite scaling, 50x50 is enlarged: the tighter scale 112/50 gives 112x112.
		ItemPosition small = list.computeScaledSize(50, 50, 150, 112);
		assertEquals(112, small.getWidth());
		assertEquals(112, small.getHeight());
	}
}
