/*
 * Prepares player.mediaPlayer to play player.mediaUrl off the UI thread. On Wi-Fi it streams the
 * URL directly and clears player.localFilePath. Otherwise it plays a file in the Cache folder,
 * downloading it first if needed, and sets localFilePath to that file, which DownloadRingtoneTask
 * and SetRingtoneTask copy from. Progress codes 1, 2 and 3 drive player.loadingBar. onPreExecute
 * hides the controls and shows the waiting bar, and a failure message is shown as a toast.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RingtonePlayTask extends AsyncTask {
	final Ringtone_Player player;

	RingtonePlayTask(Ringtone_Player player) {
		super();
		this.player = player;
	}

	protected String loadAudio(Integer... params) {
		String result = "";
		// The cache file while it downloads; a failed download deletes it, so the next play fetches
		// it again.
		File partial = null;
		try {
			// Each run builds a new MediaPlayer and wires the player's prepared and completion
			// listeners before any data source is set.
			player.mediaPlayer = new MediaPlayer();
			player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.mediaPlayer.setVolume(1F, 1F);

			player.mediaPlayer.setOnPreparedListener(player.preparedListener);
			player.mediaPlayer
					.setOnCompletionListener(player.completionListener);
			if (player.isWifi) {
				player.mediaPlayer.setDataSource(player.mediaUrl);
				player.mediaPlayer.prepare();
				// An empty path tells the save tasks to download from mediaUrl rather than copy a
				// local file.
				player.localFilePath = "";

			} else {
				byte[] buffer = new byte[512];
				File cacheDir = new File("/" + Config.storageRoot
						+ "SampleSoft/Cache/");
				if (!cacheDir.exists())
					cacheDir.mkdirs();

				File file = new File(cacheDir, player.fileName);
				// A cached file is reused as it is; only a complete download stays in the cache.
				if (file.exists()) {
					player.mediaPlayer.setDataSource(file.toString());
					// Code 3 hides the loading bar before prepare runs, because no download takes
					// place for a cached file.
					publishProgress(new Integer[] { 3, 0 });
					player.localFilePath = file.toString();
					player.mediaPlayer.prepare();
				} else {
					partial = file;
					FileOutputStream out = new FileOutputStream(
							file);
					HttpURLConnection connection = (HttpURLConnection) new URL(
							player.mediaUrl).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					connection.connect();
					int fileSize = connection.getContentLength();
					// A length of -1 means the server sent none; the bar needs a maximum, so this
					// is raised as a network error.
					if (fileSize == -1)
						throw new Exception(player.getResources().getString(
								R.string.String_NetworkException));
					publishProgress(new Integer[] { 1, fileSize });
					InputStream in = connection.getInputStream();
					do {
						int count = in.read(buffer);
						if (count <= 0) {
							out.close();
							in.close();
							connection.disconnect();
							break;
						}
						out.write(buffer, 0, count);
						publishProgress(new Integer[] { 2, count });

					} while (true);
					// Cleared once the file is complete, so a later failure in setDataSource or
					// prepare does not delete a good cache file.
					partial = null;

					FileInputStream cached = new FileInputStream(file);
					// MediaPlayer allows the descriptor to be closed as soon as setDataSource
					// returns, so the stream is closed on the next line.
					player.mediaPlayer.setDataSource(cached.getFD());
					cached.close();
					publishProgress(new Integer[] { 3, 0 });
					player.localFilePath = file.toString();
					player.mediaPlayer.prepare();
				}
			}
		} catch (Exception e) {
			result = e.getMessage();
			if (partial != null)
				partial.delete();
		}
		return result;
	}

	protected void onLoadResult(String result) {
		super.onPostExecute(result);
		// An empty result means success; on failure the waiting bar is hidden so the user is not
		// left waiting.
		if (!"".equals(result)) {
			Toast.makeText(player.activity, result, Toast.LENGTH_LONG).show();
			player.waitingBar.setVisibility(View.GONE);
		}
	}

	protected void updateAudioProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// Code 1 sets the maximum to the total length, code 2 adds the bytes just written, and
		// code 3 hides the bar.
		if (progress[0] == 1) {
			player.loadingBar.setProgress(0);
			player.loadingBar.setMax(progress[1]);
			player.loadingBar.setVisibility(View.VISIBLE);
			return;
		}
		if (progress[0] == 2) {
			player.loadingBar.incrementProgressBy(progress[1]);
			return;
		}
		if (progress[0] == 3)
			player.loadingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to have been given an Integer[].
		return loadAudio((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		player.controlsContainer.setVisibility(View.GONE);
		player.waitingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateAudioProgress((Integer[]) values);
	}
}
