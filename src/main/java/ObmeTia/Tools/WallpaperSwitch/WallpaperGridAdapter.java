/*
 * Shows owner.thumbnails as grid cells, with the count read from that list so the grid grows as
 * LoadThumbnailsTask adds bitmaps and calls notifyDataSetChanged.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class WallpaperGridAdapter extends BaseAdapter {
        
    final Favourite_WallpaperList owner;
        
    public WallpaperGridAdapter(Favourite_WallpaperList parent) {
        owner = parent;
    }
    
    public int getCount() {
        return owner.thumbnails.size();
    }
    
    public Object getItem(int position) {
        // getItem and getItemId both return the position; the same index addresses
        // owner.wallpaperPaths, which LoadThumbnailsTask fills in step with thumbnails.
        return position;
    }
    
    public long getItemId(int position) {           
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	//初始化缩略图显示控件
        ImageView picturesView = new ImageView(owner.activity);
        // A new ImageView is built on every call and convertView is not reused; the thumbnail is
        // centred without scaling on a light grey background.
        picturesView.setPadding(owner.gridPadding, owner.gridPadding, owner.gridPadding, owner.gridPadding);       
        //为缩略图显示控件添加图像对象
    	picturesView.setImageBitmap((Bitmap) owner.thumbnails.get(position));                                     
    	picturesView.setBackgroundColor(0xFFCDCDCD);                                
                                             	
    	//图像控件居中显示
    	picturesView.setScaleType(ImageView.ScaleType.CENTER);

    	return picturesView;
    }
}
