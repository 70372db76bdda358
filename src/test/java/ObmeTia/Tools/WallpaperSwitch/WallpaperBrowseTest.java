/*
 * Exercises the wallpaper browsing screens against the server's data: the category list, the paged
 * subject list, the grid, the gallery, the single-wallpaper view, batch downloads and the scaling
 * helpers. Each screen is opened through AppHost.launch with its extras. settle then waits for
 * background loads to fill an adapter or close a progress dialog before anything is asserted.
 * setUp resets the app folder and clears preferences, so stored settings from earlier tests cannot
 * change which screen a click opens. Tests that make the server unreachable point the proxy at a
 * closed port and restore the server in finally.
 */
package ObmeTia.Tools.WallpaperSwitch;

import static ObmeTia.Tools.WallpaperSwitch.AppHost.extras;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.launch;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.settle;
import static ObmeTia.Tools.WallpaperSwitch.AppHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 to 8: wallpaper categories, subjects, the grid, the gallery and one wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperBrowseTest {
	/**
	 * Folder from AppHost.prepare; downloads are expected in its Wallpapers subfolder.
	 */
	private File appFolder;

	@Before
	public void setUp() throws Exception {
		appFolder = AppHost.prepare();
		// Clearing matters because a stored DefaultBrowseView would make subject clicks open the
		// gallery instead of the grid.
		StartupTest.prefs().edit().clear().commit();
	}

	/**
	 * Clicks with a null view, using the position as the item id too.
	 */
	private static void click(ListView list, int position) {
		list.performItemClick(null, position, position);
	}

	/**
	 * The server supplies 3 categories, and the first shows 8 pictures. Clicking row 1 passes
	 * CategoryId 2 and the name City to the subject list. The three toolbar buttons open the
	 * ringtone categories, the favourites and search.
	 */
	@Test
	public void categoriesListTheApiCategoriesAndTheToolbarJumps() throws Exception {
		Wallpaper_CategoryList screen = launch(Wallpaper_CategoryList.class, null);
		settle(() -> screen.categoryList.getAdapter() != null);

		assertEquals(3, screen.categoryList.getAdapter().getCount());
		assertEquals("Nature", screen.itemList.get(0).name);
		assertEquals("8 pictures", ((java.util.Map<?, ?>) screen.categoryList.getAdapter().getItem(0)).get("Count"));
		click(screen.categoryList, 1);
		Intent subjects = shadowOf(screen).getNextStartedActivity();
		assertEquals(Wallpaper_SubjectList.class.getName(), subjects.getComponent().getClassName());
		assertEquals(2, subjects.getIntExtra("CategoryId", 0));
		assertEquals("City", subjects.getStringExtra("CategoryName"));

		screen.ringtoneButton.performClick();
		assertEquals(Ringtone_CategoryList.class.getName(), started(screen));
		screen.favouriteButton.performClick();
		assertEquals(Favourite_SelectType.class.getName(), started(screen));
		screen.searchButton.performClick();
		assertEquals(MySearch.class.getName(), started(screen));
	}

	/**
	 * Opens the subject list for one category and waits until its adapter is set.
	 */
	private Wallpaper_SubjectList subjects(int categoryId) throws Exception {
		Wallpaper_SubjectList screen = launch(Wallpaper_SubjectList.class, extras("CategoryId", categoryId, "CategoryName", "Nature"));
		settle(() -> screen.subjectList.getAdapter() != null);
		return screen;
	}

	/**
	 * Page one shows 5 of 7 subjects. In the default mode row 0 opens the grid with SubjectId 11.
	 * After DefaultBrowseView is set to "2", row 1 opens the gallery with SubjectId 12.
	 */
	@Test
	public void subjectsShowPageOneAndOpenTheGridOrTheGalleryByBrowseMode() throws Exception {
		Wallpaper_SubjectList screen = subjects(1);

		assertEquals(5, screen.subjectList.getAdapter().getCount());
		assertEquals("5", screen.currentCountText.getText().toString());
		assertEquals("/7", screen.totalCountText.getText().toString());
		click(screen.subjectList, 0);
		Intent grid = shadowOf(screen).getNextStartedActivity();
		assertEquals(Wallpaper_GridView.class.getName(), grid.getComponent().getClassName());
		assertEquals(11, grid.getIntExtra("SubjectId", 0));

		StartupTest.prefs().edit().putString("DefaultBrowseView", "2").commit();
		Wallpaper_SubjectList gallery = subjects(1);
		click(gallery.subjectList, 1);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Wallpaper_GalleryView.class.getName(), intent.getComponent().getClassName());
		assertEquals(12, intent.getIntExtra("SubjectId", 0));
	}

	/**
	 * Each scroll is followed by an idle state, which is when paging is decided. First 0 plus 3
	 * visible stops short of 5 items, so the page stays 1. Then 2 plus 3 reaches 5, so page two
	 * loads and the list grows to 7. Finally 4 plus 3 reaches 7, but all 7 are loaded, so the page
	 * stays 2.
	 */
	@Test
	public void subjectScrollLoadsTheNextPageAtTheEndAndStopsAtTheLast() throws Exception {
		Wallpaper_SubjectList screen = subjects(1);
		// The listener is built directly and driven by hand rather than through real scrolling.
		SubjectScrollListener scroll = new SubjectScrollListener(screen);

		scroll.onScroll(screen.subjectList, 0, 3, 5);
		scroll.onScrollStateChanged(screen.subjectList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, screen.currentPage);

		scroll.onScroll(screen.subjectList, 2, 3, 5);
		scroll.onScrollStateChanged(screen.subjectList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(() -> screen.subjectList.getAdapter().getCount() == 7);
		assertEquals("7", screen.currentCountText.getText().toString());
		assertEquals("Autumn leaves", screen.subjectItems.get(6).name);

		scroll.onScroll(screen.subjectList, 4, 3, 7);
		scroll.onScrollStateChanged(screen.subjectList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, screen.currentPage);
	}

	/**
	 * With the server unreachable, both list screens close their progress dialogs and report the
	 * same message: the category list in a dialog, the subject list in a toast.
	 */
	@Test
	public void listScreensShowTheNetworkMessageWhenTheServerIsUnreachable() throws Exception {
		AppHost.proxyTo(StartupTest.closedPort());
		try {
			Wallpaper_CategoryList categories = launch(Wallpaper_CategoryList.class, null);
			settle(() -> !categories.progressDialog.isShowing());
			assertEquals("The network is not available. Please try again later.", AppHost.latestDialogMessage());

			Wallpaper_SubjectList subjects = launch(Wallpaper_SubjectList.class, extras("CategoryId", 1, "CategoryName", "Nature"));
			settle(() -> !subjects.progressDialog.isShowing());
			assertEquals("The network is not available. Please try again later.", AppHost.latestToast());
		} finally {
			AppHost.startServer();
		}
	}

	/**
	 * Subject 21 gives 2 thumbnails scaled to the grid's column width. Clicking the second item
	 * passes skyline_2.jpg as ImgSrc. A confirmed batch download saves both files under Wallpapers
	 * with the prefix 2_21_.
	 */
	@Test
	public void gridShowsThumbnailsAndBatchDownloadSavesEveryWallpaper() throws Exception {
		Wallpaper_GridView grid = launch(Wallpaper_GridView.class, extras("SubjectId", 21, "SubjectName", "Night skyline"));
		settle(() -> grid.gridAdapter != null && grid.gridAdapter.getCount() == 2);
		assertEquals(2, grid.gridView.getAdapter().getCount());
		assertEquals(grid.columnWidth, grid.thumbnails.get(0).getWidth());

		grid.gridView.performItemClick(null, 1, 1);
		Intent view = shadowOf(grid).getNextStartedActivity();
		assertEquals("skyline_2.jpg", view.getStringExtra("ImgSrc"));

		grid.batchDownloadButton.performClick();
		// The batch download asks first; nothing downloads until the positive button is pressed.
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		settle(() -> !grid.progressDialog.isShowing());
		assertEquals("All wallpapers are downloaded.", AppHost.latestDialogMessage());
		assertTrue(new File(appFolder, "Wallpapers/2_21_skyline_1.jpg").length() > 0);
		assertTrue(new File(appFolder, "Wallpapers/2_21_skyline_2.jpg").length() > 0);
	}

	/**
	 * The gallery for subject 11 shows 2 items. Its confirmed batch download saves both files with
	 * the prefix 1_11_.
	 */
	@Test
	public void galleryShowsThumbnailsAndBatchDownloadSavesEveryWallpaper() throws Exception {
		Wallpaper_GalleryView gallery = launch(Wallpaper_GalleryView.class, extras("SubjectId", 11, "SubjectName", "Mountains"));
		settle(() -> gallery.galleryAdapter != null && gallery.galleryAdapter.getCount() == 2);
		assertEquals("2", gallery.currentIndexText.getText().toString());

		gallery.batchDownloadButton.performClick();
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		settle(() -> !gallery.progressDialog.isShowing());
		assertTrue(new File(appFolder, "Wallpapers/1_11_mountain_1.jpg").length() > 0);
		assertTrue(new File(appFolder, "Wallpapers/1_11_mountain_2.jpg").length() > 0);
	}

	/**
	 * The only item is replaced with one whose name climbs out of the folder through ../ segments.
	 * The download refuses it with a toast naming only the last path part, and no file appears in
	 * the app folder or its parent.
	 */
	@Test
	public void batchDownloadRefusesANameThatLeavesTheAppFolder() throws Exception {
		Wallpaper_GridView grid = launch(Wallpaper_GridView.class, extras("SubjectId", 31, "SubjectName", "Gradients"));
		settle(() -> grid.gridAdapter != null && grid.gridAdapter.getCount() == 1);
		grid.itemList.set(0, new Wallpaper(112, "../../../escaped.jpg", 960, 800, 3, 31));

		grid.batchDownloadButton.performClick();
		AppHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		settle(() -> !grid.progressDialog.isShowing());

		assertEquals("Invalid file name: escaped.jpg", AppHost.latestToast());
		assertFalse(new File(appFolder.getParentFile(), "escaped.jpg").exists());
		assertFalse(new File(appFolder, "escaped.jpg").exists());
	}

	/**
	 * Opening subject 12's single item downloads a 960-wide image. Set makes it the system
	 * wallpaper and confirms in a dialog, and Save writes 1_12_lake_1.jpg. The view is then
	 * reopened for a name the server lacks, and there Save reports the network message and writes
	 * no file.
	 */
	@Test
	public void oneWallpaperDownloadsThenSetMakesItTheWallpaperAndSaveKeepsIt() throws Exception {
		Wallpaper_GridView grid = launch(Wallpaper_GridView.class, extras("SubjectId", 12, "SubjectName", "Lakes"));
		settle(() -> grid.gridAdapter != null && grid.gridAdapter.getCount() == 1);
		grid.gridView.performItemClick(null, 0, 0);
		Intent open = shadowOf(grid).getNextStartedActivity();

		// The intent from the grid click is reused, so the view gets the same extras the grid
		// passed.
		Wallpaper_View view = org.robolectric.Robolectric.buildActivity(Wallpaper_View.class, open).setup().get();
		settle(() -> view.wallpaperBitmap != null && !view.progressDialog.isShowing());
		assertEquals(960, view.wallpaperBitmap.getWidth());

		view.setWallpaperButton.performClick();
		settle(() -> !view.progressDialog.isShowing());
		assertEquals("The wallpaper is set.", AppHost.latestDialogMessage());
		Bitmap set = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(640, set.getWidth()); // two thirds at 160 dpi

		view.saveButton.performClick();
		settle(() -> !view.progressDialog.isShowing());
		assertTrue(new File(appFolder, "Wallpapers/1_12_lake_1.jpg").length() > 0);

		// A copy of the intent with only ImgSrc replaced, so the category and subject extras stay
		// the same.
		Wallpaper_View gone = org.robolectric.Robolectric.buildActivity(Wallpaper_View.class,
				new Intent(open).putExtra("ImgSrc", "gone.jpg")).setup().get();
		settle(() -> !gone.progressDialog.isShowing());
		gone.saveButton.performClick();
		settle(() -> !gone.progressDialog.isShowing());
		assertEquals("The network is not available. Please try again later.", AppHost.latestDialogMessage());
		assertFalse(new File(appFolder, "Wallpapers/1_12_gone.jpg").exists());
	}

	/**
	 * The grid caps width at the column and keeps the aspect ratio: 400x300 into 200 becomes
	 * 200x150, while 100x300 stays as it is. The gallery fits the smaller ratio: 1200x800 in
	 * 480x710 is bound by width and becomes 480x320. 400x1000 in 480x500 is bound by height and
	 * becomes 200x500, and 300x200 already fits, so it stays unchanged.
	 */
	@Test
	public void scaleImageSizeFitsTheGridColumnAndTheGalleryScreen() {
		Wallpaper_GridView grid = new Wallpaper_GridView();
		ItemPosition wide = grid.scaleImageSize(400, 300, 200);
		assertEquals(200, wide.getWidth());
		assertEquals(150, wide.getHeight());
		ItemPosition small = grid.scaleImageSize(100, 300, 200);
		assertEquals(100, small.getWidth());
		assertEquals(300, small.getHeight());

		Wallpaper_GalleryView gallery = new Wallpaper_GalleryView();
		ItemPosition byWidth = gallery.scaleImageSize(1200, 800, 480, 710);
		assertEquals(480, byWidth.getWidth());
		assertEquals(320, byWidth.getHeight());
		ItemPosition byHeight = gallery.scaleImageSize(400, 1000, 480, 500);
		assertEquals(200, byHeight.getWidth());
		assertEquals(500, byHeight.getHeight());
		ItemPosition fits = gallery.scaleImageSize(300, 200, 480, 500);
		assertEquals(300, fits.getWidth());
		assertEquals(200, fits.getHeight());
	}
}
