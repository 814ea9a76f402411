/*
 * Payload that pairs the sch_list_show string with a list of SchoolSearchListData entries.
 */
package com.dalrezo.model.schoollist;

import java.util.ArrayList;

public class SchoolListBean {
    private String sch_list_show;

    public String getSch_list_show()
    {
        return sch_list_show;
    }

    /**
     * This list stays null unless it is filled by reflection, since no setter exists.
     */
    private ArrayList<SchoolSearchListData> sch_list_data;

    public ArrayList<SchoolSearchListData> getSch_list_data()
    {
        return sch_list_data;
    }
}
