/*
 * Lists the activities that can handle an intent for a chooser, storing them as DisplayResolveInfo
 * rows in a WallpaperSelector's mList and drawing each row's icon and label in getView. The
 * constructor queries the package manager and keeps only the leading matches that share the first
 * one's priority and default flag. It then drops those from packages in the shield array and moves
 * activities named in the preferred array to the front. Finally it walks runs of equal labels and
 * hands each run to processGroup, which decides the second line of text. Rows come from the first
 * WallpaperSelector argument's mList, while the constructor writes res, both arrays and mList on
 * the second argument.
 */
package com.tallalix.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class ResolveListAdapter extends BaseAdapter {
    /**
     * Copy of the caller's intent with its explicit component cleared; the caller's own intent is
     * left unchanged.
     */
    private final Intent mIntent;
    private final LayoutInflater mInflater;

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
    	ViewHolder holder;
		// A recycled view without a holder tag is inflated again rather than cast, so the holder
		// used below is never null.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder(wallpaperSelector);
			convertView = mInflater.inflate(
					R.layout.activity_chooser_list_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.isover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position i indexes mList directly, so the row order is the order in which processGroup
		// added entries.
		DisplayResolveInfo info = (DisplayResolveInfo) wallpaperSelector.mList.get(i);
		holder.icon.setImageDrawable(info.ri.loadIcon(wallpaperSelector.mPm));
		holder.title.setText(info.displayLabel);
		return convertView;
    }
    final WallpaperSelector wallpaperSelector;
    
    public ResolveListAdapter(WallpaperSelector wallpaperSelector, WallpaperSelector wallpaperselector,
            Context context, Intent intent) {
        super();
    	this.wallpaperSelector = wallpaperSelector;
        mIntent = new Intent(intent);
        mIntent.setComponent(null);
        mInflater = (LayoutInflater) wallpaperselector.mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wallpaperselector.res = context.getResources();
        wallpaperselector.packageStrings = wallpaperselector.res.getStringArray(R.array.def_theme_preinstalled_widget_components_packageName);
        wallpaperselector.packageShield = wallpaperselector.res.getStringArray(R.array.def_theme_widget_shield);
        List<ResolveInfo> list = wallpaperselector.mPm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null) {
            int N = list.size();
            if (N > 0) {
                // Only display the first matches that are either of equal
                // priority or have asked to be default options.
                ResolveInfo ri0 = list.get(0);
                // Once an entry differs from the first in priority or default flag, the inner loop
                // removes it and every later entry, shrinking N to i so the outer loop stops.
                // Example: priorities 5, 5, 3, 5 keep only the first two entries.
                for (int i=1; i<N; i++) {
                    ResolveInfo ri = list.get(i);
                    if (ri0.priority != ri.priority ||
                            ri0.isDefault != ri.isDefault) {
                        while (i < N) {
                            list.remove(i);
                            N--;
                        }
                    }
                }
            }
            if (N > 0) {
                // Drop the activities of shielded packages.
                for (int i=N-1; i>=0; i--) {
                    String className = list.get(i).activityInfo.packageName;
                	for (int j=0; j<wallpaperselector.packageShield.length; j++) {
                    	if(className != null && className.equals(wallpaperselector.packageShield[j])) {
                    		list.remove(i);
                    		N--;
                    		break;
                    	}
                	}
                }
                ArrayList<ResolveInfo> placeList = new ArrayList<ResolveInfo>();
                int count = list.size();
                if (count > 0) {
                	// Preferred activities come first, in the configured order.
                	for(int i = 0; i < wallpaperselector.packageStrings.length; i++) {
                		for(int j = 0; j < count; j++) {
               			 if (list.get(j).activityInfo.name.equals(wallpaperselector.packageStrings[i])) {
                            placeList.add(list.get(j));
                            list.remove(j);
                            --count;
                            break;
                   		 }
                    }
                	}
                	placeList.addAll(list);
                	// count is above zero here, so placeList has at least one entry; N equals its
                	// size because N was decremented once per removal in both passes.
                	ResolveInfo ri0 = placeList.get(0);
                    wallpaperselector.mList = new ArrayList<DisplayResolveInfo>();
                    CharSequence r0 = ri0.loadLabel(wallpaperselector.mPm);
                    int i0 = 0;
                    // Groups only adjacent entries with equal labels, falling back to the package
                    // name when a label is null. Example: labels Gallery, Gallery, Photos flush
                    // indices 0 to 1 when i reaches 2, and the call after the loop adds index 2
                    // alone.
                    for (int i=1; i<N; i++) {
                        if (r0 == null) {
                            r0 = ri0.activityInfo.packageName;
                        }
                        ResolveInfo ri = placeList.get(i);
                        CharSequence ri0r = ri.loadLabel(wallpaperselector.mPm);
                        if (ri0r == null) {
                            ri0r = ri.activityInfo.packageName;
                        }
                        if (!ri0r.equals(r0)) {
                            processGroup(placeList, i0, i-1, ri0, r0);
                            i0 = i;
                            r0 = ri0r;
                            ri0 = ri;
                        }
                    }
                    // Flushes the last run; with a single entry the loop is skipped and this call
                    // adds it.
                    processGroup(placeList, i0, N-1, ri0, r0);
                }
            }
        }
    }

    /**
     * N and i are the first and last indices of the run, both inclusive. A run of one gets no
     * extra text. Otherwise every entry gets its application label, unless any application label
     * is null or repeated, in which case every entry gets its package name. Example: two Share
     * activities from apps Mail and Notes show Mail and Notes; from one app they show package
     * names.
     */
    private void processGroup(List<ResolveInfo> rList, int N, int i, ResolveInfo ri0,
      CharSequence r0) {
      if ((i - N) + 1 == 1) {
          wallpaperSelector.mList.add(new DisplayResolveInfo(ri0, r0, null, null));
      } else {
          CharSequence application0
                  = ri0.activityInfo.applicationInfo.loadLabel(wallpaperSelector.mPm);
          boolean sameIternal = application0 == null;
          if (!sameIternal) {
              HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
              duplicates.add(application0);
              for (int k=N+1; k<=i; k++) {
                  CharSequence application
                          = rList.get(k).activityInfo.applicationInfo.loadLabel(wallpaperSelector.mPm);
                  if (application != null && !duplicates.contains(application)) {
                    duplicates.add(application);
                  } else {
                    sameIternal = true;
                    break;
                  }
              }
              duplicates.clear();
          }
          for (int k = N; k <= i; k++) {
              ResolveInfo add = rList.get(k);
              if (sameIternal) {
                  wallpaperSelector.mList.add(new DisplayResolveInfo(
                          add, r0, add.activityInfo.packageName, null));
              } else {
                  wallpaperSelector.mList.add(new DisplayResolveInfo(add, r0,
                          add.activityInfo.applicationInfo.loadLabel(wallpaperSelector.mPm), null));
            }
        }
    }
}
    /**
     * Returns zero until mList is created, so the list shows nothing before then.
     */
    @Override
   	public int getCount() {
        return wallpaperSelector.mList != null ? wallpaperSelector.mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry; callers read rows from mList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
