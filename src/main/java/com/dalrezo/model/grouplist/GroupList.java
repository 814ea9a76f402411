/*
 * Wraps a GroupListBean in res_data, with no res_stat field of its own.
 */
package com.dalrezo.model.grouplist;

public class GroupList {


    private GroupListBean res_data;

    public GroupListBean getRes_data ()
    {
        return res_data;
    }
}
