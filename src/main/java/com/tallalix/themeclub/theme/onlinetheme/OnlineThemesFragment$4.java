package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Intent;
import android.view.View;

import com.tallalix.themeclub.CustomToast;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

// 点击广告条
class OnlineThemesFragment$4 implements View.OnClickListener {
    /**
     * The click handler for one banner page, bound to that ad's index.
     */
    final OnlineThemesFragment fragment;
    final int position;

    OnlineThemesFragment$4(OnlineThemesFragment onlinethemesfragment, int position) {
        fragment = onlinethemesfragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.getConnectedType(fragment.mContext) == -1) {
            CustomToast.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string
                    .themeclub_check_wlan), 3000);
        } else {
            // adListData is replaced whenever ads reload. The bounds check skips a position left
            // over from an older, longer banner.
            if (fragment.adListData.size() != 0) {
                if (position < fragment.adListData.size()) {
                    // "subType" must hold an Integer, or the cast fails.
                    int subType2 = ((Integer) (fragment.adListData.get(position)
                            .get("subType"))).intValue();
                    if (subType2 == 3) {
                        OnlineThemesFragment$GetAdDetail adDetail = new OnlineThemesFragment$GetAdDetail(fragment);
                        adDetail.executeOnExecutor(MainActivity.fixedThreadPool, position);
                    } else {

                        // Non-wallpaper ads open the ad detail screen with a single-item list at
                        // index 0.
                        ArrayList<Map<String, Object>> posList = new ArrayList<>();
                        posList.add(fragment.adListData.get(position));
                        Intent iDetail = new Intent(fragment.mContext, AdvertisementDetailActivity.class);
                        iDetail.putExtra("list_id", 0);
                        iDetail.putExtra("adListInfos", posList);
                        fragment.startActivity(iDetail);
                    }
                }

            }
        }
    }
}
