/*
 * Offers installed widgets as tappable shortcuts. The constructor reads the label color and size,
 * creates a SelectorAdapter, and loads every provider with a non-zero icon into it as a
 * TallalixPendingAddWidgetInfo, also recording it in mHashMapInfo by provider class name.
 * createWidgetShortcut builds a BubbleTextView with the icon on top and the label in that color
 * and size. mOnClickListener passes a view's tagged info to the launcher's
 * addWidgetFromWidgetPicker, and reset clears the adapter and loads again.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WidgetShortcutSelector {
    private static final String TAG = "WidgetShortcutSelector";
    private static final String VENDING = "com.android.vending";
    private static final boolean DEBUG = false;
    private SelectorAdapter mCommonAdapter ;
    Launcher mLauncher;
    private int mTextColor;
    private float mTextSize;
    public WidgetShortcutSelector(Launcher launcher) {
        this.mLauncher = launcher;
        // Color and size are read once here and reused for every label built in
        // createWidgetShortcut.
        mTextColor = mLauncher.getResources().getColor(R.color.panel_title_unselect);
        mTextSize = mLauncher.getResources().getDimensionPixelOffset(R.dimen.preview_adapter_text_size);
        // The adapter must exist before loadAllAppWidget, which adds into it.
        mCommonAdapter = new SelectorAdapter(this);
        loadAllAppWidget();
    }
    /**
     * Keyed by provider class name, so a later provider with the same class name replaces an
     * earlier one; reset does not clear it, and reloading overwrites entries by key.
     */
    public HashMap mHashMapInfo = new HashMap();
    private void addWidgetInfo(TallalixPendingAddWidgetInfo pendingInfo){
        mCommonAdapter.add(pendingInfo);
        // The adapter is notified after each single addition.
        mCommonAdapter.notifyDataSetChanged();
    }
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TallalixPendingAddWidgetInfo item = (TallalixPendingAddWidgetInfo) v.getTag();
            // Views without an info tag do nothing.
            if (item == null) {
                return;
            }
            mLauncher.addWidgetFromWidgetPicker(item);
        }
    };
    final View createWidgetShortcut(ViewGroup parent, Bitmap icon, CharSequence label) { 
    	// Returns null when there is no launcher.
    	if (mLauncher == null) { return null; } 
    	final LayoutInflater inflater = LayoutInflater.from(mLauncher); 
    	final BubbleTextView favorite = (BubbleTextView) inflater.inflate(R.layout.application, parent, false); 
    	ImageView appWidgetIcon = new ImageView(mLauncher); 
    	if (icon != null) { 
      		// The icon becomes the top compound drawable; with a null icon the inflated layout's
      		// drawables stay as they are.
      		favorite.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(icon), null, null); 
		} 
    	appWidgetIcon.setImageBitmap(icon); 
    	if (label != null) { 
    		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
    		paint.setColor(mTextColor); 
    		paint.setTextSize(mTextSize); 
    		// The label is passed through the launcher's getStandardString with a paint set to the
    		// same color and size as the view's text.
    		favorite.setText(mLauncher.getStandardString(91,label.toString(),paint)); 
    		favorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize); 
            favorite.setTextColor(mTextColor); 
    		favorite.setShadowLayer(0.1f, 0.0f, 0.0f, mTextColor); 
    	}
    	favorite.setDarkEffectListener(mLauncher.getDarkEffectListener());
    	return favorite; 
    }
    private void loadAllAppWidget() {
        TallalixPendingAddWidgetInfo pendingInfo;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mLauncher.getApplicationContext()); 
        List<AppWidgetProviderInfo> allList = Utilities.getAllAppWidgetsProviders(mLauncher.getApplicationContext(), widgetManager);
        final int size = allList.size();
        
        ArrayList<AppWidgetProviderInfo> sortList = new ArrayList<AppWidgetProviderInfo>();
        String[] providers = mLauncher.getResources().getStringArray(R.array.desktop_widgets);
        
        // Same ordering as WidgetPreviewSelector: for each desktop_widgets package the first
        // matching provider moves to sortList, VENDING providers met earlier in the scan are
        // removed with i-- revisiting the shifted slot, and the remaining providers follow.
        for(int j = 0; j < providers.length; j++) {
	        for (int i = 0; i < size; i++) {
	            if(allList.size() > i){
	                AppWidgetProviderInfo provider = allList.get(i);
	                final String pn = provider.provider.getPackageName();
	                
	                
	                if(pn.equals(providers[j])){
	                    sortList.add(provider);
	                    allList.remove(i);
	                    break;
	                } else if(VENDING.equals(pn)){
	                    allList.remove(i);
	                    i--;
	                }
	            }
	        }
        }
        // the remaining widgets follow the sorted ones
        sortList.addAll(allList);
        
        String[] unExpandPackageNames = mLauncher.getResources().getStringArray(R.array.expand_widgets);
        final int ssize = sortList.size();
        for(int i = 0; i < ssize; i++) {
            AppWidgetProviderInfo provider = sortList.get(i);
            final String className = provider.provider.getClassName();
            pendingInfo = new TallalixPendingAddWidgetInfo(provider);
            pendingInfo.title = provider.label;
            // Providers with icon 0 are skipped, so they appear in neither the adapter nor
            // mHashMapInfo.
            if(provider.icon != 0) {
                pendingInfo.icon = provider.icon;
                for (String pkgName : unExpandPackageNames) {
                    if (pkgName.equals(provider.provider.getPackageName())) {
                        break;
                    }
                }
                pendingInfo.isPhoneStyle = false;
                pendingInfo.minWidth = provider.minWidth;
                pendingInfo.minHeight = provider.minHeight;
                pendingInfo.componentName = provider.provider;
                pendingInfo.itemType = 5;
                pendingInfo.container = -100L;
            } else {
                if(DEBUG) {
                    Log.d(TAG, "Can't load icon drawable 0x" + Integer.toHexString(provider.icon)
                            + "for provider:" + provider.provider);
                }
                continue;
            }
            
            //set span X and Y
            int[] span = mLauncher.getSpanForWidget(pendingInfo, null);
            pendingInfo.spanX = span[0];
            pendingInfo.spanY = span[1];
          
            addWidgetInfo(pendingInfo);
            mHashMapInfo.put(className, pendingInfo);
        }
    }
    public BaseAdapter getAdapter(){
        return mCommonAdapter;
    }
    public void reset(){
        // Clears the adapter before reloading so entries are not doubled.
        mCommonAdapter.clear();
        loadAllAppWidget();
    }
}
