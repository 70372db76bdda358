/*
 * Builds scaled thumbnails for every name in owner.fileNames and feeds them to the wallpaper grid
 * while reporting progress. It runs after LoadWallpaperListTask has filled fileNames, created the
 * two lists and bound WallpaperGridAdapter, whose count follows thumbnails. onPreExecute sets up
 * the bar and counters, the background loop decodes each file and posts list additions to the UI
 * thread, handleProgress advances the bar, and showResult hides the loading area and refreshes the
 * grid a last time.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

//生成缩略图
class LoadThumbnailsTask extends AsyncTask
{
	final Favourite_WallpaperList owner;
	
	LoadThumbnailsTask(Favourite_WallpaperList parent){
		owner = parent;
	}
	
	protected String generateThumbnails(Integer... params){
	
		//遍历目录下的图片，并生成缩略图
        for(int j=0; j<owner.fileNames.length; j++)
        {	  
             //获取目录下的图片文件名称                  
             Bitmap bm = BitmapFactory.decodeFile("/"+ Config.storageRoot +"SampleSoft/Wallpapers/" + owner.fileNames[j]);

             // Files that fail to decode get no thumbnail and no path yet still advance progress,
             // so the lists can end shorter than fileNames.
             if(bm!=null)
             {
	             //生成适合ImageView的缩略图。设定宽度后计算对应的高度
	             ItemPosition size = owner.computeScaledSize(bm.getWidth(), bm.getHeight(), owner.thumbWidth);            
	             final Bitmap thumb = Bitmap.createScaledBitmap(bm, size.getWidth(), size.getHeight(), true);
	             final String path = "/"+ Config.storageRoot +"SampleSoft/Wallpapers/" + owner.fileNames[j];
	             	             	 
	             //将图片和微缩图添加到列表, 在UI线程中, 因为网格的适配器读取它们
	             owner.runOnUiThread(new Runnable() {
	            	 public void run() {
	            		 owner.wallpaperPaths.add(path);   
	            		 owner.thumbnails.add(thumb);
	            	 }
	             });
             }

             //刷新列表
             if((j % 4)==0){
            	 // Flag 1 asks handleProgress to refresh the grid as well, on every fourth file:
            	 // with 10 files that is j = 0, 4 and 8, showing counts 1, 5 and 9; the refresh in
            	 // showResult covers the rest.
            	 publishProgress(new Integer[]{1,j+1});
             }else{
            	 publishProgress(new Integer[]{0,j+1});
             }
        }
        
         System.gc();
                                                                              	
        return "";
	}
	
	protected void showResult(String result)
	{
		super.onPostExecute(result);
		
        owner.loadingContainer.setVisibility(View.GONE);
        if("".equals(result)){        	
        	  	
            owner.wallpaperAdapter.notifyDataSetChanged();
         	                                                                        
        }else{
        	Toast.makeText(owner.activity, result, Toast.LENGTH_LONG).show();
        }
	}

	protected void handleProgress(Integer... values){
		super.onProgressUpdate(values);
		
        // values[0] is the refresh flag and values[1] the number of files done so far.
        if(values[0] == 0){
	        owner.loadingBar.incrementProgressBy(1);
	        owner.currentCountText.setText(""+values[1]);
        }else if(values[0] == 1){        	
        	owner.wallpaperAdapter.notifyDataSetChanged();
        	owner.loadingBar.incrementProgressBy(1);
	        owner.currentCountText.setText(""+values[1]);
        }
	}
			
	@Override
	protected Object doInBackground(Object... params) {
		return generateThumbnails((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);	
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		handleProgress((Integer[])values);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
        owner.loadingBar.setMax(owner.fileNames.length);
        owner.loadingBar.setProgress(0);
        owner.currentCountText.setText("0");
        owner.totalCountText.setText("/"+owner.fileNames.length);
        
        owner.loadingContainer.setVisibility(View.VISIBLE);
	}

}
