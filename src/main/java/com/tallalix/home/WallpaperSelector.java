/*
 * Lists the activities that can handle an intent for a wallpaper chooser, and launches the one the
 * user taps. The adapter's constructor does all the filtering once. It queries the package manager
 * and keeps only the top-ranked matches. It drops packages named in the shield resource array and
 * moves activities named in the first-items array to the front. Then it groups neighbours that
 * share a label so duplicates can be told apart. The result lands in the selector's mList, which
 * the adapter's views and onItemClick both read by position.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the click listener for the list its own adapter fills, so the same position indexes
 * both.
 */
public class WallpaperSelector implements AdapterView.OnItemClickListener {
    private static final String TAG = "WallpaperSelector";
    private static final boolean DEBUG = false;
    private ResolveListAdapter mAdapter;

    /**
     * Written by the adapter constructor and left null when no activity survives filtering, in
     * which case getCount reports zero.
     */
    List<DisplayResolveInfo> mList;
    PackageManager mPm;
    Launcher mLauncher;
    Resources res;

    /**
     * Activity class names from R.array.wallpaperFirstItems, compared against activityInfo.name
     * when reordering.
     */
    String[] packageStrings = null;
    /**
     * Package names from R.array.wallpaperShieldItems; any matching activity is removed from the
     * list.
     */
    String[] packageShield = null;

    protected WallpaperSelector(Launcher context, IconCache iconCache, Intent intent) {
        mLauncher = context;
        mPm = mLauncher.getApplicationContext().getPackageManager();
        // Clearing the component makes the query match every capable activity instead of one
        // explicit target; note this changes the caller's intent object.
        intent.setComponent(null);
        mAdapter = new ResolveListAdapter(this, mLauncher, intent);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mLauncher.dismissDialog();

        // Valid because getCount and getView are backed by this same mList.
        DisplayResolveInfo dri = mList.get(position);

        Intent default_intent = new Intent(Intent.ACTION_SET_WALLPAPER);

        // Entries built here carry a null intent, so the default set-wallpaper intent applies;
        // copying it keeps the flags and component below from altering the stored intent.
        Intent intent = dri.origIntent != null ? dri.origIntent : default_intent;
        intent = new Intent(intent);

        // FORWARD_RESULT passes the current activity's result target on to the chosen activity, so
        // its reply goes to whoever started the current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        ActivityInfo ai = dri.ri.activityInfo;
        intent.setComponent(new ComponentName(
                ai.applicationInfo.packageName, ai.name));

        // Despite the key, the value is the activity class name, not the package name.
        intent.putExtra("package_name", ai.name);

        mLauncher.startActivitySafely(intent, null);
    }

    final class ResolveListAdapter extends BaseAdapter {
        private final Intent mIntent;
        private final LayoutInflater mInflater;

