/*
 * Turns raw server response text into typed model objects for the news page, and checks which
 * launchable apps are installed. Most parsers expect a top-level object whose "body" field holds
 * further JSON text: they read "body" in one try block, parse it again in a second, and place the
 * filled model object in DownloadInfo.mBodyInfo. A failure in the first stage returns null (or
 * -1). A failure in the second stage is logged and whatever was built so far is returned. The
 * install helpers feed filterInstalledApps, which trims a HotApp list that splitHotAppsServerData
 * produces.
 */
package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.fenvezo.sdk.NativeAds;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;
import com.tallalix.widget.newspage.download.model.BodyFactory;
import com.tallalix.widget.newspage.download.model.CardManagerBody;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.FunnyPictureBody;
import com.tallalix.widget.newspage.download.model.HeaderLogo;
import com.tallalix.widget.newspage.download.model.HotApp;
import com.tallalix.widget.newspage.download.model.HotAppBanner;
import com.tallalix.widget.newspage.download.model.HotAppBody;
import com.tallalix.widget.newspage.download.model.HotNovelBody;
import com.tallalix.widget.newspage.download.model.HotSiteBody;
import com.tallalix.widget.newspage.download.model.HotVideo;
import com.tallalix.widget.newspage.download.model.HotWordBody;
import com.tallalix.widget.newspage.download.model.KeyWord;
import com.tallalix.widget.newspage.download.model.LogoBody;
import com.tallalix.widget.newspage.download.model.Novel;
import com.tallalix.widget.newspage.download.model.TaobaoRecommend;
import com.tallalix.widget.newspage.download.model.TaobaoRecommendBody;
import com.tallalix.widget.newspage.download.model.VivaAD;
import com.tallalix.widget.newspage.download.model.VivaADBody;
import com.tallalix.widget.newspage.download.model.VivaRead;
import com.tallalix.widget.newspage.download.model.VivaReadBanner;
import com.tallalix.widget.newspage.download.model.VivaReadBody;
import com.tallalix.widget.newspage.download.model.WebSite;
import com.tallalix.widget.newspage.download.model.WechatHeadlines;
import com.tallalix.widget.newspage.download.model.WechatHeadlinesBody;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers and no instance state; TAG is the sole field and serves as the log tag in
 * the parsers' catch blocks.
 */
public class ResultUtils {
    private final static String TAG = "ResultUtil";

    /**
     * Removes, in place, every HotApp whose package name belongs to an installed app that has a
     * launcher entry. A null or empty list is left untouched, and the package manager is not
     * queried.
     */
    public static void filterInstalledApps(Context context, ArrayList<HotApp> objects) {
        if (objects != null && objects.size() > 0) {
            // Queried once per call rather than once per app, because each query asks the package
            // manager for every launcher activity on the device.
            ArrayList<String> installedApksPackageName = getInstalledApksPackageName(context);
            ArrayList<HotApp> removeObjects = new ArrayList<HotApp>();
            for (HotApp hotApp : objects) {
                if (installedApksPackageName.contains(hotApp.getPackageName())) {
                    removeObjects.add(hotApp);
                }
            }

            // Removal is deferred until after the loop, because removing from the list while the
            // for-each iterates it would throw ConcurrentModificationException.
            objects.removeAll(removeObjects);
        }
    }

    /**
     * Collects package names from activities that answer MAIN with the LAUNCHER category.
     * Installed apps without a launcher icon are therefore absent from the result. A package with
     * several launcher activities appears once per activity.
     */
    public static ArrayList<String> getInstalledApksPackageName(Context context) {
        PackageManager pManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flag 0 applies no extra match filters; the list reflects what the package manager
        // returns for this intent at call time.
        List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);

