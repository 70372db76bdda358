/*
 * Shows a menu of tiles for each area of the app and opens the matching screen on click. onCreate
 * locates the views, attaches the click listeners created with the fields, fills counts, version
 * and network state from the launching intent and Config, paints the tiles with Config.themeColor
 * and adds a banner ad. Back asks for confirmation before exiting, and onResume repaints the tiles
 * once whenever refreshOnResume has been set.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

public class Welcome extends Activity {

	/**
	 * Holds this activity, assigned in onCreate, for calls that take a Context or Activity.
	 */
	Activity activity;
	LinearLayout wallpaperButton, ringtoneButton, favouriteButton,searchButton, settingsButton, localButton, versionButton, tileColorButton, networkButton, exitButton;
	TextView wallpaperCountText, ringtoneCountText, favouriteCountText, localCountText, versionText, networkText;
	ImageView newVersionIcon, networkIcon;
	LinearLayout adContainer;
	/**
	 * Update details from the launching intent; an empty newUrl means no new version.
	 */
	String newUrl = "", newVer = "", newVerResume = "";
	/**
	 * When true, the next onResume repaints the tiles with the current Config.themeColor and
	 * clears it.
	 */
	boolean refreshOnResume = false;
	
	/**
	 * Each listener is built with this activity during field initialisation, before onCreate, and
	 * is attached to its tile in bindClickListeners.
	 */
	private View.OnClickListener wallpaperClickListener = new WallpaperCategoryClickListener(this);
	private View.OnClickListener ringtoneClickListener = new RingtoneCategoryClickListener(this);
	private View.OnClickListener favouriteClickListener = new FavouriteClickListener(this);
	private View.OnClickListener searchClickListener = new SearchClickListener2(this);
	private View.OnClickListener settingsClickListener = new PreferenceClickListener(this);
	private View.OnClickListener versionClickListener = new UpdateClickListener(this);
	private View.OnClickListener localClickListener = new OpenLocalFolderListener(this);
	private View.OnClickListener tileColorClickListener = new OpenTileColorListener(this);
	private View.OnClickListener exitClickListener = new ExitClickListener(this); 
		
	/**初始化控件*/
	private void findViews(){
		
		//按钮
		wallpaperButton = (LinearLayout)findViewById(R.id.btn_desk_wallpaper);
		ringtoneButton = (LinearLayout)findViewById(R.id.btn_desk_ringtone);
		favouriteButton  = (LinearLayout)findViewById(R.id.btn_desk_favourite);
		searchButton = (LinearLayout)findViewById(R.id.btn_desk_search);
		settingsButton = (LinearLayout)findViewById(R.id.btn_desk_settings);
		localButton = (LinearLayout)findViewById(R.id.btn_desk_local);
		versionButton = (LinearLayout)findViewById(R.id.btn_desk_version);
		tileColorButton = (LinearLayout)findViewById(R.id.btn_desk_tilecolor);
		networkButton = (LinearLayout)findViewById(R.id.btn_desk_network);
		exitButton = (LinearLayout)findViewById(R.id.btn_desk_exit);
		
		//文本与图标
		wallpaperCountText = (TextView)findViewById(R.id.text_desk_wallpapercount);
		ringtoneCountText = (TextView)findViewById(R.id.text_desk_ringtonecount);
		favouriteCountText = (TextView)findViewById(R.id.text_desk_favouritecount);
		localCountText = (TextView)findViewById(R.id.text_desk_localcount);
		versionText = (TextView)findViewById(R.id.text_desk_version);
		newVersionIcon = (ImageView)findViewById(R.id.ico_desk_newversion);
		networkIcon = (ImageView)findViewById(R.id.ico_desk_network);
		networkText = (TextView)findViewById(R.id.text_desk_network);
		
		adContainer = (LinearLayout)findViewById(R.id.container_ad);
	}
	
	private void bindClickListeners(){
		// Runs after findViews, since the button fields are null before it; nine tiles get a
		// listener here.
		wallpaperButton.setOnClickListener(wallpaperClickListener);
		ringtoneButton.setOnClickListener(ringtoneClickListener);
		favouriteButton.setOnClickListener(favouriteClickListener);
		searchButton.setOnClickListener(searchClickListener);
		settingsButton.setOnClickListener(settingsClickListener);
		versionButton.setOnClickListener(versionClickListener);
		localButton.setOnClickListener(localClickListener);
		tileColorButton.setOnClickListener(tileColorClickListener);
		exitButton.setOnClickListener(exitClickListener);
	}
	
	/**应用传递过来的数据*/
	private void applyExtras(){

		// Reads the extras set by the launcher; a missing count reads as 0 because getInt defaults
		// to 0.
		Intent intent = getIntent();
		//获取Extras  
        Bundle extras = intent.getExtras();
        wallpaperCountText.setText("" + extras.getInt("WallpaperCount"));
        ringtoneCountText.setText("" + extras.getInt("RingtoneCount"));
        favouriteCountText.setText("" + extras.getInt("FavouriteCount"));
        localCountText.setText("" + extras.getInt("LocalCount"));
        newUrl = extras.getString("NewUrl");
        newVer = extras.getString("NewVer");
        newVerResume = extras.getString("NewVerResume");       
        
        // Any NewUrl other than the empty string, including an absent one, switches the tile to
        // the new-version text and icon.
        if(!("".equals(newUrl))){
        	versionText.setText(R.string.String_NewVersion);
        	newVersionIcon.setImageResource(R.drawable.desk_new);
        }
        
        // Config.networkType 2 shows Wi-Fi, 1 shows mobile data, and any other value shows no
        // network.
        if(Config.networkType == 2){
        	networkIcon.setImageResource(R.drawable.desk_wifi);
        	networkText.setText(R.string.String_Network_Wifi);
        }else if(Config.networkType == 1){
        	networkIcon.setImageResource(R.drawable.desk_radio);
        	networkText.setText(R.string.String_Network_MobileData);
        }else{
        	networkIcon.setImageResource(R.drawable.desk_radio);
        	networkText.setText(R.string.String_Network_Nothing);
        }
	}
	
	private void initAd(){

		// 创建adView 
		AdView adView = new AdView(activity, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");  
		   
		// 设置广告容器的布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The container is set to wrap its content before the banner is added and a request is
		// sent.
		adContainer.setLayoutParams(layoutParams);
		// 将adView加入容器
		adContainer.addView(adView);
		// 发起请求并加载广告
		adView.loadAd(new com.google.ads.AdRequest());
	}
	
	private void applyBackground(){
		// Each of the ten tiles gets the same Config.themeColor; called from onCreate and again
		// from onResume when refreshOnResume is set.
		wallpaperButton.setBackgroundColor(Config.themeColor);
		ringtoneButton.setBackgroundColor(Config.themeColor);
		favouriteButton.setBackgroundColor(Config.themeColor);
		searchButton.setBackgroundColor(Config.themeColor);
		settingsButton.setBackgroundColor(Config.themeColor);
		localButton.setBackgroundColor(Config.themeColor);
		versionButton.setBackgroundColor(Config.themeColor);
		tileColorButton.setBackgroundColor(Config.themeColor);
		networkButton.setBackgroundColor(Config.themeColor);
		exitButton.setBackgroundColor(Config.themeColor);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
        
        // Assigned before initAd, which passes it to the AdView.
        activity = this;
        
        // findViews must come first: every later step reads the view fields it sets, and initAd
        // also needs activity.
        findViews();
		
        bindClickListeners();
		
		applyExtras();
		
		applyBackground();
	
		initAd();
	}
		
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	  //重写返回键
	  if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	      // Only the first back event, with a repeat count of 0, opens the exit dialog, so holding
	      // the key does not stack dialogs; Yes goes to ExitDialogClickListener and No, having no
	      // listener, just closes the dialog.
	      new AlertDialog.Builder(activity)
		      	.setTitle(R.string.Dialog_Exit_Title)
		      	.setMessage(R.string.Dialog_Exit_Text)
		      	.setPositiveButton(R.string.String_Yes, new ExitDialogClickListener(this))
		      	.setNegativeButton(R.string.String_No, null)
		      	.show();
	      // Returning true consumes the key, so the default back handling that would finish the
	      // activity does not run.
	      return true;
	   }else{
	      return super.onKeyDown(keyCode, event);
	   }
	    
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(refreshOnResume){	
			//应用背景颜色
			applyBackground();
			
			// Cleared after repainting so later resumes skip the work until the flag is set again.
			refreshOnResume = false;
		}
	}
	
}
