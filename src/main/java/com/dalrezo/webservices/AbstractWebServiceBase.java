/*
 * Writes a multipart/form-data body by hand over HttpURLConnection: each text field, then each
 * file, every part opened by a boundary line and the body closed by the boundary plus "--". The
 * URL first goes through AbstractWebServiceClient.serverUrl, so the same server setting redirects
 * these posts as well. The call blocks until the whole response is read, so Android does not allow
 * it on the main thread.
 */
package com.dalrezo.webservices;

import com.dalrezo.constants.ViewConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a NeverSkipHttpRequest as a multipart/form-data POST and reads back the status and body.
 */
public abstract class AbstractWebServiceBase {

   /**
    * The boundary must not appear inside any field value or file, or the server would split the
    * part there.
    */
   private static final String BOUNDARY = "----NeverSkipBoundary";
   private static final String LINE_END = "\r\n";

   /**
    * A request that could not be sent comes back with status 0 and the error as its body.
    */
   protected NeverSkipHttpResponse executePostRequest(NeverSkipHttpRequest request) {
      try {
         HttpURLConnection connection = (HttpURLConnection) new URL(
               AbstractWebServiceClient.serverUrl(request.getUrl())).openConnection();
         connection.setConnectTimeout(ViewConstants.CONNECTION_TIME_OUT);
         connection.setReadTimeout(ViewConstants.CONNECTION_TIME_OUT);
         connection.setDoOutput(true);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

         DataOutputStream out = new DataOutputStream(connection.getOutputStream());
         for (Map.Entry<String, String> field : request.getStringMap().entrySet()) {
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END + LINE_END);
            // Values go out as UTF-8 bytes, while headers use writeBytes, which keeps only the low
            // byte of each char, so field names and file names need to be ASCII.
            out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
            out.writeBytes(LINE_END);
         }
         for (Map.Entry<String, File> file : request.getFileMap().entrySet()) {
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                  + file.getValue().getName() + "\"" + LINE_END);
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            InputStream in = new FileInputStream(file.getValue());
            copy(in, out);
            in.close();
            out.writeBytes(LINE_END);
         }
         out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
         out.close();

         // Asking for the status sends the request; from 400 up the body is read from the error
         // stream instead.
         int statusCode = connection.getResponseCode();
         InputStream body = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
         ByteArrayOutputStream response = new ByteArrayOutputStream();
         // getErrorStream can return null, and then the body is the empty string.
         if (body != null) {
            copy(body, response);
            body.close();
         }
         connection.disconnect();
         return new NeverSkipHttpResponse(statusCode, response.toString("UTF-8"));
      } catch (IOException e) {
         // Status 0 is not an HTTP code, so callers can tell a transport failure from a server
         // answer.
         return new NeverSkipHttpResponse(0, e.toString());
      }
   }

   private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
      byte[] buffer = new byte[4096];
      int count;
      while ((count = in.read(buffer)) != -1) {
         out.write(buffer, 0, count);
      }
   }
}
