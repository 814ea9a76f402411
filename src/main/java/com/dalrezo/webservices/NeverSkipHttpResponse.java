/*
 * Status and body as given; status 0 is what AbstractWebServiceBase uses for a request that failed
 * before any answer, with the error text as body.
 */
package com.dalrezo.webservices;

/**
 * The HTTP status and body of one request.
 */
public class NeverSkipHttpResponse {

   private int statusCode;
   private String response;

   public NeverSkipHttpResponse(int statusCode, String response) {
      this.statusCode = statusCode;
      this.response = response;
   }

   public int getStatusCode() {
      return statusCode;
   }

   public String getResponse() {
      return response;
   }
}
