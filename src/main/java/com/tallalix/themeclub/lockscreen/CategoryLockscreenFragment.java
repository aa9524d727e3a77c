/*
 * Shows lockscreen categories in a grid and opens a CategoryActivity for the tapped one. The first
 * loadOuterData call starts a GetCategoryData task, and the refresh button can start another. The
 * task builds a JSON request off the main thread, or reads the cached list when there is no
 * connection. It marks each entry as installed or not, then hands the list back on the main
 * thread. There it is appended to mListData, the same list the adapter holds, and the loading,
 * refresh and grid views are switched. mListData is made in onCreate, so it outlives view
 * recreation.
 */
package com.tallalix.themeclub.lockscreen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tallalix.themeclub.LoadOuterData;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.CategoryActivity;
import com.tallalix.themeclub.theme.onlinetheme.CategoryThemesAdapter;
import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CategoryLockscreenFragment extends LoadOuterData {
	public View view;
    GridView gridView;
    CategoryThemesAdapter adapter;
    public ArrayList<Map<String, Object>> mListData;
    private boolean fresh;
    LinearLayout mSearch_loading;
    public LinearLayout mRefresh_linearLayout_id;
    
	public static String IS_ONLINE_THEMES = "isOnlineThemes";
	public static String IS_ONLINE_LOCKSCREEN = "isOnlineLockScreen";
	public static String MSGCODE = "messageCode";

    /**
     * Loading is shown only before the first fetch has started, because that fetch starts from
     * loadOuterData, not from here.
     */
    private void findViews(View view) {
        mSearch_loading = (LinearLayout) view.findViewById(R.id.search_loading);
        mSearch_loading.setVisibility(fresh ? View.GONE : View.VISIBLE);

        mRefresh_linearLayout_id = (LinearLayout) view.findViewById(R.id.refresh_linearLayout_id);
        view.findViewById(R.id.set_wlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mRefresh_linearLayout_id.setVisibility(View.GONE);
                mSearch_loading.setVisibility(View.VISIBLE);
                new GetCategoryData(CategoryLockscreenFragment.this).execute();
            }
        });
    }
    
	@Override
	public void loadOuterData() {
		// The fresh flag makes only the first call start a fetch, so later calls do nothing; after
		// that, the refresh button is the only way to fetch again.
		if (fresh == false) {
			fresh = true;
			new GetCategoryData(CategoryLockscreenFragment.this).execute();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated view builds a new adapter over this same list, so rows already loaded are
        // shown again without a new fetch.
        mListData = new ArrayList<Map<String, Object>>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params of the inflated root are ignored.
        View view = inflater.inflate(R.layout.themeclub_fragment_category, null);

        findViews(view);

        gridView = (GridView) view.findViewById(R.id.gridView_category);
        adapter = new CategoryThemesAdapter(this.getActivity(), mListData);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                intent.putExtra(IS_ONLINE_THEMES, false);
                intent.putExtra(IS_ONLINE_LOCKSCREEN, true);
                // CategoryActivity as shown does not read this extra; it sets the message code
                // from the theme flag, which defaults to false.
                intent.putExtra(MSGCODE, 101001);
                // Appending "" turns a missing value into the text "null", so an entry without
                // "name" gets the title "null".
                intent.putExtra("title", mListData.get(position).get("name") + "");
                intent.putExtra("subType", mListData.get(position).get("code") + "");
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * A static nested class, so it holds only the fragment passed in; doInBackground calls
     * fragment.getActivity() from the worker thread.
     */
    public static class GetCategoryData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
        final CategoryLockscreenFragment fragment;

        public GetCategoryData(CategoryLockscreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            String data = null;
            if (NetworkUtil.getConnectedType(fragment.getActivity()) == -1) {
                // offline: fall back to the cached category list
                data = OnlineThemesUtils.getListViewData("LockscreenCategory.cfg");
            } else {
                try {
                    JSONObject jobBody = new JSONObject();
                    jobBody.put("type", "02");
                    jobBody.put("lcd", LCDUtil.getLCD(fragment.getActivity()));
                    JSONObject jobHead = new JSONObject();
                    // The body is nested as a string, so the post looks like
                    // {"head":…,"body":"{\"type\":\"02\",\"lcd\":…}"}.
                    jobHead.put("head", NetworkUtil.buildHeadData(103005));
                    jobHead.put("body", jobBody.toString());

                    String json_other = jobHead.toString();

                    data = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, json_other);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is stored under the same file name the offline branch reads, so the
                // next offline load shows the last fetched list.
                OnlineThemesUtils.saveListViewData(data, "LockscreenCategory.cfg");
            }

            // A null result sends onPostExecute into its failure branch.
            List<Map<String, Object>> tempListData = ResultUtil.splitCategoryServerListData(data, false);
            if (tempListData != null) {
                for (int i = 0; i < tempListData.size(); i++) {
                    boolean mIsDownLoaded = OnlineThemesUtils.checkInstalled(fragment.getActivity(), (String) tempListData.get(i).get("packageName"));
                    // Each map gets an "isDownloaded" flag, checked against the entry's
                    // "packageName".
                    tempListData.get(i).put("isDownloaded", mIsDownLoaded);
                }
            }

            return tempListData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> tempListData) {
            if (tempListData != null) {
                fragment.mSearch_loading.setVisibility(View.GONE);
                fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);

                // Shows the grid again if an earlier failed fetch hid it.
                if (fragment.gridView.getVisibility() == View.GONE) {
                    fragment.gridView.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < tempListData.size(); i++) {
                    fragment.mListData.add(tempListData.get(i));
                }
                // The adapter holds this same list object, so this call alone redraws the grid.
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.mSearch_loading.setVisibility(View.GONE);
                // On failure with nothing loaded, the refresh panel replaces the grid; if rows are
                // already loaded, they stay visible and no refresh is offered.
                if (fragment.mListData.size() == 0) {
                    fragment.mRefresh_linearLayout_id.setVisibility(View.VISIBLE);
                    fragment.gridView.setVisibility(View.GONE);
                } else {
                    fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
                }
            }
            super.onPostExecute(tempListData);
        }
    }
}