        public ResolveListAdapter(WallpaperSelector widgetSelector, Context context, Intent intent) {
            super();
            // A private copy with no component, so later changes to the caller's intent do not
            // reach the adapter.
            mIntent = new Intent(intent);
            mIntent.setComponent(null);
            mInflater = (LayoutInflater) widgetSelector.mLauncher
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            widgetSelector.res = context.getResources();
            widgetSelector.packageStrings = widgetSelector.res.getStringArray(R.array.wallpaperFirstItems);
            widgetSelector.packageShield = widgetSelector.res.getStringArray(R.array.wallpaperShieldItems);

            // MATCH_DEFAULT_ONLY limits results to activities that accept the default category.
            List<ResolveInfo> list = widgetSelector.mPm.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null) {
                int i = list.size();
                if (i > 0) {
                    // Only display the first matches that are either of equal
                    // priority or have asked to be default options.
                    ResolveInfo r0 = list.get(0);
                    // Cuts the list at the first entry whose priority or isDefault differs from
                    // entry 0. Example: priorities [5,5,3,5] → at j=2 the inner loop removes
                    // indices 2 and 3, i becomes 2 and the loop ends.
                    for (int j = 1; j < i; j++) {
                        ResolveInfo ri = list.get(j);
                        if (r0.priority != ri.priority
                                || r0.isDefault != ri.isDefault) {
                            while (j < i) {
                                list.remove(j);
                                i--;
                            }
                        }
                    }
                    // Remove shielded items
                    for (int j = i - 1; j >= 0; j--) {
                        // Walking backward keeps the indices still to visit valid after a removal,
                        // and i is decremented so it keeps equaling the list size.
                        ResolveInfo ri = list.get(j);
                        String packageName = ri.activityInfo.packageName;
                        int sLen = widgetSelector.packageShield.length;
                        for (int n = 0; n < sLen; n++) {
                            if (packageName != null && packageName.equals(widgetSelector.packageShield[n])) {
                                list.remove(j);
                                i--;
                                break;
                            }
                        }
                    }
                    List<ResolveInfo> dragList = new ArrayList<ResolveInfo>();
                    int dragSize = list.size();
                    // Returning here leaves mList null, so the dialog shows no rows.
                    if (dragSize <= 0) {
                        return;
                    }
                    // Re-order items: configured first items come first, the rest keep their order
                    for (int sIndex = 0; sIndex < widgetSelector.packageStrings.length; sIndex++) {
                        // The break means each configured name moves at most its first match, and
                        // dragSize shrinks to stay in bounds. Example: list [A,B,C] with names
                        // [C,A] gives dragList [C,A] and then B.
                        for (int dIndex = 0; dIndex < dragSize; dIndex++) {
                            if (list.get(dIndex).activityInfo.name.equals(widgetSelector.packageStrings[sIndex])) {
                                dragList.add(list.get(dIndex));
                                list.remove(dIndex);
                                dragSize--;
                                break;
                            }
                        }
                    }
                    dragList.addAll(list);
                    widgetSelector.mList = new ArrayList<DisplayResolveInfo>();
                    // Display the first match
                    ResolveInfo ri0 = dragList.get(0);
                    CharSequence r0Label = ri0.loadLabel(widgetSelector.mPm);
                    int start = 0;
                    // Splits dragList into runs of consecutive equal labels, using the package
                    // name when a label is null. Example: labels [X,X,Y] → processGroup(0,1)
                    // inside the loop, then processGroup(2,2) below.
                    for (int j = 1; j < i; j++) {
                        if (r0Label == null) {
                            r0Label = ri0.activityInfo.packageName;
                        }
                        ResolveInfo ri = dragList.get(j);
                        CharSequence riLabel = ri.loadLabel(widgetSelector.mPm);
                        if (riLabel == null) {
                            riLabel = ri.activityInfo.packageName;
                        }
                        if (!riLabel.equals(r0Label)) {
                            processGroup(dragList, start, (j - 1), ri0, r0Label);
                            ri0 = ri;
                            r0Label = riLabel;
                            start = j;
                        }
                    }
                    // Flushes the final run, which the loop never closes itself.
                    processGroup(dragList, start, (i - 1), ri0, r0Label);
                }
            }
        }

        private void processGroup(List<ResolveInfo> rList, int start, int end,
                                  ResolveInfo ro, CharSequence roLabel) {
            // Process labels from start to end
            int num = end - start + 1;
            // A unique label needs no extra text, so the third argument is null.
            if (num == 1) {
                // No duplicate labels. Use label for entry at start
                mList.add(new DisplayResolveInfo(ro, roLabel, null, null));
            } else {
                boolean usePkg = false;
                // The group's entries share one label, so they are told apart by application
                // label. If any application label is null or repeats, every entry in the group
                // uses its package name instead.
                CharSequence startApp = ro.activityInfo.applicationInfo.loadLabel(mPm);
                if (startApp == null) {
                    usePkg = true;
                }
                if (!usePkg) {
                    // Use HashSet to track duplicates
                    HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
                    duplicates.add(startApp);
                    for (int j = start + 1; j <= end; j++) {
                        ResolveInfo jRi = rList.get(j);
                        CharSequence
                                jApp = jRi.activityInfo.applicationInfo
                                .loadLabel(mPm);
                        if ((jApp == null) || (duplicates.contains(jApp))) {
                            usePkg = true;
                            break;
                        } else {
                            duplicates.add(jApp);
                        }
                    }
                    // Clear HashSet for later use
                    duplicates.clear();
                }
                // All entries keep the shared run label; only the third argument differs. Example:
                // two "Gallery" activities from apps "Photos" and "Files" get those application
                // names.
                for (int k = start; k <= end; k++) {
                    ResolveInfo add = rList.get(k);
                    if (usePkg) {
                        // Use package name for all entries from start to end
                        mList.add(new DisplayResolveInfo(add, roLabel,
                                add.activityInfo.packageName, null));
                    } else {
                        // Use application name for all entries from start to end
                        mList.add(new DisplayResolveInfo(add, roLabel,
                                add.activityInfo.applicationInfo
                                .loadLabel(mPm), null));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Null only when the constructor returned early because nothing survived filtering.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry; onItemClick reads mList directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a holder tag is treated like a new one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.resolve_list_item,
                        parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DisplayResolveInfo info = mList.get(position);

            // The icon is loaded from the package manager on every bind; nothing caches it.
            holder.icon.setImageDrawable(info.ri.loadIcon(mPm));
            holder.title.setText(info.displayLabel);

            return convertView;
        }

    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
    }

}
