/*
 * Builds one grid cell for a search result. It inflates search_grid_item, sets the title text and
 * places the result's icon above the title as a square drawable sized from a dimension resource.
 * The info object is attached as the view's tag.
 */
package com.tallalix.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallalix.home.Launcher;
import com.tallalix.home.R;

/**
 * 各功能显示的item
 */
public class SearchAppIcon extends FrameLayout {
    public SearchAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static SearchAppIcon createSearchAppIcon(Launcher launcher, SearchAppItemInfo searchInfo){


        // The root of search_grid_item must be a SearchAppIcon for this cast to hold; it is
        // inflated with no parent.
        SearchAppIcon searchAppIcon = (SearchAppIcon) LayoutInflater.from(launcher).inflate(R.layout.search_grid_item, null);

        // set title
        TextView title = (TextView) searchAppIcon.findViewById(R.id.title);
        title.setText(searchInfo.getTitle());
        //set icon
        Drawable icon = searchInfo.getmIcon();
        // The icon must already be set through setmIcon, for example not cleared by recycle, or
        // this line throws.
        icon.setFilterBitmap(true);
        int iconWidth = launcher.getResources().getDimensionPixelSize(R.dimen.search_icon_parent_size);
        // setCompoundDrawables draws with the bounds already on the drawable; a 48px dimension
        // gives a 48x48 icon.
        icon.setBounds(0,0,iconWidth,iconWidth);
        title.setCompoundDrawables(null,icon,null,null);
        searchAppIcon.setTag(searchInfo);

        return searchAppIcon;
    }
}
