/*
 * Runs HTTP POST requests off the calling thread. executePost wraps each request in a
 * RequestWorker and queues it on a fixed-size thread pool held by one lazily created shared
 * instance. Each worker calls the inherited executePostRequest and reports to the given
 * ApiListener on the pool thread, not the caller's thread.
 */
package com.dalrezo.webservices;

import com.dalrezo.constants.ViewConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncWebServiceClient extends AbstractWebServiceBase {

   private static AsyncWebServiceClient asyncWebServiceClient = null;
   private ExecutorService httpExecuter;

   public static AsyncWebServiceClient getInstance() {
      // Created on first use; finalize clears it, so the next call builds a new client with a
      // fresh pool.
      if(asyncWebServiceClient == null) {
         asyncWebServiceClient = new AsyncWebServiceClient();
      }
      return asyncWebServiceClient;
   }

   private AsyncWebServiceClient() {
      startup();
   }

   private void shutdown() {
      try {
         if(httpExecuter != null) {
            httpExecuter.shutdownNow();
            httpExecuter = null;
         }
      } catch(Exception e) {
         // Shutting down. Ignore the exception
      }
   }

   @Override
   public void finalize() {
      shutdown();
      asyncWebServiceClient = null;
   }

   private void startup() {
      httpExecuter = Executors.newFixedThreadPool(ViewConstants.ASYNC_REQUEST_POOL_SIZE);
   }

   public void executePost(NeverSkipHttpRequest request, final ApiListener apiListener) {
      RequestWorker requestWorker = new RequestWorker(apiListener, request);
      // After shutdown the executor is null, and the request is dropped with no callback.
      if(httpExecuter != null) {
         httpExecuter.execute(requestWorker);
      }
   }

   private void notifySuccess(NeverSkipHttpResponse response, final ApiListener apiListener) {
      apiListener.onSuccess(response);
   }

   private void notifyFailure(NeverSkipHttpResponse response, final ApiListener apiListener) {
      apiListener.onFailure(response);
   }

   private class RequestWorker implements Runnable {
      private ApiListener apiListener;
      private NeverSkipHttpRequest request;

      public RequestWorker(ApiListener apiListener, NeverSkipHttpRequest request) {
         this.apiListener = apiListener;
         this.request = request;
      }

      @Override
      public void run() {
         executeRequest();
      }

      private void executeRequest() {
         final NeverSkipHttpResponse response = executePostRequest(request);
         // Success needs both a response and a non-null body; otherwise onFailure receives the
         // response, which may itself be null.
         if(response != null && response.getResponse() != null) {
            notifySuccess(response, apiListener);
         } else {
            notifyFailure(response, apiListener);
         }
      }
   }

}
