/*
 * Back-button handler that finishes the Ringtone_ListView's activity and then sets the right-slide
 * animation for that transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

//后退按钮的 Click 事件
class BackClickListener2 implements View.OnClickListener {
	
	Ringtone_ListView listView;
	BackClickListener2(Ringtone_ListView listView){
		this.listView = listView;
	}
		
	public void onClick(View v) {
		//结束当前Activity
		listView.activity.finish();
		listView.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
