/*
 * Loads one ringtone file into the list screen's shared media player, working off the UI thread.
 * The current row's button is disabled while the file loads and enabled again afterwards, and any
 * error message is toasted.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.os.AsyncTask;
import android.widget.Toast;

class PreviewLoadTask extends AsyncTask<String, Integer, String>
{
	final Favourite_RingtoneList activity;


	PreviewLoadTask(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	protected String prepareRingtone(String... params)
	{
		String str;
		try
		{
			activity.mediaPlayer.setDataSource(params[0]);
			activity.mediaPlayer.prepare();
			str = "";
		}
		catch (Exception e)
		{
			// Any failure is reported as the exception's message. An empty string means success.
			str = e.getMessage();
		}
		return str;
	}


	protected void showPrepareResult(String result)
	{
		super.onPostExecute(result);

		activity.playingIcon.setEnabled(true);
		if (!"".equals(result))
			Toast.makeText(activity.activity, result, Toast.LENGTH_LONG).show();
	}


	@Override
	protected String doInBackground(String... strings)
	{
		return prepareRingtone(strings);
	}


	@Override
	protected void onPostExecute(String s)
	{
		showPrepareResult(s);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// Disabling the icon stops it from being pressed again until preparation finishes.
		activity.playingIcon.setEnabled(false);
	}
}
