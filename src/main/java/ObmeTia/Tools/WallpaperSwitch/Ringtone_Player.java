/*
 * Ringtone player screen. It reads the ringtone's id, category, file name, display name, class and
 * list position from the Intent, builds a download URL and a report URL, records whether the
 * active network is Wi-Fi, and shows a banner ad. A position of -1 plays just this ringtone
 * through RingtonePlayTask and hides the previous and next buttons. Any other position starts
 * RingtoneListTask instead. The back key stops and releases the player, if one exists, before
 * finishing.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Ringtone_Player extends Activity {
   // ---------- 变量
   String setInfoAnswer; // 设定铃声信息的回应
   String mediaUrl; // 铃声下载地址
   String setInfoUrl; // 设定铃声信息地址
   String statusMessage = ""; // 状态信息
   String displayName; // 铃声名称
   String fileName; // 铃声文件名
   String jsonData; // 播放列表JSON文本
   /**
    * An empty string marks that the ringtone still has to be downloaded.
    */
   String localFilePath = ""; // 铃声缓存文件, "" 表示需重新下载
   File localFile; // 铃声本地文件
   String localFileName; // 铃声本地文件名
   ArrayList<RingtoneItem> playlist; // 播放列表
   Activity activity; // 本Activity
   boolean isWifi; // 区别联网方式
   boolean isDownloading; // 铃声下载状态
   Boolean isPrepared; // 铃声准备完毕
   Boolean isPlaying; // 铃声播放状态
   /**
    * isPrepared, isPlaying and isCompleted are Boolean objects, not primitives, and are not set in
    * this class; they are null until assigned, and unboxing them before then throws.
    */
   Boolean isCompleted; // 铃声自动播完
   int position; // 铃声列表位置
   int classId; // 铃声分类
   int ringtoneId; // 铃声id
   int categoryId; // 分类id

   // ---------- 控件
   ImageView playButton; // 播放按钮
   ImageView nextButton; // 下一首按钮
   ImageView previousButton; // 上一首按钮
   ImageView setRingtoneButton; // 设为铃声按钮
   ImageView setNoticeButton; // 设为通知音按钮
   ImageView setAlarmButton; // 设为闹钟按钮
   ImageView saveButton; // 保存按钮
   ImageView backButton; // 返回按钮
   ProgressBar waitingBar; // 准备等待
   ProgressBar loadingBar; // 加载进度
   TextView titleText; // 标题文字
   LinearLayout controlsContainer; // 播放控件所在容器
   LinearLayout adContainer; // 广告容器

   // ---------- 音频播放
   MediaPlayer mediaPlayer; // 音频播放器

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 初始化
   private void initViews() {
      // 设定控件
      // ImageView
      setRingtoneButton = (ImageView) this.findViewById(R.id.btn_toolbar_setringtone);
      setNoticeButton = (ImageView) this.findViewById(R.id.btn_toolbar_setnotice);
      setAlarmButton = (ImageView) this.findViewById(R.id.btn_toolbar_setalarm);
      saveButton = (ImageView) this.findViewById(R.id.btn_toolbar_save);
      backButton = (ImageView) this.findViewById(R.id.btn_toolbar_back);
      // TextView
      titleText = (TextView) this.findViewById(R.id.text_ringtonetitle);
      // ImageView
      playButton = (ImageView) this.findViewById(R.id.player_controlkey_play);
      previousButton = (ImageView) this.findViewById(R.id.player_controlkey_previous);
      nextButton = (ImageView) this.findViewById(R.id.player_controlkey_next);
      waitingBar = (ProgressBar) this.findViewById(R.id.prepare_waitting);
      loadingBar = (ProgressBar) this.findViewById(R.id.prepare_loading);
      // LinearLayout
      controlsContainer = (LinearLayout) this.findViewById(R.id.container_player_controlkey);
      adContainer = (LinearLayout) this.findViewById(R.id.container_ad);
   }

   private void bindListeners() {
      // 控件事件
      // ImageView
      setRingtoneButton.setOnClickListener(setRingtoneClickListener);
      setNoticeButton.setOnClickListener(setNoticeClickListener);
      setAlarmButton.setOnClickListener(setAlarmClickListener);
      saveButton.setOnClickListener(saveClickListener);
      backButton.setOnClickListener(backClickListener);
      playButton.setOnClickListener(playClickListener);
      nextButton.setOnClickListener(nextClickListener);
      previousButton.setOnClickListener(previousClickListener);
   }

   private void readIntentExtras() {
      // 管理连接
      ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
            CONNECTIVITY_SERVICE);
      // 取得活动连接
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      // 确认为非移动网络
      if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
         isWifi = true;
      } else {
         isWifi = false;
      }

      // 设置铃声下载状态
      isDownloading = false;

      // 获取传入值
      Bundle extras = this.getIntent().getExtras();
      // 铃声id
      ringtoneId = extras.getInt("Id");
      // 分类id
      categoryId = extras.getInt("CategoryId");
      // 铃声文件名
      fileName = extras.getString("FileName");
      // 铃声名称
      displayName = extras.getString("DisplayName");
      titleText.setText(displayName);
      // 铃声分类
      classId = extras.getInt("ClassId");
      // 铃声位置
      position = extras.getInt("Position");
      // 生成地址
      buildUrls();
   }

   /**
    * 生成Url地址
    */
   final void buildUrls() {
      // 铃声下载地址
      mediaUrl = "http://android.vendor.example/WallpaperSwitch/Ringtones/" + categoryId + "/" + fileName;
      // 设定铃声信息地址
      setInfoUrl = "http://android.vendor.example/WallpaperSwitch/API/v2/SetInfo_DownloadRingtone.aspx?id=" + ringtoneId + "&sn="
            + Config.deviceId + "&pn=" + Config.phoneNumber + "&cid=" + categoryId + "&fn=" + encodeQueryValue(fileName);
   }

   /**
    * String.valueOf turns null into the text "null" instead of throwing. UTF-8 is always
    * supported, so the catch branch only returns the raw text as a fallback. For example, "my
    * song.mp3" becomes "my+song.mp3".
    */
   private static String encodeQueryValue(String value) {
      String text = String.valueOf(value);
      try {
         return URLEncoder.encode(text, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         return text;
      }
   }

   private void loadAd() {
      // 广告控件
      AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

      // 设置用户广告布局
      LinearLayout.LayoutParams adLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      // 生成广告条
      adContainer.setLayoutParams(adLayout);
      // The ad view is added to the container before its request is sent.
      adContainer.addView(adView);

      // 发起广告请求
      adView.loadAd(new AdRequest());
   }

   // ---------- 方法
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ringtone_player);

      // 本Activity
      activity = this;

      // Views are found before listeners and titleText are used, and loadAd needs both activity
      // and adContainer to be set.
      initViews();
      bindListeners();
      readIntentExtras();
      loadAd();

      // Chooses between single-ringtone playback and loading the playlist.
      if (position == -1) {
         new RingtonePlayTask(this).execute(new Integer[] { 0 });
         previousButton.setVisibility(View.INVISIBLE);
         nextButton.setVisibility(View.INVISIBLE);
      } else {
         new RingtoneListTask(this).execute(new Integer[] { 0 });
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // 退出
         // The player is made and prepared in the background, so it may not exist or play yet.
         if (mediaPlayer != null) {
            // stop is called only while playing, but release is called whenever a player exists.
            if (mediaPlayer.isPlaying())
               mediaPlayer.stop();
            mediaPlayer.release();
         }
         activity.finish();
         // 关闭
         this.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);

         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   // ---------- 事件
   private View.OnClickListener playClickListener = new PlayPauseClickListener(this);

   private View.OnClickListener nextClickListener = new NextClickListener(this);

   private View.OnClickListener previousClickListener = new PreviousClickListener(this);

   private View.OnClickListener setRingtoneClickListener = new ActionOneClickListener(this);

   private View.OnClickListener setNoticeClickListener = new ActionTwoClickListener(this);

   private View.OnClickListener setAlarmClickListener = new ActionFourClickListener(this);

   private View.OnClickListener saveClickListener = new LoadClickListener(this);

   private View.OnClickListener backClickListener = new StopAndCloseClickListener(this);

   /**
    * Unlike the click listeners, these two are not private, so other classes in the package can
    * reach them through this activity.
    */
   MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

   MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

}
