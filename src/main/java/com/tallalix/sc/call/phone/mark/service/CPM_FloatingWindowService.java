/*
 * Shows a draggable overlay window during a phone call, with an image and text chosen from a
 * "type" and "count" in the start intent's bundle. Each start intent reaches onStart, which hands
 * it to init. init reads the call state from the intent flags, plus incoming and show booleans,
 * and then calls createFloatView or toremoveFloatView. A non-null mFloatLayout marks the overlay
 * as showing: creation runs only while it is null, and removal resets it. onDestroy detaches any
 * overlay still attached.
 */
package com.tallalix.sc.call.phone.mark.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.call.phone.mark.view.CPM_MyFloatingLayout;


public class CPM_FloatingWindowService extends Service {
	public static final int CALL_STATE_RINGING_CALL = 1;

	public static final int CALL_STATE_RINGING_INCOMM = 2;

	public static final int CALL_STATE_OFFHOOK_CALL = 3;

	public static final int CALL_STATE_OFFHOOK_INCOMM = 4;

	public static final int CALL_STATE_IDLE_CALL = 5;

	public static final int CALL_STATE_IDLE_INCOMM = 6;

	public static final int CALL_STATE_CALL_MESSAGE = 7;

	public static final int CALL_STATE_INCOMM_MESSAGE = 8;
	private CPM_MyFloatingLayout mFloatView;

	RelativeLayout mFloatLayout = null;

	WindowManager mWindowManager;
	WindowManager.LayoutParams wmParams;
	private Bundle mBundle;
	/**
	 * The service is itself a Context, so resources and the window manager are reached through it.
	 */
	private Context mContext = this;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}


	private void createFloatView() {
		// getDimension returns pixels as a float; the cast to int below drops the fraction.
		float posY=mContext.getResources().getDimension(R.dimen.cpm_myFloating_top);
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				Context.WINDOW_SERVICE);
		// TYPE_PHONE lets the overlay sit above other apps, and FLAG_NOT_FOCUSABLE leaves key
		// input with the window underneath.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// With this gravity, x is an offset from the horizontal center and y an offset from the
		// top edge, so the window starts centered at posY.
		wmParams.gravity = Gravity.TOP| Gravity.CENTER_HORIZONTAL;


		wmParams.x = 0;
		wmParams.y = (int)posY;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = LayoutInflater
				.from(getApplication());
		mFloatLayout = (RelativeLayout) inflater.inflate(
				R.layout.cpm_layout_float, null);

		mWindowManager.addView(mFloatLayout, wmParams);
		mFloatView = (CPM_MyFloatingLayout) mFloatLayout
				.findViewById(R.id.cpm_myfloat);
		// The array entries are compared in order until one matches, so the array must hold at
		// least as many entries as are reached. If the type matches none of the six, the layout's
		// own image stays, but the text is still set.
		if (mBundle != null && mBundle.getString("type") != null) {
			String[] type = mContext.getApplicationContext().getResources()
					.getStringArray(R.array.cpm_tag_Type);
			if (mBundle.getString("type").equals(type[0])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_sales);
			} else if (mBundle.getString("type").equals(type[1])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_swindle);
			} else if (mBundle.getString("type").equals(type[2])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_agent);
			} else if (mBundle.getString("type").equals(type[3])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_express);
			} else if (mBundle.getString("type").equals(type[4])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_takeout);
			} else if (mBundle.getString("type").equals(type[5])) {
				mFloatView.setImageResource(R.drawable.cpm_img_floating_molest);
			}
			mFloatView.setVisibility(View.VISIBLE);
			mFloatView.setTextType(mBundle.getString("type"));
			mFloatView.setTextNum(mBundle.getString("count"));
		}
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// Drags the floating window with the finger
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			// These hold the finger's raw screen position and the window offset at ACTION_DOWN.
			// Each move sets the offset to the starting offset plus the finger's travel: for
			// example, down at rawY 500 with y 120, then a move to rawY 560, gives y 180.
			int lastX, lastY;
			int paramX, paramY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();

					paramX = wmParams.x;
					paramY = wmParams.y;
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					wmParams.x = dx + paramX;
					wmParams.y = dy + paramY;
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					break;

				default:
					break;
				}
				// Returning false passes the events on to the view's own touch handling. For a
				// standard clickable view, that handling consumes ACTION_DOWN, so the later
				// ACTION_MOVE events keep arriving.
				return false;
			}
		});

		// Registering a click listener marks the view clickable, which the touch handling above
		// depends on.
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Safe to call repeatedly. Nulling mFloatLayout lets the next qualifying state create a fresh
	 * overlay.
	 */
	private void toremoveFloatView() {
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
			mFloatLayout = null;
		}
		if (mBundle != null) {
			mBundle.clear();
			mBundle = null;
		}

	}

	// The intent flags carry the telephony call state
	synchronized void init(Intent intent) {
		// The bundle is replaced on every intent, including ones that end up removing the overlay.
		mBundle = intent.getBundleExtra("isBundle");
		int flag = intent.getFlags();
		boolean isIncomingCall = intent.getBooleanExtra("isIncomingCall",
				false);
		boolean isShow = intent.getBooleanExtra("isShowFloatWindow",
				false);
		CPM_Util.i("mBundle=" + mBundle +" -flag =" + flag +",isIncomingCall=" + isIncomingCall +",isShowFloatWindow=" + isShow);
		// When isShowFloatWindow is false, nothing happens at all, not even removal.
		if(isShow){
			// For an incoming call the overlay shows only while ringing, and it goes away when the
			// call is answered or ends.
			if (isIncomingCall) {

				switch (flag) {
				case TelephonyManager.CALL_STATE_IDLE:
					CPM_Util.i("CALL_STATE_IDLE_CALL--removeView");
					toremoveFloatView();
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					CPM_Util.i("CALL_STATE_RINGING_CALL--createFloatView");
					// The null check on mFloatLayout stops a second view being added when the same
					// state repeats.
					if (mBundle != null && mFloatLayout == null) {
						createFloatView();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					CPM_Util.i("CALL_STATE_OFFHOOK_INCOMM--removeView");
					toremoveFloatView();
					break;
				}
			}else {
				switch (flag) {
				case TelephonyManager.CALL_STATE_IDLE:
					CPM_Util.i("CALL_STATE_IDLE_INCOMM--removeView");
					toremoveFloatView();
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					CPM_Util.i("CALL_STATE_RINGING_INCOMM--createFloatView");
					if (mBundle != null && mFloatLayout == null) {
						createFloatView();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					CPM_Util.i("CALL_STATE_RINGING_CALL--createFloatView");
					if (mBundle != null && mFloatLayout == null) {
						createFloatView();
					}
					break;
				}
			}
		}
	

	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		CPM_Util.i("onStart() intent = " + intent);
		// A restarted service can be handed a null intent, which is ignored here.
		if (intent != null) {
			init(intent);
		}
	}
	/**
	 * The superclass implementation calls onStart, so init runs through that path.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CPM_Util.i("flags" + flags);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CPM_Util.i("onDestroy()  mFloatLayout = " + mFloatLayout);
		
		if (mFloatLayout != null) {
			// The reference is not cleared here, because the service instance is being discarded.
			mWindowManager.removeView(mFloatLayout);
		}

	}

}
