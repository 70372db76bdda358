/*
 * Opens the ringtone list for a tapped category and passes the category's id and name as extras. A
 * position beyond the list's size only shows a toast.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
	final Ringtone_CategoryList categoryList;
	
	CategoryItemClickListener(Ringtone_CategoryList act)
	{
		super();
		this.categoryList = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position > categoryList.categories.size())
			Toast.makeText(categoryList.activity, categoryList.getResources().getString(R.string.String_IndexOutOfRange), Toast.LENGTH_LONG).show();
		else
		{
			// CLEAR_TOP brings back an existing Ringtone_ListView lower in the stack and removes
			// the screens above it, rather than stacking a second copy.
			Intent intent = new Intent(categoryList.activity, Ringtone_ListView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			// Both extras are read from the same entry, so the id and the name always belong to
			// one category.
			bundle.putInt("CategoryId", categoryList.categories.get(position).id);
			bundle.putString("CategoryName", categoryList.categories.get(position).name);
			intent.putExtras(bundle);
			categoryList.startActivity(intent);
			categoryList.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
		}
	}
}
