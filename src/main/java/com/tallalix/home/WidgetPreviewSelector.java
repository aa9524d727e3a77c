/*
 * Builds the widget panel's previews synchronously. Providers from the packages listed in
 * desktop_widgets come first in that array's order, and the rest follow in their original order.
 * Each provider with a non-zero icon becomes a preview passed to addPreivew; loadPreivew delegates
 * to loadAllAppWidget.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WidgetPreviewSelector extends PreviewSelector{
    private static final String TAG = "WidgetPreviewSelector";
    private static final String VENDING = "com.android.vending";
    private static final boolean DEBUG = false;
    
    public WidgetPreviewSelector(Launcher launcher) {
        super(launcher);
    }

    @Override
    protected void loadPreivew() {
        loadAllAppWidget();
    }
    
    private void addWidgetInfo(TallalixPendingAddWidgetInfo pendingInfo, boolean isEnd){
    	addPreivew(PreviewUtils.createPreviewFromAppWidgetInfo(pendingInfo, mLauncher), isEnd);
    }
    
    private void loadAllAppWidget() {
        TallalixPendingAddWidgetInfo pendingInfo;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mLauncher.getApplicationContext()); 
        List<AppWidgetProviderInfo> allList = Utilities.getAllAppWidgetsProviders(mLauncher.getApplicationContext(), widgetManager);
        final int size = allList.size();
        
        ArrayList<AppWidgetProviderInfo> sortList = new ArrayList<AppWidgetProviderInfo>();
        String[] providers = mLauncher.getResources().getStringArray(R.array.desktop_widgets);
        
        // For each configured package, the scan moves the first provider of that package to
        // sortList and stops; providers from the VENDING package met before the match are removed,
        // with i-- revisiting the slot that shifted down. The bound is the starting size, so the
        // size check guards reads after removals. Example: desktop_widgets p and providers
        // vending.X, p.A, q.B leave sortList p.A and allList q.B, giving p.A, q.B.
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
            // Only providers with a non-zero icon get a preview; the others are skipped with a
            // debug log.
            if(provider.icon != 0) {
                pendingInfo.icon = provider.icon;
                for (String pkgName : unExpandPackageNames) {
                    if (pkgName.equals(provider.provider.getPackageName())) {
                        break;
                    }
                }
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
          
            // The end flag is set only for the last sorted provider, and only if it has an icon,
            // since icon-less providers skip this call.
            addWidgetInfo(pendingInfo, i == (ssize-1));
        }
    }
}
