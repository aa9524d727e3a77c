/*
 * Static helpers for a news page widget that fetch text over HTTP, cache it as files on external
 * storage and read it back, and answer device questions about installed packages, networks and
 * screen size. parseAndDownload joins these pieces: openUrlGetResult fetches the reply,
 * ResultUtils parses it, and saveCardViewData writes the raw text into the card data folder, where
 * getCardViewData can later read it by the same id. Every cache path is built from getSDPath, so
 * each file helper does nothing or returns null or an empty string when external storage is not
 * mounted. init must run before the display and product getters, which otherwise return zero or
 * null.
 */
package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.tallalix.widget.newspage.R;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.download.model.DownloadInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

public class DownloadUtils {
    /**
     * Folders below the external storage root, each appended to getSDPath(); the three card
     * folders end in a slash so a file name can follow directly, while CACHE_PATH does not.
     */
    public static final String CACHE_CARD_DATA_PATH = "/news/cache/cardData/";
    public static final String CACHE_CARD_IMAGE_PATH = "/news/cache/cardImage/";
    public static final String CACHE_CARD_WEB_PATH = "/news/cache/cardWebData/";
    public static final String CACHE_PATH = "/news/cache";
    /**
     * File names for cached payloads; parseAndDownload stores the card manager reply under
     * CARD_MANAGER_FILE_NAME inside the card data folder.
     */
    public static final String CARD_MANAGER_FILE_NAME = "card_manager";
    public static final String FUNNY_PICTURES_FILE_NAME = "funny_pictures";
    public static final String HOT_APPS_FILE_NAME = "hot_apps";
    public static final String HOT_MOVIEW_BANNER_NAME = "hot_movies_banner";
    public static final String HOT_NOVELS_FILE_NAME = "hot_novels";
    public static final String HOT_VEDIOS_FILE_NAME = "hot_vedios";
    public static final String HOT_VEDIOS_KEYWORDS_FILE_NAME = "hot_vedios_keywords";
    public static final String HOT_WEBSITES_FILE_NAME = "hot_websites";
    public static final String HOT_WORDS_FILE_NAME = "hot_words";
    public static final String NEW_HOT_WORDS_FILE_NAME = "new_hot_words";
    public static final String NEW_WECHAT_HEADLINES_NAME = "new_wechat_headlines";
    public static final String SEARCH_ENGINE_FILE_NAME = "search_engine";
    public static final String VIVA_READ_FILE_NAME = "viva_read";
    public static final String WIDGET_LOGO_FILE_NAME = "widget_logo";
    /**
     * Display and product values filled by init; they stay 0 or null until init runs with a
     * non-null context.
     */
    private static int mDisplayHeight = 0;
    private static String mDisplaySize = null;
    private static int mDisplayWidth = 0;
    private static String mCustomerName = null;
    private static String mProjectName = null;

