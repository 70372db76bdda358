package ObmeTia.Tools.WallpaperSwitch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: launches Begining with external storage mounted
 * and the web API stand-in running, lets StartupTask hand over to Welcome, opens Welcome with that
 * intent, prints its texts and saves a screenshot. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AppHost.startServer();
		AppHost.mountStorage();
		// setup runs create, start and resume, which starts the startup work.
		ActivityController<Begining> begining = Robolectric.buildActivity(Begining.class).setup();
		Intent welcomeIntent = AppHost.awaitStarted(begining.get());
		Welcome welcome = Robolectric.buildActivity(Welcome.class, welcomeIntent).setup().get();
		// Runs whatever Welcome posted to the main looper, so the views are laid out and filled
		// before they are read or drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = welcome.getWindow().getDecorView();
		System.out.println("Welcome shows:");
		printTexts(root);
		// The bitmap takes the decor view's laid-out size. Native graphics mode makes the draw
		// produce real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The screenshot system property overrides the default output path.
		File png = new File(System.getProperty("screenshot", "target/welcome.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private static void printTexts(View view) {
		// Empty texts are skipped so only visible labels are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
