/*
 * Wraps a SchoolListBean in res_data, with no res_stat field of its own.
 */
package com.dalrezo.model.schoollist;

public class SchoolList {


    private SchoolListBean res_data;

    public SchoolListBean getRes_data ()
    {
        return res_data;
    }


}
