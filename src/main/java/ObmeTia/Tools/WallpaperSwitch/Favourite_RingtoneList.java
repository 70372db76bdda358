/*
 * Lists saved ringtone files and plays them through a single MediaPlayer. LoadRingtonesTask fills
 * ringtonePaths and the adapter in the background. A long-press context menu hands the row
 * position and a RingtoneManager type to SetRingtoneTask2, or deletes the row's file. The back key
 * stops and releases the player before finishing. bindViews must run before bindListeners, which
 * uses the views and the player that bindViews creates.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Favourite_RingtoneList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置界面
		setContentView(R.layout.favourite_ringtonelist);
		// 记录上下文
		this.activity = this;
		// 绑定事件
		bindViews();
		bindListeners();
		// 加载铃声列表
		(new LoadRingtonesTask(this)).execute(0);
	}
	
	/**
	 * Besides finding the views, this creates the one MediaPlayer that the activity uses until it
	 * is released on back.
	 */
	private void bindViews()
	{
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		ringtoneList = (ListView) findViewById(R.id.listview_ringtone);
		// 初始化媒体播放器
		mediaPlayer = new MediaPlayer();
		// 设置数据流类型为媒体流
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// 设置播放器音量
		mediaPlayer.setVolume(1f, 1f);
	}
	
	private void bindListeners()
	{
		// Registering the list makes a long-press on a row open the context menu built in
		// onCreateContextMenu.
		this.registerForContextMenu(ringtoneList);
		ringtoneList.setOnItemClickListener(this.itemClickListener);
		mediaPlayer.setOnPreparedListener(this.preparedListener);
		mediaPlayer.setOnCompletionListener(this.completionListener);
		backButton.setOnClickListener(this.backClickListener);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		// The item IDs 1 to 4 are the values onContextItemSelected dispatches on, so changing one
		// here requires changing the matching branch there.
		menu.add(0, 1, 0, R.string.Dialog_SetAsType_Ringtone);
		menu.add(0, 2, 0, R.string.Dialog_SetAsType_Notification);
		menu.add(0, 3, 0, R.string.Dialog_SelectType_Alarm);
		menu.add(0, 4, 0, R.string.String_ContextMenu_Delete_Ringtone);
		menu.setHeaderTitle(R.string.String_ContextMenu_Title);
		super.onCreateContextMenu(menu, v, menuInfo);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// 获取选定项
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// 设为来电铃声
		if (item.getItemId() == 1)
			(new SetRingtoneTask2(this)).execute(info.position, RingtoneManager.TYPE_RINGTONE);
		// 设为系统通知
		else if (item.getItemId() == 2)
			(new SetRingtoneTask2(this)).execute(info.position, RingtoneManager.TYPE_NOTIFICATION);
		// 设为闹钟提醒
		else if (item.getItemId() == 3)
			(new SetRingtoneTask2(this)).execute(info.position, RingtoneManager.TYPE_ALARM);
		// 删除铃声缓存
		else if (item.getItemId() == 4)
		{
			try
			{
				// Entries in ringtonePaths are joined onto storageRoot + "SampleSoft/Ringtones/".
				// For example, "a.mp3" resolves to that folder plus "a.mp3".
				File file = new File(Config.storageRoot + "SampleSoft/Ringtones/" + (String) ringtonePaths.get(info.position));
				file.delete();
				// The entry is removed after its file is deleted, so every later row shifts down
				// one position. Any exception, such as a bad index, is shown as a long toast
				// instead of propagating.
				ringtonePaths.remove(info.position);
				ringtoneAdapter.notifyDataSetChanged();
			}
			catch (Exception ex)
			{
				Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Playback is stopped and the player released before leaving so audio does not
			// continue after the screen closes.
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			
			activity.finish();
            overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
            
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	Activity activity;
	
	ListView ringtoneList;
	
	ImageView backButton;
	ImageView playingIcon;
	
	RingtoneListAdapter ringtoneAdapter;
	
	MediaPlayer mediaPlayer;
	
	ProgressDialog progressDialog;
	
	Boolean isRingtone;
	Boolean isNotification;
	Boolean isAlarm;
	
	ArrayList<String> ringtonePaths;
	
	String ringtoneFilePath;
	
	/**
	 * -1 means no row is currently selected.
	 */
	int selectedPosition = -1;
	
	private AdapterView.OnItemClickListener itemClickListener = (new LongTouchTipListener2(this));
	private View.OnClickListener backClickListener = (new BackClickListener3(this));
	private MediaPlayer.OnPreparedListener preparedListener = (new PlayerPreparedListener(this));
	private MediaPlayer.OnCompletionListener completionListener = (new PlayerCompletionListener(this));
}
