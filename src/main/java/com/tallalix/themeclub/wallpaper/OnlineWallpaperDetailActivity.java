package com.tallalix.themeclub.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.wallpaper.base.ResourceConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * One online wallpaper ("position" in "MyListData"): its picture and name; Apply downloads the
 * full picture into the wallpaper folder and sets it through WallpaperManager.
 */
public class OnlineWallpaperDetailActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_POSITION = "com.tydtech.wallpaperchooser.online.position";
    public static final String EXTRA_LIST = "com.tydtech.wallpaperchooser.online.MyListData";
    public static final String EXTRA_RESOURCE_FLAG = "com.tydtech.wallpaperchooser.extra_resource_flag";

    Map<String, Object> mWallpaperInfo;
    int mResourceFlag;
    Button mApplyButton;
    private AsyncImageCache mAsyncImageCache;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
        Intent intent = getIntent();
        ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) intent.getSerializableExtra(EXTRA_LIST);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        mResourceFlag = intent.getIntExtra(EXTRA_RESOURCE_FLAG, ResourceConstants.RESOURCE_FLAG_WALLPAPER);
        if (list == null || position < 0 || position >= list.size()) {
            finish();
            return;
        }
        mWallpaperInfo = list.get(position);
        setContentView(R.layout.themeclub_wallpaper_online_datail);
        setTitle(ResourceHelper.getTitleIdByFlag(mResourceFlag));
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAsyncImageCache = AsyncImageCache.from(this);
        String url = String.valueOf(mWallpaperInfo.get("dnUrl"));
        mAsyncImageCache.displayImage((ImageView) findViewById(R.id.wallpaperView), R.drawable.themeclub_wallpaper_no_default2,
                new AsyncImageCache.NetworkImageGenerator(url, url));
        ((TextView) findViewById(R.id.online_name)).setText(String.valueOf(mWallpaperInfo.get("name")));
        mApplyButton = (Button) findViewById(R.id.online_applyButton);
        mApplyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.online_applyButton) {
            mApplyButton.setEnabled(false);
            Toast.makeText(this, R.string.themeclub_is_applying_wallpaper, Toast.LENGTH_SHORT).show();
            new ApplyWallpaper(this).executeOnExecutor(MainActivity.fixedThreadPool);
        }
    }

    /** The wallpaper's file in the download folder, named by its id. */
    final File localFile() {
        return new File(ResourceConstants.DOWNLOAD_WALLPAPER_FOLDER, "wallpaper_" + mWallpaperInfo.get("id") + ".jpg");
    }

    static class ApplyWallpaper extends AsyncTask<Object, Object, Boolean> {
        final OnlineWallpaperDetailActivity activity;

        ApplyWallpaper(OnlineWallpaperDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            File file = activity.localFile();
            if (!file.exists() && !download(String.valueOf(activity.mWallpaperInfo.get("dnUrl")), file)) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                file.delete();
                return false;
            }
            try {
                WallpaperManager wm = WallpaperManager.getInstance(activity);
                if (activity.mResourceFlag == ResourceConstants.RESOURCE_FLAG_LOCKSCREEN_WALLPAPER) {
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    wm.setBitmap(bitmap);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        static boolean download(String url, File file) {
            HttpURLConnection conn = null;
            File temp = new File(file.getPath() + ".part");
            try {
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = conn.getInputStream();
                try {
                    FileOutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                return temp.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
                temp.delete();
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            activity.mApplyButton.setEnabled(true);
            Toast.makeText(activity, ok ? R.string.themeclub_apply_success : R.string.themeclub_wallpaper_decoded_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mAsyncImageCache != null) {
            mAsyncImageCache.stop();
        }
        super.onDestroy();
    }
}
