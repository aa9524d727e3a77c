/*
 * Binds category maps to grid cells that show a name and a preview image. The image comes from the
 * map's "dnUrls" through AsyncImageCache. The list object comes from the caller, so the caller
 * changes it and then calls notifyDataSetChanged. Cells are reused through a ViewHolder kept in
 * the row tag. The image view's tag records the last URL bound, so the load is skipped when it
 * matches.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.R;

import java.util.ArrayList;
import java.util.Map;

public class CategoryThemesAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<Map<String, Object>> list;
    public static final String KEY_SUFFIC = "type_";

    private int mImageWidth;
    private int mImageHeight;
    
    public CategoryThemesAdapter(Context mContext, ArrayList<Map<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
        
        mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.themeclub_category_preview_w);
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.themeclub_category_preview_h);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map; callers read mListData directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A new row gets its holder stored as its tag, and a recycled row reuses that holder
        // instead of calling findViewById again.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.themeclub_gridview_category_theme, null);

            holder = new ViewHolder();
            holder.image = (ImageView) row.findViewById(R.id.imageView1);
            holder.name = (TextView) row.findViewById(R.id.textView1);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // the image tag holds the url last loaded into this view, so an unchanged row is not reloaded
        String url_new = "" + list.get(position).get("dnUrls"); 
        if (holder.image.getTag() != null && holder.image.getTag().toString().equals(url_new)) {
            Log.v("ldq", "icon is null");
        } else {
            // The name is set only when the URL changes. A recycled row given the same URL keeps
            // the text it already shows.
            holder.name.setText((CharSequence) list.get(position).get("name"));
            AsyncImageCache.from(mContext).displayImage(holder.image, R.drawable.themeclub_wallpaper_no_default2, 
            		new AsyncImageCache.NetworkImageGenerator("" 
                            + list.get(position).get("dnUrls"), 
                            "" + list.get(position).get("dnUrls")));
        }
        // The tag is set after every bind so the next bind can compare against it.
        holder.image.setTag(url_new);
        
        return row;
    }

    class ViewHolder {
        public TextView name;
        public ImageView image;
    }
}
