package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tallalix.unreaderloader.TALLALIXUnreadLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Dock bar for a private page. Its shortcuts depend on which widget provider the page hosts:
 * contacts and music for the music page, camera and gallery for the mood album.
 */
public class PrivatePageDockBar extends BaseDockBar{
	private PackageManager mPm;
	private PackageInfo mPackageInfo = null;
	private ComponentName mComponentName = null;
	private IconCache mIconCache;
	private String mPrivatePageName = null;
	private String mPrivatePageDockbarIntentName1 = null;
	private String mPrivatePageDockbarIntentName2 = null;

	public PrivatePageDockBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Scans launcher activities and returns "package/class" for the first system app whose class
	 * name contains the given text, ignoring case. If several apps match, the PackageManager's
	 * result order decides which one is returned. Returns null when nothing matches.
	 */
	private String fuzzyMatching(String componentName) {
		String strComponentName = null;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = mPm.queryIntentActivities(mainIntent, 0);
        
        for (ResolveInfo app : apps) {
            final String packageName = app.activityInfo.packageName;
            final String className   = app.activityInfo.name;
            
            final boolean isSystem = (app.activityInfo.applicationInfo.flags &
            		android.content.pm.ApplicationInfo.FLAG_SYSTEM)
                    == android.content.pm.ApplicationInfo.FLAG_SYSTEM;
            
            if (isSystem && className.toLowerCase().contains(componentName.toLowerCase())) {
            	strComponentName = packageName + "/" + className;    	
            	return strComponentName;
            }
        }
        return strComponentName;
    }

	/**
	 * Removes key handling and haptic feedback from the child. A PrivatePageTextView gets a blank
	 * label and stores the action as its name; removeItems later compares that name against
	 * MORE_NAME.
	 */
	protected void addChildView(View view, String action) {
		view.setOnKeyListener(null);
		view.setHapticFeedbackEnabled(false);
		
		if (view instanceof PrivatePageTextView) {
			((PrivatePageTextView) view).setText("");
			((PrivatePageTextView) view).setDarkEffectListener(null);
			((PrivatePageTextView) view).setName(action);
		}
		addView(view);
	}
	
	/**
	 * Does nothing when items is null, when no provider is registered, or when the bar already
	 * holds four or more children.
	 */
	void addItems(ArrayList<ApplicationInfo> items){
		if (items == null) {
			return;
		}
		if (mComponentName == null) {
			return;
		}
		if (getChildCount() >= 4) {
			return;
		}
		String first = null;
		String second = null;
		if ("com.tallalix.musicpage/com.tallalix.musicpage.MusicPageWidgetProvider".equals(mComponentName.flattenToString())) {
			first = Utilities.CONTACTS_NAME;
			second = Utilities.MUSIC_NAME;
		} else if ("com.tallalix.freemelite.cn/com.tallalix.widget.moodalbum.MoodalbumWidgetProvider".equals(mComponentName.flattenToString())) {
			first = Utilities.CAMERA_NAME;
			second = Utilities.GALLERY_NAME;
		}
		int N = items.size();
		for(int i = 0; i < N; i++){
			ApplicationInfo item = items.get(i);
			final ComponentName cn = item.componentName;
			final String className = cn.getClassName().toLowerCase();
			if (cn.flattenToString().equals(mPrivatePageDockbarIntentName1)&&
					!cn.flattenToString().equals(mPrivatePageDockbarIntentName2)) {
				if (((item.flags & ApplicationInfo.DOWNLOADED_FLAG) == ApplicationInfo.DOWNLOADED_FLAG || !className.contains(first)) && className.contains(second)) {
					// The bar is cleared first so the shortcuts are rebuilt, not appended to the
					// old ones.
					removeAllViews();
					registerPrivatePageInfo(mComponentName);
				}
			}
		}
	}

	/**
	 * Tries an exact lookup of the component first. If nothing resolves, it falls back to
	 * fuzzyMatching on the title. When several activities resolve, the last one wins. The result
	 * is null if no dock bitmap exists for the requested component string.
	 */
	protected ApplicationInfo createApplicationInfo(String componentName, String title, int cellX) {
    	ApplicationInfo itemInfo = null;
		ComponentName cn = ComponentName.unflattenFromString(componentName.toString());
		List<ResolveInfo> apps = null;
		Intent mainIntent = Intent.makeMainActivity(cn);
		
		apps = mPm.queryIntentActivities(mainIntent, 0);
		int appCount = apps.size();
		if (appCount == 0) {
			String mComponentName = fuzzyMatching(title);
			if (mComponentName == null) {
				return itemInfo;
			}
			cn = ComponentName.unflattenFromString(mComponentName);
			Intent fuzzyMatchingIntent = Intent.makeMainActivity(cn);
			apps = mPm.queryIntentActivities(fuzzyMatchingIntent, 0);
			appCount = apps.size();
		}
		// After the fallback, cn is the fuzzy match, so the unread count belongs to that
		// component.
		int count = TALLALIXUnreadLoader.getUnreadNumberOfComponent(cn);
		for (int i= 0; i < appCount; i++){
			ResolveInfo resolveInfo = apps.get(i);
			itemInfo = new ApplicationInfo(resolveInfo);
			itemInfo.cellX = cellX;
			itemInfo.unreadNum = count;
			mIconCache.getTitleAndIcon(itemInfo, resolveInfo);
		}
		if (itemInfo != null) {
			Bitmap bitmap = Utilities.getPrivateDockbarBitmap(getContext(), componentName.toString(), false);
			if (bitmap == null) {
				itemInfo = null;
			} else {
				itemInfo.iconBitmap = bitmap;
			}
		}
		return itemInfo;
	}

