/*
 * Switches the folder list into selection mode by binding a fresh FolderCheckAdapter over the same
 * folderItems with the selection layout; building that adapter resets every folder to checked
 * before selectionMode is set.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class FolderSelectClickListener implements View.OnClickListener{

	final Local_FolderList owner;
	
	FolderSelectClickListener(Local_FolderList parent){
		owner = parent;
	}
	
	public void onClick(View v) {
		
		//重新初始化适配器
		owner.folderAdapter = new FolderCheckAdapter(owner,owner.activity, owner.folderItems, R.layout.listitem_folder_sel,
				new String[] { "Title","SubTitle","Count" },
				new int[] { R.id.itemlist_title,R.id.itemlist_subtitle, R.id.itemlist_count });
		owner.folderList.setAdapter(owner.folderAdapter);
		
		//转换至选择模式
		owner.selectionMode = true;
		owner.setSelectionMode(owner.selectionMode);
		
	}
	
}
