package com.tallalix.themeclub.wallpaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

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
 * Wallpaper categories in a grid; a tap opens CategoryWallpaperActivity for that style.
 */
public class CategoryWallpaperFragment extends LoadOuterData {
    final ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();
    GridView gridView;
    CategoryWallpaperAdapter adapter;
    LinearLayout mSearch_loading;
    LinearLayout mRefresh_linearLayout_id;
    private boolean fresh;

    @Override
    public void loadOuterData() {
        if (!fresh) {
            fresh = true;
            new GetCategoryData(this).executeOnExecutor(MainActivity.fixedThreadPool);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.themeclub_fragment_category, null);
        mSearch_loading = (LinearLayout) view.findViewById(R.id.search_loading);
        mRefresh_linearLayout_id = (LinearLayout) view.findViewById(R.id.refresh_linearLayout_id);
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefresh_linearLayout_id.setVisibility(View.GONE);
                mSearch_loading.setVisibility(View.VISIBLE);
                new GetCategoryData(CategoryWallpaperFragment.this).executeOnExecutor(MainActivity.fixedThreadPool);
            }
        });
        gridView = (GridView) view.findViewById(R.id.gridView_category);
        adapter = new CategoryWallpaperAdapter(getActivity(), mListData);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), CategoryWallpaperActivity.class);
                intent.putExtra("title", mListData.get(position).get("name") + "");
                intent.putExtra("style", mListData.get(position).get("code") + "");
                startActivity(intent);
            }
        });
        return view;
    }

    static class GetCategoryData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
        final CategoryWallpaperFragment fragment;

        GetCategoryData(CategoryWallpaperFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            try {
                JSONObject body = new JSONObject();
                body.put("type", "03");
                body.put("lcd", LCDUtil.getLCD(fragment.getActivity()));
                JSONObject packet = new JSONObject();
                packet.put("head", NetworkUtil.buildHeadData(MessageCode.CATEGORIES));
                packet.put("body", body.toString());
                return ResultUtil.splitCategoryServerListData(
                        NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, packet.toString()), false);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> list) {
            fragment.mSearch_loading.setVisibility(View.GONE);
            if (list != null) {
                fragment.mListData.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            } else if (fragment.mListData.isEmpty()) {
                fragment.mRefresh_linearLayout_id.setVisibility(View.VISIBLE);
            }
        }
    }
}
