/*
 * Looks up a phone number on the query server and turns the decrypted JSON reply into a
 * NumberInfo. query builds the encrypted URL from the common device parameters, may attach a
 * pending extra payload, fetches it with HttpFetcher and passes the parsed JSON to buildInfo.
 * buildInfo chooses the NumberInfo form from amount, tag and rating, then adds slogan and icon. It
 * may also post a download notification when the reply carries dz_url, tracking the last time in
 * PrefsManager.
 */
package com.evrovan.hmt.sdk.query;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.hmt.sdk.data.ExtraParamStore;
import com.evrovan.hmt.sdk.manager.NumberInfo;
import com.evrovan.hmt.sdk.util.ParamEncoder;
import com.evrovan.hmt.sdk.util.PrefsManager;
import com.evrovan.sledog.core.util.Native;

import org.json.JSONException;
import org.json.JSONObject;

public final class NumberQuery
  extends BaseClient
{
  /**
   * 86400000 ms is 24 hours, the minimum gap between download notifications; both fields are
   * static and not final, so all instances share them.
   */
  static long showInterval = 86400000L;
  static String lastShowTime = "last_show_time";
  
  public NumberQuery(Context context)
  {
    super(context);
  }
  
  private NumberInfo buildInfo(String number, JSONObject json)
  {
    NumberInfo info = null;
    // Without both "tag" and "amount" no info is built
    if ((json.has("tag")) && (json.has("amount")))
    {
      try
      {
        int amount = json.getInt("amount");
        String tag = json.getString("tag");
        // A nonzero amount wins over everything else. With amount 0 the tag must be non-empty, and
        // a negative rating selects the constructor without a rating.
        if (amount != 0)
        {
          info = new NumberInfo(number, 2, amount, tag);
        }
        else if (!TextUtils.isEmpty(tag))
        {
          // A reply with amount 0 and a tag but no rating throws here, and the catch returns null
          // before slogan, icon and dz_url are read.
          double rating = json.getDouble("rating");
          if (rating < 0.0) {
            info = new NumberInfo(number, 2, tag, "搜索");
          } else {
            info = new NumberInfo(number, 2, tag, "大众点评", rating);
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return info;
      }
      try
      {
        // A reply with amount 0 and an empty tag still gets a bare NumberInfo here.
        if (info == null) {
          info = new NumberInfo(number);
        }
        // getString throws when slogan or icon is absent, so a reply lacking either returns early
        // and skips the dz_url check.
        String slogan = json.getString("slogan");
        if (!TextUtils.isEmpty(slogan)) {
          info.setSlogan(slogan);
        }
        String icon = json.getString("icon");
        if (!TextUtils.isEmpty(icon))
        {
          info.setIcon(icon);
          info.loadIcon();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return info;
      }
    }
    // Also reached when tag or amount was missing, so the notification can be posted while info
    // stays null.
    if ((!json.has("dz_url")) || (SdkUtils.isSledogInstalled(this.context))) {
      return info;
    }
    // The download hint is shown at most once per interval; the first call only records the time
    long interval = showInterval;
    long now = System.currentTimeMillis();
    long lastShown = PrefsManager.getInstance().getLong(lastShowTime, 0L);
    boolean show = false;
    if (lastShown == 0L) {
      PrefsManager.getInstance().putLong(lastShowTime, now);
    } else if (now - lastShown > interval) {
      show = true;
    }
    if (show)
    {
      try
      {
        String url = json.getString("dz_url");
        if (!TextUtils.isEmpty(url))
        {
          SdkUtils.showNotification(this.context, url);
          // The timestamp moves only when a non-empty URL was actually shown, so an empty dz_url
          // leaves the next reply eligible.
          PrefsManager.getInstance().putLong(lastShowTime, System.currentTimeMillis());
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return info;
  }
  
  public final NumberInfo query(String number)
  {
    String params = SdkUtils.getCommonParams(this.context) + "&num=" + number;
    // dl=1 is added only when the checked package is not installed.
    String url = SdkUtils.buildQueryUrl(ParamEncoder.encode(Native.encryptCommon(
        !SdkUtils.isSledogInstalled(this.context) ? params + "&dl=1" : params)));
    String extra = ExtraParamStore.getInstance().getExtra();
    String fullUrl = url;
    if (!TextUtils.isEmpty(extra)) {
      fullUrl = url + "&ex=" + ParamEncoder.encode(Native.encryptCommon(extra));
    }
    String response = new HttpFetcher(fullUrl).fetch();
    // The extra payload is cleared only after a non-null reply, so after a failed fetch it is sent
    // again with the next query.
    if ((response != null) && (!TextUtils.isEmpty(extra))) {
      ExtraParamStore.getInstance().clearExtra(extra);
    }
    JSONObject json = parseJson(decode(response));
    return json != null ? buildInfo(number, json) : null;
  }
}
