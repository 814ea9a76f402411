/*
 * Payload that holds only a list of GroupListData entries under grp_list.
 */
package com.dalrezo.model.grouplist;

import java.util.ArrayList;

public class GroupListBean {

    private ArrayList<GroupListData> grp_list;

    public ArrayList<GroupListData> getGrp_list()
    {
        return grp_list;
    }
}
