/*
 * Shows the images of one local folder, named by the launching Intent's "Folder" extra, as a grid
 * of thumbnails that LoadLocalWallpapersTask fills after onCreate has set the sizes and paths.
 * filePaths, thumbnails and imageSizes are parallel lists indexed by grid position. Each cell has
 * a context menu. "Set" sends the image to the system crop activity at twice the screen width by
 * the screen height, then decodes the cropped file and hands it to CropImageTask. "Delete" removes
 * the file and its entries from all three lists.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Local_WallpaperList extends Activity {
   // ---------- 变量
   Activity activity; // 本Activity

   // ---------- 控件
   GridView wallpaperGrid; // 壁纸网格
   ImageView backButton; // 返回按钮
   TextView currentPageText; // 当前页码
   TextView totalPageText; // 总页码
   LinearLayout loadingContainer; // 载入条目
   ProgressBar loadingProgress; // 载入进度条

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 计算变量
   float widthScale; // 宽度缩放比例
   /**
    * Both scales are overwritten by every computeScaledSize call, so they only describe the most
    * recent fit, not any particular item.
    */
   float heightScale; // 高度缩放比例
   int itemWidth; // 子项宽
   int itemHeight; // 子项高
   int horizontalSpacing; // 水平间隔
   int padding; // 内边距

   // ---------- 数据
   ArrayList filePaths; // 文件路径
   /**
    * Kept aligned with filePaths and imageSizes by index; the delete branch removes the same
    * position from each list.
    */
   ArrayList thumbnails; // 缩略图
   ArrayList imageSizes; // 原图尺寸
   String[] itemNames; // 条目名
   String folderPath; // 壁纸目录

   // ---------- 初始化
   private void initViews() {
      // 设定控件
      backButton = (ImageView) this.findViewById(R.id.btn_toolbar_back);
      wallpaperGrid = (GridView) this.findViewById(R.id.wallpaper_gridview);
      currentPageText = (TextView) this.findViewById(R.id.text_gridview_curr);
      totalPageText = (TextView) this.findViewById(R.id.text_gridview_total);
      loadingProgress = (ProgressBar) this.findViewById(R.id.progressbar_loading);
      loadingContainer = (LinearLayout) this.findViewById(R.id.container_loadingprogress);
   }

   private void bindListeners() {
      // 控件事件
      backButton.setOnClickListener(backClickListener);

      // GridView 事件
      registerForContextMenu(wallpaperGrid);
      wallpaperGrid.setOnItemClickListener(itemClickListener);
   }

   private void initLayout() {
      // 画面比例
      horizontalSpacing = (int) (10 * Config.displayScale);
      padding = (int) (4 * Config.displayScale);
      // Fits two columns: half the screen width, minus one spacing and both paddings. For example,
      // screenWidth 480 and displayScale 1.5 give spacing 15 and padding 6, so the width is 240 -
      // 15 - 12 = 213.
      itemWidth = ((int) (Config.screenWidth / 2) - horizontalSpacing - (padding * 2));
      // A 4:3 cell; a width of 213 gives 159.75, truncated to 159.
      itemHeight = ((int) (itemWidth * 0.75));

      // The launching Intent must carry extras with a "Folder" string. A slash is appended so file
      // names can be joined straight onto the path.
      folderPath = getIntent().getExtras().getString("Folder") + "/";

      // 缓存目录
      cacheDir = new File(Config.storageRoot + "SampleSoft/Cache/");
      // The cache folder is made here, before any crop, because the menu handler creates its
      // temporary output file inside it.
      if (!cacheDir.exists()) {
         try {
            cacheDir.mkdirs();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   // ---------- 方法
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.favourite_wallpaperlist);

      // 本Activity
      activity = this;

      // Views are found before listeners are attached to them, and initLayout sets the sizes and
      // folderPath before the load task is started below.
      initViews();
      bindListeners();
      initLayout();

      new LoadLocalWallpapersTask(this).execute(0);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // A repeat count of 0 reacts only to the first press of a held key. Returning true consumes
      // the key, so the default back handling does not also run.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         activity.finish();
         // 关闭
         this.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);

         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Fits a bitmap into a display box while keeping its aspect ratio. When both sides are too
    * large, the smaller scale wins: 1000x500 into 200x150 gives scales 0.2 and 0.3, so 0.2 is used
    * and the result is 200x100.
    */
   final ItemPosition computeScaledSize(int bitmapWidth, int bitmapHeight, int displayWidth, int displayHeight) {
      // 计算尺寸变量
      ItemPosition size = new ItemPosition(0, 0);

      // 宽度缩放比例
      widthScale = ((float) displayWidth / (float) bitmapWidth);
      // 高度缩放比例
      heightScale = ((float) displayHeight / (float) bitmapHeight);

      // 检查缩放匹配宽度是否超出高度
      if (bitmapWidth > displayWidth && bitmapHeight > displayHeight)
      {
         // 取较小的缩放比例
         if (widthScale < heightScale) {
            size.setWidth((int) (bitmapWidth * widthScale));
            size.setHeight((int) (bitmapHeight * widthScale));
         } else
         {
            size.setWidth((int) (bitmapWidth * heightScale));
            size.setHeight((int) (bitmapHeight * heightScale));
         }
      }
      else if (bitmapWidth > displayWidth)
      {
         // 匹配宽度
         size.setWidth((int) (bitmapWidth * widthScale));
         // Only the width overflows here, so widthScale is below 1 while heightScale is at least
         // 1; matching the width is already the smaller scale.
         size.setHeight((int) (bitmapHeight * widthScale));
      } else
      {
         // 匹配高度, 但不超出宽度
         size.setWidth((int) (bitmapWidth * Math.min(widthScale, heightScale)));
         // Covers images that overflow only in height and images smaller on both sides. Taking the
         // minimum scales small images up: 100x50 into 200x150 gives scales 2 and 3, so the result
         // is 200x100.
         size.setHeight((int) (bitmapHeight * Math.min(widthScale, heightScale)));
      }

      return size;
   }

   // ---------- 事件
   private View.OnClickListener backClickListener = new LocalBackClickListener(this);

   // 条目菜单
   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // Item ids 0 and 1 are the values onContextItemSelected branches on, so both places must
      // change together.
      menu.add(0, 0, 0, getResources().getString(R.string.String_ContextMenu_Set_Wallpaper));
      menu.add(0, 1, 0, getResources().getString(R.string.String_ContextMenu_Delete_Wallpaper));
      menu.setHeaderTitle(R.string.String_ContextMenu_Title);
      super.onCreateContextMenu(menu, v, menuInfo);
   }

   ThumbnailAdapter adapter;
   File cropOutputFile; // 壁纸裁减输出文件
   File cacheDir; // 缓存目录
   Bitmap croppedBitmap;

   /**
    * Request code 1 is the crop started in onContextItemSelected, which set cropOutputFile
    * beforehand, so the decode reads the file the crop wrote. A cancelled crop does nothing here.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 裁剪壁纸
      if (resultCode == RESULT_OK && requestCode == 1) {
         Log.d("AppDebug", "CROP_PICTURE");
         // 显示输出图片
         croppedBitmap = BitmapFactory.decodeFile(cropOutputFile.toString());
         // 裁剪图片
         new CropImageTask(this).execute(0);
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      // info.position indexes all three parallel lists.
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      if (item.getItemId() == 0) {
         // 检测图片大小
         ItemPosition imageSize = (ItemPosition) imageSizes.get(info.position);
         // The crop output is screenWidth*2 by screenHeight, so smaller sources are refused. On a
         // 480x800 screen, an image must be at least 960 wide and 800 tall.
         if (imageSize.getHeight() < Config.screenHeight || imageSize.getWidth() < Config.screenWidth * 2) {
            AlertDialog.Builder ad = new AlertDialog.Builder(activity);
            ad.setTitle(R.string.Dialog_SetWallpaper_Title);
            ad.setMessage(R.string.Dialog_SetWallpaper_SizeIsTooSmall);
            ad.setPositiveButton(R.string.String_OK, null);
            ad.show();
            return super.onContextItemSelected(item);
         }
         // 取得长宽比最大公约数
         int n = AspectRatio.gcd(Config.screenWidth, Config.screenHeight);
         // 创建裁剪文件
         try {
            // A new Crop_*.jpg is made in cacheDir for each crop; if that fails, the crop is not
            // launched.
            cropOutputFile = File.createTempFile("Crop_", ".jpg", cacheDir);
         } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return super.onContextItemSelected(item);
         } // 调用系统图片裁减
         Intent intent = new Intent("com.android.camera.action.CROP");
         intent.setDataAndType(Uri.fromFile(new File((String) filePaths.get(info.position))), "image/*");
         intent.putExtra("crop", true);
         // The aspect ratio is reduced by the gcd of the screen sides, which also divides twice
         // the width. For 480x800 the gcd is 160, giving aspect 960/160 = 6 by 800/160 = 5.
         intent.putExtra("aspectX", Config.screenWidth * 2 / n);
         intent.putExtra("aspectY", Config.screenHeight / n);
         intent.putExtra("outputX", Config.screenWidth * 2);
         intent.putExtra("outputY", Config.screenHeight);
         // With EXTRA_OUTPUT set below, the cropped image is asked for as a file rather than as
         // data in the result Intent.
         intent.putExtra("return-data", false);
         // 输出图像
         intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
         // Request code 1 must match the check in onActivityResult.
         startActivityForResult(intent, 1);
      } else if (item.getItemId() == 1) {
         // 删除收藏
         try {
            // 删除文件
            new File((String) filePaths.get(info.position)).delete();
            // 删除条目
            filePaths.remove(info.position);
            // The same index is removed from every list so they stay aligned. File.delete returns
            // false rather than throwing, so the entries are removed whether or not the file went
            // away.
            thumbnails.remove(info.position);
            imageSizes.remove(info.position);

            // 通知数据更新
            adapter.notifyDataSetChanged();
         } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
         }
      }
      return super.onContextItemSelected(item);
   }

   // 条目点击
   private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);
}
