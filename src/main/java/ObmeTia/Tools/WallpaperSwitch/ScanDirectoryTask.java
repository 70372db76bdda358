/*
 * Scans storage from Config.storageRoot for folders in the background and lists them. onPreExecute
 * opens a dialog and empties owner.folderItems, scanLocalDirectory runs owner.collectFolders and
 * turns any exception into its message, and showScanResult dismisses the dialog and either toasts
 * that message or binds folderItems to folderList.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;

class ScanDirectoryTask extends AsyncTask{

	final Local_FolderList owner;
	
	ScanDirectoryTask(Local_FolderList parent){
		owner = parent;
	}
	
	/**
	 * Walks the whole tree from Config.storageRoot, filling folderItems. An empty return string
	 * means success.
	 */
	protected String scanLocalDirectory(Integer... params){
		
		try
	    {
	    	// Any exception from collectFolders ends the scan here; showScanResult then shows its
	    	// message and binds no list.
	    	owner.collectFolders(new File(Config.storageRoot));     	    	
	    	
	    	return "";
	     }catch (Exception e){
             //返回错误信息
	    	 return e.getMessage();
	     } 
	}
	
	protected void showScanResult(String result){
		
		owner.progressDialog.dismiss();
          if (!"".equals(result)){
              Toast.makeText(owner.activity, result, Toast.LENGTH_LONG).show();
          }else{
        
              //适配器设置项和布局对应
        	  SimpleAdapter folderAdapter =new SimpleAdapter(owner.activity, owner.folderItems, R.layout.listitem_folder,                                           
                                              new String[] { "Icon","Title","SubTitle","Count" },   
                                              new int[] { R.id.itemlist_icon,R.id.itemlist_title,R.id.itemlist_subtitle, R.id.itemlist_count}); 
         
              //设置适配器
              owner.folderList.setAdapter(folderAdapter);                                                                                        		  
          }
          		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return scanLocalDirectory((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showScanResult((String)result);	
	}
	
	@Override
	protected void onPreExecute() {
		
		//显示进度条
    	owner.progressDialog = new ProgressDialog(owner.activity);
    	owner.progressDialog.setTitle(R.string.Dialog_ScanLocalDirectory_Title);
    	owner.progressDialog.setMessage(owner.getResources().getString(R.string.Dialog_ScanLocalDirectory_Text));
    	owner.progressDialog.show();
    	    	
    	// Cleared before doInBackground runs, which AsyncTask starts only after onPreExecute
    	// returns.
    	owner.folderItems.clear();
                		
	}

}
