/*
 * Sets the system wallpaper from a stored file in the background, scaling it down on lower-density
 * screens. onPreExecute shows a spinner dialog, setWallpaperFromFile decodes the chosen path and
 * calls the owner's setWallpaper, and showResult dismisses the dialog and shows a completion toast
 * or the returned message. Execute it with the index into owner.wallpaperPaths as its only
 * parameter.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

//设置壁纸
class SetWallpaperTask extends AsyncTask
{
	final Favourite_WallpaperList owner;
	
	SetWallpaperTask(Favourite_WallpaperList parent){
		owner = parent;
	}
	
	/**
	 * params[0] indexes wallpaperPaths. An empty return string means success, and anything else is
	 * the message of a file that is gone or does not decode, or the IOException message.
	 */
	protected String setWallpaperFromFile(Integer... params){							
		

	   // Only IOException is caught, which setWallpaper can throw; a file that will not load is
	   // reported through the null check instead.
	   try{                
           //获取并设置壁纸     
           Bitmap newWallPaper = BitmapFactory.decodeFile((String) owner.wallpaperPaths.get(params[0]));
           // decodeFile returns null for a missing or undecodable file, and the message is
           // returned without touching the wallpaper.
           if (newWallPaper == null)
        	   return owner.getResources().getString(R.string.String_FileNotExist);
                 
           // Config.screenDensity picks the scale: high density and above keeps full size, medium
           // scales by 0.667, low by 0.4, and any other value keeps full size.
           if(Config.screenDensity >= DisplayMetrics.DENSITY_HIGH){
        	   owner.setWallpaper(newWallPaper);
           }else if(Config.screenDensity == DisplayMetrics.DENSITY_MEDIUM){
	           // The int cast truncates: a 960x800 image becomes 640x533, since 800 * 0.667 =
	           // 533.6.
	           int newWidth = (int) (newWallPaper.getWidth() * 0.667f);  
	           int newHeight = (int) (newWallPaper.getHeight() * 0.667f);  
	             
	           Bitmap resizeBmp = Bitmap.createScaledBitmap(newWallPaper, newWidth, newHeight, true);  
	             
	           owner.setWallpaper(resizeBmp);  
           }else if(Config.screenDensity == DisplayMetrics.DENSITY_LOW){
	           // At 0.4 the same 960x800 image becomes 384x320.
	           int newWidth = (int) (newWallPaper.getWidth() * 0.4f);  
	           int newHeight = (int) (newWallPaper.getHeight() * 0.4f);  
	             
	           Bitmap resizeBmp = Bitmap.createScaledBitmap(newWallPaper, newWidth, newHeight, true);  
	             
	           owner.setWallpaper(resizeBmp); 
           }else{
        	   owner.setWallpaper(newWallPaper);
           }
                                                    	        	 
        }catch (IOException e){
   			return e.getMessage();
   		}
		
		return "";
	}
	
	protected void showResult(String result)
	{
		super.onPostExecute(result);
		
        owner.progressDialog.dismiss();
        if("".equals(result)){        	
        	Toast.makeText(owner.activity, owner.getResources().getString(R.string.Dialog_SetWallpaper_Completed),
	                           Toast.LENGTH_SHORT).show();
        }else{
        	Toast.makeText(owner.activity, result, Toast.LENGTH_LONG).show();
        }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return setWallpaperFromFile((Integer[])params);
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
        owner.progressDialog.setTitle(owner.getResources().getString(R.string.Dialog_SetWallpaper_Title));
        owner.progressDialog.setMessage(owner.getResources().getString(R.string.Dialog_SetWallpaper_Doing));
        owner.progressDialog.show();
                		
	}

}
