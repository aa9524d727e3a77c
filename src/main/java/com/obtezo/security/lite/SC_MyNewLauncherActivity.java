/*
 * Runs the app's main screen: a drag layout with a sliding menu, a pager with grids, and a round
 * score widget animated through the shared handler. onCreate logs the session start with the
 * BS_WriteToSdcard helper. It opens SC_GuideActivity while the guide_p preferences show the guide
 * unfinished, then builds the views in initViews, which also starts LoadAppsThread. The animation
 * helpers hand off to listener classes and to messages 2, 3 and 4 on the shared handler.
 * decreaseScore and increaseScore step the score by 2 and swap the blue backgrounds around 70.
 * onDestroy logs the session end and releases grids and arrays.
 */
package com.obtezo.security.lite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_DragLayout;
import com.tallalix.sc.common.view.C_DragRelativeLayout;
import com.tallalix.sc.common.view.C_TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SC_MyNewLauncherActivity extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {

	C_DragLayout dragLayout;
	
	RelativeLayout slidingMenuLayout  ;
	private LinearLayout settingsMenu;
	private LinearLayout softLockMenu;
	private LinearLayout visitorMenu;
	private LinearLayout untroubleMenu;
	private LinearLayout bpmMenu;
	private LinearLayout fphoneMenu;
	
	 ImageView blueHeightBgImage;
	 ImageView blueBgImage ;

	/**
	 * Grids whose item images releaseGridMemory frees at teardown.
	 */
	List<GridView> gridViews   = new ArrayList<GridView>();
	List<AppInfo> menuItems = new ArrayList<AppInfo>();
	int unusedCount;
	final int itemCount = 6;
	
	Context context = null;
	ViewPager viewPager = null;
	 SC_MyNewLauncherActivity.MyViewPagerAdapter pagerAdapter = null;
	 LinearLayout pointLayout = null;
	 int currentPage = 1;
	 int pendingCount = 0;
	 ImageView[] pointImages = null;
	 C_TitleBar titleBar = null;	
	 BS_WriteToSdcard buryHelper = null;
	 
	 RelativeLayout roundMainLayout = null;
	 ImageView roundTranImage = null;
	 ImageView scannerImage = null;
	 ImageView roundScaleImage = null;
	 ImageView roundScaleImage2 = null;
	 TextView scoreText = null;
	 /**
	  * targetScore is the value the display moves toward and currentScore the value shown; both
	  * start at 100 and change in steps of 2.
	  */
	 int targetScore = 100;
	 private int currentScore = 100;

	 /**
	  * The arrays from here to activityComponents are parallel: index i gives one feature's title,
	  * icon, item background, channel code and launch component, so entries must be added or
	  * reordered together. For example, index 3 pairs the apk installation title, the virus icon,
	  * code 08 and VS_MainActivity.
	  */
	 int[] titleResIds = new int[]{R.string.sc_channel_clean_task,
										R.string.sc_channel_newwork_manager,
										R.string.sc_channel_smart_permission,
										R.string.sc_channel_apk_installation,
										R.string.sc_channel_harassment,
    									R.string.sc_channel_light};
	 int[] iconResIds = new int[]{R.drawable.sc_icon_ct,
									  R.drawable.sc_icon_gprs,
									  R.drawable.sc_icon_permission,
									  R.drawable.sc_icon_virus,
									  R.drawable.sc_icon_hi,
									  R.drawable.sc_icon_light};
	 
	 int[] itemBgResIds = new int[] {R.drawable.sc_icon_ct_item_bg,
										 R.drawable.sc_icon_gprs_item_bg,
										 R.drawable.sc_icon_permission_item_bg,
										 R.drawable.sc_icon_apk_item_bg,
										 R.drawable.sc_icon_hi_item_bg,
										 R.drawable.sc_icon_light_item_bg};
										

	 String[] channelCodes = new String[] {"01", "02", "03", "08", "04", "07"};									 									
	 String[][] activityComponents = new String[][] {{ "com.obtezo.security.lite","com.tallalix.sc.clean.task.CT_MainActivity"},
			 {"com.obtezo.security.lite", "com.tallalix.sc.network.monitor.NWM_MainActivity"},
			 {"com.obtezo.security.lite", "com.tallalix.sc.smart.permission.SP_Activity_Launcher"},
			 {"com.obtezo.security.lite", "com.tallalix.sc.virus.scanner.VS_MainActivity"},
	 		 {"com.obtezo.security.lite", "com.tallalix.sc.intercept.HI_MainActivity"},
			 {"com.obtezo.security.lite", "com.tallalix.sc.light.Light_SnowActivity"} };
	 									
	final private int MENU_ID_1 = 1;
	final private int MENU_ID_2 = 2;
	final private int MENU_ID_3 = 3;
	final private int MENU_ID_4 = 4;
	
	Handler handler = new LauncherHandler2(this);
	
	/**
	 * Package whose installation hasVisitorMode checks.
	 */
	private String visitorModePackage="com.tallalix.visitormode";
	
	 /**
	  * Draws the drawable at its intrinsic size onto a new bitmap, using ARGB_8888 unless the
	  * drawable reports OPAQUE, when RGB_565 halves the memory. A null drawable gives null; a
	  * drawable without intrinsic size reports -1, which Bitmap.createBitmap rejects with an
	  * exception.
	  */
	 private Bitmap drawableToBitmap(Drawable drawable) {
	        if (drawable == null) {
	            return null;
	        }
	        int width = drawable.getIntrinsicWidth();
	        int height = drawable.getIntrinsicHeight();
	        Bitmap bitmap = Bitmap.createBitmap(width, height,drawable.getOpacity() != PixelFormat.OPAQUE
	                        ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
	        Canvas canvas = new Canvas(bitmap);
	        drawable.setBounds(0, 0, width, height);
	        drawable.draw(canvas);
	        return bitmap;
	    }
	 
	 /**
	  * Shrinks to 75% around the centre in 300 ms and, with one reverse repeat, grows back, 600 ms
	  * in all; fillAfter keeps the last frame and PressAnimationListener gets the callbacks.
	  */
	 private void playPressAnimation(View view) {
		Animation scaleOut = new ScaleAnimation(1, 0.75f, 1, 0.75f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleOut.setDuration(300);
		scaleOut.setRepeatCount(1);
		scaleOut.setRepeatMode(Animation.REVERSE);
		scaleOut.reset();
		scaleOut.setFillAfter(true);
		scaleOut.setAnimationListener(new PressAnimationListener(this));
		view.startAnimation(scaleOut);
	}

	 final void fadeView(View view,float alpha, float toAlpha, int duration) {
		// The view is made visible and any running animation cleared so the new fade replaces it;
		// fillAfter keeps the end alpha on screen, though the view's own alpha property stays
		// unchanged.
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		
		Animation animationFadeIn = new AlphaAnimation(alpha, toAlpha);
		animationFadeIn.setDuration(duration);
		animationFadeIn.setFillAfter(true);	//animation effect persist after animation ended.
		
		view.startAnimation(animationFadeIn);
	}
	 
	 final void scaleAndFadeView(View view,float fromScale, float toScale, int duration, float fromAlpha, float toAlpha) {
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		
		Animation scale = new ScaleAnimation(fromScale, toScale, fromScale,toScale, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(duration);
		Animation fadeout = new AlphaAnimation(fromAlpha, toAlpha);
		fadeout.setDuration(duration + 100);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(fadeout);
		
		// Each child is set to repeat without end, so the pulse only stops on clearAnimation; the
		// fade's period is 100 ms longer than the scale's.
		scale.setRepeatCount(Animation.INFINITE);
		fadeout.setRepeatCount(Animation.INFINITE);
		animationSet.setFillAfter(true);	//animation effect persist after animation ended.
		
		view.startAnimation(animationSet);

	}
	 
	 /**
	  * Unlike scaleAndFadeView, this runs once and does not touch visibility. The fade-in or
	  * fade-out listener sits on the scale child, so its end fires when the scale ends, 100 ms
	  * before the fade does.
	  */
	 final void scaleFadeWithListener(View view,float fromScale, float toScale, int duration, float fromAlpha, float toAlpha, boolean isFadeIn) {
			view.clearAnimation();
			
			Animation scale = new ScaleAnimation(fromScale, toScale, fromScale,toScale, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(duration);
			Animation fadeout = new AlphaAnimation(fromAlpha, toAlpha);
			fadeout.setDuration(duration + 100);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(scale);
			animationSet.addAnimation(fadeout);
			
			scale.setFillAfter(true);	//animation effect persist after animation ended.
			
			if (isFadeIn) {
				scale.setAnimationListener(new FadeInAnimationListener(this));
			} else {
				scale.setAnimationListener(new FadeOutAnimationListener(this));
			}
			view.startAnimation(animationSet);
		}
	 
	 private void setViewMargins(View view, int l, int t, int r, int b) {
			if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				marginLayoutParams.setMargins(l, t, r, b);
				view.requestLayout();
			}
		}
	 
	 /**
	  * Cross-fades the two blue backgrounds over 500 ms: true shows blueHeightBgImage and hides
	  * blueBgImage, false does the reverse.
	  */
	 private void switchBlueBackground(boolean isFading) {
		 if (isFading) {
			 fadeView(blueBgImage,1.0f, 0.0f, 500);
			 fadeView(blueHeightBgImage,0.0f, 1.0f, 500);
		 } else {
			 fadeView(blueHeightBgImage,1.0f, 0.0f, 500);
			 fadeView(blueBgImage,0.0f, 1.0f, 500);
		 }
	}
	 
	final void playShrinkFade(View view) {
		// The round button is disabled first so taps cannot restart the sequence mid-animation;
		// nothing in this method enables it again.
		roundTranImage.setEnabled(false);
		view.clearAnimation();
		
		Animation shrink = new ScaleAnimation(1, 0.75f, 1, 0.75f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shrink.setDuration(300);
		shrink.setRepeatCount(1);
		shrink.setRepeatMode(Animation.REVERSE);

		Animation fadeout = new AlphaAnimation(1.0f, 0.0f);
		fadeout.setDuration(700);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(shrink);
		animationSet.addAnimation(fadeout);
		animationSet.setFillAfter(true);	//animation effect persist after animation ended.
		
		// The shrink runs 300 ms out and 300 ms back while the fade runs 700 ms, so this
		// listener's end comes about 100 ms before the fade completes.
		shrink.setAnimationListener(new ShrinkAnimationListener(this));
		view.startAnimation(animationSet);
	}
	 
	 /**
	  * Spins the view around its centre at a steady rate, 700 ms per turn with three restarts,
	  * four turns or 2800 ms in all; the 0.5 to 0.5 alpha holds it half transparent, and
	  * RotateAnimationListener watches the whole set.
	  */
	 final void rotateView(View view) {
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		
		Animation animationRotate = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		animationRotate.setDuration(700);
		animationRotate.setInterpolator(new LinearInterpolator());
		animationRotate.setRepeatMode(Animation.RESTART);
		animationRotate.setRepeatCount(3);

		Animation animationAlpha = new AlphaAnimation(0.5f, 0.5f);
		animationAlpha.setDuration(700);

		AnimationSet animationSet = new AnimationSet(false);

		animationSet.addAnimation(animationRotate);
		animationSet.addAnimation(animationAlpha);
		animationSet.setFillAfter(true);	//animation effect persist after animation ended.
		
		animationSet.setAnimationListener(new RotateAnimationListener(this));
		view.startAnimation(animationSet);
	}
	 
	 /**
	  * One 1300 ms turn together with a 1200 ms fade from 0.7 to full; the fade's listener hears
	  * its end 100 ms before the spin's listener does.
	  */
	 final void spinAndFadeIn(View view) {
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		
		Animation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(1300);

		Animation fadein = new AlphaAnimation(0.7f, 1.0f);
		fadein.setDuration(1200);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotate);
		animationSet.addAnimation(fadein);
		
		rotate.setAnimationListener(new SpinAnimationListener(this));
		fadein.setAnimationListener(new FadeAnimationListener(this));
		view.startAnimation(animationSet);
	}
	 
	 /**
	  * Returns true, which makes onResume hide the visitor menu, when the package is not
	  * installed. Otherwise it returns true only when the system setting read here is 1,
	  * defaulting to 0. Example: package installed and setting 0 gives false, so the menu is
	  * shown.
	  */
	 private boolean hasVisitorMode() {
			PackageInfo pkgInfo = null;
			try {
				pkgInfo = getPackageManager().getPackageInfo(visitorModePackage, 0);
			} catch (PackageManager.NameNotFoundException e) {
				SC_Log.logD("hasVisitorMode e="+e.toString());
			}
			SC_Log.logD("hasVisitorMode="+pkgInfo);
			if(pkgInfo ==null||TextUtils.isEmpty(pkgInfo.packageName))
			  return true;
			else{
				int visitstate = Settings.System.getInt(getContentResolver(),"tydtech_vistor_mode_state",0);
			    boolean ret = (visitstate==1); 
			    return ret;
			}
		}
	 
	 /**
	  * Moves the shown score down by 2 until it meets targetScore, clamping at the target. For
	  * example, current 75 and target 66 go 73, 71, 69, 67, then 65 clamps to 66, and since 66 is
	  * under 70 the background switches. Each step posts message 3 with no delay; once current
	  * equals target nothing happens.
	  */
	 final void decreaseScore() {
			if (currentScore > targetScore) {
				currentScore = currentScore - 2;
				if (currentScore <= targetScore) {
					currentScore = targetScore;
					if (currentScore < 70) {
						switchBlueBackground(true);
					}
				}
				scoreText.setText(currentScore + "");
				handler.sendEmptyMessageDelayed(3, 0);
			}
	 }
	 
	 /**
	  * Fades in while growing from 70% to 120% in 300 ms; the 120% to 100% settle animation is
	  * handed to LauncherAnimationListener instead of being added to the set.
	  */
	 final void popInView(View view) {
		view.clearAnimation();
		
		Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		
		Animation scaleAnimation1 = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation1.setDuration(300);
		Animation scaleAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation2.setDuration(300);
		
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation1);
		animationSet.setFillAfter(true);
		
		scaleAnimation1.setAnimationListener(new LauncherAnimationListener(this,view,scaleAnimation2));
		view.startAnimation(animationSet);
	}
	 
	/**
	 * Raises targetScore by 2 up to a cap of 100 and shows it, e.g. 96 becomes 98, then 100. Only
	 * on reaching the cap with currentScore under 70 are the backgrounds switched back. Each step
	 * posts message 4 at once, and at 100 nothing changes.
	 */
	final void increaseScore() {
		if (targetScore < 100) {
			targetScore = targetScore + 2;
			if (targetScore >= 100) {
				targetScore = 100;
				if (currentScore < 70) {
					switchBlueBackground(false);
				}
			}
			scoreText.setText(targetScore + "");
			handler.sendEmptyMessageDelayed(4, 0);
		}
	}
	
	 	/**
	 	 * True until SC_GuideActivity.finishGuide stores show_version 1 in guide_p; a missing
	 	 * value reads as 0. Raising currentVersion would show the guide again to users who
	 	 * finished version 1.
	 	 */
	 	private boolean isFirstLaunch() {
	     	SharedPreferences guidePreferences =getSharedPreferences("guide_p", Context.MODE_PRIVATE);
	     	int guideShowVersion = guidePreferences.getInt("show_version", 0);
	     	int currentVersion = 1;
	     	return (guideShowVersion < currentVersion);
	 	}
	 

	void initViews()
	{
		context =this;
		
		pointLayout = (LinearLayout) findViewById(R.id.sc_ll_point);
		viewPager = (ViewPager) findViewById(R.id.sc_vp_main);
		
		titleBar = (C_TitleBar) findViewById(R.id.sc_tb_title);
		titleBar.setOnCallBack(this);
		
		// Called before the rest of the views are looked up, so LoadAppsThread runs while setup
		// continues.
		startBackgroundLoad();		 
		
		dragLayout = (C_DragLayout) findViewById(R.id.base_sc_rl_root);
		dragLayout.setDragListener(dragListener);  //Notification of sliding menu open/close		
		
		C_DragRelativeLayout mainLayout = (C_DragRelativeLayout) findViewById(R.id.sc_rl_main);
		mainLayout.setDragLayout(dragLayout);
		mainLayout.setOnTouchListener(new LauncherTouchListener(this));
		
		//*** Init sliding menu layout.
		  // the main sliding menu layout.
		slidingMenuLayout  =  (RelativeLayout)findViewById(R.id.sc_rl_sliding_menu_id);
		
		  // setting menu
        settingsMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_settings);
        softLockMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_softlock);
        visitorMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_visitor);
        untroubleMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_untrouble);
        bpmMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_bpm);
        fphoneMenu = (LinearLayout) findViewById(R.id.sc_menu_layout_fphone);
        settingsMenu.setOnClickListener(this);
        softLockMenu.setOnClickListener(this);
        visitorMenu.setOnClickListener(this);
        untroubleMenu.setOnClickListener(this);
        bpmMenu.setOnClickListener(this);
        fphoneMenu.setOnClickListener(this);
		
		//*** Keep main page marginTop length same as sliding menu marginTop.
		if (C_C_Util.isAndroidSDK_api_19_plus()) {
			int statusBarHeight = (int) getResources().getDimension(R.dimen.sc_status_bar_height);
			setViewMargins((RelativeLayout) findViewById(R.id.sc_rl_main_title), 0, statusBarHeight, 0, 0);
			setViewMargins(slidingMenuLayout, 0, statusBarHeight, 0, 0);
		}
		
		roundTranImage = (ImageView) findViewById(R.id.sc_round_img_tran);
		roundTranImage.setOnClickListener(this);
		// The round button starts disabled and ignores clicks until it is enabled.
		roundTranImage.setEnabled(false);
		roundMainLayout = (RelativeLayout) findViewById(R.id.sc_round_main);
		scannerImage = (ImageView) findViewById(R.id.sc_scanner);
		// The scanner and scale rings start invisible; the animation helpers that set VISIBLE
		// reveal them.
		scannerImage.setVisibility(View.INVISIBLE);
		roundScaleImage = (ImageView) findViewById(R.id.sc_round_scale);
		roundScaleImage.setVisibility(View.INVISIBLE);
		roundScaleImage2 = (ImageView) findViewById(R.id.sc_round_scale_2);
		roundScaleImage2.setVisibility(View.INVISIBLE);
		scoreText = (TextView) findViewById(R.id.sc_score);
		blueHeightBgImage = (ImageView) findViewById(R.id.blue_height_bg);
		blueBgImage = (ImageView) findViewById(R.id.blue_bg);
	}

	/**
	 * Expects each grid child to be a RelativeLayout with its image at index 0; any other child
	 * type throws ClassCastException. Only the children currently attached are visited.
	 */
	void releaseGridMemory(GridView gridView)
	{		
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			final RelativeLayout layout = (RelativeLayout) gridView.getChildAt(i);
			View image = layout.getChildAt(0);
			if (image instanceof ImageView) {
				C_GC_Util.releaseViewMemory(image);
			}
		}
	}


	/**
	 * 加载应用
	 */
	void startBackgroundLoad() {
		new LoadAppsThread(this).start();
	}

	/**
	 * Leaves the resource arrays null, so it must only run at teardown, as onDestroy does. Every
	 * grid is released before the lists and the pager are emptied.
	 */
	void releaseResources()
	{
		for(int i = 0; i < gridViews.size(); i++)
		{
			releaseGridMemory(gridViews.get(i));
		}
		
		iconResIds = null;
		titleResIds = null;
		activityComponents = null;
		
		menuItems.clear();
		viewPager.removeAllViews();
		gridViews.clear();
		
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes a menu that is open or being dragged; only a fully closed menu lets
		// the activity finish.
		if ( dragLayout.getStatus() != C_DragLayout.Status.Close) {
			dragLayout.close(true);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onLeftClick() {
	}

	/**
	 * called when the menu button pressed
	 */
	@Override
	public void onRightClick() {
		// Rapid repeat taps are dropped so the menu is not toggled twice.
		if (C_C_Util.isFastMultipleClick()) {
			return;
		}

		// Any state other than Close closes the menu, so the else branch runs only when closed,
		// where the Open test always passes.
		if (dragLayout.getStatus() != C_DragLayout.Status.Close) {
            dragLayout.close(true);
        } else if (dragLayout.getStatus() != C_DragLayout.Status.Open){
            dragLayout.open(true);
        }
	}

	@Override
	public void onCenterClick() {
	}

	@Override
	public void onClick(View v) {
        // Fast repeat taps are ignored, so one tap starts one action.
        if (C_C_Util.isFastMultipleClick()) {
            return;
        }
        
        // The round button hands its work to the handler as message 2.
        if(v.getId()==R.id.sc_round_img_tran)
		{   
			 if (handler != null) {
				 handler.sendEmptyMessage(2);
			}  
		}
        else
        {
            // Each menu entry logs its own code with buryHelper before the intent is filled:
            // settings uses setBuryAcId6 with 0001, the others use setBuryAcId5 with 06, 09, 10 or
            // 11. A view id with no branch here leaves the intent empty.
            Intent intent=new Intent();
            if(v.getId()==R.id.sc_menu_layout_settings){
            	buryHelper.setBuryAcId6("0001");//设置
        	    intent.setComponent(new ComponentName("com.obtezo.security.lite","com.obtezo.security.lite.SC_SettingActivity"));
        	   
            }
            else
            {
            	if(v.getId()==R.id.sc_menu_layout_softlock){
            		buryHelper.setBuryAcId5("06");
            		intent.setComponent(new ComponentName("com.obtezo.security.lite","com.tallalix.sc.soft.lock.SL_SetPassWord"));
				}else{
					if(v.getId()==R.id.sc_menu_layout_visitor){
						buryHelper.setBuryAcId5("09");
						intent.setAction("com.tallalix.action.ACTION_VISITOR_MODE");
					}else if(v.getId()==R.id.sc_menu_layout_untrouble){
						buryHelper.setBuryAcId5("10");
						intent.setAction("com.tallalix.action.ACTION_HOLIDAY_MODE");
					}else if(v.getId()==R.id.sc_menu_layout_bpm){    //后台加速
					    buryHelper.setBuryAcId5("11");
					    intent.setComponent(new ComponentName("com.obtezo.security.lite","com.tallalix.sc.pure.background.PB_PureBackgroundActivity"));
                    }
				}
            }
            // Launch failures, such as an action no installed activity handles, are caught and
            // logged so the click does not crash the screen.
            try {
            	context.startActivity(intent);
			} catch (Exception e) {
				SC_Log.logE(e.toString());
			}   	
        }
    }

  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The start time is stored and logged as type 1, so onDestroy can log type 2 with the same
		// start time and the end time.
		setStartRemeber(true);
		long mCurrentTime = System.currentTimeMillis();
		setStartTime(mCurrentTime);
		buryHelper = BS_WriteToSdcard.getInstance(this.getApplicationContext());
		// Paired with DelayKillSecurityCenterAdd in onDestroy; both are keyed by this instance's
		// hashCode.
		buryHelper.DelayKillSecurityCenterRemove(this.hashCode());
		buryHelper.setBuryAcId12(1, mCurrentTime, 0, 0);
		
		// The guide opens before this screen sets its layout; this activity still builds itself
		// underneath.
		if (isFirstLaunch()) {
			Intent firstLaunchIntent = new Intent();
			firstLaunchIntent.setClass(this, SC_GuideActivity.class);
			startActivity(firstLaunchIntent);
		}
		
		setContentView(R.layout.sc_activity_my_new_launcher);
		context =this;
		initViews();		  
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			
		long currentTime = System.currentTimeMillis();    		
		buryHelper.setBuryAcId12(2, getStartTime(), currentTime,getPageCount());
		pageClean();

		titleBar.toDestroy();
		
		// Runs after the title bar is torn down; viewPager is non-null here because initViews set
		// it during onCreate.
		releaseResources();
		System.gc();
		// A rotation or other configuration change skips the Add call, because the recreated
		// activity calls Remove again in onCreate.
		if (!isChangingConfigurations()) {
			 buryHelper.DelayKillSecurityCenterAdd(this.hashCode());
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		

		// The visibility is recomputed on every resume, so a change to the package or the setting
		// shows up when the user returns.
		if(visitorMenu!=null){
		 boolean showVisitor = !hasVisitorMode();
		visitorMenu.setVisibility(showVisitor? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Receives the sliding menu's open and close notices; created with the activity and registered
	 * on dragLayout in initViews.
	 */
	private C_DragLayout.OnDragListener dragListener = new DragLayoutListener(this);
	
}
