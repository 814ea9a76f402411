/*
 * A web request reports its success or failure through this callback pair.
 */
package com.dalrezo.webservices;

public interface ApiListener {

   public abstract void onSuccess(NeverSkipHttpResponse response);

   public abstract void onFailure(NeverSkipHttpResponse response);

}
