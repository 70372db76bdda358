/*
 * Shows the current quick-toggle tile colour and a grid of twelve colour tiles to pick a new one
 * from. onCreate looks up the views, attaches one listener object per tile plus save and back
 * listeners, then paints the current-colour container with Config.themeColor and seeds
 * selectedColor with it. applySelectedColor records a pick in selectedColor and shows it in the
 * preview container, so the most recent pick is what selectedColor holds when save is tapped.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/*
 * Category：TileColorList
 * Describe：快速开关颜色设置选择列表
 */

public class TileColorList extends Activity{
	
	SharedPreferences preferences;
	Activity activity;
	
	/**
	 * currentContainer shows the colour in effect when the screen opened; selectContainer shows
	 * the latest pick made with applySelectedColor.
	 */
	LinearLayout currentContainer, selectContainer;
	/**
	 * Twelve tappable colour tiles, each given its own listener object in bindListeners.
	 */
	LinearLayout tileColor1, tileColor2, tileColor3, tileColor4, tileColor5, tileColor6;
	LinearLayout tileColor7, tileColor8, tileColor9, tileColor10, tileColor11,tileColor12;
	ImageView saveButton, backButton;
	
	/**
	 * Holds the last tile picked; each new pick overwrites it, and it is the current colour until a
	 * tile is tapped.
	 */
	int selectedColor;
	/*
	 * Initialize
	 */
	private void initViews() {
		currentContainer = (LinearLayout) findViewById(R.id.container_tile_current);
		selectContainer = (LinearLayout) findViewById(R.id.container_tile_select);
		
		tileColor1 = (LinearLayout) findViewById(R.id.tilecolor_1);
		tileColor2 = (LinearLayout) findViewById(R.id.tilecolor_2);
		tileColor3 = (LinearLayout) findViewById(R.id.tilecolor_3);
		tileColor4 = (LinearLayout) findViewById(R.id.tilecolor_4);
		tileColor5 = (LinearLayout) findViewById(R.id.tilecolor_5);
		tileColor6 = (LinearLayout) findViewById(R.id.tilecolor_6);
		tileColor7 = (LinearLayout) findViewById(R.id.tilecolor_7);
		tileColor8 = (LinearLayout) findViewById(R.id.tilecolor_8);
		tileColor9 = (LinearLayout) findViewById(R.id.tilecolor_9);
		tileColor10 = (LinearLayout) findViewById(R.id.tilecolor_10);
		tileColor11 = (LinearLayout) findViewById(R.id.tilecolor_11);
		tileColor12 = (LinearLayout) findViewById(R.id.tilecolor_12);
		
		saveButton = (ImageView) findViewById(R.id.btn_toolbar_save);
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		// Must run after initViews, since every view used here is null until findViewById has
		// filled it.
		tileColor1.setOnClickListener(tileClickListener1);
		tileColor2.setOnClickListener(tileClickListener2);
		tileColor3.setOnClickListener(tileClickListener3);
		tileColor4.setOnClickListener(tileClickListener4);
		tileColor5.setOnClickListener(tileClickListener5);
		tileColor6.setOnClickListener(tileClickListener6);
		tileColor7.setOnClickListener(tileClickListener7);
		tileColor8.setOnClickListener(tileClickListener8);
		tileColor9.setOnClickListener(tileClickListener9);
		tileColor10.setOnClickListener(tileClickListener10);
		tileColor11.setOnClickListener(tileClickListener11);
		tileColor12.setOnClickListener(tileClickListener12);
		
		saveButton.setOnClickListener(saveClickListener);
		backButton.setOnClickListener(backClickListener);
	}
	
	/**
	 * These listener objects are created while the activity object is constructed, before onCreate
	 * runs, and each keeps a reference to this activity.
	 */
	private View.OnClickListener saveClickListener = new TileColorConfirmListener(this);
	private View.OnClickListener backClickListener = new TileColorCancelListener(this);
	/**
	 * Tiles are paired with presets in this order: tile 1 to preset 6 through tile 7 to preset 12,
	 * then tile 8 to preset 1 through tile 12 to preset 5.
	 */
	private View.OnClickListener tileClickListener1 = new TileColorPreset6Listener(this);
	private View.OnClickListener tileClickListener2 = new TileColorPreset7Listener(this);
	private View.OnClickListener tileClickListener3 = new TileColorPreset8Listener(this);
	private View.OnClickListener tileClickListener4 = new TileColorPreset9Listener(this);
	private View.OnClickListener tileClickListener5 = new TileColorPreset10Listener(this);
	private View.OnClickListener tileClickListener6 = new TileColorPreset11Listener(this);
	private View.OnClickListener tileClickListener7 = new TileColorPreset12Listener(this);
	private View.OnClickListener tileClickListener8 = new TileColorPreset1Listener(this);
	private View.OnClickListener tileClickListener9 = new TileColorPreset2Listener(this);
	private View.OnClickListener tileClickListener10 = new TileColorPreset3Listener(this);
	private View.OnClickListener tileClickListener11 = new TileColorPreset4Listener(this);
	private View.OnClickListener tileClickListener12 = new TileColorPreset5Listener(this);
	
	/*
	 * 装入当前颜色值
	 * @return void
	 */
	private void loadCurrentColor() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Needs initViews to have run, because currentContainer is read here.
		currentContainer.setBackgroundColor(Config.themeColor);
		selectedColor = Config.themeColor;
	}
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tilecolorlist);
		
		activity = this;
		
		// Order matters: views must be found before listeners are attached and before
		// loadCurrentColor paints currentContainer.
		initViews();
		bindListeners();
		loadCurrentColor();
	}
	
	/*
	 * 应用选中的颜色，并更改控件显示颜色
	 */
	final void applySelectedColor(int selectColor) {
		// Only selectContainer changes; currentContainer keeps the colour from when the screen
		// opened, so both colours stay visible at once.
		selectedColor = selectColor;
		selectContainer.setBackgroundColor(selectColor);
	}
}
