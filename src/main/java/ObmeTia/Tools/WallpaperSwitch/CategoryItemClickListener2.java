/*
 * Opens the subject list for a tapped category, passing the category's id and name from itemList
 * at the tapped position; the left-side animation pair goes with moving forward.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener 
{
	final Wallpaper_CategoryList activity;
	
	CategoryItemClickListener2(Wallpaper_CategoryList activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// A position larger than itemList's size shows the out-of-range toast and opens nothing.
		if (position > activity.itemList.size()) 
		{
			Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.String_IndexOutOfRange), Toast.LENGTH_LONG).show();
		}
		else 
		{
			// CLEAR_TOP means that if a subject list is already in the task, the activities above
			// it are removed instead of another copy being stacked on top.
			Intent intent = new Intent(activity.activity, Wallpaper_SubjectList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	Bundle mBundle = new Bundle();
        	mBundle.putInt("CategoryId", activity.itemList.get(position).id);
        	mBundle.putString("CategoryName", activity.itemList.get(position).name);
        	intent.putExtras(mBundle);
        	activity.startActivity(intent);
        	activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);

		}
	}
}
