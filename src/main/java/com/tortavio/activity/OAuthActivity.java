/*
 * Receives a redirect URI and posts the outcome to an OAuthHandler, which then finishes the
 * activity. The URI fragment becomes an AccessToken, or its error parameter becomes a message.
 * With no URI data, nothing is posted. Any exception while parsing, such as a missing fragment or
 * a pair without '=', is posted as an error carrying the exception message.
 */
package com.tortavio.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.tortavio.aidl.AccessToken;

import java.util.HashMap;
import java.util.Map;

public class OAuthActivity extends Activity
{
  private Handler handler;

  public OAuthActivity()
  {
    // Created at construction, before onCreate, so the handler exists whenever a result is posted.
    this.handler = new OAuthHandler(this);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    try
    {
      Uri uri = getIntent().getData();
      if (uri == null)
        return;
      String error = uri.getQueryParameter("error");
      if (error == null)
      {
        // The token parameters arrive in the URI fragment as key=value pairs.
        String[] pairs = uri.getFragment().split("&");
        Map<String, String> params = new HashMap<String, String>();
        int count = pairs.length;
        int j = 0;
        while (true)
        {
          if (j >= count)
          {
            String accessToken = params.get("access_token");
            String expires = params.get("expires");
            String scope = params.get("scope");
            AccessToken token = new AccessToken(accessToken, expires, scope);
            this.handler.sendMessage(this.handler.obtainMessage(10022, token));
            return;
          }
          // A limit of 2 keeps any further '=' inside the value.
          String[] pair = pairs[j].split("=", 2);
          params.put(pair[0], pair[1]);
          j++;
        }
      }
      this.handler.sendMessage(this.handler.obtainMessage(10023, error));
    }
    catch (Exception e)
    {
      this.handler.sendMessage(this.handler.obtainMessage(10023, e.getMessage()));
    }
  }
}
