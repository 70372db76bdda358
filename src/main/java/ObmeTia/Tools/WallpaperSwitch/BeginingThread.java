package ObmeTia.Tools.WallpaperSwitch;

/**
 * Loader thread started by the splash screen. It hands the startup work to BeginHandler with
 * message 1.
 */
class BeginingThread extends Thread {

	final Begining begining;

	BeginingThread(Begining parent){
		begining = parent;
	}

	@Override
	public void run() {
		// Only posts message 1; the startup work itself runs in the handler.
		begining.handler.sendEmptyMessage(1);
	}
}
