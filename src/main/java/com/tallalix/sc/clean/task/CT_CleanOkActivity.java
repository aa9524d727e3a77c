/*
 * Shows the screen that follows a memory cleanup. It fills in the freed-memory percentage from the
 * launching intent and spins a wheel image, then four seconds later sends a broadcast that this
 * same activity receives. The receiver stops the wheel and fades in the speed panel, and three
 * seconds after the fade ends a message to the shared handler finishes the activity. All timed
 * steps go through one Handler with three message codes. onDestroy cancels every pending step and
 * unregisters the receiver that onCreate set up.
 */
package com.tallalix.sc.clean.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.common.view.C_TitleBar.CallBack;

@SuppressWarnings("deprecation")
public class CT_CleanOkActivity extends Activity implements CallBack{
	private ImageView ct_img_bg_id;
	private ImageView ct_img_meter_id;
	private ImageView ct_img_ok_id;
	private ImageView ct_img_re_id;
	private ImageView ct_img_wheel;
	private C_TitleBar ct_titleBar2;
	LinearLayout ct_linear_speed_id;
	private TextView ct_text_speed_percent_id;
	private TextView ct_text_clean_waste;
	private Intent mIntent = null;
	/**
	 * Static, so it keeps its value across instances for the life of the process; onCreate asks
	 * CT_Utils only while it still holds its start value 1, and the waste-size line is shown only
	 * when it is 3 or more.
	 */
	private static int CLEAN_TASK_VERSION = 1;
	/**
	 * Codes dispatched by handler: MSG_FINISH_WHEEL sends the broadcast, MSG_DELAY_WHEEL calls
	 * acceptBroadCast directly, and MSG_FINISH closes the activity.
	 */
	private final int MSG_FINISH = 20;
	private final int MSG_FINISH_WHEEL = 10;
	private final int MSG_DELAY_WHEEL = 30;
	
