package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background task that saves the ringtone into the Ringtones folder without setting it as a
 * default.
 */
class DownloadRingtoneTask extends AsyncTask {
	final Ringtone_Player player;

	DownloadRingtoneTask(Ringtone_Player ringtone_player) {
		super();
		player = ringtone_player;
	}

	protected String downloadRingtone(Integer ainteger[]) {
		File file = null;
		String s = "";
		file = new File("/" + Config.storageRoot + "SampleSoft/Ringtones/"
				+ player.fileName);
		// An existing file is reported as a message and counts as a failure in showDownloadResult.
		if (file.exists()) {
			s = player.getResources()
					.getString(R.string.String_FileHadExist);
		} else {
			try {
				player.setInfoAnswer = (AspectRatio.download(player.setInfoUrl));
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			File ringtonedir = new File("/" + Config.storageRoot
					+ "SampleSoft/Ringtones/");
			if (!ringtonedir.exists()) {
				if (!ringtonedir.mkdirs()) {
					return (new StringBuilder(player.getResources().getString(
							R.string.String_CanNotCreateDirectory))).append(
							Config.storageRoot).append(
							"SampleSoft/Ringtones/").toString();
				}
			}

			// Copies the play task's cached file when there is one, otherwise downloads from
			// mediaUrl.
			if (!"".equals(player.localFilePath)) {
				try {
					FileInputStream fileinputstream = new FileInputStream(
							player.localFilePath);
					FileOutputStream fileoutputstream = new FileOutputStream(
							file);
					byte abyte0[] = new byte[1024];
					do {
						int i = fileinputstream.read(abyte0);
						if (i <= 0) {
							fileinputstream.close();
							fileoutputstream.close();
							break;
						}
						fileoutputstream.write(abyte0, 0, i);
					} while (true);
				} catch (Exception exception6) {
					exception6.printStackTrace();
					// A partial copy would be reported as already saved next time.
					file.delete();
					s = exception6.getMessage();
				}
			} else {
				try {

					FileOutputStream fileoutputstream1 = new FileOutputStream(
							file);

					byte abyte1[] = new byte[512];

					HttpURLConnection urlconnection = (HttpURLConnection) (new URL(
							player.mediaUrl)).openConnection();

					urlconnection.setConnectTimeout(30000);
					urlconnection.setReadTimeout(30000);
					urlconnection.setDoInput(true);
					urlconnection.connect();
					int t = urlconnection.getContentLength();
					// Without a content length the progress dialog has no maximum, so the download
					// is refused.
					if (t == -1)
						throw new Exception("Content is null");

					publishProgress(new Integer[] { Integer.valueOf(1),
							Integer.valueOf(t) });

					InputStream inputstream = urlconnection.getInputStream();
					do {
						int k = inputstream.read(abyte1);
						// Streams are closed only on this path; an exception while reading leaves
						// them open.
						if (k <= 0) {
							fileoutputstream1.close();
							inputstream.close();
							urlconnection.disconnect();
							break;
						}

						fileoutputstream1.write(abyte1, 0, k);
						publishProgress(new Integer[] { Integer.valueOf(2),
								Integer.valueOf(k) });

					} while (true);

				} catch (Exception e) {
					e.printStackTrace();
					// A partial download would be reported as already saved next time.
					file.delete();
					s = e.getMessage();
				}
			}
		}
		return s;
	}

	protected void showDownloadResult(String s) {
		super.onPostExecute(s);
		player.progressDialog.dismiss();
		// On success the message names the folder the file was saved to.
		if ("".equals(s)) {
			(new android.app.AlertDialog.Builder(player.activity))
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(
							(new StringBuilder(player.getResources()
									.getString(
											R.string.Dialog_DownloadRingtone_Completed)))
									.append(Config.storageRoot).append(
											"SampleSoft/Ringtones/").toString())
					.setPositiveButton(R.string.String_OK, null).show();
		} else {
			(new android.app.AlertDialog.Builder(player.activity))
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(s).setPositiveButton(R.string.String_OK, null)
					.show();
		}
		return;
	}

	protected void updateDownloadProgress(Integer ainteger[]) {
		super.onProgressUpdate(ainteger);
		// Progress code 1 swaps the spinner for a bar sized to the download; 2 adds the bytes just
		// written.
		if (ainteger[0].intValue() == 1) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog.setTitle(R.string.Dialog_DownloadRingtone_Title);
			player.progressDialog.setProgressStyle(1);
			player.progressDialog.setProgress(0);
			player.progressDialog.setMax(ainteger[1].intValue());
			player.progressDialog.show();
			return;
		}
		if (ainteger[0].intValue() == 2)
			player.progressDialog.incrementProgressBy(ainteger[1].intValue());
		return;
	}

	@Override
	protected Object doInBackground(Object... params) {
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
		player.progressDialog.setProgressStyle(0);
		player.progressDialog.setTitle(R.string.Dialog_DownloadRingtone_Title);
		player.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateDownloadProgress((Integer[]) values);
	}
}
