package ObmeTia.Tools.WallpaperSwitch;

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

/**
 * Background task that stores the ringtone under the Ringtones folder, registers it with
 * MediaStore and makes it the default for the chosen type.
 */
class SetRingtoneTask extends AsyncTask {
	final Ringtone_Player player;

	SetRingtoneTask(Ringtone_Player ringtone_player) {
		super();
		player = ringtone_player;
	}

	/**
	 * ainteger[0] is the RingtoneManager type and is passed unchanged to
	 * setActualDefaultRingtoneUri, so it must be 1, 2 or 4.
	 */
	protected String saveAndSetRingtone(Integer ainteger[]) {
		String s = "";
		String s1 = "";
		player.localFile = new File("/" + Config.storageRoot
				+ "SampleSoft/Ringtones/" + player.fileName);
		player.localFileName = player.localFile.getAbsolutePath();
		// The RingtoneManager type picks the media flags: 1 ringtone, 2 notification, 4 alarm
		switch (ainteger[0].intValue()) {
		// The three player flags are reused here as the ringtone, notification and alarm columns
		// written below; exactly one is true.
		case 1:
			player.isPlaying = true;
			player.isPrepared = false;
			player.isCompleted = false;
			break;
		case 2:
			player.isPlaying = false;
			player.isPrepared = true;
			player.isCompleted = false;
			break;
		case 4:
			player.isPlaying = false;
			player.isPrepared = false;
			boolean isCompleted = true;
			player.isCompleted = isCompleted;
			break;
		// Any other type is flagged as a ringtone.
		default:
			player.isPlaying = true;
			player.isPrepared = false;
			player.isCompleted = false;
			break;
		}
		// An existing file is neither copied nor downloaded again; only the MediaStore entry and
		// default are updated. A failed copy or download deletes its file.
		if (!player.localFile.exists()) {
			File file = new File("/" + Config.storageRoot
					+ "SampleSoft/Ringtones/");
			if (!file.exists()) {
				if (!file.mkdirs()) {
					return (new StringBuilder(player.getResources().getString(
							R.string.String_CanNotCreateDirectory))).append(
							Config.storageRoot).append(
							"SampleSoft/Ringtones/").toString();
				}
			}
			// A non-empty localFilePath means the play task already cached the file, so it is
			// copied rather than fetched.
			if (!"".equals(player.localFilePath))
				try {
					FileInputStream fileinputstream = new FileInputStream(
							player.localFilePath);
					FileOutputStream fileoutputstream = new FileOutputStream(
							player.localFile);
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
					// A partial copy would pass for the saved file next time.
					player.localFile.delete();
					s1 = exception6.getMessage();
					return s1;
				}
			else
				try {
					byte abyte1[] = new byte[512];
					FileOutputStream fileoutputstream1 = new FileOutputStream(
							player.localFile);
					HttpURLConnection urlconnection = (HttpURLConnection) (new URL(
							player.mediaUrl)).openConnection();
					urlconnection.setConnectTimeout(30000);
					urlconnection.setReadTimeout(30000);
					urlconnection.setDoInput(true);
					urlconnection.connect();
					int t = urlconnection.getContentLength();
					if (t == -1)
						throw new Exception("Content is null");
					publishProgress(new Integer[] { Integer.valueOf(1),
							Integer.valueOf(t) });
					InputStream inputstream = urlconnection.getInputStream();
					do {
						int k = inputstream.read(abyte1);
						if (k <= 0) {
							fileoutputstream1.close();
							inputstream.close();
							urlconnection.disconnect();
							break;
						}
						fileoutputstream1.write(abyte1, 0, k);
						publishProgress(new Integer[] {
								Integer.valueOf(2), Integer.valueOf(k) });
					} while (true);
				} catch (Exception e) {
					e.printStackTrace();
					// A partial download would pass for the saved file next time.
					player.localFile.delete();
					String exception_message = e.getMessage();
					return exception_message;
				}
		}
		// A failure here is only logged and does not stop setting the ringtone.
		try {
			player.setInfoAnswer = (AspectRatio
					.download(player.setInfoUrl));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			ContentValues values = new ContentValues();
			Uri uri = MediaStore.Audio.Media
					.getContentUriForPath(player.localFileName);
			Cursor cursor = player.activity.getContentResolver().query(uri,
					null, MediaStore.MediaColumns.DATA + "=?",
					new String[] { player.localFileName }, null);
			Uri ringtoneUri = null;
			// If MediaStore already knows the path, its row is updated and its id, read from the
			// first column, builds the URI; otherwise a new row is inserted.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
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
				values.put(MediaStore.MediaColumns.DATA,
						player.localFile.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE,
						player.displayName);
				values.put(MediaStore.MediaColumns.SIZE,
						player.localFile.length() + "");
				// The MIME type is always recorded as mp3 whatever the file holds.
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.IS_RINGTONE,
						player.isPlaying);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
						player.isPrepared);
				values.put(MediaStore.Audio.Media.IS_ALARM,
						player.isCompleted);
				// Marked as not music so the file stays out of music listings.
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				Uri newUri = MediaStore.Audio.Media
						.getContentUriForPath(player.localFile
								.getAbsolutePath());
				ringtoneUri = player.activity.getContentResolver().insert(
						newUri, values);
			}
			cursor.close();
			// If insert returned null the default is set to null.
			RingtoneManager.setActualDefaultRingtoneUri(player.activity,
					ainteger[0], ringtoneUri);
		} catch (Exception exception1) {
			exception1.printStackTrace();
			s = exception1.getMessage();
		}
		return s;
	}

	protected void showSetRingtoneResult(String s) {
		super.onPostExecute(s);
		// The dialog is dismissed before either result dialog; an empty string means success.
		player.progressDialog.dismiss();
		if ("".equals(s))
			(new android.app.AlertDialog.Builder(player.activity))
					.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title)
					.setMessage(R.string.Dialog_SetAsDefaultRingtone_Completed)
					.setPositiveButton(R.string.String_OK, null).show();
		else
			(new android.app.AlertDialog.Builder(player.activity))
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(s).setPositiveButton(R.string.String_OK, null)
					.show();
		return;
	}

	protected void updateSetRingtoneProgress(Integer ainteger[]) {
		super.onProgressUpdate(ainteger);
		// Progress codes: 1 replaces the spinner with a bar sized to the download, 2 adds bytes, 0
		// restores the spinner.
		if (ainteger[0].intValue() == 1) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog
					.setTitle(R.string.Dialog_DownloadRingtone_Doing);
			player.progressDialog.setProgressStyle(1);
			player.progressDialog.setProgress(0);
			player.progressDialog.setMax(ainteger[1].intValue());
			player.progressDialog.show();
			return;
		}
		if (ainteger[0].intValue() == 2) {
			player.progressDialog.incrementProgressBy(ainteger[1].intValue());
			return;
		}
		if (ainteger[0].intValue() == 0) {
			player.progressDialog.dismiss();
			player.progressDialog = new ProgressDialog(player.activity);
			player.progressDialog
					.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title);
			player.progressDialog.setProgressStyle(0);
			player.progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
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
		player.progressDialog.setProgressStyle(0);
		player.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateSetRingtoneProgress((Integer[]) values);
	}
}
