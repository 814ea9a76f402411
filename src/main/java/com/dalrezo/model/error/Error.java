/*
 * Wraps an ErrorBean in res_data; inside this package, and wherever it is imported, the simple
 * name Error means this class and not java.lang.Error.
 */
package com.dalrezo.model.error;

public class Error {


    private ErrorBean res_data;

    public ErrorBean getRes_data ()
    {
        return res_data;
    }

}
