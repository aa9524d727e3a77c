/*
 * Hosts a native UX engine inside an Android View and drives its rendering, touch input and script
 * callbacks. A constructor captures the UX source (resource bytes, a buffer or a file path) in the
 * shared UXObject, startEngine stores the engine handle in the static UXEngine, and the static
 * CallBack fills in version, bitmap and screen scaling. After setRenderState(RENDER_START) sets
 * invalidate, a Handler loop sends refresh messages every mEngine.rate ms, handleMessage calls
 * invalidate, and onDraw renders into the bitmap and draws it through the scale matrix. Script
 * results arrive through UXLaunch, the listener or a broadcast, and dispatchFunc routes them by
 * engine version to the JSCallback. Engine, UX object, context and the instance used by static
 * callbacks are static, so static callbacks reach only the most recently constructed view.
 */
package com.obvelia.ux.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RenderView extends View implements Handler.Callback {

  /**
   * Keyword used only by shakeView for versions 0 and 1, carrying the packed type and count value.
   */
  static final String AnalyzeData = "AnalyzeData";
  static final int DEFAULT = 0x00000000;
  /**
   * Passed as the identifier argument to every engine start call.
   */
  static final String DEFAULT_IMEI = "123456789012345";
  /**
   * Extra keys that JSHandler reads from a received broadcast Intent to get the engine address and
   * result string.
   */
  public static final String Engine_Addr = "Eng_Addr";
  public static final String Engine_Ret = "Eng_Ret";
  /**
   * Cap on stored debug lines; once it is reached, JS_Debug drops the oldest line before adding a
   * new one.
   */
  static final int MAX_DEBUGS = 15;
  // engine动作对应关键字
  static final String NotifyData = "NotifyData";
  static final String NotifyDate = "NotifyDate";
  static final String NotifyMailAndCall = "NotifyMailAndCall";
  static final String NotifyRecord = "NotifyRecord";
  static final String NotifySetCount = "NotifySetCount";
  static final String NotifySetDataOne = "NotifySetDataOne";
  static final String NotifySetDataTwo = "NotifySetDataTwo";
  static final String NotifySetDay = "NotifySetDay";
  static final String NotifySetMail = "NotifySetMail";
  static final String NotifySetModeData = "NotifySetModeData";
  static final String NotifySetPhone = "NotifySetPhone";
  static final String NotifyShake = "NotifySnake";
  static final String NotifyTouch = "NotifyTouch";
  static final String NotifyUXMute = "NotifyUXMute";
  static final String NotifyUXReset = "NotifyUXReset";
  static final String NotifyUXShake = "NotifyUXShake";

  /**
   * Permission that broadcast senders must hold for registerAction's receiver to accept their
   * broadcast.
   */
  public static final String PERMISSION_JS_INVOKED = "ki.tp.permission.JS_INVOKED";
  static final int SPEED = 0X00000002;

  public static final String TAG = "RenderView";
  /**
   * Start types chosen by the constructors; startEngine switches on them to start the engine from
   * a buffer or from a path.
   */
  public static final int TYPE_ENGINE_BUFFER = 0x00000010;
  public static final int TYPE_ENGINE_PATH = 0x00000020;
  /**
   * Static and shared by all instances and the static callbacks; null until startEngine or
   * useDirtyArea creates it, and most methods dereference it.
   */
  static UXEngine mEngine;// UXEngine变量
  /**
   * Last function name and time seen by setCheckCommonFunc, used to debounce repeated
   * common-function requests.
   */
  private static String mCommonFuncName;
  private static Context mContext; // Context上下文
  private static JSListener mListener;
  private static RenderView mRenderView; // 本类实例，供给回调使用
  private static long mStartTime;
  /**
   * Replaced by every constructor, so CallBack and ischeckMode always work on the most recently
   * built view's UX data.
   */
  private static UXObject ux_object;

  // 分辨率调整
  static long[][] ScreeModeA = { // high>width
      {320, 480}, {480, 800}, {480, 854}, {540, 960}, {720, 1184}, {720, 1280}, {800, 1280}
  };
  /**
   * Each row is a portrait screen size {width, height}; calcCut compares the screen against it
   * after swapping width and height into portrait order.
   */
  static long[][] ScreeModeB = {
      {240, 320}, {480, 720}
  };
  static long[][] ScreeModeC = {
      {640, 960}
  };
  /**
   * Tables used by calcCutMode instead of the ScreeMode tables when the UX header flag read by
   * ischeckMode equals 1.
   */
  static long[][] MScreeModeA = {
      {480, 800}, {480, 854}, {540, 960}, {720, 1184}, {720, 1280}, {800, 1280},
  };
  static long[][] MScreeModeB = {
      {240, 320}, {320, 480},};

  /**
   * Action the broadcast receiver filters on; init sets it from the ActionType passed to the
   * constructor.
   */
  static String CURR_ACTION_RECEIVED_JS_INVOKED = "";

  /**
   * Screen width divided by UX width; it feeds the draw matrix and is divided back out of touch X
   * in onTouchEvent.
   */
  private static float w_scale = 1.0f;

  private static float h_scale = 1.0f;
  /**
   * Created lazily by JS_Debug; while null, DebugView draws nothing.
   */
  private List<String> DebugInfos;

  public int Touch_x, Touch_y; // 相对于边际的触摸位置X,Y
  private Paint debugPaint; // 调试画笔
  private Rect dirtyRect;// 更新脏数据的画域
  boolean invalidate;// 是否需要绘制,如果激活,则调用发送消息绘制新的bitmap.
  // 此值用于控制最外围的渲染行为.
  private JS_InvokedReceiver invokedReceiver;
  private EngineCallBack mEngineCallBack;
  private JSCallback mJSCallback;
  private TimerClock mTimerTask;
  private TouchListener mTouchListener;
  private Matrix matrix;
  /**
   * Built in init with this view as its callback, so sendEmptyMessage lands in handleMessage on
   * the view's thread.
   */
  Handler refreshHandler;
  // 增量渲染返回值
  int renderBmp;
  /**
   * Set on ACTION_DOWN and cleared when a second pointer appears; while false, only up and cancel
   * events reach the engine.
   */
  private boolean transmitFlag;
  private int mEngineStartType;
  /**
   * init stores this listener in the static mListener; it forwards to dispatchFunc and only prints
   * any exception.
   */
  private JSListener jsListener = new JSListener() {

    @Override
    public void onReceivedJS(int engineAddr, String engineRet) {
      try {
        dispatchFunc(engineAddr, engineRet);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };


  /**
   * Created without a Looper, so it posts to the thread that constructs the view.
   */
  Handler handler = new Handler();
  /**
   * Refresh loop: while invalidate is true it reposts itself every mEngine.rate ms, but sends a
   * refresh only while isInvalidate is true, so a pause keeps the loop alive without redrawing;
   * once invalidate is false it stops rescheduling.
   */
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if (invalidate) {
        if (mEngine.isInvalidate)
          refreshHandler.sendEmptyMessage(0);

        handler.postDelayed(this, mEngine.rate);
      }
    }
  };
  /**
   * Receives Intents marshalled by JS_InvokedReceiver and calls dispatchFunc on this view.
   */
  JSHandler jsHandler = new JSHandler(this);
  /**
   * Values stored by the setDataCount, saveDataOne and saveDataTwo script commands; they start as
   * "0" and are appended to the record built for setValue.
   */
  private String saveData1 = String.valueOf(0);
  private String saveData2 = String.valueOf(0);
  private String saveData3 = String.valueOf(0);


  /**
   * Zero-length array used only as a monitor; it guards dataTime, start and stop of rendering, and
   * the call and SMS count updates.
   */
  byte[] lock = new byte[0];

  /**
   * Last time string given to updateTime; updateUxTime hands it to the engine on every draw.
   */
  private String dataTime = null;

  /**
   * 包含引擎,渲染操作.
   * 
   * @param context
   * @param res_id 加载的UX资源id
   * @param resultListener JS交互监听
   * @param mType 响应消息
   */
  public RenderView(Context context, int res_id, JSCallback resultListener, ActionType mType) {
    super(context);
    // Cleared before init sets it to this instance, so static callbacks never reach a previously
    // built view.
    mRenderView = null;
    mEngineStartType = RenderView.TYPE_ENGINE_BUFFER;
    // Loads the UX resource into memory; the buffer start type makes startEngine call
    // EngineStartFromBuffer.
    ux_object = new UXObject(Utils.getBytesFromUX(context, res_id));
    init(context, mType, resultListener);
  }

  public RenderView(Context context, String ux_path, JSCallback resultListener, ActionType mType) {
    super(context);
    mRenderView = null;
    mEngineStartType = RenderView.TYPE_ENGINE_PATH;
    ux_object = new UXObject(ux_path);
    init(context, mType, resultListener);
  }

  /**
   * 包含引擎,渲染操作.
   * 
   * @param context
   * @param ux_buffer 加载的UX Buffer
   * @param resultListener JS交互监听
   * @param mType 响应消息
   */
  public RenderView(Context context, byte[] ux_buffer, JSCallback resultListener, ActionType mType) {
    super(context);
    mRenderView = null;
    mEngineStartType = RenderView.TYPE_ENGINE_BUFFER;;
    ux_object = new UXObject(ux_buffer);
    init(context, mType, resultListener);
  }



  /**
   * Static entry that receives UX header values, records size and feature flags, creates a bitmap
   * of exactly the UX size, and computes the vertical offset. It returns "left top", for example
   * "0 -27". mEngine, ux_object and mContext must already be set.
   */
  public static String CallBack(int param, int version, int width, int height, int isTransparent,
      int is3DModel) {
    Utils
        .Log(
            TAG,
            String
                .format(
                    "version[%d],width[%d],height[%d],transparent[%d],openGL[%d]",
                    version, width, height, isTransparent,
                    is3DModel));
    ux_object.setUx_width(width);
    ux_object.setUx_height(height);
    ux_object.setSupportTransparent(isTransparent);
    ux_object.setSupport3D(is3DModel);
    mEngine.version = version;
    mEngine.mBitmap =
        Bitmap.createBitmap(width, height,
            isTransparent == 1 ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);// 32位透明
    // 或者16位无透明

    mEngine.leftSide = DEFAULT;

    // The UX header flag picks the table set: calcCutMode when it equals 1, calcCut otherwise.
    if (ischeckMode()) {
      mEngine.topSide = calcCutMode(width, height);
    } else {
      mEngine.topSide = calcCut(width, height);
    }
    return String.format("%d %d", mEngine.leftSide, mEngine.topSide);
  }

  /**
   * 引擎回调入口,渲染开启时分发JS调用.
   * 
   * @param engineAddr
   * @param startRet
   */
  public static void UXLaunch(int engineAddr, String startRet) {
    // Dispatches only while rendering is on; before init has run, mRenderView is null and this
    // line throws.
    if ( mRenderView.invalidate) {
      try {
        mRenderView.dispatchFunc(engineAddr, startRet);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 判定UXengine脏区域值是否有效
   * 
   * @param dirtyRet
   * @return 错误返回false,区域值返回true
   */
  private boolean analysEngineDirty(String dirtyRet) {
    // True only when the first character parses as a digit. An error text, an empty string or null
    // all end in a caught exception or failed parse and give false, so "5 10 20 30" passes and
    // "error" does not.
    boolean ret = false;
    try {
      Integer.parseInt(String.valueOf(dirtyRet.charAt(0)));
      ret = true;
    } catch (Exception e) {

    }
    return ret;
  }

  // 获取裁剪高
  private static int calcCut(int width, int heigth) {
    // Sets both scales from the portrait screen and UX sizes and returns the negated top cut.
    // Example: screen 480x800 and UX 480x854 give w_scale 1 and h_scale about 0.937; the
    // ScreeModeA row matches, so cut = (854 - 800) / 2 = 27, h_scale becomes 1, and the method
    // returns -27.
    int cut = 0;

    int w = Utils.GetScreenWidth(mContext);
    int h = Utils.GetScreenHeight(mContext);
    // 获得状态栏高度.
    Utils.getStatusBar(mContext);
    // 保证h总比w大
    if (w > h) {
      int _s = w;
      w = h;
      h = _s;
    }

    w_scale = w * 1.0f / width;
    h_scale = h * 1.0f / heigth;
    // An exact float comparison: when the aspect ratios already match, the cut stays 0 and both
    // scales stay independent.
    if (w_scale != h_scale) {// 需要处理
      for (int i = 0; i < ScreeModeA.length; i++) {
        if (w == ScreeModeA[i][0] && h == ScreeModeA[i][1]) {
          int savescale = (int) (heigth - h / w_scale + 0 * 1.0f / w_scale) / 2;
          cut = savescale;
          h_scale = w_scale;
          // A 540x960 UX keeps the two unequal scales and a fixed cut of -2, so the method returns
          // 2.
          if (width == 540 && heigth == 960) {// 单独处理540*960
            w_scale = w * 1.0f / width;
            h_scale = h * 1.0f / heigth;
            cut = -2;
          }
          break;
        }
      }
      // Small screens subtract a further 20 and stretch the remaining height. Example: screen
      // 240x320 and UX 480x800 give w_scale 0.5 and cut (800 - 640) / 2 - 20 = 60, so h_scale =
      // (320 - 60) / 800 = 0.325.
      for (int i = 0; i < ScreeModeB.length; i++) {
        if (w == ScreeModeB[i][0] && h == ScreeModeB[i][1]) {
          int savescale = (int) (heigth - h / w_scale + 0 * 1.0f / w_scale) / 2 - 20;// 处理偏差20
          cut = savescale;
          h_scale = (h - cut) * 1.0f / heigth;
          break;
        }
      }
      // screen[640*960] 需要处理
      for (int i = 0; i < ScreeModeC.length; i++) {
        if (w == ScreeModeC[i][0] && h == ScreeModeC[i][1]) {
          int savescale = (int) (heigth - h / w_scale) / 2 - 50;
          cut = savescale;
          h_scale = (h - cut) * 1.0f / heigth;
          break;
        }
      }
    }
    // The result is stored as topSide, which onTouchEvent subtracts from the scaled touch Y.
    return -cut;
  }

  // 获取裁剪高--模式标记开启时
  private static int calcCutMode(int width, int heigth) {
    // Same scaling as calcCut but with the MScreeMode tables and different corrections.
    int cut = 0;

    int w = Utils.GetScreenWidth(mContext);
    int h = Utils.GetScreenHeight(mContext);
    // 获得状态栏高度.
    Utils.getStatusBar(mContext);

    // 保证h总比w大
    if (w > h) {
      int _s = w;
      w = h;
      h = _s;
    }

    w_scale = w * 1.0f / width;
    h_scale = h * 1.0f / heigth;
    if (w_scale != h_scale) {// 需要处理
      for (int i = 0; i < MScreeModeA.length; i++) {
        if (w == MScreeModeA[i][0] && h == MScreeModeA[i][1]) {
          int savescale = (int) (heigth - h / w_scale + 0 * 1.0f / w_scale) / 2;
          cut = savescale;
          h_scale = w_scale;
          // In this mode a 540x960 UX uses cut 2, so the method returns -2.
          if (width == 540 && heigth == 960) {// 单独处理540*960
            w_scale = w * 1.0f / width;
            h_scale = h * 1.0f / heigth;
            cut = 2;
          }
          break;
        }
      }
      // Fits the whole height by keeping the scale uniform. Example: screen 240x320 and UX 480x800
      // give w_scale 0.5 and cut = 800 - 640 = 160, so the method returns -160.
      for (int i = 0; i < MScreeModeB.length; i++) {
        if (w == MScreeModeB[i][0] && h == MScreeModeB[i][1]) {
          cut = (int) (heigth - h / w_scale);// 令高度适应屏幕
          h_scale = w_scale;
          break;
        }
      }
    }
    return -cut;
  }

  // 1,通过反射调用,JS端使用
  public static Object getObject(int index) {
    // Always returns null.
    return null;
  }

  /**
   * Sets the static context, listener and instance references that the static callbacks use, and
   * creates the matrix and refreshHandler; every constructor calls it, so later code can rely on
   * both being non-null.
   */
  private void init(Context context, ActionType mType, JSCallback resultListener) {
    mRenderView = this;
    mContext = context;
    this.mJSCallback = resultListener;
    RenderView.CURR_ACTION_RECEIVED_JS_INVOKED = mType.Value();

    mListener = jsListener;
    ExternalUtils.initEngineCallback();
    // 初始化matrix.
    matrix = new Matrix();
    refreshHandler = new Handler(this);

  }

  /**
   * Returns -1 when no engine exists; otherwise passes the engine handle startRet with the keyword
   * and an integer argument.
   */
  private int invokedJS(String action, int key) {
    if (mEngine == null) return -1;
    return ExternalUtils.InvokeJS(mEngine.startRet, action, key);
  }

  private int invokedJS(String action, String key) {
    if (mEngine == null) return -1;
    return ExternalUtils.InvokeJSWithString(mEngine.startRet, action, key);
  }

  /**
   * Parses "x y w h" separated by spaces into dirtyRect and returns false for zero width or
   * height. Example: "10 20 30 40" gives Rect(10, 20, 40, 60). Fewer than four tokens or a
   * non-number throws.
   */
  private boolean isRefreshDirty(String engineRet) {
    String[] dist = engineRet.split(" ");

    int x = Integer.parseInt(dist[0]);
    int y = Integer.parseInt(dist[1]);
    int w = Integer.parseInt(dist[2]);
    int h = Integer.parseInt(dist[3]);
    if (w == 0 || h == 0) return false;
    System.out.println(String.format("x[%d],y[%d],w[%d],h[%d]", x, y, w, h));

    // One Rect is reused across frames to avoid an allocation each render.
    if (dirtyRect == null)
      dirtyRect = new Rect(x, y, x + w, y + h);
    else {// 复用已有对象
      dirtyRect.left = x;
      dirtyRect.top = y;
      dirtyRect.right = x + w;
      dirtyRect.bottom = y + h;
    }
    return true;
  }

  // 读取UX文件头中的模式标记
  public static boolean ischeckMode() {
    // Reads the header from the buffer, or from the file when there is no buffer. Bytes 543 to 546
    // form a big-endian int, and the method returns true only when it equals exactly 1.
    byte[] mBytes;
    if (ux_object.getUx_buffer() == null)
      mBytes = Utils.getBytesFromUX(ux_object.getUx_Path());
    else
      mBytes = ux_object.getUx_buffer();

    // Masking each shifted byte strips the sign extension that Java's signed byte would carry into
    // higher bits.
    int flag = (mBytes[543] << 24) & 0xFF000000;
    flag |= (mBytes[544] << 16) & 0x00FF0000;
    flag |= (mBytes[545] << 8) & 0x0000FF00;
    flag |= (mBytes[546] << 0) & 0x000000FF;

    return (flag == 1);
  }

  // 注册广播接收器
  private void registerAction() {
    if (invokedReceiver == null) {// 防止Receiver重复注册第发生
      // A null scheduler Handler makes onReceive run on the main thread.
      invokedReceiver = new JS_InvokedReceiver(this);
      IntentFilter filter = new IntentFilter(CURR_ACTION_RECEIVED_JS_INVOKED);
      mContext.registerReceiver(invokedReceiver, filter, PERMISSION_JS_INVOKED, null);
    }
  }

  private void releaseBitmap() {
    // Recycles at most once; after this the bitmap must not be drawn, which holds because
    // RENDER_STOP clears invalidate first.
    if (mEngine.mBitmap != null && !mEngine.mBitmap.isRecycled()) {
      mEngine.mBitmap.recycle();
      Utils.Log(TAG, "release bitmap success !!!");
    }
  }

  // 释放全局对象
  private void releaseData() {
    // Drops the static references; afterwards methods that need mEngine throw or return early.
    if (ux_object != null) {
      ux_object = null;
    }

    if (mEngine != null) {
      mEngine = null;
    }

    System.gc();
  }

  /**
   * Puts ";" after every element, so (3, 5) gives "3;5;"; a null array gives null.
   */
  private String splicingString(Integer... _data) {
    StringBuffer buffer = new StringBuffer();
    if (_data != null) {
      for (int i = 0; i < _data.length; i++)
        buffer.append(_data[i]).append(";");
      return buffer.toString();
    }
    return null;
  }

  private String splicingString(String... _data) {
    StringBuffer buffer = new StringBuffer();
    if (_data != null) {
      for (int i = 0; i < _data.length; i++)
        buffer.append(_data[i]).append(";");
      return buffer.toString();
    }
    return null;
  }

  private void unregisterAction() {
    // Unregisters only a receiver that registerAction created.
    if (invokedReceiver != null)
      mContext.unregisterReceiver(invokedReceiver);
  }

  /**
   * Draws each stored line at x 20 and y 40, 80, 120 and so on, over the rendered frame.
   */
  protected void DebugView(Canvas canvas) {
    if (DebugInfos == null) return;
    int s = DebugInfos.size();
    for (int i = 0; i < s; i++) {
      canvas.drawText(DebugInfos.get(i), 20, (i + 1) * 40, debugPaint);
    }
  }

  /**
   * Expects "<url>||<package>". It launches the package when it is installed and has a launch
   * intent, and otherwise opens the URL; NEW_TASK is set because the context need not be an
   * Activity. Text without "||" makes substring throw.
   */
  protected void JS_CallBack(String engineRet) {
    if (engineRet != null) {
      int index = engineRet.indexOf("||");

      String url = engineRet.substring(0, index);
      String appName = engineRet.substring(index + 2);
      PackageInfo packageInfo = null;
      try {
        packageInfo = mContext.getPackageManager().getPackageInfo(appName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        packageInfo = null;
      }

      if (packageInfo == null) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

      } else {
        PackageManager pm = mContext.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(appName);
        if (intent == null) {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
      }
    }
  }

  // 显示调试信息
  protected void JS_Debug(String txt) {
    // Paint and list are created on first use, so any debug text turns the overlay on.
    if (DebugInfos == null) {
      DebugInfos = new ArrayList<String>();
    }
    if (debugPaint == null) {
      debugPaint = new Paint();
      debugPaint.setTextSize(25);
      debugPaint.setColor(Color.RED);
    }
    if (txt != null) {
      if (DebugInfos.size() < MAX_DEBUGS)
        DebugInfos.add(txt);
      else {
        DebugInfos.remove(0);
        DebugInfos.add(txt);
      }
    }
  }

  /**
   * A null value is stored as "0", so the record built for setValue never contains "null".
   */
  protected void JS_SaveData1(String data) {
    saveData1 = data == null ? String.valueOf(0) : data;
  }

  protected void JS_SaveData2(String data) {
    saveData2 = data == null ? String.valueOf(0) : data;
  }

  // JS回调交互
  protected void JS_SaveData3(String data) {
    saveData3 = data == null ? String.valueOf(0) : data;
  }

  /**
   * Routes a script result by engine version. Versions 0 and 1 match keyword prefixes and take the
   * text between the first "[" and the first "]", so "debug[fps 30]" gives "fps 30". Version 2
   * extracts that bracket text first for every command. A result without brackets makes substring
   * throw; each caller catches and logs it. An unknown version throws.
   */
  protected void dispatchFunc(int engineAddr, String engineRet) throws Exception {
    Utils.Log(TAG, String.format("EngineAddr[%d] , EngineRet[%s]", engineAddr, engineRet));
    switch (mEngine.version) {
      case 0:
      case 1:
        if (engineRet.startsWith("debug")) {
          JS_Debug(engineRet == null ? "" : engineRet.substring(engineRet.indexOf("[") + 1,
              engineRet.indexOf("]")));
        } else if (engineRet.startsWith("http://")) {
          JS_CallBack(engineRet);
        } else if (engineRet.startsWith("thirdmarket:")) {
          // Passes only the text between the first and second ":".
          if (mJSCallback != null) mJSCallback.JS_StartThirdApp(engineRet.split(":")[1]);
        } else if (engineRet.startsWith("setValue")) {
          String data = null;
          if (engineRet != null)
            data =
                engineRet.substring(engineRet.indexOf("[") + 1, engineRet.indexOf("]"));
          StringBuffer buffer = new StringBuffer();
          Utils.Log(TAG, String.format("saveData1[%s],saveData2[%s],saveData3[%s]", saveData1,
              saveData2, saveData3));
          // Builds "data;s1 s2 s3". Example: "setValue[7]" with stored values 2, 4 and 9 gives
          // "7;2 4 9", the format that restoreValue(String) parses back.
          buffer.append(data).append(";").append(saveData1).append(" ").append(saveData2)
              .append(" ").append(saveData3);

          if (mJSCallback != null) // 保存记录
            mJSCallback.JS_SavedValue(buffer.toString());
        } else if (engineRet.startsWith("setDataCount")) {
          JS_SaveData1(engineRet != null ? engineRet.substring(
              engineRet.indexOf("[") + 1, engineRet.indexOf("]")) : null);
        } else if (engineRet.startsWith("saveDataOne")) {
          JS_SaveData2(engineRet != null ? engineRet.substring(
              engineRet.indexOf("[") + 1, engineRet.indexOf("]")) : null);
        } else if (engineRet.startsWith("saveDataTwo")) {
          JS_SaveData3(engineRet != null ? engineRet.substring(
              engineRet.indexOf("[") + 1, engineRet.indexOf("]")) : null);

        } else {

          // Unmatched results go to the common-function callback unless the same name repeats
          // within 100 ms.
          if (mJSCallback != null && setCheckCommonFunc(engineRet)) {
            mJSCallback.JS_StartCommonFunc(engineRet);
          }
        }
        break;
      case 2:
        String value =
            engineRet == null ? "" : engineRet.substring(engineRet.indexOf("[") + 1,
                engineRet.indexOf("]"));
        Utils.Log(RenderView.TAG, "ContentValue:" + value);
        if (engineRet.startsWith("setValue")) {
          if (mJSCallback != null) mJSCallback.JS_SavedValue(value);
        } else if (engineRet.startsWith("startBrowser")) {
          JS_CallBack(value);
        } else if (engineRet.startsWith("startThirdApp")) {
          if (mJSCallback != null) mJSCallback.JS_StartThirdApp(value);
        } else if (engineRet.startsWith("startCommonFunc")) {
          if (mJSCallback != null && setCheckCommonFunc(engineRet)) {
            mJSCallback.JS_StartCommonFunc(value);
          }
        } else if (engineRet.startsWith("debug")) {
          JS_Debug(value);
        } else if (engineRet.startsWith("playMedia")) {// playMedia内容包括：文件名称，停止类型
          // Payload is "name,stopType", for example "a.mp3,1"; a missing comma or a non-numeric
          // stop type throws.
          String FileName = value.split(",")[0];
          int StopType = Integer.parseInt(value.split(",")[1]);
          if (mJSCallback != null) {
            mJSCallback.JS_PlayMedia(FileName, StopType);
          }
        }
        break;
      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }

  /**
   * @return 获取UXEngine对象
   */
  public UXEngine getUXEngine() {
    return mEngine;
  }

  /**
   * @return 获取当前ux高度
   */
  public int getUXHeight() {
    return ux_object == null ? -1 : ux_object.getUx_height();
  }

  /**
   * @return 获取UX实体对象
   */
  public UXObject getUXObject() {
    return ux_object;
  }

  /**
   * @return 判断是否支持OpenGL
   */
  public int getUXOpenGL() {
    return ux_object == null ? -1 : ux_object.getSupport3D();
  }

  /**
   * @return 获取当前UX是否支持透明
   */
  public int getUXTransparent() {
    return ux_object == null ? -1 : ux_object.getSupportTransparent();
  }

  /**
   * @return 获取当前ux宽度
   */
  public int getUXWidth() {
    return ux_object == null ? -1 : ux_object.getUx_width();
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Only requests a redraw; onDraw does the rendering. Returning false lets Handler continue its
    // normal dispatch.
    if (invalidate) {// 判断渲染是否开启
      if (mEngine.isInvalidate) // 判断是否暂停
        invalidate();
    }
    return false;
  }

  /**
   * 通知引擎静音事件.
   * 
   * @throws Exception 引擎未启动或版本不支持
   */
  public void mute() throws Exception {
    // Throws instead of returning, unlike resetView and shakeView, which return quietly when there
    // is no engine.
    if (mEngine == null) throw new Exception("mEngine is null!!!");

    switch (mEngine.version) {
      case 0:
      case 1:
        // Versions 0 and 1 signal through NotifyTouch with a fixed code; version 2 has a dedicated
        // keyword.
        invokedJS(NotifyTouch, 0x21000000);// 显示静音
        break;
      case 2:
        this.invokedJS(NotifyUXMute, 0);
        break;
      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (invalidate) {
      // Turns on anti-aliasing and bitmap filtering, so the scaled bitmap is smoothed.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
      // The time is pushed before rendering so each frame shows the latest updateTime value.
      updateUxTime(); // 刷新时间组件
      mEngine.renderRet = ExternalUtils.EngineRender(mEngine.startRet, mEngine.mBitmap);
      if (mEngineCallBack != null) mEngineCallBack.callback(mEngine);
      renderView(canvas);
      DebugView(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While not rendering, events are still consumed but never reach the engine.
    if (!invalidate) {
      super.onTouchEvent(event);
      return true;
    }
    invalidate();
    // Maps the view position back to UX coordinates. Example: with the 480x800 screen and 480x854
    // UX, both scales are 1 and topSide is -27, so a touch at y 300 becomes 327.
    Touch_x = (int) (event.getX() / w_scale);

    Touch_y = (int) (event.getY() / h_scale - mEngine.topSide);
    // 获取触摸类型
    int flag = event.getAction();

    if (flag == MotionEvent.ACTION_DOWN) {// 按下,激活点击动作
      transmitFlag = true;
    }

    if (event.getPointerCount() == 2) {
      transmitFlag = false;
    }

    // Up and cancel always pass, so the engine sees a release even after a second pointer stopped
    // the moves; cancel is sent as up.
    if (transmitFlag || flag == MotionEvent.ACTION_UP || flag == MotionEvent.ACTION_CANCEL) {
      if (flag == MotionEvent.ACTION_CANCEL) flag = MotionEvent.ACTION_UP;
      ExternalUtils.EnginePushTPEvent(mEngine.startRet, Touch_x, Touch_y, flag);
    }

    if (mTouchListener != null) mTouchListener.onTouch(event);// 实例化了listener就发送

    super.onTouchEvent(event);
    return true;
  }



  /**
   * Returns -1 when the engine did not start or the dirty string is invalid. In boost mode it
   * renders only the changed area and returns 1 for a non-empty rectangle stored in dirtyRect or 0
   * for an empty one; otherwise it renders fully and returns 2.
   */
  protected int renderBitmap() {
    int dirtyRet = -1;
    if (mEngine.startRet != 0) {
      if (mEngine.boostRenderFlag) {
        mEngine.dirtyRet =
            ExternalUtils.EngineRenderArea(mEngine.startRet, mEngine.mBitmap);
        if (mEngine.dirtyRet != null) {
          if (analysEngineDirty(mEngine.dirtyRet)) {
            dirtyRet = isRefreshDirty(mEngine.dirtyRet) ? 1 : 0;
          } else {
            Utils.Log(TAG, mEngine.dirtyRet);
          }
        } else {
          Utils.Log(TAG, "UXEngine DirtyRenderRet is null !!!");
        }
      } else {
        mEngine.renderRet = ExternalUtils.EngineRender(mEngine.startRet, mEngine.mBitmap);

        dirtyRet = 2;
      }
    } else {
      Utils.Log(TAG, "UXEngine Start Error !!!! ");
    }

    return dirtyRet;
  }

  protected void renderView(Canvas canvas) {
    // Draws the whole bitmap through the scale matrix; matrix is null only before init.
    if (matrix != null) {
      canvas.drawBitmap(mEngine.mBitmap, matrix, null);
    }
  }

  // 设置重置画面
  /**
   * 重置画面将回到初始化状态,参考具体JS实现.
   * 
   * @throws Exception 版本不支持
   */
  public void resetView() throws Exception {
    // Does nothing without an engine; an unknown version throws.
    if (mEngine == null) return;
    switch (mEngine.version) {
      case 0:
      case 1:
        invokedJS(NotifyTouch, 0x19000000); // 显示重置
        break;
      case 2:
        this.invokedJS(NotifyUXReset, 0);
        break;
      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }

  // 2.执行恢复数据操作
  /**
   * 发送逻辑计算参数.
   * 
   * @param type 记录
   * @param count 计数
   * @param dataOne 数据一
   * @param dataTwo 数据二
   */
  public void restoreValue(String type, String count, String dataOne, String dataTwo) {
    // Quietly ignores a missing engine or any null argument.
    if (mEngine == null) return;
    if (type == null || count == null || dataOne == null || dataTwo == null) return;
    switch (mEngine.version) {
      case 0:
      case 1:
        ExternalUtils.RestoreVlaue(mEngine.startRet, type);

        invokedJS(NotifySetCount, count);
        invokedJS(NotifySetDataOne, dataOne);
        invokedJS(NotifySetDataTwo, dataTwo);
        break;
      case 2:
        String[] counts = null;
        if (type != null) {
          // Version 2 keeps at most the first three space-separated fields, so "3 8 1 5" is sent
          // as "3;8;1;".
          counts = type.split(" ");
        }
        if (counts != null) this.invokedJS(NotifyRecord, counts.length >= 3 ? this.splicingString(counts[0],counts[1],counts[2]) : this.splicingString(counts));
        break;
      default:
        Utils.Log(TAG, String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!", mEngine.version));
    }

  }
  
  /**
   * 恢复存储的记录.
   * 
   * @param record 存储参数
   * 
   * @throws Exception 引擎未启动或版本不支持
   */
  public void restoreValue(String record) throws Exception {
    if (mEngine == null) throw new Exception("mEngine is null!!!");

    // An empty record resets: versions 0 and 1 restore "0" with zero count and data, and version 2
    // sends the record unchanged.
    if (record == null || record.equals("")) {
      switch (mEngine.version) {
        case 0:
        case 1:
          try {
            ExternalUtils.RestoreVlaue(mEngine.startRet, "0");
            invokedJS(NotifySetCount, 0);
            invokedJS(NotifySetDataOne, 0);
            invokedJS(NotifySetDataTwo, 0);
          } catch (Exception e) {
            Utils.Log(TAG, e.toString());
          }
          break;
        case 2:
          try {
            this.invokedJS(NotifyRecord, record);
          } catch (Exception e) {
            Utils.Log(TAG, e.toString());
          }
          break;
        default:
          throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
              mEngine.version));
      }
      return;
    }

    switch (mEngine.version) {
      case 0:
      case 1:
        try {
          // Parses the setValue format "first;count d1 d2". Example: "5;3 1 2" restores "5", then
          // count 3 and data 1 and 2. Any split or parse failure falls back to restoring the whole
          // record with zeros.
          String[] _record = record.split(";");
          String fewerParam = _record[0];
          
          ExternalUtils.RestoreVlaue(mEngine.startRet, fewerParam);
          if(_record != null){
            String paramers = _record[1];
            String[] strs = paramers.split(" ");
            Utils.Log(
                RenderView.TAG,
                String.format("value1[%s],value2[%s],value3[%s]", strs[0],
                    strs[1], strs[2]));
            invokedJS(RenderView.NotifySetCount, Integer.parseInt(strs[0]));
            invokedJS(RenderView.NotifySetDataOne, Integer.parseInt(strs[1]));
            invokedJS(RenderView.NotifySetDataTwo, Integer.parseInt(strs[2]));
          } 
          
        } catch (Exception e) {
          Utils.Log(TAG, e.toString());
          
          try {
            ExternalUtils.RestoreVlaue(mEngine.startRet, record);
            invokedJS(NotifySetCount, 0);
            invokedJS(NotifySetDataOne, 0);
            invokedJS(NotifySetDataTwo, 0);
          } catch (Exception _e) {
            Utils.Log(TAG, _e.toString());
          }
        }
        break;
      case 2:
        try {
          this.invokedJS(NotifyRecord, record);
        } catch (Exception e) {
          Utils.Log(TAG, e.toString());
        }
        break;
      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }

  // 1.过滤重复启动常用功能及间隔时间
  public boolean setCheckCommonFunc(String funcName) {
    // Returns false only for the same name within 100 ms of the last call. Time and name update on
    // every call, so repeats at 0, 50 and 120 ms give true, false, false.
    boolean ret =
        (mCommonFuncName == null || !mCommonFuncName.equals(funcName)
            || System.currentTimeMillis() - mStartTime > 100) ? true : false;
    mCommonFuncName = funcName;
    mStartTime = System.currentTimeMillis();
    return ret;
  }

  // 设定短信 电话
  public void setCountOfCallAndSms(int mailCount, int callCount) throws Exception {
    if (mEngine == null) throw new Exception("mEngine is null!!!");
    // Applies only while rendering and under the lock shared with start and stop; an unknown
    // version changes nothing.
    synchronized (lock) {
      if (invalidate) {
        switch (mEngine.version) {
          case 0:
          case 1:
            this.setUnreadSmsCount(mailCount);
            this.setMissedCallCount(callCount);
            break;
          case 2:
            // Version 2 also sends the combined "mail;call;" string before the per-count updates.
            this.invokedJS(NotifyMailAndCall, splicingString(mailCount,callCount));
            
            this.setUnreadSmsCount(mailCount);
            this.setMissedCallCount(callCount);
            break;
        }
      }
    }
  }

  /**
   * 设置CallBack,实现Engine创建后回调.
   * 
   * @param callBack
   */
  public void setEngineCallBack(EngineCallBack callBack) {
    mEngineCallBack = callBack;
  }

  /**
   * 设置NC通信实例
   * 
   * @param resultListener
   */
  public void setJSCallback(JSCallback resultListener) {
    mJSCallback = resultListener;
  }

  /**
   * 设置输出日志级别.
   * 
   * @param state
   */
  public void setLogState(boolean state) {
    // Needs a started engine; state true sets level 1 and false sets level 0.
    ExternalUtils.EngineSetLogLevel(mEngine.startRet, state ? 1 : 0);
  }

  // 设定电话信息
  public void setMissedCallCount(int callCount) {
    if (mEngine != null) {
      // Sends "0 <count> 31" to the engine's info update, then notifies the script;
      // setUnreadSmsCount uses 32 in the same slot.
      ExternalUtils.UpdateInfo(mEngine.startRet, "0 " + callCount + " 31");
      this.invokedJS(RenderView.NotifySetPhone, callCount);
    }
  }

  /**
   * 设置模式数据.
   * 
   * @param mode 模式值
   * 
   * @throws Exception 引擎未启动或版本不支持
   */
  public void setModeData(String mode) throws Exception {
    if (mEngine == null) throw new Exception("mEngine is null!!!");
    switch (mEngine.version) {
      case 0:
      case 1:
        // A non-numeric mode throws NumberFormatException before anything is sent.
        int m = Integer.parseInt(mode);
        invokedJS(NotifySetModeData, m);
        break;
      case 2:
        int _m = Integer.parseInt(mode);
        this.invokedJS(RenderView.NotifySetModeData, _m);
        break;

      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }
  /**
   * postScale multiplies onto what the matrix already holds, so repeated calls compound the
   * drawing scale, while touch mapping uses only the latest values.
   */
  public void setRenderScale(float _w_scale, float _h_scale) {
    w_scale = _w_scale;
    h_scale = _h_scale;
    matrix.postScale(w_scale, h_scale);
  }
  /**
   * 控制渲染的开始,暂停,停止.
   * 
   * @param condition START || PAUSE || STOP
   */
  public void setRenderState(RenderCondition condition) {
    switch (condition) {
      case RENDER_START:
        // Removing any pending runnable before posting keeps a second START from running two
        // refresh loops.
        synchronized (lock) {
          mEngine.isInvalidate = true;
          invalidate = true;

          handler.removeCallbacks(runnable);
          handler.postDelayed(runnable, mEngine.rate);
        }
        break;
      case RENDER_PAUSE:
        // Pause only stops redraws; the loop, the touch handling and the engine keep running.
        mEngine.isInvalidate = false;
        break;
      case RENDER_STOP:
        synchronized (lock) {

          // Stops the loop, exits the engine and recycles the bitmap under the lock, so a stop
          // cannot interleave with a time or count update.
          mEngine.isInvalidate = false;
          invalidate = false;
          // 移除刷新任务
          handler.removeCallbacks(runnable);
          ExternalUtils.EngineExit(mEngine.startRet);
          releaseBitmap();
        }
        break;
    }
  }

  public void setTouchListener(TouchListener l) {
    mTouchListener = l;
  }

  // 设定短信信息
  public void setUnreadSmsCount(int mailCount) {
    if (mEngine != null) {
      // Sends "0 <count> 32" to the engine's info update, then notifies the script of the unread
      // count.
      ExternalUtils.UpdateInfo(mEngine.startRet, "0 " + mailCount + " 32");
      this.invokedJS(RenderView.NotifySetMail, mailCount);
    }
  }

  // SHAKE
  /**
   * 震动视图,引发引擎某种状态,详情参考具体代码实现逻辑.
   * 
   * @param type 类型
   * @param count 计数
   * @param action 为1时发送摇动通知
   * 
   * @throws Exception 版本不支持
   */
  public void shakeView(int type, int count, int action) throws Exception {
    if (mEngine == null) return;
    switch (mEngine.version) {
      case 0:
      case 1:
        // Packs count above bit 12 and type in the low bits: type 3 and count 2 give (2 << 12) | 3
        // = 8195.
        invokedJS(RenderView.AnalyzeData, (count << 12) | type);
        if (action == 1) {
          invokedJS(RenderView.NotifyShake, 0);
          invokedJS(RenderView.NotifyTouch, 0xC8000000);
        }
        break;
      case 2:
        // Version 2 sends "type;count;action;" in one call.
        this.invokedJS(RenderView.NotifyUXShake, this.splicingString(type,count,action));
        break;
      default:
        throw new Exception(String.format("UX-VERSION [ %d ]   JS-Invoked Error!!!",
            mEngine.version));
    }
  }

  /**
   * 引擎启动逻辑调用
   * 
   * @throws Exception 启动错误,抛出异常
   */
  public void startEngine() throws Exception {
    // Keeps an engine created by useDirtyArea so its boost flag survives. Version and bitmap are
    // filled in by CallBack, not here.
    if (mEngine == null) mEngine = new UXEngine();

    switch (mEngineStartType) {
      case TYPE_ENGINE_BUFFER:
        mEngine.startRet =
            ExternalUtils.EngineStartFromBuffer(ux_object.getUx_buffer(), DEFAULT_IMEI,
                ux_object.getEnc_type().Value(), 2);
        break;
      case TYPE_ENGINE_PATH:
        mEngine.startRet =
            ExternalUtils.EngineStart(ux_object.getUx_Path(), DEFAULT_IMEI, ux_object
                .getEnc_type().Value(), 2);
        break;
    }

    // A zero handle means the start failed; the matrix is scaled only after a successful start.
    if (mEngine.startRet == 0) throw new Exception("Engine Start Error!!!!");
    matrix.postScale(w_scale, h_scale);
  }


  /**
   * Starts with the given engine's offsets and the UX size and 3D flag, then notifies the
   * callback; the handle is not checked for zero here.
   */
  public void startEngine(UXEngine engine) {
    mEngine = engine;
    engine.startRet =
        ExternalUtils.EngineStartBuffer(engine.leftSide, engine.topSide, ux_object.getUx_width(),
            ux_object.getUx_height(), ux_object.getUx_buffer(), DEFAULT_IMEI, ux_object
                .getEnc_type().Value(), 2,
            ux_object.getSupport3D() == 1 ? 1 : 0);

    if (mEngineCallBack != null) mEngineCallBack.callback(mEngine);
  }

  /**
   * Versions 0 to 2 all use the same keyword; other versions are ignored.
   */
  public void updateDay(int day) {
    if (mEngine != null) {
      switch (mEngine.version) {
        case 0:
        case 1:// 设定日期
        case 2:
          invokedJS(RenderView.NotifySetDay, day);
          break;
      }
    }
  }

  // 控制时间变量
  /**
   * 定时控制时间走动.
   * 
   * @param dataTime
   * @throws Exception 引擎未启动
   */
  public void updateTime(String dataTime) throws Exception {
    // Only stores the string under the lock; it reaches the engine on the next draw.
    if (mEngine == null) throw new Exception("mEngine is null!!!");
    synchronized (lock) {
      this.dataTime = dataTime;
    }
  }

  /**
   * UX组件时间更新
   */
  public void updateUxTime() {
    // Version 2 splits "time date flag" and sends the three date fields first, then hours,
    // minutes, seconds and the 24-hour flag, each followed by ";". A null or malformed string is
    // logged and nothing is sent.
    synchronized (lock) {
      switch (mEngine.version) {
        case 0:
        case 1:
          ExternalUtils.UpdateTime(mEngine.startRet, dataTime);
          break;
        case 2:
          // 格式如 "18:45:23 11/12/2013 1"
          String[] datas = dataTime == null ? null : dataTime.split(" ");
          String[] fU = null;
          String[] fT = null;
          String fIs24H = "0";
          try {
            fU = datas[0].split(":");
            fT = datas[1].split("/");
            fIs24H = datas[2];

            this.invokedJS(RenderView.NotifyDate, splicingString(fT[0],fT[1],fT[2],fU[0],fU[1],fU[2],fIs24H));
          } catch (Exception e) {
            Utils.Log(TAG, e.toString());
          }
          break;
      }
    }
  }

  // 设置增量渲染
  /**
   * 调用此方法设置启动增量渲染策略.
   */
  public void useDirtyArea() {
    // Takes effect only when no engine exists yet, so it must come before startEngine.
    if (mEngine == null) {
      mEngine = new UXEngine();
      mEngine.boostRenderFlag = true;
    }
  }

  /**
   * Invoked after each render in onDraw and after startEngine(UXEngine).
   */
  public interface EngineCallBack {
    void callback(UXEngine mEngine);
  }

  public interface TouchListener {

    public void onTouch(MotionEvent event);
  }

  /**
   * Bound to the constructing thread's Looper; message 0 carries an Intent whose extras are passed
   * to dispatchFunc.
   */
  static class JSHandler extends Handler {

    final RenderView view;

    JSHandler(RenderView context) {
      super();
      this.view = context;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg == null) return;
      if (msg.what == 0) {
        Intent intent = (Intent) msg.obj;
        Bundle data = intent.getExtras();
        // Without extras the address becomes 0 and the result becomes an empty string.
        int engineAddr = data == null ? 0 : data.getInt(RenderView.Engine_Addr);
        String engineRet = data == null ? "" : data.getString(RenderView.Engine_Ret);


        try {
          view.dispatchFunc(engineAddr, engineRet);
        } catch (Exception e) {
          Utils.Log(RenderView.TAG, e.toString());
        }

      }
    }
  }

  static class JS_InvokedReceiver extends BroadcastReceiver {

    final RenderView view;

    JS_InvokedReceiver(RenderView context) {
      super();
      this.view = context;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
      String invokedAction = intent.getAction();
      Utils.Log(RenderView.TAG, "action : " + invokedAction);
      // Only the action this view registered for is forwarded.
      if (invokedAction.equals(RenderView.CURR_ACTION_RECEIVED_JS_INVOKED)) {
        view.jsHandler.sendMessage(view.jsHandler.obtainMessage(0, intent));
      }
      // 中止广播,防止其他Actity接收
      this.abortBroadcast();
    }



  }

  /**
   * Alternative refresh loop: while the view is rendering, sends a refresh when not paused and
   * then sleeps mEngine.rate ms; it reads the static engine on every pass.
   */
  static class TimerClock extends Thread {

    final RenderView view;

    TimerClock(RenderView context) {
      super();
      this.view = context;
    }

    @Override
    public void run() {

      while (view.invalidate) {
        try {
          if (RenderView.mEngine.isInvalidate) view.refreshHandler.sendEmptyMessage(0);
          sleep(RenderView.mEngine.rate);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

    }

  }

  /**
   * Holds the engine handle startRet (0 means not started), script version, draw offsets, target
   * bitmap, frame interval and render results that RenderView reads and writes.
   */
  public static class UXEngine {
    
    /**
     * Default frame interval in milliseconds, about 25 refreshes per second.
     */
    static final int RATE = 40;
    
    boolean boostRenderFlag;
    String dirtyRet;
    boolean isInvalidate;
    int leftSide, version, rate,renderRet, startRet, topSide;
    Bitmap mBitmap;
    
    public UXEngine(){
      rate = RATE ;
    }
    
    public UXEngine(int rate){
      this.rate = rate;
    }
    
    public UXEngine(Bitmap bitmap){
      this.mBitmap = bitmap;
      rate = RATE;
    }
    
    public UXEngine(Bitmap bitmap, int leftSide, int topSide,int rate) {
      super();
      this.rate = rate;
      this.leftSide = leftSide;
      this.topSide = topSide;
      this.mBitmap = bitmap;
    }
    
    public String getDirtyRet(){
      return dirtyRet;
    }
    
    public int getLeftSide() {
      return leftSide;
    }
    
    public int getRate() {
      return rate;
    }
    
    public int getRenderRet(){
      return renderRet;
    }

    public int getStartRet() {
      return startRet;
    }

    public int getTopSide() {
      return topSide;
    }

    public int getVersion() {
      return version;
    }

    public Bitmap getmBitmap() {
      return mBitmap;
    }

    public boolean isBoostRender(){
      return boostRenderFlag;
    }

    public boolean isInvalidate() {
      return isInvalidate;
    }

    @Override
    public String toString() {
      return String.format("leftSide : %d , topSide : %d , version : %d , startRet : %d , renderRet : %d , isInvalidate : %s , rate : %d",
          leftSide,topSide,version,startRet,renderRet,isInvalidate,rate);
    }
    
  }
}
