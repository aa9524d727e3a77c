/*
 * Sends an upload action for a number and tag through BaseRequest's shared request and reports
 * whether the decoded reply's Result was 0.
 */
package com.evrovan.hmt.sdk.query;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class UploadRequest
  extends BaseRequest
{
  public UploadRequest(Context context)
  {
    super(context);
  }
  
  public final boolean upload(String number, String tag)
  {
    boolean success = false;
    // An empty number or tag skips the network call, and an empty or unparsable reply also yields
    // false.
    if ((!TextUtils.isEmpty(number)) && (!TextUtils.isEmpty(tag)))
    {
      String response = sendRequest(tag, number, "upload");
      if (!TextUtils.isEmpty(response))
      {
        JSONObject json = parseJson(decode(response));
        if (json != null) {
          success = isSuccess(json);
        }
      }
    }
    return success;
  }
}
