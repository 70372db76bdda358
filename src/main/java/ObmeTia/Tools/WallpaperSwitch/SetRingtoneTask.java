/*
 * Saves the player's ringtone into the Ringtones folder and makes it the device default for the
 * RingtoneManager type given in params[0]. The file is copied from player.localFilePath or
 * downloaded from player.mediaUrl, just as in DownloadRingtoneTask. The code then sends the info
 * request and finds or inserts the file's MediaStore row. player.isPlaying, isPrepared and
 * isCompleted are set first and then written as the IS_RINGTONE, IS_NOTIFICATION and IS_ALARM
 * values. Progress codes swap player.progressDialog between a spinner and a bar. An empty result
 * means success.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SetRingtoneTask extends AsyncTask {
	final Ringtone_Player player;

	SetRingtoneTask(Ringtone_Player player) {
		super();
		this.player = player;
	}

	/**
	 * params[0] is the RingtoneManager type and is passed unchanged to
	 * setActualDefaultRingtoneUri, so it must be 1, 2 or 4.
	 */
	protected String saveAndSetRingtone(Integer... params) {
		String result = "";
		// localFile and localFileName are stored on the player, and the MediaStore step below
		// reads them as the row's path.
		player.localFile = new File("/" + Config.storageRoot
				+ "SampleSoft/Ringtones/" + player.fileName);
		player.localFileName = player.localFile.getAbsolutePath();
		// The RingtoneManager type picks the media flags: 1 ringtone, 2 notification, 4 alarm
		switch (params[0]) {
		case RingtoneManager.TYPE_RINGTONE:
			player.isPlaying = true;
			player.isPrepared = false;
			player.isCompleted = false;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			player.isPlaying = false;
			player.isPrepared = true;
			player.isCompleted = false;
			break;
		case RingtoneManager.TYPE_ALARM:
			player.isPlaying = false;
			player.isPrepared = false;
			player.isCompleted = true;
			break;
		// Any other type gets the ringtone flags, but the value is still passed unchanged to
		// setActualDefaultRingtoneUri.
		default:
			player.isPlaying = true;
			player.isPrepared = false;
			player.isCompleted = false;
			break;
		}
		// An existing file is neither copied nor downloaded again; only the MediaStore entry and
		// default are updated. A failed copy or download deletes its file.
		if (!player.localFile.exists()) {
			File ringtoneDir = new File("/" + Config.storageRoot
					+ "SampleSoft/Ringtones/");
			if (!ringtoneDir.exists()) {
				// Returning early skips the MediaStore step, so no default is changed.
				if (!ringtoneDir.mkdirs()) {
					return player.getResources().getString(R.string.String_CanNotCreateDirectory)
							+ Config.storageRoot + "SampleSoft/Ringtones/";
				}
			}
			// A non-empty localFilePath is the cache file from RingtonePlayTask, so copying it
			// avoids a second download.
			if (!"".equals(player.localFilePath))
				try {
					FileInputStream in = new FileInputStream(
							player.localFilePath);
					FileOutputStream out = new FileOutputStream(
							player.localFile);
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
					// A partial copy would pass for the saved file next time.
					player.localFile.delete();
					return e.getMessage();
				}
			else
				try {
					byte[] buffer = new byte[512];
					FileOutputStream out = new FileOutputStream(
							player.localFile);
					HttpURLConnection connection = (HttpURLConnection) new URL(
							player.mediaUrl).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					connection.connect();
					int length = connection.getContentLength();
					// The horizontal bar needs a maximum, so a missing length (-1) is treated as a
					// failure.
					if (length == -1)
						throw new Exception("Content is null");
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
						publishProgress(new Integer[] { 2, count });
					} while (true);
				} catch (Exception e) {
					e.printStackTrace();
					// A partial download would pass for the saved file next time.
					player.localFile.delete();
					return e.getMessage();
				}
		}
		// A failed info request is only logged; setting the default still goes ahead.
		try {
			player.setInfoAnswer = AspectRatio
					.download(player.setInfoUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ContentValues values = new ContentValues();
			Uri uri = MediaStore.Audio.Media
					.getContentUriForPath(player.localFileName);
			// The row is looked up by its DATA path, so running again for the same file updates
			// the row instead of adding a second one.
			Cursor cursor = player.activity.getContentResolver().query(uri,
					null, MediaStore.MediaColumns.DATA + "=?",
					new String[] { player.localFileName }, null);
			Uri ringtoneUri = null;
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				// Column 0 of the full-column cursor is taken as the row id; for example, id "42"
				// gives the table URI with /42 appended.
				String mp3Id = cursor.getString(0);
				values.put(MediaStore.Audio.Media.IS_RINGTONE,
						player.isPlaying);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
						player.isPrepared);
				values.put(MediaStore.Audio.Media.IS_ALARM,
						player.isCompleted);
				player.activity.getContentResolver().update(uri, values,
						"_data=?", new String[] { player.localFileName });

				ringtoneUri = ContentUris.withAppendedId(uri, Long
						.valueOf(mp3Id));
			} else {
				// With no row for the path, a new one is inserted with path, title, size and the
				// three flags, and the URI returned by insert becomes the default.
				values.put(MediaStore.MediaColumns.DATA,
						player.localFile.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE,
						player.displayName);
				values.put(MediaStore.MediaColumns.SIZE,
						player.localFile.length() + "");
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.IS_RINGTONE,
						player.isPlaying);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
						player.isPrepared);
				values.put(MediaStore.Audio.Media.IS_ALARM,
						player.isCompleted);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				Uri newUri = MediaStore.Audio.Media
						.getContentUriForPath(player.localFile
								.getAbsolutePath());
				ringtoneUri = player.activity.getContentResolver().insert(
						newUri, values);
			}
			cursor.close();
			// params[0] picks which default changes: ringtone, notification or alarm.
			RingtoneManager.setActualDefaultRingtoneUri(player.activity,
					params[0], ringtoneUri);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the lookup, update, insert or default change becomes the message the
			// dialog shows.
			result = e.getMessage();
		}
		return result;
	}

	protected void showSetRingtoneResult(String result) {
		super.onPostExecute(result);
		player.progressDialog.dismiss();
		if ("".equals(result))
			new AlertDialog.Builder(player.activity)
					.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title)
					.setMessage(R.string.Dialog_SetAsDefaultRingtone_Completed)
					.setPositiveButton(R.string.String_OK, null).show();
		else
			new AlertDialog.Builder(player.activity)
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(result).setPositiveButton(R.string.String_OK, null)
					.show();
	}

	/**
	 * Code 1 swaps in a horizontal bar sized to the download, code 2 adds the bytes written, and
	 * code 0 brings back a spinner titled for setting the default.
	 */
	protected void updateSetRingtoneProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progress[0] == 1) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog
					.setTitle(R.string.Dialog_DownloadRingtone_Doing);
			player.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			player.progressDialog.setProgress(0);
			player.progressDialog.setMax(progress[1]);
			player.progressDialog.show();
			return;
		}
		if (progress[0] == 2) {
			player.progressDialog.incrementProgressBy(progress[1]);
			return;
		}
		if (progress[0] == 0) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog
					.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title);
			player.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			player.progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to have been given an Integer[] whose first element is the
		// ringtone type.
		return saveAndSetRingtone((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSetRingtoneResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		player.progressDialog = new ProgressDialog(player.activity);
		player.progressDialog
				.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title);
		player.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		player.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateSetRingtoneProgress((Integer[]) values);
	}
}
