/*
 * Groups static Android helpers: API-level checks, sizing ListView and GridView to their content,
 * reading manifest meta-data, asking the media scanner to index files, cached screen size, finding
 * an ancestor's Context by id, opening system settings screens, app version lookup, bar sizing and
 * window alpha. The only shared state is the lazily filled width and height cache, where -1 means
 * "not read yet"; once filled it is never refreshed. Most helpers read
 * PrettyNumberApplication.getInstance(), so they need the application to be created first.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.nordetec.wzj.ui.PrettyNumberApplication;

/**
 * 应用信息工具类
 */
public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();
	/**
	 * Filled on the first getWindowHeight call and reused after that, so a later change in display
	 * size is not picked up.
	 */
	private static int height =-1;
	private static int width =-1;

	public static boolean isVersionKitkat(){
		// Strictly greater, so API 19 itself returns false; only 20 and above count.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 固定高度Listview方法
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		if (listView.getChildCount() > 0) {
			// 如果存在第一行则进行计算
			ListAdapter listAdapter = listView.getAdapter();

			if (listAdapter == null) {
				return;
			}

			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目,计算所有item的高度总和

				View listItem = listAdapter.getView(i, null, listView);
				// measure(0,0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height regardless of list width.
				listItem.measure(0, 0);

				// 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
				// 统计所有子项的总高度
			}
			// The cast requires the ListView to sit directly in a LinearLayout; any other parent's
			// params throw ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();

			// Example: 3 rows of 100 px and a 2 px divider give 300 + 2*2 = 304; dividers only
			// fall between rows, hence count - 1.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符的高度
			// params.height设置ListView完全显示需要的高度直接赋值给LayoutParams

			listView.setLayoutParams(params);
		}
	}

	/**
	 * 固定高度GradeView方法
	 * @param gridView
	 */
	public static void setGradeViewHeightBasedOnChildren(GridView gridView, int num) {
		double Numd =  num;
		// The adapter must be set; getAdapter() is used without a null check.
		double adapternum = gridView.getAdapter().getCount();
		// 行数 = 数据项数目 / 每行列数，向上取整
		double conutnum = adapternum/Numd;
		// Example: 7 items with num = 3 columns gives 2.33, rounded up to 3 rows.
		double conu= Math.ceil(conutnum);

		int totalHeight = 0;
		for (int i = 0,len = gridView.getAdapter().getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = gridView.getAdapter().getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			// Only the tallest item is kept, and it is used as the height of every row.
			int m = listItem.getMeasuredHeight(); // 取子项的最大高度
			if (totalHeight <= m) {
				totalHeight = m;
			}
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Example: tallest item 200 px over 3 rows gives 600 + 30 = 630.
		params.height =  (int) (totalHeight*conu+30);
		// The cast requires the parent's params to be MarginLayoutParams; margins are fixed at 30
		// px on every side.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)params;
		marginLayoutParams.setMargins(30,30,30,30);
		// params.height设置GridView完全显示需要的高度直接赋值给LayoutParams

		gridView.setLayoutParams(params);
	}

	/**
	 * 获取AndroidMainfest.xml中meta-data的值
	 * 
	 * @param metaKey
	 * @return
	 */
	public static String getMetaData(String metaKey) {
		String metaValue = null;
		try {
			PackageManager packageManager = PrettyNumberApplication.getInstance().getPackageManager();
			ApplicationInfo applicationInfo = null;
			if (packageManager != null) {
				applicationInfo = packageManager.getApplicationInfo(PrettyNumberApplication.getInstance().getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					// Bundle.getString gives null when the key is absent or its value is not a
					// string (e.g. an integer meta-data value), so null is a normal result.
					metaValue = applicationInfo.metaData.getString(metaKey);

				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return metaValue;
	}

	public static void scannerFile(Context mContext,String mfile){
		Uri data = Uri.parse("file://"+mfile);
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	public static void allScan(Context mContext,String mFile){
		// Below API 19 this rescans the whole external storage root; on 19+ only mFile is scanned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			scannerFile(mContext, mFile);
			return;
		}
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
		Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}

	/**
	 * 获取屏幕宽度
	 * @return
	 */
	public static int getWindowWidth(){
		// The deprecated Display.getWidth reports the default display width in pixels at the
		// moment of the first call.
		if(width ==-1){
			width =
					((WindowManager)PrettyNumberApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		}

		return width;
	}

	/**
	 * 获取屏幕高度
	 * @return
	 */
	public static int getWindowHeight(){
		// Same caching as getWindowWidth, with -1 as the unread marker.
		if(height ==-1){
			height =
					((WindowManager)PrettyNumberApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		}
		return height;
	}


	public static Context getContextByIdAndView(View view, int idRes) {
		// Walks up one parent per recursion. Example: with idRes matching the grandparent, the
		// call recurses once and returns the grandparent's Context; if no ancestor matches, the
		// walk stops at the view whose parent is not a View and returns that view's Context.
		ViewParent parent = view.getParent();
		if (parent instanceof View) {
			View vparent = (View) parent;
			if (vparent.getId() == idRes) {
				return vparent.getContext();
			} else {
				return getContextByIdAndView(vparent, idRes);
			}
		} else {
			return view.getContext();
		}
	}

	public static void openSysNotice(Activity context, int requestCode) {
		// API 21+ opens the app's notification settings, passing package and uid as extras, and
		// shows the package name as a toast; API 19 opens the app details page; API 20 and
		// anything below 19 do nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Intent intent = new Intent();
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", context.getPackageName());
			ToastUtils.showToast(context, context.getPackageName() + "");
			intent.putExtra("app_uid", context.getApplicationInfo().uid);
			context.startActivityForResult(intent, requestCode);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			context.startActivityForResult(intent, requestCode);
		}
	}


	/**
	 * Opens this app's details page; the outcome comes back to the Activity's onActivityResult
	 * with requestCode, and any failure to start only shows a toast.
	 */
	public static void openSysSetting(Activity context, int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			context.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			ToastUtils.showToast(context, "跳转系统界面失败，请手动处理！");
		}
	}

	public static void openSysSetting(Activity context, String action) {
		try {
			Intent intent = new Intent();
			// Starts any settings screen by action string in a new task, with no result returned.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(action);
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showToast(context, "跳转系统设置失败，请手动处理！");
		}
	}


	/**
	 * 获取app的版本号
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context){
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(packageInfo!=null){
				// Returns the manifest versionCode, or -1 when the package lookup fails.
				return packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return -1;
	}
	/**
	 * 获取app的版本名
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context){
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(packageInfo!=null){
				// versionName comes from the manifest; "" is returned only when the package lookup
				// fails.
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static void resizeNaviBar(final Context context,final View naviBar) {
		// Below API 19 the navigation bar view is left unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		naviBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				UIHelper.resizeNaviBarOptimize(context, naviBar, naviBar.getHeight());
				// Removing the listener makes the resize run once, on the first draw after the
				// view has a measured height; returning false cancels that draw so the next frame
				// uses the new size.
				naviBar.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	public static void setupFillStatusBar(View contentView){
		// On API 21+ the view's height becomes the status bar height; on lower levels it is left
		// unchanged. The view must already have layout params.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			layoutParams.height = PrettyNumberApplication.getStatusBarHeight();
			contentView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 设置页面背景的透明度
	 */
	public static void backgroundAlpha(Activity context,float bgAlpha){
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Alpha applies to the whole window: 1.0 is fully opaque and 0.0 fully transparent.
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}
}
