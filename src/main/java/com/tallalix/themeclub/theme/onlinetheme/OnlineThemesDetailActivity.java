package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.download.DownloadManagerHelper;
import com.tallalix.themeclub.theme.onlinetheme.download.ThemeDownload;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One online theme or lock screen ("list_id" in "mlistData"): previews and facts, then download
 * (DownloadManager into /themes on storage), install, and apply. A theme is applied by the theme
 * manager service; a lock screen by the "lockscreen_package" preference and its w.ux asset.
 */
public class OnlineThemesDetailActivity extends Activity implements View.OnClickListener {
    static final String LOCKSCREEN_PACKAGE = "lockscreen_package";
    static final String LOCKSCREEN_DEFAULT = "com.tallalix.freemelite.cn";

    Map<String, Object> mThemeInfo;
    boolean isOnlineLockscreen;
    String mPackageName;
    String mLocalFilePath;
    long mDownloadId;
    SharedPreferences sp;
    DownloadManager mDownloadManager;
    DownloadManagerHelper mDownloadManagerHelper;
    AsyncImageCache mAsyncImageCache;
    Button downloadBtn;
    Button installBtn;
    Button applyBtn;
    private BroadcastReceiver mReceiver;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("mlistData");
        int position = intent.getIntExtra("list_id", 0);
        isOnlineLockscreen = intent.getBooleanExtra("isOnlineLockscreen", false);
        if (list == null || position < 0 || position >= list.size()) {
            finish();
            return;
        }
        mThemeInfo = list.get(position);
        try {
            sp = createPackageContext(LOCKSCREEN_DEFAULT, Context.CONTEXT_IGNORE_SECURITY)
                    .getSharedPreferences("com.tallalix.home_unique_shared_prefs",
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        } catch (Exception e) {
            sp = getSharedPreferences("com.tallalix.home_unique_shared_prefs", Context.MODE_PRIVATE);
        }
        setTitle(isOnlineLockscreen ? R.string.themeclub_lockscreen_detail : R.string.themeclub_theme_detail);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
        setContentView(isOnlineLockscreen ? R.layout.themeclub_activity_detail_online_lockscreen
                : R.layout.themeclub_activity_detail);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAsyncImageCache = AsyncImageCache.from(this);
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManagerHelper = new DownloadManagerHelper(mDownloadManager);
        mPackageName = (String) mThemeInfo.get("packageName");
        mLocalFilePath = OnlineThemesUtils.getSDPath() + "/themes/" + mThemeInfo.get("name") + ".apk";
        mDownloadId = PreferencesUtils.getLong(this, String.valueOf(mThemeInfo.get("id")));

        ((TextView) findViewById(R.id.themename_tv)).setText(String.valueOf(mThemeInfo.get("name")));
        Object size = mThemeInfo.get("size");
        ((TextView) findViewById(R.id.size_tv)).setText(size instanceof Integer
                ? Formatter.formatFileSize(this, (Integer) size) : "");
        ((TextView) findViewById(R.id.producers_tv)).setText(String.valueOf(mThemeInfo.get("author")));
        ((TextView) findViewById(R.id.res_intro)).setText(String.valueOf(mThemeInfo.get("brief")));
        ((TextView) findViewById(R.id.download_count_tv)).setText(String.valueOf(mThemeInfo.get("dnCnt")));
        showPreviews((List<String>) mThemeInfo.get("previewList"));

        downloadBtn = (Button) findViewById(R.id.download_button);
        installBtn = (Button) findViewById(R.id.install_button);
        applyBtn = (Button) findViewById(R.id.apply_button);
        downloadBtn.setOnClickListener(this);
        installBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        findViewById(R.id.share_image).setOnClickListener(this);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateButtons();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mReceiver, filter);
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(mReceiver, packageFilter);
        updateButtons();
    }

    final void showPreviews(List<String> previews) {
        ArrayList<View> views = new ArrayList<View>();
        if (previews != null) {
            for (String url : previews) {
                View item = getLayoutInflater().inflate(R.layout.themeclub_viewpager_item_online_themes, null);
                ImageView image = (ImageView) item.findViewById(R.id.viewpager_item_iv);
                mAsyncImageCache.displayImage(image, R.drawable.themeclub_theme_detail_default,
                        new AsyncImageCache.NetworkImageGenerator(url, url));
                views.add(item);
            }
        }
        PreviewGallery.PreviewGalleryPagerAdapter adapter = new PreviewGallery.PreviewGalleryPagerAdapter();
        adapter.setData(views);
        ((PreviewGallery) findViewById(R.id.particular_info)).setAdapter(adapter);
    }

    /** Installed: apply. Downloaded: install. Downloading: neither. Otherwise: download. */
    final void updateButtons() {
        boolean installed = OnlineThemesUtils.checkInstalled(this, mPackageName);
        int status = mDownloadId == -1 ? -1 : mDownloadManagerHelper.getStatusById(mDownloadId);
        // A finished download counts even before CompleteReceiver has moved it to its final name.
        boolean downloaded = new File(mLocalFilePath).exists() || status == DownloadManager.STATUS_SUCCESSFUL;
        boolean downloading = DownloadManagerHelper.isDownloading(status);
        applyBtn.setVisibility(installed ? View.VISIBLE : View.GONE);
        installBtn.setVisibility(!installed && downloaded ? View.VISIBLE : View.GONE);
        downloadBtn.setVisibility(!installed && !downloaded && !downloading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.download_button) {
            download();
        } else if (id == R.id.install_button) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.parse("file://" + mLocalFilePath), "application/vnd.android.package-archive");
            startActivity(install);
        } else if (id == R.id.apply_button) {
            onApply();
        } else if (id == R.id.share_image) {
            com.tallalix.themeclub.util.ShareUtil.shareText(this, getString(isOnlineLockscreen
                    ? R.string.themeclub_share_lockscreen_message : R.string.themeclub_share_theme_message));
        }
    }

    /**
     * Hands the APK to DownloadManager under a "temp_" name in /themes, and records the download
     * for CompleteReceiver, which renames it and asks to install it.
     */
    final void download() {
        if (OnlineThemesUtils.getSDPath() == null) {
            Toast.makeText(this, R.string.themeclub_cardException, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(OnlineThemesUtils.getSDPath() + "/themes");
        String name = String.valueOf(mThemeInfo.get("name"));
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (!new File(dir, "temp_" + name + ".apk").getCanonicalPath().startsWith(base)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        dir.mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String) mThemeInfo.get("dnUrl")));
        request.setDestinationUri(Uri.fromFile(new File(dir, "temp_" + name + ".apk")));
        request.setTitle(name);
        request.setDescription(name);
        request.setMimeType("application/vnd.android.package-archive");
        mDownloadId = mDownloadManager.enqueue(request);
        PreferencesUtils.putLong(this, String.valueOf(mThemeInfo.get("id")), mDownloadId);

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("download_id", mDownloadId);
        values.put("is_theme", isOnlineLockscreen ? 0 : 1);
        values.put("theme_id", Integer.parseInt(mThemeInfo.get("id") + ""));
        values.put("path", mLocalFilePath);
        values.put("url", mThemeInfo.get("dnUrl") + "");
        values.put("package_name", mPackageName);
        getContentResolver().insert(ThemeDownload.URI, values);
        OnlineThemesUtils.postDownloadTimes(Integer.parseInt(mThemeInfo.get("id") + ""), isOnlineLockscreen ? 0 : 1);
        updateButtons();
    }

    final void onApply() {
        if (isOnlineLockscreen) {
            if (mPackageName.equals(sp.getString(LOCKSCREEN_PACKAGE, ""))) {
                Toast.makeText(this, R.string.themeclub_in_use, Toast.LENGTH_SHORT).show();
                return;
            }
            sp.edit().putString(LOCKSCREEN_PACKAGE, mPackageName).commit();
            File uxDir = getDir(AdvertisementDetailActivity.FUN_UX_DIR, Context.MODE_PRIVATE);
            if (extractUX(mPackageName, new File(uxDir, AdvertisementDetailActivity.FUN_UX_DEFAULT_NAME))) {
                Settings.System.putString(getContentResolver(), AdvertisementDetailActivity.KEY_THEME_LOCKSCREEN_FUN_UX_VALUE,
                        new File(uxDir, AdvertisementDetailActivity.FUN_UX_DEFAULT_NAME).getAbsolutePath());
            }
            Toast.makeText(this, R.string.themeclub_apply_success, Toast.LENGTH_SHORT).show();
        } else {
            if (mPackageName.equals(sp.getString("theme_package", LOCKSCREEN_DEFAULT))) {
                Toast.makeText(this, R.string.themeclub_theme_in_use, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent service = new Intent(AdvertisementDetailActivity.ACTION_THEME_MANAGER_SERVICE);
            service.setPackage(getPackageName());
            service.putExtra("packagename", mPackageName);
            startService(service);
            // The theme changes the launcher: close the theme club.
            setResult(10000);
            finish();
        }
    }

    /** Copies the lock screen's w.ux asset out of its package. */
    final boolean extractUX(String packageName, File target) {
        try {
            Context pkgContext = createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            InputStream is = pkgContext.getAssets().open(AdvertisementDetailActivity.FUN_UX_ASSET_NAME);
            FileOutputStream fos = new FileOutputStream(target);
            byte[] buffer = new byte[10240];
            int n;
            while ((n = is.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }
            fos.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mAsyncImageCache.stop();
        }
        super.onDestroy();
    }
}
