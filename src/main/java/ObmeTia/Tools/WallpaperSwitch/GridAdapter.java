/*
 * Supplies the grid with one image view per bitmap in the activity's thumbnails list; item and id
 * are both just the position.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GridAdapter extends BaseAdapter  
{
	final Wallpaper_GridView activity;
	
	public GridAdapter(Wallpaper_GridView activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount() 
	{
		return activity.thumbnails.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new ImageView is made on every call without reusing convertView; the grey background
		// shows through the gridPadding border on each side, and CENTER keeps the bitmap unscaled.
		ImageView imageView = new ImageView(activity.activity);
		imageView.setPadding(activity.gridPadding, activity.gridPadding, activity.gridPadding, activity.gridPadding);
		imageView.setImageBitmap(activity.thumbnails.get(position));
		imageView.setBackgroundColor(0xFFCDCDCD);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		
		return imageView;
	}
}
