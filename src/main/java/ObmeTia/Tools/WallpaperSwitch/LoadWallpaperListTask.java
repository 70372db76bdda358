/*
 * Lists image files in the wallpaper folder under Config.storageRoot and, on success, starts
 * thumbnail loading. The background step stores the names in owner.fileNames and creates empty
 * thumbnails and wallpaperPaths lists; showResult then binds a new WallpaperGridAdapter, which
 * shows nothing until LoadThumbnailsTask adds entries, and starts that task. On failure the
 * message is shown as a toast and nothing is bound.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

//获取图片列表
class LoadWallpaperListTask extends AsyncTask
{
	final Favourite_WallpaperList owner;
	
	LoadWallpaperListTask(Favourite_WallpaperList parent){
		owner = parent;
	}
	
	/**
	 * Fills fileNames with image file names and sizes the two lists. An empty return string
	 * means success, and anything else is a message to show.
	 */
	protected String loadFileList(Integer... params){							
		
		//打开指定的文件夹
		String targetPath = "/"+ Config.storageRoot +"SampleSoft/Wallpapers/";
		File f = new File(targetPath);
		
		//判断是否存在此文件夹
		if(!f.exists()){
			
			// A missing folder and a folder with no images give the same message.
			return owner.getResources().getString(R.string.String_DirectoryNotHaveFiles);
		
		}else{
			
			owner.fileNames = f.list(new ImageFileFilter2());
			
			//判断是否有图片
			if(owner.fileNames.length == 0){
				return owner.getResources().getString(R.string.String_DirectoryNotHaveFiles);
			}else{
				
				// The sizes are only initial capacities; both lists start empty and
				// LoadThumbnailsTask fills them.
				owner.thumbnails = new ArrayList(owner.fileNames.length);
				owner.wallpaperPaths = new ArrayList(owner.fileNames.length);
			
			}
		} 
		
		return "";
	}
	
	protected void showResult(String result)
	{
		super.onPostExecute(result);
		
        owner.progressDialog.dismiss();
        if("".equals(result)){        	
        	  	
        	//绑定图片适配器
            owner.wallpaperAdapter = new WallpaperGridAdapter(owner);
            // The adapter must be bound before the thumbnail task starts, because that task calls
            // notifyDataSetChanged on owner.wallpaperAdapter.
            owner.wallpaperGrid.setAdapter(owner.wallpaperAdapter);
                                        	                                                                       
            new LoadThumbnailsTask(owner).execute(new Integer[]{0});
        }else{
        	Toast.makeText(owner.activity, result, Toast.LENGTH_LONG).show();
        }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadFileList((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		owner.progressDialog = new ProgressDialog(owner.activity);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.progressDialog.setTitle(R.string.Dialog_GetData_Title);
        owner.progressDialog.show();
                		
	}

}
