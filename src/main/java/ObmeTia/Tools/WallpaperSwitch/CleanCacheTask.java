/*
 * Each AsyncTask callback forwards to a named helper: onPreExecute builds the dialog,
 * doInBackground calls deleteCacheFiles, progress goes to updateCleanProgress and the result goes
 * to onCleanFinished. The dialog lives in the shared progressDialog field of MyPreference, so it
 * has to exist before the later callbacks touch it, and AsyncTask's call order ensures that.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes every entry in the cache folder behind a horizontal progress dialog. A missing, empty or
 * unlistable folder counts as success.
 */
class CleanCacheTask extends AsyncTask<Integer, Integer, String>
{
	final MyPreference preference;
	
	CleanCacheTask(MyPreference preference)
	{
		super();
		this.preference = preference;
	}
	
	/**
	 * Progress is sent as pairs. (1, n) sets the maximum to the file count and (2, 1) adds one
	 * step per file, so 3 files give a maximum of 3 and three steps.
	 */
	protected String deleteCacheFiles(Integer... params)
	{
		String r = "";
		try
		{
			File f = new File("/" + Config.storageRoot + "SampleSoft/Cache/");
			if (!f.exists())
			{
				r="";
			}
			else
			{
				File[] files = f.listFiles();
				// null when the path is a plain file or can not be read: nothing to delete
				if (files == null) files = new File[0];
				if(files.length!=0)
				{
					publishProgress(1,files.length);
					for(int i=0;i<files.length;i++)
					{
						files[i].delete();
						publishProgress(2, 1);
					}
					r="";
				}
				else
				{
					r="";
				}
			}
		}
		catch (Exception e)
		{
			// Any exception turns into its message, which onCleanFinished shows in an alert
			// instead of refreshing the summary.
			r = e.getMessage();
		}
		return r;
	}
	
	protected void onCleanFinished(String r)
	{
		super.onPostExecute(r);
		preference.progressDialog.dismiss();
		if ("".equals(r))
		{
			preference.updateCacheSummary();
		}
		else
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(preference);
			dialogBuilder.setTitle(R.string.Dialog_CleanCacheDir_Title).setMessage(r).setPositiveButton(R.string.String_OK, null).show();
		}
	}
	
	/**
	 * values[0] picks the action: 1 sets the maximum to values[1], 2 adds values[1], and any other
	 * code does nothing.
	 */
	protected void updateCleanProgress(Integer... values)
	{
		super.onProgressUpdate((Integer[]) values);
		if ((Integer) values[0] == 1)
		{
			preference.progressDialog.setMax((Integer) values[1]);
		}
		else if ((Integer) values[0] == 2)
		{
			preference.progressDialog.incrementProgressBy((Integer) values[1]);
		}
	}
	
	@Override
	protected String doInBackground(Integer... params)
	{
		return deleteCacheFiles(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onCleanFinished(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		preference.progressDialog = new ProgressDialog(preference);
		preference.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		preference.progressDialog.setTitle(R.string.Dialog_CleanCacheDir_Title);
		preference.progressDialog.setProgress(0);
		// The maximum starts at 1 so the bar has a valid range before the count arrives. An empty
		// folder never sends a count.
		preference.progressDialog.setMax(1);
		preference.progressDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		updateCleanProgress(values);
	}
}
