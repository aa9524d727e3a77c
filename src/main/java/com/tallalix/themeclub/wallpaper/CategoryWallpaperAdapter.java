/*
 * Grid adapter for category tiles, where each list entry is a map whose name value is the label
 * and whose dnUrls value is the image address. getView reuses tile views through a ViewHolder kept
 * in the view's tag and loads images through AsyncImageCache, passing a default drawable resource
 * with the network request. The image view's own tag keeps the last bound address, so a recycled
 * tile that already shows the same address skips both the label update and the reload.
 */
package com.tallalix.themeclub.wallpaper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.widget.newspage.download.AsyncImageCache.NetworkImageGenerator;
import com.tallalix.themeclub.R;

import java.util.ArrayList;
import java.util.Map;

public class CategoryWallpaperAdapter extends BaseAdapter {
	private int mImageWidth;
	private int mImageHeight;
	private Context mContext;
	/**
	 * Holds the caller's list reference as given, so edits made to it by the caller appear here
	 * once the adapter is notified.
	 */
	ArrayList<Map<String, Object>> list;

	public CategoryWallpaperAdapter(Context context, ArrayList<Map<String, Object>> list) {
		mContext = context;
		this.list = list;
		mImageWidth = context.getResources().getDimensionPixelSize(R.dimen.themeclub_category_preview_w);
		mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.themeclub_category_preview_h);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map; the data is read from list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.themeclub_gridview_category, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenation turns a missing dnUrls into the text "null" rather than a null reference,
		// so the comparison below always has a string.
		String dnUrls = "" + list.get(position).get("dnUrls");
		// A new view has no tag yet; a recycled one is rebound only when its last address differs
		// from this position's address.
		if (holder.image.getTag() == null || !holder.image.getTag().toString().equals(dnUrls)) {
			holder.name.setText((CharSequence) list.get(position).get("name"));
			AsyncImageCache.from(mContext).displayImage(holder.image,
					R.drawable.themeclub_wallpaper_no_default2,
					new NetworkImageGenerator("" + list.get(position).get("dnUrls"), "" + list.get(position).get("dnUrls")));
		} else {
			Log.v("ldq", "icon is null");
		}
		// Set on every call, so the tag always records the address now bound to this image view.
		holder.image.setTag(dnUrls);
		return convertView;
	}

	/**
	 * Caches the two child views of a tile so a recycled view needs no findViewById lookups.
	 */
	class ViewHolder {
		public TextView name;
		public ImageView image;
	}
}
