/*
 * Read-only record of four strings for each entry: grp_id, grp_cat_code, grp_Name and grp_cnt.
 */
package com.dalrezo.model.grouplist;

public class GroupListData {


    private String grp_id;

    public String getGrp_id()
    {
        return grp_id;
    }

    private String grp_cat_code;

    public String getGrp_cat_code()
    {
        return grp_cat_code;
    }

    private String grp_Name;

    public String getGrp_Name()
    {
        return grp_Name;
    }

    /**
     * grp_cnt is a string, so it must be parsed before any numeric use.
     */
    private String grp_cnt;

    public String getGrp_cnt()
    {
        return grp_cnt;
    }

}
