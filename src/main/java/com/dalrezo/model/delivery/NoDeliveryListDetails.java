/*
 * Read-only record of std_name and std_det, the same two fields FailListDetails carries, without
 * del_type or fail_rea.
 */
package com.dalrezo.model.delivery;

public class NoDeliveryListDetails {


    private String std_name;

    public String getStd_name ()
    {
        return std_name;
    }

    private String std_det;

    public String getStd_det ()
    {

        return std_det;
    }

}
