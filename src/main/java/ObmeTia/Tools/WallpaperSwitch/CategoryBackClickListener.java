/*
 * Handles the category list's Back button by finishing the list's activity and then setting the
 * right-slide transition, so the screen leaves toward the right.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener
{
	final Ringtone_CategoryList categoryList;
	
	CategoryBackClickListener(Ringtone_CategoryList act)
	{
		super();
		this.categoryList = act;
	}
	
	@Override
	public void onClick(View v)
	{
		categoryList.activity.finish();
		categoryList.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
