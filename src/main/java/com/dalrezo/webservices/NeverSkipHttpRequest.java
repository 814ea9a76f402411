/*
 * Holds one post for AbstractWebServiceBase: the URL before serverUrl rewrites it, the text fields
 * sent as form-data parts and the files sent as file parts. The getters return the maps
 * themselves, so callers can fill a request by putting into them.
 */
package com.dalrezo.webservices;

import java.io.File;
import java.util.HashMap;

/**
 * One multipart POST: the URL, the text fields and the files to upload.
 */
public class NeverSkipHttpRequest {

   private String url;
   private HashMap<String, String> stringMap = new HashMap<String, String>();
   private HashMap<String, File> fileMap = new HashMap<String, File>();

   public String getUrl() {
      return url;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public HashMap<String, String> getStringMap() {
      return stringMap;
   }

   public void setStringMap(HashMap<String, String> stringMap) {
      this.stringMap = stringMap;
   }

   public HashMap<String, File> getFileMap() {
      return fileMap;
   }

   public void setFileMap(HashMap<String, File> fileMap) {
      this.fileMap = fileMap;
   }
}
