/*
 * Payload that holds only the ins_key string, read through its getter.
 */
package com.dalrezo.model.activation;

public class ActivationBean {
    private String ins_key;

    public String getIns_key()
    {
        return ins_key;
    }
}
