package com.tallalix.themeclub.wallpaper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.themeclub.OuterFragment;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.wallpaper.base.ResourceConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers tab: newest and categories, and an entry that lists the other wallpaper apps.
 */
public class WallpaperFragment extends OuterFragment {

    @Override
    public void addFragments() {
        mPageList.clear();
        mPageList.add(NewestWallpaperFragment.class.getName());
        mPageList.add(CategoryWallpaperFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentLayout(R.layout.themeclub_outer_fragment_wallpaper);
        setInnerViewpagerId(R.id.inner_viewpager_wallpaper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.right_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThirdPartyPickers();
            }
        });
        return view;
    }

    /**
     * Opens the list of the other apps that set wallpapers; the one chosen gets the pick intent.
     */
    final void startThirdPartyPickers() {
        Intent pickIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
        List<ResolveInfo> found = getActivity().getPackageManager().queryIntentActivities(pickIntent, 0);
        ArrayList<ResolveInfo> others = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : found) {
            if (!getActivity().getPackageName().equals(info.activityInfo.packageName)) {
                others.add(info);
            }
        }
        Intent intent = new Intent(getActivity(), ThirdPartyPickersActivity.class);
        intent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        intent.putExtra("com.tydtech.wallpaperchooser.extra_resource_flag", ResourceConstants.RESOURCE_FLAG_WALLPAPER);
        intent.putParcelableArrayListExtra("com.tydtech.wallpaperchooser.extra_resolve_info_list", others);
        startActivity(intent);
    }
}
