package ObmeTia.Tools.WallpaperSwitch;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background task that loads the selected ringtone into a new MediaPlayer, either streaming it or
 * playing it from a cached copy on disk, and reports download progress.
 */
class RingtonePlayTask extends AsyncTask {
	final Ringtone_Player player;

	RingtonePlayTask(Ringtone_Player ringtone_player) {
		super();
		player = ringtone_player;
	}

	/**
	 * Returns an empty string on success, otherwise the exception message, which onLoadResult
	 * shows as a toast.
	 */
	protected String loadAudio(Integer ainteger[]) {
		String s = "";
		// The cache file while it downloads; a failed download deletes it, so the next play fetches
		// it again.
		File partial = null;
		try {
			player.mediaPlayer = new MediaPlayer();
			player.mediaPlayer.setAudioStreamType(3);
			player.mediaPlayer.setVolume(1F, 1F);

			player.mediaPlayer.setOnPreparedListener(player.preparedListener);
			player.mediaPlayer
					.setOnCompletionListener(player.completionListener);
			// With isWifi set the URL is streamed directly and localFilePath is cleared, so the
			// save tasks download again instead of copying.
			if (player.isWifi) {
				player.mediaPlayer.setDataSource(player.mediaUrl);
				player.mediaPlayer.prepare();
				player.localFilePath = "";

			} else {
				byte abyte0[] = new byte[512];
				File ringtonedir = new File("/" + Config.storageRoot
						+ "SampleSoft/Cache/");
				if (!ringtonedir.exists())
					ringtonedir.mkdirs();

				File file = new File(ringtonedir, player.fileName);
				// A cached file is reused as it is; only a complete download stays in the cache.
				if (file.exists()) {
					player.mediaPlayer.setDataSource(file.toString());
					publishProgress(new Integer[] { Integer.valueOf(3),
							Integer.valueOf(0) });
					player.localFilePath = file.toString();
					player.mediaPlayer.prepare();
				} else {
					partial = file;
					FileOutputStream fileoutputstream = new FileOutputStream(
							file);
					HttpURLConnection connection = (HttpURLConnection) (new URL(
							player.mediaUrl)).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					connection.connect();
					int fileSize = connection.getContentLength();
					// A content length of -1 means the server sent no length; the progress bar
					// needs a maximum, so the download is refused.
					if (fileSize == -1)
						throw new Exception(player.getResources().getString(
								R.string.String_NetworkException));
					// Progress codes: 1 sets the maximum to the file size, 2 adds bytes read, 3
					// hides the bar.
					publishProgress(new Integer[] { Integer.valueOf(1),
							Integer.valueOf(fileSize) });
					InputStream inputstream = connection.getInputStream();
					do {
						int t = inputstream.read(abyte0);
						// A read of zero or less ends the loop; streams are closed only here, so
						// an exception mid-download leaves them open.
						if (t <= 0) {
							fileoutputstream.close();
							inputstream.close();
							connection.disconnect();
							break;
						}
						fileoutputstream.write(abyte0, 0, t);
						publishProgress(new Integer[] {
								Integer.valueOf(2), Integer.valueOf(t) });

					} while (true);
					partial = null;

					FileInputStream finputstream = new FileInputStream(file);
					player.mediaPlayer.setDataSource(finputstream.getFD());
					finputstream.close();
					publishProgress(new Integer[] { Integer.valueOf(3),
							Integer.valueOf(0) });
					player.localFilePath = file.toString();
					player.mediaPlayer.prepare();
				}
			}
		} catch (Exception exception) {
			s = exception.getMessage();
			if (partial != null)
				partial.delete();
		}
		return s;
	}

	protected void onLoadResult(String s) {
		super.onPostExecute(s);
		// Only a non-empty message means failure; on success the prepared listener takes over the
		// UI.
		if (!"".equals(s)) {
			Toast toast = Toast.makeText(player.activity, s, 1);
			toast.show();
			player.waitingBar.setVisibility(8);
		}
		return;
	}

	protected void updateAudioProgress(Integer ainteger[]) {
		super.onProgressUpdate(ainteger);
		if (ainteger[0].intValue() == 1) {
			player.loadingBar.setProgress(0);
			player.loadingBar.setMax(ainteger[1].intValue());
			player.loadingBar.setVisibility(0);
			return;
		}
		if (ainteger[0].intValue() == 2) {
			player.loadingBar.incrementProgressBy(ainteger[1].intValue());
			return;
		}
		if (ainteger[0].intValue() == 3)
			player.loadingBar.setVisibility(4);
		return;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadAudio((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		player.controlsContainer.setVisibility(8);
		player.waitingBar.setVisibility(0);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateAudioProgress((Integer[]) values);
	}
}
