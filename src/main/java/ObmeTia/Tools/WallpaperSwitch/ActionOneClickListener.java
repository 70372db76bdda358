/*
 * Click handler that starts a SetRingtoneTask for the given Ringtone_Player, passing 1 as its only
 * parameter.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

//设置按钮的级联事件中的第一项
class ActionOneClickListener implements View.OnClickListener {
	
	Ringtone_Player player;
	ActionOneClickListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onClick(View v) {
		new SetRingtoneTask(player).execute(new Integer[] { 1 });
	}
}
