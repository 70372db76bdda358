/*
 * Loads the saved folder list in the background and shows it on the UI thread. onPreExecute opens
 * a spinner dialog, loadFolderList rebuilds owner.folderPaths and owner.folderItems from the
 * LocalDir preference, and showFolders dismisses the dialog and either toasts the returned message
 * or binds a plain SimpleAdapter to folderList. The empty string is the success signal passed
 * between the two halves.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class LoadFolderListTask extends AsyncTask{

	final Local_FolderList owner;
	
	LoadFolderListTask(Local_FolderList parent){
		owner = parent;
	}
	
	/**
	 * Reads the ";"-separated folder list saved by SaveFolderSelectionListener. Any exception
	 * becomes the message shown.
	 */
	protected String loadFolderList(Integer... params){
		
		try{
			
			// A missing preference reads as empty and takes the no-pictures branch below.
			String doc = owner.prefs.getString("LocalDir", "");
			
			if(!doc.equals("")){
				
				owner.folderPaths = doc.split(";");
				
				owner.folderItems = new ArrayList<HashMap<String, String>>(owner.folderPaths.length);
				
				for(int j=0; j<owner.folderPaths.length; j++){
					
					File file = new File(owner.folderPaths[j]);
							
					// Paths saved by SaveFolderSelectionListener are built as SubTitle + "/" +
					// Title, so each contains a slash. For "/a/Pics" the index is 2, giving Title
					// "Pics" and SubTitle "/a".
					owner.lastSlashIndex = owner.folderPaths[j].lastIndexOf("/");
										
					// Lists only the folder's direct entries that ImageFileFilter2 accepts.
					String [] files = file.list(new ImageFileFilter2());
					
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("Title", owner.folderPaths[j].substring(owner.lastSlashIndex+1));
					item.put("SubTitle", owner.folderPaths[j].substring(0,owner.lastSlashIndex));
					// A folder that is gone or can not be read lists as empty.
					item.put("Count", (files == null ? 0 : files.length) + Config.countSuffix);
					owner.folderItems.add(item);
				}
			}else{
				return owner.getResources().getString(R.string.String_NoHavePics);
			}
			
		}catch(Exception e){
			
		    return e.getMessage();
		    
		}    
		
		return "";
	}
	
	protected void showFolders(String result){
		  
         // The dialog opened in onPreExecute is dismissed on both outcomes.
         owner.progressDialog.dismiss();
		  if (!"".equals(result)){
	          Toast.makeText(owner.activity, result, Toast.LENGTH_SHORT).show();	          
	      }else{         	      	      		          		  	  
	          //适配器设置项和布局对应
	          SimpleAdapter folderAdapter = new SimpleAdapter(owner.activity, owner.folderItems, R.layout.listitem_folder,
	                                        new String[] { "Title","SubTitle","Count" },
	                                        new int[] { R.id.itemlist_title,R.id.itemlist_subtitle, R.id.itemlist_count });
	              
	          //设置适配器
	          owner.folderList.setAdapter(folderAdapter); 	             
	      }          	
	}
		
	@Override
	protected Object doInBackground(Object... params) {
		return loadFolderList((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showFolders((String)result);	
	}
	
	@Override
	protected void onPreExecute() {
		
		//显示进度条
    	owner.progressDialog = new ProgressDialog(owner.activity);
    	owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	owner.progressDialog.setTitle(R.string.Dialog_GetData_Title);
    	owner.progressDialog.show();
                		
	}

}
