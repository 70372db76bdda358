package ObmeTia.Tools.WallpaperSwitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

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
		if (server == null) {
			server = WebApiServer.start(0, new File(System.getProperty("server.data", "stubs/server/data")));
		}
		proxyTo(server.getAddress().getPort());
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Mounts external storage, a fresh temp folder, and returns it. */
	static File mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Environment.getExternalStorageDirectory();
	}

	/** Runs the main looper, letting AsyncTasks work on their threads, until done holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("the app did not settle");
	}

	/** Waits until the activity starts another and returns that intent. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
