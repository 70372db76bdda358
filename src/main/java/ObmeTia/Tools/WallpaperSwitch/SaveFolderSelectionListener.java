/*
 * Saves the checked folders to the LocalDir preference as one ";"-separated path string, leaves
 * selection mode and reloads the list through LoadFolderListTask.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

import java.util.HashMap;

class SaveFolderSelectionListener implements View.OnClickListener{

	final Local_FolderList owner;
	
	SaveFolderSelectionListener(Local_FolderList parent){
		owner = parent;
	}
	
	public void onClick(View v) {
		
		//逐个取出选择的选项，添加值拼凑字符串
		StringBuilder newFolderNameString = new StringBuilder();
		for(int i=0; i<owner.folderItems.size(); i++){
			if(owner.checkedItems[i])
				newFolderNameString.append(";"+((HashMap) owner.folderItems.get(i)).get("SubTitle")+"/"+((HashMap) owner.folderItems.get(i)).get("Title"));
		}
		// Drops the leading ";" of the first entry; with nothing checked the builder is empty,
		// delete changes nothing, and the stored empty string makes LoadFolderListTask report no
		// pictures.
		newFolderNameString.delete(0, 1);
		
		//存储到首选项
		owner.prefs.edit().putString("LocalDir", newFolderNameString.toString()).commit();
		
		//设置为查看模式
		owner.selectionMode = false;
		owner.setSelectionMode(owner.selectionMode);
		
		//重新读取目录下的文件列表
		new LoadFolderListTask(owner).execute(new Integer[]{0});
	}
	
}
