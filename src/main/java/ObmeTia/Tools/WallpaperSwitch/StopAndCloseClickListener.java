package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

//铃声播放页面退出方法
class StopAndCloseClickListener implements View.OnClickListener {
	
	Ringtone_Player player;
	StopAndCloseClickListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onClick(View v) {
		//先停止当前播放的铃声
		// The player is made and prepared in the background, so it may not exist or play yet.
		if (player.mediaPlayer != null) {
			if (player.mediaPlayer.isPlaying())
				player.mediaPlayer.stop();
			// Released whether or not it was playing, since this Activity finishes next.
			player.mediaPlayer.release();
		}
		//终止当前类的 Activity
		player.activity.finish();
		// Called right after finish so the slide-right animation replaces the default transition.
		player.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
