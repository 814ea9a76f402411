/*
 * Base type that holds the res_stat string for the response models that extend it.
 */
package com.dalrezo.model;

public class BaseResponseBean {
    private String res_stat;

    public String getRes_stat ()
    {
        return res_stat;
    }
}
