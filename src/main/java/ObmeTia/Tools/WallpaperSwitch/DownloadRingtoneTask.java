/*
 * Saves the player's current ringtone into the Ringtones folder under Config.storageRoot, off the
 * UI thread, and reports the outcome in a dialog. onPreExecute shows a spinner in
 * player.progressDialog. The background step copies from player.localFilePath when it is set, and
 * otherwise downloads player.mediaUrl and publishes progress, which swaps the spinner for a
 * horizontal bar. The background step returns an empty string on success or a message.
 * onPostExecute dismisses whichever dialog is current, then shows that result.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRingtoneTask extends AsyncTask {
	final Ringtone_Player player;

	DownloadRingtoneTask(Ringtone_Player player) {
		super();
		this.player = player;
	}

	protected String downloadRingtone(Integer... params) {
		String result = "";
		File file = new File("/" + Config.storageRoot + "SampleSoft/Ringtones/"
				+ player.fileName);
		// A file already at the target path is left untouched: no info request, no copy or
		// download, and the result is a message rather than "", so the dialog shows it as text.
		if (file.exists()) {
			result = player.getResources()
					.getString(R.string.String_FileHadExist);
		} else {
			try {
				// A failed info request is only logged, so setInfoAnswer keeps its previous value
				// and the save continues.
				player.setInfoAnswer = AspectRatio.download(player.setInfoUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			File ringtoneDir = new File("/" + Config.storageRoot
					+ "SampleSoft/Ringtones/");
			if (!ringtoneDir.exists()) {
				// Returning here skips both the copy and the download, so nothing is written when
				// the folder cannot be made.
				if (!ringtoneDir.mkdirs()) {
					return player.getResources().getString(R.string.String_CanNotCreateDirectory)
							+ Config.storageRoot + "SampleSoft/Ringtones/";
				}
			}

			// RingtonePlayTask sets localFilePath to "" when it streams on Wi-Fi and to its cache
			// file otherwise, so a cached copy is reused instead of fetched again.
			if (!"".equals(player.localFilePath)) {
				try {
					FileInputStream in = new FileInputStream(
							player.localFilePath);
					FileOutputStream out = new FileOutputStream(
							file);
					byte[] buffer = new byte[1024];
					do {
						int count = in.read(buffer);
						if (count <= 0) {
							in.close();
							out.close();
							break;
						}
						out.write(buffer, 0, count);
					} while (true);
				} catch (Exception e) {
					e.printStackTrace();
					// A partial copy would be reported as already saved next time.
					file.delete();
					result = e.getMessage();
				}
			} else {
				try {

					FileOutputStream out = new FileOutputStream(
							file);

					byte[] buffer = new byte[512];

					HttpURLConnection connection = (HttpURLConnection) new URL(
							player.mediaUrl).openConnection();

					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					connection.connect();
					int length = connection.getContentLength();
					// getContentLength returns -1 when the server sends no length, and the
					// progress bar needs a maximum, so that case is treated as a failure.
					if (length == -1)
						throw new Exception("Content is null");

					// Code 1 carries the total length, which updateDownloadProgress uses as the
					// bar's maximum.
					publishProgress(new Integer[] { 1, length });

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
						// Code 2 carries the bytes just written, for example 512 after a full read
						// of the buffer.
						publishProgress(new Integer[] { 2, count });

					} while (true);

				} catch (Exception e) {
					e.printStackTrace();
					// A partial download would be reported as already saved next time.
					file.delete();
					result = e.getMessage();
				}
			}
		}
		return result;
	}

	/**
	 * Runs on the UI thread through onPostExecute; an empty result is the only success signal.
	 */
	protected void showDownloadResult(String result) {
		super.onPostExecute(result);
		player.progressDialog.dismiss();
		if ("".equals(result)) {
			new AlertDialog.Builder(player.activity)
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(player.getResources().getString(R.string.Dialog_DownloadRingtone_Completed)
							+ Config.storageRoot + "SampleSoft/Ringtones/")
					.setPositiveButton(R.string.String_OK, null).show();
		} else {
			new AlertDialog.Builder(player.activity)
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(result).setPositiveButton(R.string.String_OK, null)
					.show();
		}
	}

	protected void updateDownloadProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// Code 1 replaces the spinner from onPreExecute with a horizontal bar whose maximum is the
		// length; for example, a 2048-byte file is filled by four full 512-byte reads.
		if (progress[0] == 1) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog.setTitle(R.string.Dialog_DownloadRingtone_Title);
			player.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			player.progressDialog.setProgress(0);
			player.progressDialog.setMax(progress[1]);
			player.progressDialog.show();
			return;
		}
		if (progress[0] == 2)
			player.progressDialog.incrementProgressBy(progress[1]);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to have been given an Integer[]; a plain Object[] throws
		// ClassCastException here.
		return downloadRingtone((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDownloadResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		player.progressDialog = new ProgressDialog(player.activity);
		player.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		player.progressDialog.setTitle(R.string.Dialog_DownloadRingtone_Title);
		player.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress in this class always passes Integer[], so this cast holds.
		updateDownloadProgress((Integer[]) values);
	}
}
