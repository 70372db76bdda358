/*
 * Opens the single-wallpaper screen for a tapped gallery item, passing the shared base path and
 * that item's id, category, subject, file name and size as extras.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener 
{
	final Wallpaper_GalleryView activity;
	
	GalleryItemClickListener(Wallpaper_GalleryView activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position comes from the gallery adapter, whose count follows the thumbnails list, and is
		// used directly as an itemList index.
		Intent intent = new Intent(activity.activity, Wallpaper_View.class);
    	Bundle mBundle = new Bundle();
    	mBundle.putInt("Id", activity.itemList.get(position).id);
    	mBundle.putString("FilePath", activity.filePath);
    	mBundle.putInt("CategoryId", activity.itemList.get(position).categoryId);
    	mBundle.putInt("SubjectId", activity.itemList.get(position).subjectId);
    	mBundle.putString("ImgSrc", activity.itemList.get(position).imgSrc);
    	mBundle.putInt("ImageWidth", activity.itemList.get(position).width);
    	mBundle.putInt("ImageHeight", activity.itemList.get(position).height);
    	intent.putExtras(mBundle);
    	activity.startActivity(intent);
    	// The left-side animations go with opening a screen; the close listeners use the
    	// right-side pair.
    	activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
