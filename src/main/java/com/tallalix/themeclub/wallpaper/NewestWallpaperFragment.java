package com.tallalix.themeclub.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.LoadOuterData;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Online wallpapers, newest first, in a grid; all of them on the wallpapers tab, one style
 * (category) in CategoryWallpaperActivity. A tap opens the wallpaper's detail.
 */
public class NewestWallpaperFragment extends LoadOuterData {
    /** The category code to show; null shows every wallpaper. */
    public String style;
    /** Whether the ad row above the grid is shown; category lists have none. */
    public boolean hasAd = true;
    /** The activity that hosts a category list; set before categoryLoadData. */
    public Context categoryContext;

    final ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();
    GridView mGridView;
    LinearLayout mSearchLoading;
    LinearLayout mRefresh;
    BaseAdapter mAdapter;
    boolean mLoaded;
    private boolean fresh;

    @Override
    public void loadOuterData() {
        if (!fresh) {
            fresh = true;
            new GetWallpaperData(this, getActivity()).executeOnExecutor(MainActivity.fixedThreadPool);
        }
    }

    /** Starts loading before the fragment is attached, with categoryContext for the screen size. */
    public void categoryLoadData() {
        fresh = true;
        new GetWallpaperData(this, categoryContext).executeOnExecutor(MainActivity.fixedThreadPool);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.themeclub_wallpaper_online_view, null);
        view.findViewById(R.id.adver).setVisibility(hasAd ? View.VISIBLE : View.GONE);
        mGridView = (GridView) view.findViewById(R.id.grid_view);
        mSearchLoading = (LinearLayout) view.findViewById(R.id.search_loading);
        mRefresh = (LinearLayout) view.findViewById(R.id.refresh_linearLayout_id);
        mRefresh.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefresh.setVisibility(View.GONE);
                mSearchLoading.setVisibility(View.VISIBLE);
                new GetWallpaperData(NewestWallpaperFragment.this, getActivity()).executeOnExecutor(MainActivity.fixedThreadPool);
            }
        });
        mAdapter = new WallpaperAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), OnlineWallpaperDetailActivity.class);
                intent.putExtra("com.tydtech.wallpaperchooser.online.position", position);
                intent.putExtra("com.tydtech.wallpaperchooser.online.MyListData", mListData);
                intent.putExtra("com.tydtech.wallpaperchooser.extra_resource_flag", 0);
                startActivity(intent);
            }
        });
        showState();
        return view;
    }

    /** Loading until the first reply; then the grid, or the refresh panel when nothing came. */
    final void showState() {
        if (mGridView == null) {
            return;
        }
        mSearchLoading.setVisibility(mLoaded ? View.GONE : View.VISIBLE);
        mRefresh.setVisibility(mLoaded && mListData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    static class GetWallpaperData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
        final NewestWallpaperFragment fragment;
        final Context context;

        GetWallpaperData(NewestWallpaperFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            try {
                JSONObject body = new JSONObject();
                body.put("type", "03");
                body.put("lcd", LCDUtil.getLCD(context));
                body.put("style", fragment.style == null ? "" : fragment.style);
                body.put("from", "0");
                body.put("to", "18");
                JSONObject packet = new JSONObject();
                packet.put("head", NetworkUtil.buildHeadData(MessageCode.ONLINE_WALLPAPERS));
                packet.put("body", body.toString());
                return ResultUtil.splitWallpaperServerListData(
                        NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, packet.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> result) {
            fragment.mLoaded = true;
            if (result != null) {
                fragment.mListData.clear();
                fragment.mListData.addAll(result);
            }
            fragment.showState();
        }
    }

    class WallpaperAdapter extends BaseAdapter {
        private final Context mContext;
        private final AsyncImageCache mImageCache;

        WallpaperAdapter(Context context) {
            mContext = context;
            mImageCache = AsyncImageCache.from(context);
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.themeclub_wallpaper_thumb_griditem, null);
            }
            Map<String, Object> item = mListData.get(position);
            String thumb = String.valueOf(item.get("thumbUrl"));
            mImageCache.displayImage((ImageView) convertView.findViewById(R.id.thumbnail),
                    R.drawable.themeclub_wallpaper_no_default2, new AsyncImageCache.NetworkImageGenerator(thumb, thumb));
            ((TextView) convertView.findViewById(R.id.name)).setText(String.valueOf(item.get("name")));
            return convertView;
        }
    }
}
