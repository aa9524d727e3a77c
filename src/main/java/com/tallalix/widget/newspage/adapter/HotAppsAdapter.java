/*
 * Fills a fixed four-cell grid of app entries, drawn either from a server-supplied HotApp list or
 * from a local JSON file parsed by spiltLocalHotAppsData. A rotating offset, itemIndex, picks
 * which four entries show, and refresh advances it by four to page through longer lists. An
 * optional native ad list can take over cell mAdIndex in both getView and itemClick. Clicks launch
 * either an app-detail screen or a locally installed component, and every click or refresh writes
 * a statistics record through StatisticDBHelper. setHotWordsList replaces the data and falls back
 * to the local file when given nothing.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvezo.sdk.NativeAds;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.widget.newspage.download.model.HotApp;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.PreferencesUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAppsAdapter extends BaseAdapter {
    private static final String TAG = HotAppsAdapter.class.getSimpleName();
    /**
     * Number of cells getCount always reports, whatever the list size; it is also the step refresh
     * adds to itemIndex.
     */
    public static final int MAX_ITEM_COUNT = 4;
    private Context mContext = null;
    private ArrayList<HotApp> mHotAppsList = new ArrayList<HotApp>();
    /**
     * True when the entries come from the local JSON file. refresh does nothing in that case, and
     * local entries are drawn with resource icons instead of URLs.
     */
    private boolean mUseLocalData = false;
    private AsyncImageCache mAsyncImageCache = null;
    /**
     * Offset of the first visible entry in mHotAppsList; getDataPosition adds it to the cell
     * position, and refresh moves it.
     */
    private int itemIndex = 0;
    private StatisticDBHelper mStatisticDBHelper;
    /**
     * Cell position taken over by the ad whenever mAdList is set; it is 0 and is not reassigned
     * here.
     */
    private int mAdIndex = 0;
    /**
     * Ad data as maps; only element 0 is read, using the keys logo, title, appname, id, account
     * and nativeAdObj.
     */
    private ArrayList<Map<String, Object>> mAdList;

    public HotAppsAdapter(Context context, ArrayList<HotApp> hotAppsList) {
        // Assigned first because the local fallback below reads the file through mContext.
        mContext = context;

        mAsyncImageCache = AsyncImageCache.from(mContext);
        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
        // Null or empty input switches to the local defaults, and mUseLocalData records which
        // source is in use.
        if (null != hotAppsList && hotAppsList.size() > 0) {
            mHotAppsList = hotAppsList;
            mUseLocalData = false;
        } else {
            mHotAppsList = getDefaultHotAppsInfo(mContext);
            mUseLocalData = true;
        }
    }

    private class ViewHolder {
        ImageView hotAppIcon;
        TextView hotAppTitle;
        TextView hotAppSize;
        TextView hotAppDownloadNum;
    }

    /**
     * Shared click record for hot-app cells (operation 0502, column 05). It stores a one-based
     * position, so cell 0 is logged as 1, and a null version as "0".
     */
    private void saveAppsClickInfo(int position, String version, String title) {
        // Save the click info.
        Statistic statistic = new Statistic();

        statistic.setAc_id("3");
        statistic.setOp_id("0502");
        statistic.setCol_id("05");
        statistic.setPos_id(String.valueOf(position + 1));
        statistic.setCt(title);
        if (null == version) {
            statistic.setVer("0");
        } else {
            statistic.setVer(version);
        }
        statistic.setS_dt(System.currentTimeMillis());
        String statisticInfo = LocalUtil.getStatisticDateString(statistic);
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", statisticInfo, null, "001004", false);
    }

    @Override
    public int getCount() {
      return MAX_ITEM_COUNT;
    }

    /**
     * Last index computed by getDataPosition; nothing in this class reads it back.
     */
    int index;

    public int getDataPosition(int position) {
        // With itemIndex 8 and ten entries, cell 3 maps to (8 + 3) % 10 = 1, so the visible page
        // wraps round to the start of the list.
        index = (itemIndex + position) % mHotAppsList.size();

        return index;
    }

    /**
     * Always parses the local JSON; the result may be empty if the file is missing or unreadable.
     */
    public ArrayList<HotApp> getDefaultHotAppsInfo(Context context) {
        ArrayList<HotApp> hotApps = null;
        hotApps = spiltLocalHotAppsData(context);

        return hotApps;
    }

    public ArrayList<HotApp> getHotApps() {
        return mHotAppsList;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.newspage_hot_app_item, parent, false);
            holder = new ViewHolder();
            holder.hotAppIcon = (ImageView) convertView
                    .findViewById(R.id.hot_app_icon);
            holder.hotAppTitle = (TextView) convertView
                    .findViewById(R.id.hot_app_title);
            holder.hotAppSize = (TextView) convertView
                    .findViewById(R.id.hot_app_size);
            holder.hotAppDownloadNum = (TextView) convertView
                    .findViewById(R.id.hot_app_download_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Content is bound only when the parent's child count equals this position. For any other
        // call the view is returned as it is, holding whatever it last showed.
        if (parent.getChildCount() == position){
        	 // While an ad list is set, the ad replaces the hot app that would have shown in cell
        	 // mAdIndex.
        	 if(mAdIndex==position && mAdList!=null){
                 Random tRandom = new Random();
                 String url = mAdList.get(0).get("logo").toString();
             if (PreferencesUtils.getBoolean(mContext, "no_picture_mode")
         			&& !NetworkUtils.isWifiEnabled(mContext)) {
         		holder.hotAppIcon.setImageDrawable(mContext.getResources()
         				.getDrawable(R.drawable.newspage_default_icon));
         	} else {
         		mAsyncImageCache.displayImage(holder.hotAppIcon,
         				R.drawable.newspage_default_icon, new NetworkImageGenerator(url, url), 10,false);
         	}
            // The title falls back from title to appname to an empty string; a missing key would
            // make toString throw.
            if (!TextUtils.isEmpty(mAdList.get(0).get("title").toString())) {
                 holder.hotAppTitle.setText(mAdList.get(0).get("title").toString());
             } else if (!TextUtils.isEmpty(mAdList.get(0).get("appname").toString())) {
             	 holder.hotAppTitle.setText(mAdList.get(0).get("appname").toString());
             } else {
                 holder.hotAppTitle.setText("");
             }

             // The ad carries no size or download count, so show random plausible values.
             holder.hotAppSize.setText(Utils.humanReadableByteCount(tRandom.nextInt(1024 * 1024 * 20) % (1024 * 1024 * 15 + 1) + (1024 * 1024 * 5), false));
             // The download count lands in 8,000,000..10,000,000: nextInt gives 0..9,999,999, the
             // modulo narrows that to 0..2,000,000, and 8,000,000 is added. The size above follows
             // the same pattern: 0..15 MB plus 5 MB gives 5 MB to 20 MB.
             holder.hotAppDownloadNum.setText(Utils.humanReadableDownloadNum(mContext, tRandom.nextInt(10000000) % 2000001 + 8000000));
        	 }else{   
            HotApp hotApp = mHotAppsList.get(getDataPosition(position));
            // A non-empty class name marks a local entry. Its icon name is a drawable resource
            // name resolved in this package, and it has no size or download count to show.
            if (!TextUtils.isEmpty(hotApp.getClassName())) {
                int resId = mContext.getResources()
                        .getIdentifier(hotApp.getIconUrl(),
                                "drawable", mContext.getPackageName()
                        );
                holder.hotAppIcon.setImageResource(resId);
                holder.hotAppTitle.setText(hotApp.getApkName());
                holder.hotAppSize.setText("");
                holder.hotAppDownloadNum.setText("");
            } else {               
                String url = hotApp.getIconUrl();
                // Remote entries honour no-picture mode: without Wi-Fi the default icon stays and
                // the URL is not fetched.
                if (PreferencesUtils.getBoolean(mContext,
                        "no_picture_mode") && !NetworkUtils.isWifiEnabled(mContext)) {
                    holder.hotAppIcon.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.newspage_default_icon));
                } else {
                    mAsyncImageCache.displayImage(holder.hotAppIcon, R.drawable.newspage_default_icon,
                            new NetworkImageGenerator(url, url), 0, false);
                }
                holder.hotAppTitle.setText(hotApp.getApkName());
                holder.hotAppSize.setText(Utils.humanReadableByteCount(hotApp.getFileSize(), false));
                holder.hotAppDownloadNum.setText(Utils.humanReadableDownloadNum(mContext,
                     hotApp.getDownloadNum()));
            }
        }}
        return convertView;
    }

    /**
     * getCount is fixed at four whatever the list holds; this reports whether the list actually
     * has entries.
     */
    public boolean hasData() {
        return null != mHotAppsList && mHotAppsList.size() > 0;
    }

    public boolean isUseLocalData() {
        return mUseLocalData;
    }

    /**
     * The ad check matches getView's, so a click on the ad cell goes to the ad, not to the hot app
     * hidden behind it. The ad path tells the NativeAds object about the click and writes two
     * records: the usual app click, then an ad record (action 5, position 105) whose name falls
     * back from account to title.
     */
    public void itemClick(int position, String version, Runnable runnable) {
    	if(mAdIndex==position && mAdList!=null){
    		((NativeAds) mAdList.get(0).get("nativeAdObj")).setAdClick();
    		String title = "";
            if (!TextUtils.isEmpty(mAdList.get(0).get("title").toString())) {
            	title = mAdList.get(0).get("title").toString();
            } else if (!TextUtils.isEmpty(mAdList.get(0).get("appname").toString())) {
            	title = mAdList.get(0).get("appname").toString();
            }
            saveAppsClickInfo(position, version,title);
            Statistic statistic = new Statistic();

            statistic.setAc_id("5");
            statistic.setPos_id("105");
            statistic.setAd(mAdList.get(0).get("id").toString());
            if (!TextUtils.isEmpty(mAdList.get(0).get("account").toString())) {
            	statistic.setAd_n(mAdList.get(0).get("account").toString());
            } else if(!TextUtils.isEmpty(mAdList.get(0).get("title").toString())){
            	statistic.setAd_n(mAdList.get(0).get("title").toString());
            } else{
            	statistic.setAd_n("");
            }
            statistic.setF(String.valueOf(1));
            statistic.setS_dt(System.currentTimeMillis());
            String statisticInfo = LocalUtil.getStatisticDateString(statistic);
            mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", statisticInfo, null, "001004", false);
    	}else{
    		 // A remote entry (empty class name) opens the detail screen via the
    		 // com.obtezo.appDetailInfo action, with its id, package and icon. A local entry
    		 // launches an explicit component, or its own action when it has one. Only the remote
    		 // launch passes the runnable on.
    		 HotApp hotApp = mHotAppsList.get(getDataPosition(position));
    	        if (TextUtils.isEmpty(hotApp.getClassName())) {
    	            Intent intent = new Intent("com.obtezo.appDetailInfo");
    	            // NEW_TASK lets the launch work from a non-Activity context; CLEAR_TOP reuses
    	            // an existing detail screen in that task.
    	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	            intent.putExtra("refId", hotApp.getApkId());
    	            intent.putExtra("packageName", hotApp.getPackageName());
    	            intent.putExtra("imgUrl", hotApp.getIconUrl());
    	            intent.putExtra("from_path", "TydLauncher");
    	            Utils.startActivitySafely(mContext, intent, hotApp.getApkName(), runnable);
    	        } else {
    	            String actionHot = hotApp.getAction();

    	            Intent intent = new Intent();
    	            if (TextUtils.isEmpty(actionHot)) {
    	                ComponentName componetName = new ComponentName(hotApp.getPackageName(), hotApp.getClassName());
    	                intent.setComponent(componetName);
    	            } else {
    	                intent.setAction(actionHot);
    	            }
    	            Utils.startActivitySafely(mContext, intent, hotApp.getApkName());
    	        }
    	        saveAppsClickInfo(position, version, hotApp.getApkName());
    	}
    }

    /**
     * The refresh control is only worth showing when there are more entries than the four cells.
     */
    public boolean needShowRefreshImg() {
        return null != mHotAppsList && mHotAppsList.size() > MAX_ITEM_COUNT;
    }

    /**
     * Clears in place, so the list object the caller supplied is emptied as well.
     */
    public void recycle() {
        if (null != mHotAppsList && mHotAppsList.size() > 0) {
            mHotAppsList.clear();
        }
    }

    /**
     * Only remote data pages. With ten entries, itemIndex runs 0, 4, 8, 12. The next call sees 12
     * >= 10, resets to 0 and adds 4, so pages start at entries 0, 4, 8, 2, 4. Each call logs
     * operation 0503.
     */
    public void refresh(String version) {
        if (!mUseLocalData) {
            if (itemIndex >= mHotAppsList.size()) {
                itemIndex = 0;
            }
            itemIndex += MAX_ITEM_COUNT;

            notifyDataSetChanged();
            // Save the click info.
            Statistic statistic = new Statistic();

            statistic.setAc_id("3");
            statistic.setOp_id("0503");
            statistic.setCol_id("05");
            if (null == version) {
                statistic.setVer("0");
            } else {
                statistic.setVer(version);
            }
            statistic.setS_dt(System.currentTimeMillis());

            String statisticInfo = LocalUtil.getStatisticDateString(statistic);
            mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", statisticInfo, null, "001004", false);
        }
    }

    /**
     * Stores the ad list by reference; it takes effect at the next getView. No refresh is
     * requested here.
     */
    public void refreshAdData(ArrayList<Map<String, Object>> adList){
    	mAdList = adList;
    }
    /**
     * Clears the ad list, so cell mAdIndex goes back to showing a hot app.
     */
    public void setAdsList(){
    	mAdList = null;
    }
    /**
     * Both branches clear the old list first; empty or null input reloads the local defaults.
     * itemIndex is kept, so the first page after a swap may start mid-list until refresh wraps it.
     */
    public void setHotWordsList(ArrayList<HotApp> hotAppsList) {
        if (null != hotAppsList && hotAppsList.size() > 0) {
            recycle();
            mHotAppsList = hotAppsList;
            mUseLocalData = false;
            notifyDataSetChanged();
        } else {
            recycle();
            mHotAppsList = getDefaultHotAppsInfo(mContext);
            mUseLocalData = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Expects a root object with an "apps" array whose items carry title_name, package_name,
     * class_name, icon_name and action. Empty text or a bad root gives an empty list. A malformed
     * item ends the loop, so only the items before it are kept.
     */
    ArrayList<HotApp> spiltLocalHotAppsData(Context context) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        ArrayList<HotApp> hotAppsList = new ArrayList<HotApp>();

        // Reads through the field, not the parameter, so mContext must already be set when this
        // runs.
        String hotAppsJson = DownloadUtils.readFile(mContext);

        if (!TextUtils.isEmpty(hotAppsJson)) {
            try {
                JSONObject familyObject = new JSONObject(hotAppsJson.trim());

                jsonArray = familyObject.getJSONArray("apps");
            } catch (JSONException e) {
                e.printStackTrace();
                return hotAppsList;
            }

            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    HotApp hotApp = new HotApp();

                    String name = jsonObject.getString("title_name");
                    String packageName = jsonObject.getString("package_name");
                    String className = jsonObject.getString("class_name");
                    String icon = jsonObject.getString("icon_name");
                    String action = jsonObject.getString("action");

                    hotApp.setApkName(name);
                    hotApp.setIconUrl(icon);
                    hotApp.setPackageName(packageName);
                    hotApp.setClassName(className);
                    hotApp.setAction(action);

                    hotAppsList.add(hotApp);
                }
            } catch (Exception e) {
            	Log.v("Sam","e"+e.toString());
				e.printStackTrace();
			}
        }

        return hotAppsList;
    }
}
