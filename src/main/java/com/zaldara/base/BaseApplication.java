/*
 * Application singleton that keeps process-wide state in static fields: the instance, an activity
 * list used by exitApp, notice and product counts, a connection flag, and lookup caches. onCreate
 * starts a thread that builds the analytics tracker and the image loader, starts the push service,
 * and runs a NoticeCacheTask POST whose callbacks fill the counts and the flag. trackScreen,
 * trackButtonClick and getImageLoader first block on that thread, so they can only be called after
 * onCreate has run.
 */
package com.zaldara.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.zaldara.base.imageloader.core.ImageLoader;
import com.zaldara.base.imageloader.core.ImageOptions;
import com.zaldara.base.push.NettyService;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;
import com.zaldara.infinitus.task.PollingTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaseApplication extends Application {

  static Tracker analyticsTracker;
  static EasyTracker easyTracker;
  static BaseApplication instance;

  /**
   * 存放返回的总条数
   */
  public static int noticeCount;
  public static int productCount;
  
  /**
   * 存放并操作Activity，退出时关闭整个程序
   */
  private static ArrayList<Activity> activities = new ArrayList<Activity>();

  public BaseApplication() {
    // Setting instance in the constructor lets getInstance return this object even before
    // onCreate, which sets it again.
    instance = this;
  }
  
  /**
   * 返回当前实例
   */
  public static BaseApplication getInstance() {
    return instance;
  }
  
  /**
   * 添加一个Activity到Activities中
   * @param activity
   */
  public static void addActivity(Activity activity){
    activities.add(activity);
  }
  
  /**
   * 移除Activities中的Activity
   * @param activity
   */
  public static void removeActivity(Activity activity){
    // Removing an activity that was never added does nothing; if the same activity was added
    // twice, only one entry is removed.
    if(activities.contains(activity)){
      activities.remove(activity);
    }
  }
  
  /**
   * 退出应用程序
   */
  public static void exitApp(){
    // Finishes every non-null registered activity, then ends the process with status 0, so nothing
    // after a call to exitApp runs.
    for(Activity activity:activities){
      if(activity!=null){
        activity.finish();
      }
    }
    System.exit(0);
  }

  /**
   * A single-thread executor runs this class's polling requests one at a time, apart from the
   * shared AsyncTask pool.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  @Override
  public final void onCreate() {
    super.onCreate();
    BaseApplication.instance = this;
    registerActivityLifecycleCallbacks(new LanguageCallbacks());

    // analyticsTracker, imageOptions and imageLoader stay null until this thread finishes, so
    // trackScreen, trackButtonClick and getImageLoader wait for it.
    trackerInit = new Thread(new TrackerInitTask(this));
    trackerInit.start();
    startService(new Intent(this, NettyService.class));

    // The task's callbacks write noticeCount, productCount and isConnected.
    PollingTask task = new NoticeCacheTask(this, instance.getBaseContext());
    JSONObject jsObj = new JSONObject();
    try {
      jsObj.put("appType", "1");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String JSONString = jsObj.toString();

    task.startPolling();
    task.resetInterval();
    // API 11 and later run the task on the private executor, while older versions only have
    // execute. The arguments are the address, the JSON body with appType "1", the charset and the
    // method name.
    if (Build.VERSION.SDK_INT >= 11) {
      task.executeOnExecutor(executor, "http://orderapp.example/webservice/cache.do",
          JSONString, "UTF-8", "HTTP_POST");
    } else {
      task.execute("http://orderapp.example/webservice/cache.do", JSONString, "UTF-8",
          "HTTP_POST");
    }
  }

  /**
   * Assigned in onCreate and still null before then, so awaitTrackerInit needs onCreate to have
   * run.
   */
  private static Thread trackerInit;

  /** Waits for TrackerInitTask, which fills the tracker and image fields. */
  private static void awaitTrackerInit() {
    try {
      // join returns at once once the thread has ended, so later calls cost nothing. On interrupt
      // it restores the flag and returns, and the fields may still be null.
      trackerInit.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public static void trackScreen(final String screen) {
    awaitTrackerInit();
    analyticsTracker.setAppScreen(screen);
  }

  public static void trackButtonClick(final String button) {
    awaitTrackerInit();
    analyticsTracker.sendEvent("UI_ACTION", "button_click", button, null);
  }

  public static final ImageLoader getImageLoader() {
    awaitTrackerInit();
    return BaseApplication.imageLoader;
  }

  /**
   * Both image fields are filled by TrackerInitTask on the init thread.
   */
  static ImageLoader imageLoader;
  public static ImageOptions imageOptions;

  @Override
  public final void onTerminate() {
    super.onTerminate();
    NettyService.stopPushService();
  }

  public static String getLocale() {
    // The app's language and area joined with no separator, for example "CN" and "TW" give "CNTW".
    return LanguageUtil.getLanguage() + AreaPrefs.getArea();
  }

  public static ArrayList<Country> cachedItems = new ArrayList<Country>();
  public static HashMap<String, List<LabelValue>> provincesByState =
      new HashMap<String, List<LabelValue>>();
  public static HashMap<String, List<KeyValuePair>> citiesByProvince =
      new HashMap<String, List<KeyValuePair>>();
  public static HashMap<String, List<Range>> regionsByCity =
      new HashMap<String, List<Range>>();

  public static Map<Kehu, ArrayList<CommentProductsBean>> productsByCustomer;

  /**
   * Set by NoticeCacheTask; stays false until its first successful, non-empty reply.
   */
  public static boolean isConnected = false;

}