        ArrayList<String> packageNameList = new ArrayList<String>();
        for (ResolveInfo info : apps) {
            packageNameList.add(info.activityInfo.applicationInfo.packageName);
        }
        return packageNameList;
    }

    /**
     * Runs a fresh launcher query on every call, so it is costly in a loop. A package that is
     * installed but has no launcher activity reports false.
     */
    public static boolean isInstallMarketApp(Context context, String pkg) {
        ArrayList<String> installedApksPackageName = getInstalledApksPackageName(context);
        return installedApksPackageName.contains(pkg);
    }

    /**
     * Parses the album response into HotVideo items and returns null for empty input, a nonzero
     * respcode, or any JSON error. It never returns a partial list, because the result is assigned
     * only after every entry has parsed.
     */
    public static ArrayList<HotVideo> spiltAbulmInfo(String receiveStr, Context context) {
        ArrayList<HotVideo> hotvidos = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            try {
                JSONObject jsonObject = new JSONObject(receiveStr);
                JSONObject header = jsonObject.getJSONObject("header");
                // "header" and "respcode" must both exist; if either is missing, getJSONObject or
                // getInt throws and the method returns null.
                int respcode = header.getInt("respcode");
                // 成功返回
                if (respcode == 0) {
                    JSONObject response = jsonObject.getJSONObject("response");
                    JSONObject albumArray = response.getJSONObject("albumArray");
                    JSONArray albumidlistArray = response.getJSONArray("albumIdList");

                    ArrayList<HotVideo> videoList = new ArrayList<HotVideo>();
                    for (int i = 0; i < albumidlistArray.length(); i++) {
                        JSONObject albumidlistObject = albumidlistArray.getJSONObject(i);
                        JSONArray idListObjectArray = albumidlistObject.getJSONArray("idlist");
                        // Only the idlist of the first albumIdList entry produces videos; later
                        // entries are read but add nothing. Order follows that idlist.
                        if (i == 0) {
                            for (int j = 0; j < idListObjectArray.length(); j++) {
                                long aid = idListObjectArray.getLong(j);
                                // Albums are looked up by the id turned into text. For example, id
                                // 1024 reads albumArray["1024"], and its "_a" object supplies _id,
                                // _cid, h2_img and _t. One missing album key throws and discards
                                // the whole result.
                                JSONObject albumObject = albumArray.getJSONObject("" + aid);
                                albumObject = albumObject.getJSONObject("_a");
                                HotVideo hotVideo = new HotVideo();
                                hotVideo.setAid(albumObject.getString("_id"));
                                hotVideo.setCid(albumObject.getString("_cid"));// 分类
                                hotVideo.setIconUrl(albumObject.getString("h2_img"));
                                hotVideo.setTitle(albumObject.getString("_t"));
                                videoList.add(hotVideo);
                            }
                        }
                    }
                    hotvidos = videoList;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hotvidos;
    }

    /**
     * Reads a comma-separated keyword string and returns exactly four KeyWord items, or null for
     * empty input, a nonzero respcode, fewer than four pieces, or any exception.
     */
    public static ArrayList<KeyWord> spiltHotVideoKeywords(String receiveStr, Context context) {
        ArrayList<KeyWord> hotkeywords = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            try {
                JSONObject jsonObject = new JSONObject(receiveStr);
                // Unlike spiltAbulmInfo, "header" sits inside "response" here, so the object is
                // replaced by its "response" child before the header is read.
                jsonObject = jsonObject.getJSONObject("response");

                JSONObject header = jsonObject.getJSONObject("header");
                if (header.getInt("respcode") == 0) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    String keywords = result.getString("keywords");
                    if (!TextUtils.isEmpty(keywords)) {
                        String[] split = keywords.split(",");
                        // String.split drops trailing empty pieces. "a,b,c,d,e" gives a..d, and
                        // "a,b,c,d," still gives four. "a,b,c" gives null, and "a,,b,c" gives four
                        // items, one with an empty name.
                        if (split != null && split.length >= 4) {
                            hotkeywords = new ArrayList<KeyWord>();
                            for (int i = 0; i < 4; i++) {
                                KeyWord keyWord = new KeyWord();
                                keyWord.setName(split[i]);
                                hotkeywords.add(keyWord);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hotkeywords;
    }

    /**
     * Parses the card-configuration body into a CardManagerBody and records one statistics row per
     * card through helper. Returns null for empty text or a missing or unreadable "body". Any
     * later failure returns the partly filled DownloadInfo.
     */
    public static DownloadInfo splitCardManagerServerData(Context ctx, StatisticDBHelper helper, String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                // Surrounding whitespace is trimmed before parsing, a step every body-based parser
                // in this class takes.
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                // First-stage failures return null at once, so callers can tell "no usable
                // envelope" apart from a partly parsed body.
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray cardsArray = responseBodyObject.getJSONArray("cards");
                // Created only after "cards" is found. From here on, an exception leaves a
                // non-null DownloadInfo whose body holds the cards parsed up to that point.
                downloadInfo = new DownloadInfo();
                CardManagerBody cardManagerBody = BodyFactory.createCardManagerBody();
                downloadInfo.mBodyInfo = cardManagerBody;
                ArrayList<CardItem> cardShowList = cardManagerBody.getCardShowList();

                for (int i = 0; i < cardsArray.length(); i++) {

                    JSONObject object = cardsArray.getJSONObject(i);
                    String code = object.getString("code");

                    // Status 1 means enabled. Any other value, such as 0 or 2, yields false in the
                    // checks below, but the raw value is still stored in the statistic's f field.
                    int cardShow = object.getInt("status");

                    Statistic statistic = new Statistic();
                    statistic.setAc_id("6");
                    statistic.setCt(code);
                    statistic.setPos_id(String.valueOf(i));
                    // "ver" is read once per card. If it is missing, the first card throws before
                    // any row is inserted, and no trailer fields are set.
                    statistic.setVer(responseBodyObject.getString("ver"));
                    statistic.setF(String.valueOf(cardShow));
                    statistic.setS_dt(System.currentTimeMillis());

                    String statisticInfo = LocalUtil.getStatisticDateString(statistic);

                    // The row is written before the card is classified, so the special codes are
                    // logged too. Rows already inserted stay even if a later card or trailer field
                    // fails.
                    helper.insertToDb(ctx, "newspage_statistic_info", statisticInfo, null, "001004", false);

                    // Two codes set flags on the body instead of becoming list items. For example,
                    // cards [user_manager:1, news_hot_websites:0, x:1] give userManagerEnable
                    // true, showHotWebsites false, and one enabled CardItem "x" with pos_id values
                    // 0, 1 and 2.
                    if ("user_manager".equals(code)) {
                        cardManagerBody.setUserManagerEnable(cardShow == 1);
                    } else if ("news_hot_websites".equals(code)) {
                        cardManagerBody.setShowHotWebsites(cardShow == 1);
                    } else {
                        CardItem cardInfo = new CardItem();
                        cardInfo.key = code;
                        cardInfo.enabled = cardShow == 1;
                        cardShowList.add(cardInfo);
                    }
                }

                // Trailer fields are read only after all cards. A missing "rate", "ver",
                // "errorCode", "adswitch" or "adtime" keeps the cards but leaves later setters
                // uncalled.
                cardManagerBody.setUpdateDeltaTime(responseBodyObject.getInt("rate"));
                cardManagerBody.setVersion(responseBodyObject.getString("ver"));
                cardManagerBody.setErrorCode(responseBodyObject.getString("errorCode"));
                cardManagerBody.setAdswitch(responseBodyObject.getInt("adswitch"));
                cardManagerBody.setAdtime(responseBodyObject.getString("adtime"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Returns the body's resultCode, or -1 when the text is empty, "body" cannot be read, or
     * resultCode is missing or not numeric.
     */
    public static int splitFeedbackServerData(String receiveStr) {
        int code = -1;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return code;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);
                code = responseBodyObject.getInt("resultCode");
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * Collects each "url" from "edlist" into the FunnyPictureBody list, then reads ver, errorCode,
     * moreUrl and moreVer.
     */
    public static DownloadInfo splitFunnyPicturesServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray edListArray = responseBodyObject.getJSONArray("edlist");
                downloadInfo = new DownloadInfo();
                FunnyPictureBody funnyPictureBody = BodyFactory.createFunnyPictureBody();
                downloadInfo.mBodyInfo = funnyPictureBody;
                ArrayList<String> edList = funnyPictureBody.getEdList();
                for (int i = 0; i < edListArray.length(); i++) {
                    JSONObject object = edListArray.getJSONObject(i);
                    edList.add(object.getString("url"));
                }
                funnyPictureBody.setVersion(responseBodyObject.getString("ver"));
                funnyPictureBody.setErrorCode(responseBodyObject.getString("errorCode"));
                funnyPictureBody.setMoreUrl(responseBodyObject.getString("moreUrl"));
                // moreVer is read as an int here. A non-numeric value throws after the list is
                // already filled.
                funnyPictureBody.setMoreVer(responseBodyObject.getInt("moreVer"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Builds a HotAppBody from "apps" and then "appBanners". Any missing field in an app aborts
     * the rest, leaving a partial app list and no banners. The result can be passed to
     * filterInstalledApps to drop installed packages.
     */
    public static DownloadInfo splitHotAppsServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray appsArray = responseBodyObject.getJSONArray("apps");
                downloadInfo = new DownloadInfo();
                HotAppBody hotAppBody = BodyFactory.createHotAppBody();
                downloadInfo.mBodyInfo = hotAppBody;
                ArrayList<HotApp> hotApps = hotAppBody.getHotApps();
                for (int i = 0; i < appsArray.length(); i++) {
                    JSONObject object = appsArray.getJSONObject(i);

                    HotApp hotApp = new HotApp();
                    hotApp.setApkId(object.getInt("apk_id"));
                    hotApp.setApkName(object.getString("apk_name"));
                    hotApp.setDownloadNum(object.getInt("download_num"));
                    hotApp.setFileSize(object.getInt("file_size"));
                    hotApp.setDownloadUrl(object.getString("download_url"));
                    hotApp.setIconUrl(object.getString("icon_url"));
                    hotApp.setPackageName(object.getString("package_name"));
                    hotApps.add(hotApp);
                }

                // Banners link to apps only through apk_id; nothing here checks that the id exists
                // in the apps list.
                JSONArray appBannersArray = responseBodyObject.getJSONArray("appBanners");
                ArrayList<HotAppBanner> hotAppBanners = hotAppBody.getHotAppBanners();
                for (int i = 0; i < appBannersArray.length(); i++) {
                    JSONObject object = appBannersArray.getJSONObject(i);

                    HotAppBanner hotAppBanner = new HotAppBanner();
                    hotAppBanner.setApkId(object.getInt("apk_id"));
                    hotAppBanner.setImageUrl(object.getString("image_url"));
                    hotAppBanners.add(hotAppBanner);
                }

                hotAppBody.setVersion(responseBodyObject.getString("ver"));
                hotAppBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Fills novel categories from "categories", then novels from "novelList". Categories must
     * parse fully before any novel is read.
     */
    public static DownloadInfo splitHotNovelsServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray categoriesArray = responseBodyObject.getJSONArray("categories");
                downloadInfo = new DownloadInfo();
                HotNovelBody hotNovelBody = BodyFactory.createHotNovelBody();
                downloadInfo.mBodyInfo = hotNovelBody;

                ArrayList<KeyWord> novelCategories = hotNovelBody.getNovelCategorieList();
                for (int i = 0; i < categoriesArray.length(); i++) {
                    JSONObject object = categoriesArray.getJSONObject(i);

                    KeyWord keyWord = new KeyWord();
                    keyWord.setName(object.getString("name"));
                    keyWord.setWebsiteUrl(object.getString("url"));
                    novelCategories.add(keyWord);
                }

                ArrayList<Novel> novels = hotNovelBody.getNovelList();
                JSONArray novelListArray = responseBodyObject.getJSONArray("novelList");
                for (int j = 0; j < novelListArray.length(); j++) {
                    JSONObject object = novelListArray.getJSONObject(j);

                    Novel novel = new Novel();
                    novel.setTitle(object.getString("title"));
                    novel.setImageUrl(object.getString("image"));
                    novel.setWebsiteUrl(object.getString("link"));
                    novels.add(novel);
                }

                hotNovelBody.setVersion(responseBodyObject.getString("ver"));
                hotNovelBody.setErrorCode(responseBodyObject.getString("errorCode"));
                hotNovelBody.setMoreUrl(responseBodyObject.getString("moreUrl"));
                // The key is lowercase "morever" and is read as text, unlike the int "moreVer" in
                // the picture parser.
                hotNovelBody.setMoreVer(responseBodyObject.getString("morever"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Maps the whole text straight onto HotWordBody with Gson and reads no "body" envelope. No
     * exception is caught here, so a Gson parse failure reaches the caller.
     */
    public static DownloadInfo splitHotWordsServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            downloadInfo = new DownloadInfo();
            downloadInfo.mBodyInfo = new Gson().fromJson(receiveStr, HotWordBody.class);
        }
        return downloadInfo;
    }

    /**
     * Returns the raw "body" text, or null for empty input or when "body" cannot be read. The
     * result is not parsed further.
     */
    public static String splitHotWordsServerDataBody(String receiveStr) {
        String responseBody = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBody;
    }

    /**
     * Copies the native ad's fields into a map under fixed keys. It also stores the ad object
     * itself, so later handlers can reach it. A null result throws NullPointerException on the
     * first getter.
     */
    public static Map<String, Object> splitNativeAdsServerData(NativeAds result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", result.getId());
        params.put("account", result.getAccount());
        params.put("title", result.getTitle());
        // The key "desc" carries getDesc1 and "desc1" carries getDesc2; readers of this map must
        // use these exact pairings.
        params.put("desc", result.getDesc1());
        params.put("desc1", result.getDesc2());
        params.put("img", result.getImgUrl());
        params.put("appname", result.getAppName());
        params.put("logo", result.getLogoUrl());
        params.put("height", result.getHeight());
        params.put("widht", result.getWidth());
        params.put("nativeAdObj", result);
        return params;
    }

    /**
     * Builds a LogoBody from "logoList", with an image url and a click url per entry, then reads
     * ver and errorCode.
     */
    public static DownloadInfo splitNewsLogoServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray logoArray = responseBodyObject.getJSONArray("logoList");
                downloadInfo = new DownloadInfo();
                // Created with new rather than through BodyFactory, as is the shop-list body
                // below.
                LogoBody logoBody = new LogoBody();
                downloadInfo.mBodyInfo = logoBody;

                ArrayList<HeaderLogo> logoList = logoBody.getLogoList();
                for (int i = 0; i < logoArray.length(); i++) {
                    JSONObject object = logoArray.getJSONObject(i);

                    HeaderLogo headerLogo = new HeaderLogo();
                    headerLogo.setImageUrl(object.getString("url"));
                    headerLogo.setClickUrl(object.getString("clickUrl"));
                    logoList.add(headerLogo);
                }

                logoBody.setVersion(responseBodyObject.getString("ver"));
                logoBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Returns url, ver, code and errorCode as strings. The result is null when the envelope fails.
     */
    public static Map<String, String> splitSearchEngineServerData(String receiveStr) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                // The map exists before the reads. If, for example, "code" is missing, the caller
                // gets a map holding only url and ver.
                map = new HashMap<String, String>();

                map.put("url", responseBodyObject.getString("url"));
                map.put("ver", responseBodyObject.getString("ver"));
                map.put("code", responseBodyObject.getString("code"));
                map.put("errorCode", responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Parses "shopList" into TaobaoRecommend items; errorCode is read last.
     */
    public static DownloadInfo splitTaobaoRecommendServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                // "total" must be present and numeric. If it is not, the exception fires before
                // DownloadInfo exists, and null is returned.
                int total = responseBodyObject.getInt("total");

                JSONArray shopListArray = responseBodyObject.getJSONArray("shopList");
                downloadInfo = new DownloadInfo();
                TaobaoRecommendBody taobaoRecommendBody = new TaobaoRecommendBody();
                downloadInfo.mBodyInfo = taobaoRecommendBody;

                ArrayList<TaobaoRecommend> taobaosList = taobaoRecommendBody.getTaobaosList();
                for (int i = 0; i < shopListArray.length(); i++) {
                    JSONObject object = shopListArray.getJSONObject(i);

                    TaobaoRecommend taobaoRecommend = new TaobaoRecommend();
                    taobaoRecommend.setImg(object.getString("img"));
                    taobaoRecommend.setUrlClick(object.getString("url_click"));
                    // Price and sell arrive as strings and are parsed here. "12.5" gives 12.5f and
                    // "300" gives 300, but "1,200" throws NumberFormatException, which ends the
                    // loop with a partial list.
                    taobaoRecommend.setPrice(Float.parseFloat(object.getString("price")));
                    taobaoRecommend.setSell(Integer.parseInt(object.getString("sell")));
                    taobaoRecommend.setTitle(object.getString("title"));
                    taobaosList.add(taobaoRecommend);
                }

                taobaoRecommendBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Expects the whole text to be a JSON array of VivaAD objects, with no "body" envelope.
     */
    public static DownloadInfo splitVivaADsServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;

        if (!TextUtils.isEmpty(receiveStr)) {
            try {
                // Created before Gson runs. If parsing throws, the caller gets a DownloadInfo
                // whose mBodyInfo is still unset.
                downloadInfo = new DownloadInfo();
                VivaADBody vivaADBody = new VivaADBody();
                // An anonymous TypeToken subclass keeps the generic element type, which is erased
                // at runtime; otherwise Gson could not build VivaAD elements.
                Type arrayListType = new TypeToken<ArrayList<VivaAD>>() {
                }.getType();
                ArrayList<VivaAD> ads = new Gson().fromJson(receiveStr.trim(), arrayListType);
                vivaADBody.setADs(ads);
                downloadInfo.mBodyInfo = vivaADBody;
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Reads articles from "viva_list" and banners from "vivabanner_list". The banners reuse the
     * articleId, clickurl, articleTitle and articleTime keys, and add publicUrl as the image.
     */
    public static DownloadInfo splitVivaReadServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray vivaReadListArray = responseBodyObject.getJSONArray("viva_list");
                downloadInfo = new DownloadInfo();
                VivaReadBody vivaReadBody = BodyFactory.createVivaReadBody();
                downloadInfo.mBodyInfo = vivaReadBody;

                ArrayList<VivaRead> vivaReadList = vivaReadBody.getVivaReadList();
                for (int i = 0; i < vivaReadListArray.length(); i++) {
                    JSONObject object = vivaReadListArray.getJSONObject(i);

                    VivaRead vivaRead = new VivaRead();
                    vivaRead.setArticleId(object.getString("articleId"));
                    vivaRead.setClickUrl(object.getString("clickurl"));
                    vivaRead.setArticleTitle(object.getString("articleTitle"));
                    // getLong throws if articleTime is absent or not numeric, which stops both
                    // lists at that point.
                    vivaRead.setArticleTime(object.getLong("articleTime"));
                    vivaRead.setViewNum(object.getLong("viewNum"));
                    vivaReadList.add(vivaRead);
                }

                // Banners are parsed only after every article succeeds, so one bad article leaves
                // the banner list empty.
                JSONArray vivaReadBannerListObject = responseBodyObject.getJSONArray("vivabanner_list");
                ArrayList<VivaReadBanner> vivaReadBannerList = vivaReadBody.getVivaReadBannerList();
                for (int i = 0; i < vivaReadBannerListObject.length(); i++) {
                    JSONObject object = vivaReadBannerListObject.getJSONObject(i);

                    VivaReadBanner vivaRead = new VivaReadBanner();
                    vivaRead.setArticleBannerId(object.getString("articleId"));
                    vivaRead.setImageBannerUrl(object.getString("publicUrl"));
                    vivaRead.setClickBannerUrl(object.getString("clickurl"));
                    vivaRead.setArticleBannerTitle(object.getString("articleTitle"));
                    vivaRead.setArticleBannerTime(object.getLong("articleTime"));
                    vivaReadBannerList.add(vivaRead);
                }

                vivaReadBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Parses "webSites" into HotSiteBody entries with name, icon, site url and code, then reads
     * ver and errorCode.
     */
    public static DownloadInfo splitWebsitesServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray webSitesArray = responseBodyObject.getJSONArray("webSites");
                downloadInfo = new DownloadInfo();
                HotSiteBody hotSiteBody = BodyFactory.createHotSiteBody();
                downloadInfo.mBodyInfo = hotSiteBody;

                ArrayList<WebSite> webSiteList = hotSiteBody.getWebSiteList();
                for (int i = 0; i < webSitesArray.length(); i++) {
                    JSONObject object = webSitesArray.getJSONObject(i);

                    WebSite webSite = new WebSite();
                    webSite.setName(object.getString("name"));
                    // The icon url comes from the "limitingUrl" key, not from a key with "icon" in
                    // its name.
                    webSite.setIconUrl(object.getString("limitingUrl"));
                    webSite.setWebsiteUrl(object.getString("websiteUrl"));
                    webSite.setCode(object.getString("code"));
                    webSiteList.add(webSite);
                }

                hotSiteBody.setVersion(responseBodyObject.getString("ver"));
                hotSiteBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Parses "article_list" into WechatHeadlines items; errorCode is read after the loop.
     */
    public static DownloadInfo splitWechatheadlinesServerData(String receiveStr) {
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(receiveStr)) {
            String responseBody;
            try {
                receiveStr = receiveStr.trim();
                JSONObject jsonObject = new JSONObject(receiveStr);
                // 返回实体内容
                responseBody = jsonObject.getString("body");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            try {
                JSONObject responseBodyObject = new JSONObject(responseBody);

                JSONArray articleListArray = responseBodyObject.getJSONArray("article_list");
                downloadInfo = new DownloadInfo();
                WechatHeadlinesBody wechatHeadlinesBody = BodyFactory.createWechatHeadlinesBody();
                downloadInfo.mBodyInfo = wechatHeadlinesBody;

                ArrayList<WechatHeadlines> wechatList = wechatHeadlinesBody.getWechatList();
                for (int i = 0; i < articleListArray.length(); i++) {
                    JSONObject object = articleListArray.getJSONObject(i);

                    WechatHeadlines wechatHeadlines = new WechatHeadlines();
                    wechatHeadlines.setTitle(object.getString("title"));
                    wechatHeadlines.setLink(object.getString("link"));
                    wechatHeadlines.setPubSource(object.getString("pub_source"));
                    // read_num must fit an int and pub_time is read as a long; a missing one ends
                    // the loop with the items parsed so far.
                    wechatHeadlines.setReadNum(object.getInt("read_num"));
                    wechatHeadlines.setPubTime(object.getLong("pub_time"));
                    wechatHeadlines.setImageUrl(object.getString("publicUrl"));
                    wechatList.add(wechatHeadlines);
                }

                wechatHeadlinesBody.setErrorCode(responseBodyObject.getString("errorCode"));
            } catch (Exception e) {
                Log.v(TAG, "e" + e.toString());
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

}
