/*
 * Makes one file from the Ringtones folder the device's default ringtone, notification or alarm
 * sound. The task runs with two integers: a row index into the list screen's ringtonePaths and a
 * RingtoneManager type. The background step records the file path and role flags on the screen. It
 * then finds or creates the file's MediaStore audio row with those flags and sets that row's URI
 * as the default for the type. A spinner covers the work, and a dialog reports either success or
 * the error message.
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

class SetRingtoneTask2 extends AsyncTask<Integer, Integer, String>
{
	final Favourite_RingtoneList activity;


	SetRingtoneTask2(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	/**
	 * params[0] is the row index and params[1] is the RingtoneManager type, so both must be
	 * supplied to execute.
	 */
	protected String setAsRingtone(Integer... params)
	{
		File file = new File(Config.storageRoot + "SampleSoft/Ringtones/" + activity.ringtonePaths.get(params[0]));
		if (!file.exists())
			return activity.getResources().getString(R.string.String_FileNotExist);
		else
		{
			String result;


			activity.ringtoneFilePath = file.getAbsolutePath();
			// Exactly one of the three flags is set. An unknown type falls through default into
			// the ringtone branch for the flags only; params[1] itself is still passed unchanged
			// to setActualDefaultRingtoneUri.
			switch (params[1])
			{
				default:
				case RingtoneManager.TYPE_RINGTONE:
				{
					activity.isRingtone = true;
					activity.isNotification = false;
					activity.isAlarm = false;
					break;
				}
				case RingtoneManager.TYPE_NOTIFICATION:
				{
					activity.isRingtone = false;
					activity.isNotification = true;
					activity.isAlarm = false;
					break;
				}
				case RingtoneManager.TYPE_ALARM:
				{
					activity.isRingtone = false;
					activity.isNotification = false;
					activity.isAlarm = true;
				}
			}
			try
			{
				ContentValues contentValues = new ContentValues();
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(activity.ringtoneFilePath);
				Cursor cursor = activity.activity.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?",
						new String[] {activity.ringtoneFilePath}, null);
				Uri newUri;
				// A row already recorded for this path is updated in place, and its first column
				// is read as the row id. Otherwise a new row is inserted with the path, title,
				// size and MIME type, and the URI that insert returns is used.
				if (cursor.moveToFirst() && cursor.getCount() > 0)
				{
					String id = cursor.getString(0);
					contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, activity.isRingtone);
					contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, activity.isNotification);
					contentValues.put(MediaStore.Audio.Media.IS_ALARM, activity.isAlarm);
					activity.activity.getContentResolver().update(uri, contentValues, MediaStore.MediaColumns.DATA + "=?",
							new String[] {activity.ringtoneFilePath});
					// For example, an id of 42 on the audio content URI gives that URI with /42
					// appended.
					newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
				}
				else
				{
					contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
					contentValues.put(MediaStore.MediaColumns.TITLE, activity.ringtonePaths.get(params[0]));
					contentValues.put(MediaStore.MediaColumns.SIZE, file.length() + "");
					contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, activity.isRingtone);
					contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, activity.isNotification);
					contentValues.put(MediaStore.Audio.Media.IS_ALARM, activity.isAlarm);
					contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
					uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
					newUri = activity.activity.getContentResolver().insert(uri, contentValues);
				}
				cursor.close();
				// The second argument picks which default is changed, so the same type number
				// chooses both the flags and the target.
				RingtoneManager.setActualDefaultRingtoneUri(activity.activity, params[1], newUri);
				result = "";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				result = e.getMessage();
			}
			return result;
		}
	}


	protected void showSetResult(String result)
	{
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// An empty result means success. Any other text is shown as the message of a dialog with a
		// different title.
		if ("".equals(result))
			new AlertDialog.Builder(activity.activity)
					.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title)
					.setMessage(R.string.Dialog_SetAsDefaultRingtone_Completed)
					.setPositiveButton(R.string.String_OK, null)
					.show();
		else
			new AlertDialog.Builder(activity.activity)
					.setTitle(R.string.Dialog_DownloadRingtone_Title)
					.setMessage(result)
					.setPositiveButton(R.string.String_OK, null)
					.show();
	}


	@Override
	protected String doInBackground(Integer... integers)
	{
		return setAsRingtone(integers);
	}


	@Override
	protected void onPostExecute(String s)
	{
		showSetResult(s);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog is stored on the screen so that showSetResult can dismiss it.
		activity.progressDialog = new ProgressDialog(activity.activity);
		activity.progressDialog.setTitle(R.string.Dialog_SetAsDefaultRingtone_Title);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.show();
	}
}
