/*
 * Paged ringtone list for a single category. The launching Intent supplies CategoryId and
 * CategoryName, and onCreate starts PageLoadTask at page 1. Besides the back and item listeners, a
 * scroll listener is attached to the list. Of the paging counters, only loadedCount and
 * currentPage are set in this class.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Ringtone_ListView extends Activity {
   // ---------- 变量
   int categoryId; // 分类id
   String categoryName; // 分类名称
   String sourceUrl; // 数据来源
   String jsonData; // 下载的JSON文本
   int currentPage; // 当前页码
   int totalItemCount; // 总数量
   /**
    * Starts at 0; the other counters keep Java's default of 0 until something assigns them.
    */
   int loadedCount = 0; // 已载入的数量
   int visibleItemCount; // 可见项目点数量
   int pageSize; // 每页数量
   int totalPages; // 总页数
   Activity activity; // 本Activity

   ArrayList<RingtoneItem> ringtones; // 铃声列表
   ArrayList ringtoneRows; // 铃声列表行

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 控件
   ImageView backButton; // 返回按钮
   TextView titleText; // 标题文字
   TextView totalCountText; // 总数量
   TextView currentCountText; // 当前数量
   LinearLayout loadingContainer; // 载入条目
   ListView ringtoneList; // 铃声列表
   SimpleAdapter ringtoneAdapter; // 铃声列表适配器

   // ---------- 初始化
   private void initViews() {
      // 设定控件
      // ImageView
      backButton = (ImageView) this.findViewById(R.id.btn_toolbar_back);
      // ListView
      ringtoneList = (ListView) this.findViewById(R.id.listview_ringtone);
      // LinearLayout
      loadingContainer = (LinearLayout) this.findViewById(R.id.container_loadingprogress);
      // TextView
      titleText = (TextView) this.findViewById(R.id.text_category_title);
      currentCountText = (TextView) this.findViewById(R.id.text_datalist_curr);
      totalCountText = (TextView) this.findViewById(R.id.text_datalist_total);
   }

   private void bindListeners() {
      // 控件事件
      backButton.setOnClickListener(backClickListener);
      ringtoneList.setOnItemClickListener(itemClickListener);
      ringtoneList.setOnScrollListener(scrollListener);
   }

   /**
    * 读取Intent数据
    */
   private void readIntentExtras() {
      // The Intent must carry extras. getInt gives 0 for a missing CategoryId, and getString gives
      // null for a missing name.
      Bundle extras = this.getIntent().getExtras();
      // 分类id
      categoryId = extras.getInt("CategoryId");
      // 分类名称
      categoryName = extras.getString("CategoryName");
      // 标题文字
      titleText.setText(categoryName);

      // 列表
      ringtones = new ArrayList();
      ringtoneRows = new ArrayList();
      // Paging is 1-based, matching the page number passed to the first PageLoadTask.
      currentPage = 1;
   }

   // ---------- 方法
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ringtone_listview);

      // 本Activity
      activity = this;

      initViews();
      bindListeners();
      // Runs after initViews because it writes to titleText, and before the task so the lists and
      // page number exist.
      readIntentExtras();

      new PageLoadTask(this).execute(new Integer[] { 1 });
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // 退出
         activity.finish();
         // 关闭
         this.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   // ---------- 事件
   private View.OnClickListener backClickListener = new BackClickListener2(this);

   private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

   /**
    * All three listeners are created during field initialization, each with this activity.
    */
   private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
}
