/*
 * Search button handler. An empty query box only shows the String_InputSearchWord toast; any other
 * text, spaces included, is handed to a new SearchTask.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener
{
	final MySearch search;
	
	SearchClickListener(MySearch act)
	{
		super();
		this.search = act;
	}
	
	@Override
	public void onClick(View v)
	{
		if ("".equals(search.queryBox.getText().toString()))
		{
			Toast.makeText(search.activity, search.getResources().getString(R.string.String_InputSearchWord), Toast.LENGTH_LONG).show();
		}
		else
		{
			SearchTask task = new SearchTask(search);
			task.execute(search.queryBox.getText().toString());
		}
	}
}
