/*
 * Fills the ringtone list screen from the Ringtones folder under Config.storageRoot, working off
 * the UI thread. onPreExecute shows a spinner. doInBackground collects the audio file names into
 * the screen's ringtonePaths. onPostExecute dismisses the spinner and then either attaches a new
 * RingtoneListAdapter or toasts the message.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class LoadRingtonesTask extends AsyncTask<Integer, Integer, String>
{
	final Favourite_RingtoneList activity;


	LoadRingtonesTask(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	/**
	 * Returns an empty string on success. It returns the no-files message when the folder is
	 * missing or when AudioFileFilter accepts no names in it.
	 */
	protected String loadRingtoneList(Integer... params)
	{
		File dir = new File(Config.storageRoot + "SampleSoft/Ringtones/");
		if (!dir.exists())
			return activity.getResources().getString(R.string.String_DirectoryNotHaveFiles);
		else
		{
			String[] names = dir.list(new AudioFileFilter());
			if (names.length != 0)
			{
				// A fresh list replaces any earlier one, so running the task again does not
				// duplicate entries.
				activity.ringtonePaths = new ArrayList<>(names.length);
				for (int i = 0; i < names.length; i++)
				{
					activity.ringtonePaths.add(names[i]);
				}
				return "";
			}
			else
				return activity.getResources().getString(R.string.String_DirectoryNotHaveFiles);
		}
	}


	protected void showLoadResult(String result)
	{
		super.onPostExecute(result);

		activity.progressDialog.dismiss();
		// An empty string is the success signal, so the adapter is built only once ringtonePaths
		// has been filled.
		if ("".equals(result))
		{
			activity.ringtoneAdapter = new RingtoneListAdapter(activity);
			activity.ringtoneList.setAdapter(activity.ringtoneAdapter);
		}
		else
			Toast.makeText(activity.activity, result, Toast.LENGTH_LONG).show();
	}


	@Override
	protected String doInBackground(Integer... integers)
	{
		return loadRingtoneList(integers);
	}


	@Override
	protected void onPostExecute(String s)
	{
		showLoadResult(s);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// The dialog is stored on the screen so that showLoadResult can dismiss it later.
		activity.progressDialog = new ProgressDialog(activity.activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setTitle(R.string.Dialog_GetData_Title);
		activity.progressDialog.show();
	}
}