	/**
	 * Returns null for a null or empty name. The intent and icon are both looked up from Utilities
	 * by the same name.
	 */
	public ShortcutInfo createShortcutInfo(String className, int cellX) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 0;
        info.intent = Utilities.getPrivateDockbarIntent(className);
        info.uninstallable = false;
        info.cellX = cellX;
        info.iconBitmap = Utilities.getPrivateDockbarBitmap(getContext(), className, false);
		return info;
    }

	public String getPrivatePageName() {
		return mPrivatePageName;
	}

	/**
	 * Adds shortcuts at cells 0 and 1 for the two known providers. Any other provider adds
	 * nothing. Every exception, including an unknown package, is printed and swallowed.
	 */
	public void registerPrivatePageInfo(ComponentName cn) {
		String packageName = cn.getPackageName();
		try {
			final PackageInfo info = mPm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			// This is a reference comparison. The rebuild is skipped only when the exact same
			// PackageInfo object comes back.
			if (info != mPackageInfo) {
				mPackageInfo = info;
			} else {
				return;
			}
			if (null == mPackageInfo) {
				Log.e("PrivatePageDockBar", "registerPrivatePageInfo null == mPackageInfo return");
				return;
			}
			String contact = null;
			String music = null;
			String camera = null;
			String gallery = null;
			if ("com.tallalix.musicpage/com.tallalix.musicpage.MusicPageWidgetProvider".equals(cn.flattenToString())) {
				contact = Utilities.CONTACTS_NAME;
				music = Utilities.MUSIC_NAME;
			} else if ("com.tallalix.freemelite.cn/com.tallalix.widget.moodalbum.MoodalbumWidgetProvider".equals(cn.flattenToString())) {
				camera = Utilities.CAMERA_NAME;
				gallery = Utilities.GALLERY_NAME;
			}
			ShortcutInfo child1 = null;
			View childView1 = null;
			if (contact != null) {
				child1 = createShortcutInfo(contact, 0);
				if (child1 != null) {
					childView1 = mLauncher.createShortcut(2130903050, this, (ShortcutInfo) child1);
					addChildView(childView1, contact);
				}
			} else if (camera != null) {
				child1 = createShortcutInfo(camera, 0);
				if (child1 != null) {
					childView1 = mLauncher.createShortcut(2130903050, this, (ShortcutInfo) child1);
					addChildView(childView1, camera);
				}
			}

			ShortcutInfo child2 = null;
			View childView2 = null;
			if (music != null) {
				child2 = createShortcutInfo(music, 1);
				if (child2 != null) {
					childView2 = mLauncher.createShortcut(2130903050, this, (ShortcutInfo) child2);
					addChildView(childView2, music);
				}
			} else if (gallery != null) {
				child2 = createShortcutInfo(gallery, 1);
				if (child2 != null) {
					childView2 = mLauncher.createShortcut(2130903050, this, (ShortcutInfo) child2);
					addChildView(childView2, gallery);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every child whose shortcut component matches one of the given items. The MORE_NAME
	 * child is never removed. Every child must be a PrivatePageTextView, or the cast fails.
	 */
	void removeItems(ArrayList<ApplicationInfo> items){
		if (items == null) {
			return;
		}
        HashSet<String> keys = new HashSet<String>();
        for (ApplicationInfo info : items) {
        	keys.add(info.componentName.flattenToString());
        }
        // Matches are collected first and removed afterwards, because removing inside the index
        // loop would shift indices and skip the next child.
        ArrayList<View> totalBestEffort = new ArrayList<View>(); 
        for (int i = 0; i < getChildCount(); i++) {
        	final PrivatePageTextView v = (PrivatePageTextView) getChildAt(i);
        	if(Utilities.MORE_NAME != v.getName()){
        		ItemInfo obj = (ItemInfo) v.getTag();
        		if (!(obj instanceof ShortcutInfo)) {
        			continue;
        		}
        		final Intent intent = ((ShortcutInfo)obj).intent;
        		final ComponentName componentName = intent.getComponent();
        		if (componentName == null) {
        			break;
        		}
        		final String itemComponentName = componentName.flattenToString();
        		Iterator<String> keysIter = keys.iterator();
        		if(null != itemComponentName){
	        		while (keysIter.hasNext()){
	            		final String component = keysIter.next();
	            		if (component.equals(itemComponentName)) {
	            			totalBestEffort.add(v);
	            		}
	                    
	            	}
        		}
        	}
        }
        
        int count = totalBestEffort.size();
        for (int i = 0; i < count; i++) {
        	removeView(totalBestEffort.get(i));
        }
        
        requestLayout();
	}
    
    /**
     * mPm and mIconCache are set only here. Lookups made before setLauncher runs have no
     * PackageManager to use.
     */
    @Override
    public void setLauncher(Launcher launcher) {
    	super.setLauncher(launcher);
    	mPm = mLauncher.getPackageManager();
    	mIconCache = mLauncher.getIconCache();
    }
}
