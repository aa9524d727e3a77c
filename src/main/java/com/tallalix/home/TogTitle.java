/*
 * Draws a row of five text titles that act as page tabs and forwards taps on them to a Launcher.
 * The constructor inflates the layout and finds the titles, but click listeners are attached only
 * once setLauncher supplies a non-null launcher. The selected title is shown disabled, and every
 * title except OLab also grows from 16sp to 18sp when selected. initState marks a page without
 * telling the launcher, while a tap marks it and then calls handleOnClick. A back-mode flag
 * changes the OLab title's background and makes tapping it return to the launcher's current toggle
 * page instead of opening OLab.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TogTitle extends LinearLayout {
	
	TextView mTitleWidget;
	TextView mTitleTheme;
	TextView mTitleOLab;
	TextView mTitleWallpapar;
	TextView mTitleSetting;
	Launcher mLauncher;
	private final LayoutInflater mInflater;
	private static final String TAG="TogTitle";
	private static final boolean DEBUG=false;
	boolean mTitleBackMode= false;
	
	enum Tog_title {
		WIDGET,
		WALLPAPER,
		OLAB,
		SETTING,
		THEME
	}
	
	public TogTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater=LayoutInflater.from(context);
		mInflater.inflate(R.layout.toggle_title, this, true);
		mTitleWidget=(TextView)findViewById(R.id.title_widget);
		mTitleTheme=(TextView)findViewById(R.id.title_theme);
		mTitleOLab=(TextView)findViewById(R.id.title_olab);
		mTitleWallpapar=(TextView)findViewById(R.id.title_wallpaper);
		mTitleSetting=(TextView)findViewById(R.id.title_setting);
		startListenClick();
	}

	/**
	 * Called from the constructor, where mLauncher is still null so nothing happens, and again
	 * from setLauncher, which is where listeners actually get attached; each call replaces any
	 * earlier listeners with new ones.
	 */
	private void startListenClick(){
		if(null != mLauncher){
			
			mTitleWidget.setOnClickListener(new TogTitleOnClickListener(Tog_title.WIDGET));
			mTitleTheme.setOnClickListener(new TogTitleOnClickListener(Tog_title.THEME));
			mTitleOLab.setOnClickListener(new TogTitleOnClickListener(Tog_title.OLAB));
			mTitleWallpapar.setOnClickListener(new TogTitleOnClickListener(Tog_title.WALLPAPER));
			mTitleSetting.setOnClickListener(new TogTitleOnClickListener(Tog_title.SETTING));
			
		}
		
	}
	/**
	 * Enables all titles and sets the four non-OLab titles to 16sp, then disables and enlarges
	 * only the title matching togTitle. OLab's text size is never touched, so for OLAB only its
	 * disabled state marks it. The parameter is Launcher's enum, not the nested one.
	 */
	public void initState(Launcher.Tog_title togTitle){
		
		if(!mTitleWidget.isEnabled()){
			mTitleWidget.setEnabled(true);
		}
		if(!mTitleWallpapar.isEnabled()){
			mTitleWallpapar.setEnabled(true);
		}
		if(!mTitleOLab.isEnabled()){
			mTitleOLab.setEnabled(true);
		}
		if(!mTitleSetting.isEnabled()){
			mTitleSetting.setEnabled(true);
		}
		if(!mTitleTheme.isEnabled()){
			mTitleTheme.setEnabled(true);
		}
		mTitleWidget.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		mTitleWallpapar.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		mTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		mTitleTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		switch (togTitle) {
		case WIDGET:
			if(mTitleWidget.isEnabled())
				mTitleWidget.setEnabled(false);
			mTitleWidget.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			break;
		case WALLPAPER:
			if(mTitleWallpapar.isEnabled())
				mTitleWallpapar.setEnabled(false);
			mTitleWallpapar.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			break;
		case SETTING:
			if(mTitleSetting.isEnabled())
				mTitleSetting.setEnabled(false);
			mTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			break;
		case THEME:
			if(mTitleTheme.isEnabled())
				mTitleTheme.setEnabled(false);
			mTitleTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			break;
		case OLAB:
			if(mTitleOLab.isEnabled())
				mTitleOLab.setEnabled(false);
			break;
		default:
			break;
		}
	}
	public void setLauncher(Launcher launcher) {
		mLauncher=launcher;
		startListenClick();
	}
	/**
	 * Re-enables OLab in both modes, so a title that was disabled as the selected page stays
	 * tappable after the mode changes.
	 */
	public void setTitleBackMode(boolean mode){
		mTitleBackMode=mode;
		if(mTitleBackMode)
		{
			mTitleOLab.setBackgroundResource(R.drawable.menu_selector_background_back);
		}
		else
		{
			mTitleOLab.setBackgroundResource(R.drawable.menu_selector_background_olab);
		}
		
		mTitleOLab.setEnabled(true);
	}
	
	/**
	 * Each listener is bound to the one title constant it was created for, and every tap runs the
	 * same reset-then-select sequence as initState before notifying the launcher.
	 */
	class TogTitleOnClickListener implements View.OnClickListener {
		
		public TogTitleOnClickListener(final Tog_title title){
			
			mTogTitle=title;
			
		}
		private Tog_title mTogTitle;
		@Override
		public void onClick(View v) {
			// Listeners exist only after setLauncher received a non-null launcher, and the
			// handleOnClick calls below rely on that.
			if(mLauncher !=null){
				mLauncher.getWorkspace().clearAppWidgetAnimation();
			}
			if(true!=mTitleWidget.isEnabled())
				mTitleWidget.setEnabled(true);
			if(true!=mTitleWallpapar.isEnabled())
				mTitleWallpapar.setEnabled(true);
			if(true!=mTitleOLab.isEnabled())
				mTitleOLab.setEnabled(true);
			if(true!=mTitleSetting.isEnabled())
				mTitleSetting.setEnabled(true);
			if(true!=mTitleTheme.isEnabled())
				mTitleTheme.setEnabled(true);
			mTitleWidget.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			mTitleWallpapar.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			mTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			mTitleTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			switch (mTogTitle) {
			case WIDGET:
				if(mTitleWidget.isEnabled())
					mTitleWidget.setEnabled(false);
				mTitleWidget.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
				mLauncher.handleOnClick(Launcher.Tog_title.WIDGET);
				break;
			case WALLPAPER:
				if(mTitleWallpapar.isEnabled())
					mTitleWallpapar.setEnabled(false);
				mTitleWallpapar.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
				mLauncher.handleOnClick(Launcher.Tog_title.WALLPAPER);
				break;
			case OLAB:
				// The launcher's current state is mapped to its title view, which is marked
				// selected while OLab stays enabled, and that same state is passed back to
				// handleOnClick. If the state matches no case in the inner switch, such as OLAB,
				// no title gets marked, but the launcher is still notified.
				if(mTitleBackMode){
					// In back mode the OLab title returns to the launcher's current toggle page
					Launcher.Tog_title title=null;
					title=mLauncher.getToggleState(mLauncher.getCurrentToggleState());
					TextView tView=null;
					switch (title) {
					case WIDGET:
						tView=mTitleWidget;
						break;
					case WALLPAPER:
						tView=mTitleWallpapar;
						break;
				
					case SETTING:
						tView=mTitleSetting;
						break;
					case THEME:
						tView=mTitleTheme;
						break;
					
					default:
						break;
					}
					if(null!=tView)
					{
						tView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
						tView.setEnabled(false);
					}
					mTitleOLab.setEnabled(true);
					
					mLauncher.handleOnClick(title);
					
				}
				else{
					// Outside back mode, OLab is selected like the other titles, but its text size
					// stays as it is.
					if(mTitleOLab.isEnabled())
						mTitleOLab.setEnabled(false);
					mLauncher.handleOnClick(Launcher.Tog_title.OLAB);
				}
				
				break;
			case SETTING:
				if(mTitleSetting.isEnabled())
					mTitleSetting.setEnabled(false);
				mTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
				mLauncher.handleOnClick(Launcher.Tog_title.SETTING);
				break;
			case THEME:
				if(mTitleTheme.isEnabled())
					mTitleTheme.setEnabled(false);
				mTitleTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
				mLauncher.handleOnClick(Launcher.Tog_title.THEME);
				break;
			default:
				break;
			}
			
		}
		
	}
	
}
