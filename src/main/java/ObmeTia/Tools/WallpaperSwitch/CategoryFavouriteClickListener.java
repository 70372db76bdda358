/*
 * Moves from the category list to Favourite_SelectType. It starts that screen, finishes the list
 * so it leaves the back stack, and then sets the left-slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class CategoryFavouriteClickListener implements View.OnClickListener
{
	final Ringtone_CategoryList categoryList;
	
	CategoryFavouriteClickListener(Ringtone_CategoryList act)
	{
		super();
		this.categoryList = act;
	}
	
	@Override
	public void onClick(View v)
	{
		categoryList.startActivity(new Intent(categoryList.activity, Favourite_SelectType.class));
		categoryList.activity.finish();
		categoryList.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
