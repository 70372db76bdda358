/*
 * Opens Ringtone_Player for the tapped row of a Ringtone_ListView. The tapped ringtone's fields,
 * its row position and the list's category are passed in a Bundle.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

//列表项目的 ItemClick 事件
class ItemClickListener implements AdapterView.OnItemClickListener {
	
	Ringtone_ListView listView;
	ItemClickListener(Ringtone_ListView listView){
		this.listView = listView;
	}
	
	//当列表的某一项目被点击时运行此代码
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position > listView.ringtones.size()) {
			//传递数值过大
			Toast.makeText(listView.activity, listView.getResources().getString(R.string.String_IndexOutOfRange), Toast.LENGTH_LONG).show();
		}
		else {
			Intent pIntent = new Intent(listView.activity , Ringtone_Player.class);
			Bundle bundle = new Bundle();
			//传递选中项的各种数据至后续Activity
			bundle.putInt("Id" , listView.ringtones.get(position).id);
			bundle.putInt("CategoryId", listView.ringtones.get(position).categoryId);
			bundle.putString("FileName", listView.ringtones.get(position).fileName);
			bundle.putString("DisplayName", listView.ringtones.get(position).displayName);
			// Position and ClassId describe the list rather than the ringtone: the tapped row
			// index and the category the list shows.
			bundle.putInt("Position", position);
			bundle.putInt("ClassId", listView.categoryId);
			pIntent.putExtras(bundle);
			//启动播放页面
			listView.startActivity(pIntent);
			// The left-slide animation applies to the Ringtone_Player activity just started.
			listView.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
		}
	}
}
