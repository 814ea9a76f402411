/*
 * Pair of read-only strings, err_code and err_desc, carried inside Error.
 */
package com.dalrezo.model.error;

public class ErrorBean {
    private String err_code;

    public String getErr_code()
    {
        return err_code;
    }

    private String err_desc;

    public String getErr_desc()
    {
        return err_desc;
    }
}