    /**
     * Reads a raw resource fully into a byte array sized by available(), then decodes it with the
     * platform default charset and trims leading and trailing whitespace.
     */
    public static String _getRawData(Context context, int resId) {
        InputStream openRawResource = context.getResources().openRawResource(resId);
        DataInputStream dis = new DataInputStream(openRawResource);
        byte[] buffer = null;
        try {
            buffer = new byte[openRawResource.available()];
            dis.readFully(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                dis.close();
                openRawResource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new String(buffer).trim();
    }

    /**
     * A null name gives false without a lookup, and any exception from the lookup, such as
     * NameNotFoundException for an absent package, also gives false.
     */
    public static boolean checkInstalled(Context context, String packageName) {
        boolean installed = false;
        if (packageName != null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().
                        getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Uses the same lookup as checkInstalled, but returns true only when the package exists and
     * its FLAG_SYSTEM bit is set, meaning it belongs to the system image; null or unknown names
     * give false.
     */
    public static boolean checkSystemApp(Context context, String packageName) {
        boolean isSystemApp = false;
        if (packageName != null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().
                        getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            if (packageInfo != null
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystemApp = true;
            }
        }
        return isSystemApp;
    }

    /**
     * Encodes the bitmap as PNG bytes; PNG is lossless, so the quality value 100 has no effect. A
     * null bitmap gives null.
     */
    public static byte[] createBitByteArray(Bitmap icon) {
        if (icon == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Returns the ConnectivityManager type constant of the first network that is both connected
     * and available, scanning getAllNetworkInfo in order; -1 means no such network, no manager, or
     * an exception.
     */
    public static int getAvailableNetWorkType(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return -1;
            NetworkInfo[] nis = manager.getAllNetworkInfo();
            if (nis == null) return -1;

            for (int i = 0; i < nis.length; i++) {
                // A null entry ends the scan at once with -1, even if a later entry is connected.
                if (nis[i] == null) return -1;
                if (nis[i].isConnected() && nis[i].isAvailable()) return nis[i].getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Picks at most two entries whose text starts with the screen height in pixels; with a height
     * of 1920 and the list {"1080x1920", "1920x1080", "1920x1200", "1920x720"}, the result is
     * {"1920x1080", "1920x1200"}. Slots left unfilled stay null, so callers must check both.
     */
    public static String[] getAvailableResolutionForThisDevice(Context context, String[] resolutions) {
        String mScreenHeight = Integer.toString(context.getResources().getDisplayMetrics().heightPixels);
        String[] ret = new String[2];
        int count = 0;

        for (int x = 0; x < resolutions.length; x++) {
            if (resolutions[x].startsWith(mScreenHeight)) {
                ret[count] = resolutions[x];
                count++;

                // ret has only two slots, so a third match would overflow the array without this
                // stop.
                if (count == 2) break;
            }
        }

        return ret;
    }

    /**
     * Builds the card image cache folder path, ending in a slash so a file name can be appended;
     * null when storage is not mounted. The folder itself is not created here.
     */
    public static String getCacheImagePath() {
        String cacheImagePath = null;
        if (!TextUtils.isEmpty(getSDPath())) {
            cacheImagePath = new StringBuilder(String.valueOf(getSDPath()))
                    .append(CACHE_CARD_IMAGE_PATH).toString();
        }
        return cacheImagePath;
    }

    /**
     * Same as getCacheImagePath, for the card web data folder.
     */
    public static String getCacheWebPath() {
        return !TextUtils.isEmpty(getSDPath()) ? new StringBuilder(
                String.valueOf(getSDPath())).append(CACHE_CARD_WEB_PATH).toString()
                : null;
    }

    /**
     * Reads back the text that saveCardViewData wrote under the same cardID. Line breaks are
     * dropped when lines are joined, so a file holding "a\nb" comes back as "ab". Returns an empty
     * string when storage is unmounted or the file is missing.
     */
    public static String getCardViewData(String cardID) {
        String cardViewRawData = "";
        String sdPath = getSDPath();
        String cacheCardDataPath;
        File path;
        BufferedReader buff;
        if (!TextUtils.isEmpty(sdPath)) {
            cacheCardDataPath = new StringBuilder(String.valueOf(sdPath)).append(CACHE_CARD_DATA_PATH).toString();
            path = new File(cacheCardDataPath);

            // Creates the card data folder if absent, so this call leaves the directory in place
            // for later saves.
            if (path != null && !path.exists()) {
                path.mkdirs();
            }
            buff = null;
            try {
                // The file path is the folder plus cardID with nothing in between, read with the
                // platform default charset.
                buff = new BufferedReader(new InputStreamReader(new FileInputStream(
                        new File(new StringBuilder(String.valueOf(cacheCardDataPath))
                                .append(cardID).toString()))));
                String str = "";

                while (true) {
                    str = buff.readLine();
                    if (str != null) {
                        cardViewRawData = new StringBuilder(String.valueOf(cardViewRawData))
                                .append(str).toString();
                    } else {
                        if (buff != null) {
                            try {
                                buff.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (buff != null) {
                    try {
                        buff.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (buff != null) {
                    try {
                        buff.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                if (buff != null) {
                    try {
                        buff.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cardViewRawData;
    }

    /**
     * Inflates with no parent view, so the returned view is not attached to anything and the root
     * element's layout parameters from the XML are not applied.
     */
    public static View getContentViewByLayout(Context context, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        XmlPullParser xmlPullParser = resources.getLayout(layoutId);
        return layoutInflater.inflate(xmlPullParser, null);
    }

    /**
     * Text of the "td" asset loaded by init.
     */
    public static String getCustomerName() {
        return mCustomerName;
    }

    /**
     * Real pixel height recorded by init.
     */
    public static int getDisplayHeight() {
        return mDisplayHeight;
    }

    /**
     * Width "x" height string set by init, for example "720x1280".
     */
    public static String getDisplaySize() {
        return mDisplaySize;
    }

    public static int getDisplayWidth() {
        return mDisplayWidth;
    }

    /**
     * Root cache folder, without a trailing slash, or null when storage is not mounted.
     */
    public static String getDownLoadPath() {
        String sdPath = getSDPath();
        if (TextUtils.isEmpty(sdPath)) {
            return null;
        }
        return new StringBuilder(sdPath).append(CACHE_PATH).toString();
    }

    /**
     * Installed version code of the package, or 0 when it is not installed; GET_CONFIGURATIONS
     * only adds data that is not read here.
     */
    public static int getInstalledApkVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads a file from the app's assets and returns its text trimmed, decoded with the platform
     * default charset; an empty string when the asset cannot be opened or read.
     */
    public static String getProductData(Context context, String assetsName) {
        String productData = "";
        AssetManager assetManager = context.getResources().getAssets();
        byte[] assetBuffer = null;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(assetManager.open(assetsName));
            assetBuffer = new byte[dis.available()];
            dis.readFully(assetBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // assetBuffer stays null when opening the asset fails, which keeps the empty default.
        if (assetBuffer != null) {
            productData = new String(assetBuffer).trim();
        }

        return productData;
    }

    /**
     * Text of the "cp" asset loaded by init.
     */
    public static String getProjectName() {
        return mProjectName;
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, i.e. readable and
     * writable; any other state, including read-only, gives null, which every cache helper treats
     * as no storage.
     */
    public static String getSDPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Concatenates the configured engine URL and the query exactly as passed; any escaping the
     * query needs must be done by the caller.
     */
    public static String getSearchUrl(String queryString) {
        StringBuilder mSearchUrlStr = new StringBuilder(String.valueOf(Settings.getSearchEngineUrl())).append(queryString);
        return mSearchUrlStr.toString();
    }

    /**
     * Same result as getInstalledApkVersionCode, but a missing package is ignored without a stack
     * trace.
     */
    public static int getVersionCode(Context context, String packageName) {
        int mVerCode = 0;
        try {
            mVerCode = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return mVerCode;
    }

    /**
     * Loads the "cp" and "td" asset texts and the display metrics into the static fields; a null
     * context leaves them unchanged.
     */
    public static void init(Context context) {
        if (context != null) {
            mProjectName = getProductData(context, "cp");
            mCustomerName = getProductData(context, "td");
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Known widths are paired with a fixed height; others use the real height
            if (displayMetrics.widthPixels == 540)
                mDisplaySize = new StringBuilder(String.valueOf(Integer.toString(displayMetrics.widthPixels))).append("x").append(Integer.toString(960)).toString();
            else if (displayMetrics.widthPixels == 480)
                mDisplaySize = new StringBuilder(String.valueOf(Integer.toString(displayMetrics.widthPixels))).append("x").append(Integer.toString(800)).toString();
            else if (displayMetrics.widthPixels == 720)
                mDisplaySize = new StringBuilder(String.valueOf(Integer.toString(displayMetrics.widthPixels))).append("x").append(Integer.toString(1280)).toString();
            else if (displayMetrics.widthPixels == 1080)
                mDisplaySize = new StringBuilder(String.valueOf(Integer.toString(displayMetrics.widthPixels))).append("x").append(Integer.toString(1920)).toString();
            else
                mDisplaySize = new StringBuilder(String.valueOf(Integer.toString(displayMetrics.widthPixels))).append("x").append(Integer.toString(displayMetrics.heightPixels)).toString();
            // Width and height always hold the real metrics, even when mDisplaySize used a fixed
            // height; for example a 540x888 screen gives mDisplaySize "540x960" but mDisplayHeight
            // 888.
            mDisplayWidth = displayMetrics.widthPixels;
            mDisplayHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * Compares a version code given as decimal text with the installed one. A null or empty string
     * counts as 0, and a missing package also reads as 0, so an empty string matches an app that
     * is not installed. Non-numeric text makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public static boolean isEqualsVersionCode(Context context, String versionCode, String packageName) {
        int expectedVersionCode = 0;
        if (!TextUtils.isEmpty(versionCode))
            expectedVersionCode = Integer.parseInt(versionCode);
        int installedVersionCode = getInstalledApkVersionCode(context, packageName);
        return expectedVersionCode == installedVersionCode;
    }

    /**
     * Fetches the URL and decodes the whole body with the given charset. Returns null on any
     * exception, including timeouts, and also when the body is exactly "zero".
     */
    public static String openUrlGetResult(String urlString, String charset) {
        String str = null;
        BufferedInputStream bufferedInputStream = null;
        ByteArrayBuffer byteArrayBuffer = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            // The connection waits at most 10 seconds and each read at most 25 seconds before
            // throwing, which ends in null.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(25000);
            inputStream = urlConnection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);
            // 1024 is only the initial capacity; the buffer grows as bytes are appended one at a
            // time.
            byteArrayBuffer = new ByteArrayBuffer(1024);
            int current = 0;
            for (; ; ) {
                current = bufferedInputStream.read();
                if (current == -1) {
                    str = EncodingUtils.getString(byteArrayBuffer.toByteArray(), charset);
                    // A "zero" reply counts as no result
                    if ((str != null) && (str.equals("zero")))
                        str = null;
                    return str;
                }
                byteArrayBuffer.append((byte) current);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This block still runs after the return inside the loop, so the buffer is cleared and
            // streams closed on success too; the returned string is already decoded and
            // unaffected.
            if (byteArrayBuffer != null) {
                byteArrayBuffer.clear();
            }
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Reads the raw resource newspage_default_app as UTF-8 text; null on any failure.
     */
    public static String readFile(Context context) {
        Resources resources = context.getResources();
        String content = null;
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(R.raw.newspage_default_app);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            content = EncodingUtils.getString(buffer, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Writes strBuff to the card data folder under the file name cardID, replacing any earlier
     * contents, using the platform default charset; nothing is written when storage is unmounted.
     */
    public static void saveCardViewData(String strBuff, String cardID) {
        OutputStreamWriter outStream = null;
        String sdPath = getSDPath();
        String cacheCardDataPath;
        File path;

        if (!TextUtils.isEmpty(sdPath)) {
            cacheCardDataPath = new StringBuilder(String.valueOf(sdPath)).append(CACHE_CARD_DATA_PATH).toString();
            path = new File(cacheCardDataPath);

            if (path != null && !path.exists()) {
                path.mkdirs();
            }

            outStream = null;
            try {
                outStream = new OutputStreamWriter(new FileOutputStream(
                        new StringBuilder(String.valueOf(cacheCardDataPath))
                                .append(cardID).toString()));

                if (outStream != null) {
                    // strBuff must not be null: its length() call would throw
                    // NullPointerException, which the handlers below do not catch.
                    outStream.write(strBuff, 0, strBuff.length());
                    outStream.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Downloads the card-manager config from url, caches the answer under CARD_MANAGER_FILE_NAME
     * and parses it. Returns null when nothing could be fetched or parsed.
     */
    public static DownloadInfo parseAndDownload(Context context, String url) {
        // openUrlGetResult yields null on failure or a "zero" reply; isEmpty treats that and an
        // empty body alike.
        String data = openUrlGetResult(url, "utf-8");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        DownloadInfo info = ResultUtils.splitCardManagerServerData(context,
                StatisticDBHelper.getInstance(context), data);
        // The raw reply is cached only after it parses, so a reply that fails to parse leaves any
        // earlier cached copy in place; the result also records the source url in mModel.
        if (info != null) {
            saveCardViewData(data, CARD_MANAGER_FILE_NAME);
            info.mModel = url;
        }
        return info;
    }
}
