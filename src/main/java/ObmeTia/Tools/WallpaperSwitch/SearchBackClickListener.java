/*
 * Handles the search screen's Back button by finishing it and setting the right-slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener
{
	final MySearch search;
	
	SearchBackClickListener(MySearch act)
	{
		super();
		this.search = act;
	}
	
	@Override
	public void onClick(View v)
	{
		search.activity.finish();
		search.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
