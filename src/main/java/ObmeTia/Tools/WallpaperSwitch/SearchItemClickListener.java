/*
 * Turns a tap on a search result row into a screen start, using the entry at the same position in
 * the search screen's results list. SearchTask adds results and rows in one loop, so their
 * positions match.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final MySearch search;
	
	SearchItemClickListener(MySearch act)
	{
		super();
		this.search = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position > this.search.results.size())
			Toast.makeText(this.search.activity, this.search.getResources().getString(R.string.String_IndexOutOfRange), Toast.LENGTH_LONG).show();
		else
		{
			// A TypeId of 0 opens the wallpaper subject grid, and any other value opens the
			// ringtone player.
			if (this.search.results.get(position).typeId==0)
			{
				Intent intent = new Intent(this.search.activity, Wallpaper_GridView.class);
				Bundle bundle = new Bundle();
				// A subject needs only its id, passed under SubjectId.
				bundle.putInt("SubjectId", this.search.results.get(position).id);
				intent.putExtras(bundle);
				this.search.startActivity(intent);
				this.search.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
			}
			else
			{
				//点击事件
				Intent intent = new Intent(this.search.activity, Ringtone_Player.class);
				Bundle bundle = new Bundle();
				// The player gets the result's id, category, file name and title. Position is
				// fixed at -1 and ClassId at 0 for every launch from search.
				bundle.putInt("Id", this.search.results.get(position).id);
				bundle.putInt("CategoryId", this.search.results.get(position).categoryId);
				bundle.putString("FileName", this.search.results.get(position).path);
				bundle.putString("DisplayName", this.search.results.get(position).title);
				bundle.putInt("Position", -1);
				bundle.putInt("ClassId", 0);
				intent.putExtras(bundle);
				this.search.startActivity(intent);
				this.search.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
			}
		}
	}
}
