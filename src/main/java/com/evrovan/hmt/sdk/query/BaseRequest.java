/*
 * Shared base for the number upload and cancel requests. sendRequest joins the common device
 * parameters with number, action and tag, encrypts and encodes them into one upload_number.php
 * URL, and fetches it. isSuccess then reads the decoded reply's Result code.
 */
package com.evrovan.hmt.sdk.query;

import android.content.Context;

import com.evrovan.hmt.sdk.util.ParamEncoder;
import com.evrovan.sledog.core.util.Native;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest
  extends BaseClient
{
  public BaseRequest(Context context)
  {
    super(context);
  }
  
  protected static boolean isSuccess(JSONObject json)
  {
    boolean success = false;
    if (json != null)
    {
      int result;
      // A missing or non-integer Result becomes -1, so only an explicit 0 counts as success.
      try
      {
        result = json.getInt("Result");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        result = -1;
      }
      if (result == 0) {
        success = true;
      }
    }
    return success;
  }
  
  protected final String sendRequest(String tag, String number, String action)
  {
    // The tag is URL-encoded before joining so that & or = inside it cannot split the query; a tag
    // "a&b" becomes "a%26b".
    String encodedTag = URLEncoder.encode(tag);
    byte[] encrypted = Native.encryptCommon(SdkUtils.getCommonParams(this.context) + "&num=" + number + "&action=" + action + "&tag=" + encodedTag);
    String url = SdkUtils.getBaseUrl() + "upload_number.php?v=1.2&parames=" + ParamEncoder.encode(encrypted);
    return new HttpFetcher(url).fetch();
  }
}
