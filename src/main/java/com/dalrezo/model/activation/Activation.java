/*
 * Response model that adds an ActivationBean payload under res_data to the inherited res_stat
 * field.
 */
package com.dalrezo.model.activation;

import com.dalrezo.model.BaseResponseBean;

public class Activation extends BaseResponseBean {

    private ActivationBean res_data;

    public ActivationBean getRes_data ()
    {
        return res_data;
    }
}