	/**
	 * Looks up the result views and copies the launching intent's extras into them, so mIntent
	 * must be set before this runs, as onCreate does.
	 */
	void initRecommend(){
		ct_img_ok_id = (ImageView)findViewById(R.id.ct_img_ok_id);
		ct_linear_speed_id = (LinearLayout)findViewById(R.id.ct_linear_speed_id);
		ct_text_speed_percent_id = (TextView)findViewById(R.id.ct_text_speed_percent_id);
		ct_text_clean_waste = (TextView)findViewById(R.id.ct_text_clean_waste);
		ct_img_re_id = (ImageView)findViewById(R.id.ct_img_re_id);
		ct_img_wheel = (ImageView)findViewById(R.id.ct_img_wheel);
		// The title bar's settings entry reports to this screen (onRightClick).
		ct_titleBar2 = (C_TitleBar)findViewById(R.id.ct_titleBar2);
		ct_titleBar2.setOnCallBack(this);
		
		CT_Log.logI("onCreate->mIntent="+mIntent.toString());
		
		if(mIntent != null){
			// A missing extra reads as 0 bytes.
			long cacheSize = mIntent.getLongExtra("ct_cachesize", 0);
			// The share of memory freed that CT_MainActivity sends (its ct_randomNum).
			ct_text_speed_percent_id.setText(mIntent.getStringExtra("ct_randomNum") + "%");
			if(CLEAN_TASK_VERSION>=3){
				ct_text_clean_waste.setVisibility(View.VISIBLE);
				// With a size of 0 the text ends in a plain 0 with no unit; otherwise Formatter
				// turns the byte count into a short size string for the current locale.
				ct_text_clean_waste.setText((this.getResources().getString(R.string.ct_waste_string))+(cacheSize==0?0:Formatter.formatFileSize(this, cacheSize)));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_cleantask_finish);
		
		mIntent = getIntent();
		
		if(1==CLEAN_TASK_VERSION){
			CLEAN_TASK_VERSION = CT_Utils.isNewCleanTaskVersion("com.sc.cleantask",this);
			CT_Log.logI(" CLEAN_TASK_VERSION = " + CLEAN_TASK_VERSION);
		}
		// Order matters: views must be looked up before startAnimation spins the wheel, and the
		// receiver must be registered before the delayed runnable broadcasts.
		initRecommend();
		startAnimation();
		toregisterReceiver();
		
		// After 4000 ms, runnable sends MSG_FINISH_WHEEL, which starts the hand-off to the speed
		// panel.
		handler.postDelayed(runnable, 4000);

	}
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Drops any pending runnableWheel before the broadcast is sent.
			handler.removeCallbacks(runnableWheel);
			
			Message msg = Message.obtain();
			msg.what = MSG_FINISH_WHEEL;
			handler.sendMessage(msg);
		}
	};
	
	Runnable runnableWheel = new Runnable() {
		
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = MSG_DELAY_WHEEL;
			handler.sendMessage(msg);
			
		}
	};
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			CT_Log.logI("msg.what = " + msg.what);
			if(msg.what ==MSG_FINISH_WHEEL){
				Intent intent = new Intent();
				intent.setAction("jdoe.com.tallalix.cleantask.Action");
				// This broadcast is caught by receiver, registered in toregisterReceiver, which
				// then calls acceptBroadCast.
				sendBroadcast(intent);
			}else if(msg.what == MSG_FINISH){
				CT_Log.logI("finish");
				finish();
			}else if(msg.what == MSG_DELAY_WHEEL){
				acceptBroadCast(CT_CleanOkActivity.this);
			}
		}
	};
	
	protected void onDestroy() {
		super.onDestroy();
		stopAnimation();		
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
		C_GC_Util.releaseImageViewMemory(ct_img_bg_id);
		C_GC_Util.releaseImageViewMemory(ct_img_meter_id);
		C_GC_Util.releaseImageViewMemory(ct_img_ok_id);
		C_GC_Util.releaseImageViewMemory(ct_img_re_id);		
		C_GC_Util.releaseImageViewMemory(ct_img_ok_id);		
		// A null token removes every pending runnable and message, so no finish or animation step
		// runs after destruction.
		handler.removeCallbacksAndMessages(null);		
		C_GC_Util.releaseImageViewMemory(ct_img_re_id,true);
	}
	
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("jdoe.com.tallalix.cleantask.Action")){
				acceptBroadCast(context);
				
			}
		}
	};
	
	/**
	 * Ends the waiting phase: shows the speed panel with its fade-in and clears the wheel's
	 * endless rotation.
	 */
	final void acceptBroadCast(Context context){
		ct_linear_speed_id.setVisibility(View.VISIBLE);
		toStartAnimationShowSpeed(ct_linear_speed_id);
		stopAnimation();
	}
	
	private void toregisterReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("jdoe.com.tallalix.cleantask.Action");
		registerReceiver(receiver, filter);
	}
	
	private void startAnimation(){
		startRotateAnimation(ct_img_wheel, 200);
	}
	
	private void startRotateAnimation(View v,long duration){
		// Pivots at half the view's own width and height, so the image turns about its centre.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateAnimation.setDuration(duration);
		// One full turn every duration ms (200 for the wheel), repeated forever at constant speed
		// until stopAnimation clears it.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
		if(v.getId() == R.id.ct_img_wheel){
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					CT_Log.logE("clear Animation ->onAnimationEnd");
					
				}
			});
		}
		
		v.startAnimation(rotateAnimation);
	}
	
	private void stopAnimation(){
		ct_img_wheel.clearAnimation();
	}
	
	private void toStartAnimationShowSpeed(View v){
		// Fades from transparent to opaque over 600 ms; fillAfter keeps the view fully opaque
		// after the animation ends.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(600);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		v.startAnimation(animation);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {				
				ct_linear_speed_id.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {				
				// Timeline: broadcast at 4 s, fade done about 0.6 s later, then 3 s more, so the
				// screen closes roughly 7.6 s after onCreate.
				handler.postDelayed(runnableFinish, 3000);
			}
		});
	}
	
	Runnable runnableFinish = new Runnable() {
		
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = MSG_FINISH;
			handler.sendMessage(msg);
		}
	};
	
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onCenterClick() {
		
	}
	
	@Override
	public void onLeftClick() {
		
	}
	
	@Override
	public void onRightClick() {
		Intent recommendIntent = new Intent(CT_CleanOkActivity.this, CT_Settings.class);
    	startActivity(recommendIntent);
	}
}
