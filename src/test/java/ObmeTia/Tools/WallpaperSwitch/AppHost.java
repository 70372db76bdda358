package ObmeTia.Tools.WallpaperSwitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import webapi.WebApiServer;

/**
 * The host's part for the start and the tests: the web API stand-in on a free loopback port with
 * the JVM proxy pointed at it, mounted external storage, and waiting for the app's background work.
 */
final class AppHost {
	private static HttpServer server;

	private AppHost() {
	}

	/** Starts the stand-in once per JVM with the data folder of the "server.data" property. */
	static synchronized void startServer() throws Exception {
		// The server is created once per JVM, but the proxy is set again on every call. A test
		// that pointed the proxy at another server calls this to point it back.
		if (server == null) {
			// Port 0 lets the system pick a free port.
			server = WebApiServer.start(0, new File(System.getProperty("server.data", "stubs/server/data")));
		}
		proxyTo(server.getAddress().getPort());
	}

	static void proxyTo(int port) {
		// HttpURLConnection sends every plain-HTTP request through this proxy, so the app's
		// requests for any host reach the test server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Mounts external storage, a fresh temp folder, and returns it. */
	static File mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * For a test that opens a later screen: the server, mounted storage and the Config values that
	 * Begining sets from the device at the start (320x470 at 160 dpi). Returns the app folder.
	 */
	static File prepare() throws Exception {
		startServer();
		File storage = mountStorage();
		Config.storageRoot = storage + "/";
		Config.screenWidth = 320;
		Config.screenHeight = 470;
		Config.screenDensity = 160;
		// A density of 160 dpi is Android's baseline, which is why the scale is 1.0.
		Config.displayScale = 1.0f;
		Config.networkType = 1;
		Config.language = "EN";
		Config.countSuffix = " pictures";
		Config.themeColor = 0xff1ba1e2;
		return new File(storage, Config.appDirectory);
	}

	/** Starts a screen with these extras, as its caller does. */
	static <T extends Activity> T launch(Class<T> screen, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null)
			intent.putExtras(extras);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Bundle extras(Object... keysAndValues) {
		Bundle bundle = new Bundle();
		// Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException.
		// Integer values go in as ints, and any other value is cast to String.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			if (value instanceof Integer)
				bundle.putInt((String) keysAndValues[i], (Integer) value);
			else
				bundle.putString((String) keysAndValues[i], (String) value);
		}
		return bundle;
	}

	/** Writes a file, making its folders. */
	static File write(File file, byte[] content) throws Exception {
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), content);
		return file;
	}

	/** A JPEG of this size, as a camera or a download leaves it. */
	static byte[] jpeg(int width, int height) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// TYPE_INT_RGB has no alpha channel, which the JDK's JPEG writer cannot write. The pixels
		// are all black.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** A context menu choice on the row at this position. */
	static android.view.MenuItem menuItem(int id, int position) {
		return new org.robolectric.fakes.RoboMenuItem(id) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				// The id is set equal to the position, and the handlers get the row from this
				// info.
				return new android.widget.AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the newest alert dialog. */
	static String latestDialogMessage() {
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses a button of the newest alert dialog, as a user does. */
	static void pressDialogButton(int which) {
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idles the looper so the work posted by the click runs before the test checks its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, letting AsyncTasks work on their threads, until done holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// 600 tries with 20 ms sleeps give about 12 seconds, plus idle time, before the wait
		// fails.
		for (int i = 0; i < 600; i++) {
			// Idles before the check so that results posted by finished background work are
			// applied first.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("the app did not settle");
	}

	/** The class of the screen that the activity started last. */
	static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call sees the next
		// intent. If none is left, it returns null and this line throws.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Waits until the activity starts another and returns that intent. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
