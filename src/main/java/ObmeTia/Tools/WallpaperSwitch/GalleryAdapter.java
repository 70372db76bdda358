/*
 * Supplies the gallery with one image view per bitmap in the activity's thumbnails list; item and
 * id are both just the position.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryAdapter extends BaseAdapter  
{
	final Wallpaper_GalleryView activity;
	
	public GalleryAdapter(Wallpaper_GalleryView activity)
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
		// A new ImageView is built on every call and convertView is not reused; its layout size
		// equals the bitmap's pixel size and CENTER draws it unscaled.
		ImageView imageView = new ImageView(activity.activity);
		imageView.setImageBitmap(activity.thumbnails.get(position));
		imageView.setLayoutParams(new Gallery.LayoutParams(activity.thumbnails.get(position).getWidth(), activity.thumbnails.get(position).getHeight()));
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		
		return imageView;
	}
}
