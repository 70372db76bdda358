/*
 * Responds to taps on a folder row: in selection mode it flips the row's checkbox and records the
 * new state in checkedItems, otherwise it opens Local_WallpaperList for the tapped folder.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import java.util.HashMap;

class FolderItemClickListener implements AdapterView.OnItemClickListener{

	final Local_FolderList owner;
	
	FolderItemClickListener(Local_FolderList parent){
		owner = parent;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		if(owner.selectionMode){
			CheckBox itemCheckBox = (CheckBox)view.findViewById(R.id.itemlist_checkbox);
			itemCheckBox.toggle();
			owner.checkedItems[position] = itemCheckBox.isChecked();
		}else{
	        //转向指定的列表，并传递该文件夹
	        Intent intent = new Intent(owner.activity,Local_WallpaperList.class);
	        
	        Bundle bundle = new Bundle(); 
	        //首先把需要传递的值绑定到bundle中
	        HashMap item = (HashMap) owner.folderItems.get(position);
	        // Rebuilds the full path from the parts LoadFolderListTask split off at the last
	        // slash, e.g. SubTitle "/a/b" and Title "Pics" give "/a/b/Pics", passed under the key
	        // Folder.
	        bundle.putString("Folder",item.get("SubTitle")+"/"+item.get("Title"));
	
	        //再将bundle绑定到intent中 
	        intent.putExtras(bundle);
	        owner.startActivity(intent);
	        owner.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
		}
	}
	
}
