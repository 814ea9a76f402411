/*
 * Wraps a DeliveryListBean in res_data, with no res_stat field of its own.
 */
package com.dalrezo.model.delivery;

public class DeliveryList
{
    private DeliveryListBean res_data;

    public DeliveryListBean getRes_data ()
    {
        return res_data;
    }

}
