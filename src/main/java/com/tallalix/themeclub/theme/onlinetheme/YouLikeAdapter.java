/*
 * Supplies grid cells for a list of theme entries, each a map with logoUrl, name, isDownloaded and
 * hasInstalled keys. getView reuses recycled cells through a ViewHolder kept in the view's tag. It
 * loads the logo asynchronously through AsyncImageCache at the theme preview size and sets a
 * status badge, where installed takes priority over downloaded and neither hides the badge. The
 * icon view's own tag records the logo URL the cell was last bound to, so repeated calls for the
 * same entry skip rebinding. setMyList only swaps the backing list; it does not notify the
 * adapter.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;

import java.util.List;
import java.util.Map;

public class YouLikeAdapter extends BaseAdapter {
  private List<Map<String, Object>> list;
  private AsyncImageCache mAsyncImageCache;
  private Context mContext;
  private int mImageWidth;
  private int mImageHeight;

  public YouLikeAdapter(Context context, List<Map<String, Object>> list) {
    this.mContext = context;
    this.list = list;
    this.mAsyncImageCache = AsyncImageCache.from(this.mContext);
    // Both sizes are read once as pixel values, and every logo request asks for that same target
    // size.
    this.mImageWidth = context.getResources().getDimensionPixelSize(R.dimen.themeclub_theme_preview_w);
    this.mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.themeclub_theme_preview_h);
  }

  public int getCount() {
    return this.list.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = OnlineThemesUtils.getContentViewByLayout(this.mContext, R.layout.themeclub_theme_item);
      holder = new ViewHolder();
      holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
      holder.status = ((ImageView) convertView.findViewById(R.id.status));
      holder.text = ((TextView) convertView.findViewById(R.id.text));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Map<String, Object> item = this.list.get(position);
    String logoUrl = (String) item.get("logoUrl");
    // only views whose icon is not yet bound to this entry's logo get bound
    if (holder.icon.getTag() == null || !holder.icon.getTag().equals(logoUrl)) {
      // Until the image arrives, themeclub_theme_no_default2 is shown in the icon.
      this.mAsyncImageCache.displayImage(holder.icon, R.drawable.themeclub_theme_no_default2, this.mImageWidth, this.mImageHeight, new AsyncImageCache.NetworkImageGenerator(logoUrl, logoUrl));
      holder.status.setImageResource(R.drawable.themeclub_status_downloaded);
      // isDownloaded and hasInstalled must both be present and non-null, since toString is called
      // on them. Boolean.valueOf parses the text, so only "true" in any letter case counts as
      // true.
      String isDownloaded = item.get("isDownloaded").toString();
      if (Boolean.valueOf(item.get("hasInstalled").toString()).booleanValue()) {
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setImageResource(R.drawable.themeclub_status_installed);
      } else if (Boolean.valueOf(isDownloaded).booleanValue()) {
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setImageResource(R.drawable.themeclub_status_downloaded);
      } else {
        // INVISIBLE keeps the badge's layout space, unlike GONE.
        holder.status.setVisibility(View.INVISIBLE);
      }
      holder.text.setText(item.get("name").toString());
    }
    // Tagging after the block marks this view as bound to this logo, so a later call for the same
    // entry skips the binding above.
    holder.icon.setTag(logoUrl);
    return convertView;
  }

  /**
   * The adapter keeps the caller's list as given, so the caller must call notifyDataSetChanged to
   * redraw.
   */
  public void setMyList(List<Map<String, Object>> list) {
    this.list = list;
  }

  private class ViewHolder {
    private ImageView icon;
    private ImageView status;
    private TextView text;
  }
}
