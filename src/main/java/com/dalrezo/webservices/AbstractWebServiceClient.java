package com.dalrezo.webservices;

import com.dalrezo.constants.ViewConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Sends the form requests through one shared AsyncHttpClient. The system property
 * "dalrezo.server" (for example http://127.0.0.1:8080) replaces the scheme, host and port of
 * every URL, so the app can be pointed at another server.
 */
public abstract class AbstractWebServiceClient {

   public static final String SERVER_SETTING = "dalrezo.server";

   private static final AsyncHttpClient client = new AsyncHttpClient();

   static {
      client.setTimeout(ViewConstants.TIME_OUT);
   }

   public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
      client.post(serverUrl(url), params, responseHandler);
   }

   /**
    * Returns the URL as given, or on the server that the setting names.
    */
   public static String serverUrl(String url) {
      String server = System.getProperty(SERVER_SETTING);
      if (server == null || server.equals("")) {
         return url;
      }
      return url.replaceFirst("^[a-z]+://[^/]+", server);
   }
}
