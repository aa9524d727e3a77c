package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Map;

/**
 * Category tab of the themes pager. It fetches the theme categories once, shows them in a grid
 * and opens CategoryActivity for the tapped category.
 */
public class CategoryThemesFragment extends LoadOuterData {
    GridView gridView;
    CategoryThemesAdapter adapter;
    public ArrayList<Map<String, Object>> mListData;
    private boolean fresh;
    LinearLayout mSearch_loading;
    public LinearLayout mRefresh_linearLayout_id;

    public static String IS_ONLINE_THEMES = "isOnlineThemes";
    public static String MSGCODE = "messageCode";

    private void findViews(View view) {
        mSearch_loading = (LinearLayout) view.findViewById(R.id.search_loading);
        mSearch_loading.setVisibility(fresh ? View.GONE : View.VISIBLE);

        mRefresh_linearLayout_id = (LinearLayout) view.findViewById(R.id.refresh_linearLayout_id);
        view.findViewById(R.id.set_wlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mRefresh_linearLayout_id.setVisibility(View.GONE);
                mSearch_loading.setVisibility(View.VISIBLE);
                new CategoryThemesFragment$GetCategoryData(CategoryThemesFragment.this).execute();
            }
        });
    }

    @Override
    public void loadOuterData() {
        if (!fresh) {
            fresh = true;
            new CategoryThemesFragment$GetCategoryData(this).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListData = new ArrayList<Map<String, Object>>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.themeclub_fragment_category, null);
        findViews(view);
        gridView = (GridView) view.findViewById(R.id.gridView_category);
        adapter = new CategoryThemesAdapter(getActivity(), mListData);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                intent.putExtra(IS_ONLINE_THEMES, true);
                intent.putExtra(MSGCODE, 100001);
                intent.putExtra("title", mListData.get(position).get("name") + "");
                intent.putExtra("subType", mListData.get(position).get("code") + "");
                startActivity(intent);
            }
        });
        return view;
    }
}
