/*
 * Performs one blocking HTTP GET per fetch call on the URL given at construction. It returns the
 * trimmed UTF-8 body, or null when the request fails or the status falls outside the accepted
 * range. NumberQuery and BaseRequest send their requests through it.
 */
package com.evrovan.hmt.sdk.query;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpFetcher
{
  private String url = null;
  
  public HttpFetcher(String url)
  {
    this.url = url;
  }
  
  public final String fetch()
  {
    HttpClient client = new DefaultHttpClient();
    // Both the connect and the read timeout are 20000 ms, so a stalled server blocks the caller
    // for about 20 s per phase.
    client.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
    client.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));
    String result = null;
    try
    {
      HttpResponse response = client.execute(new HttpGet(this.url));
      int statusCode = response.getStatusLine().getStatusCode();
      // The range is inclusive, so 300 is accepted too; any other status leaves result null.
      if ((statusCode >= 200) && (statusCode <= 300)) {
        result = EntityUtils.toString(response.getEntity(), "UTF-8").trim();
      }
      return result;
    }
    catch (IOException e)
    {
      return null;
    }
    finally
    {
      // Runs after the return value is computed on every path, releasing the connections of this
      // client; a new client is created for each fetch.
      client.getConnectionManager().shutdown();
    }
  }
}
