/*
 * Payload that pairs a seq_code string with a list of ContactListData entries.
 */
package com.dalrezo.model.contactlist;

import java.util.ArrayList;

public class ContactListBean {
    private String seq_code;

    public String getSeq_code()
    {
        return seq_code;
    }

    /**
     * No setter or constructor assigns this list, so it stays null unless it is filled from
     * outside by reflection.
     */
    private ArrayList<ContactListData> con_list;

    public ArrayList<ContactListData> getCon_list ()
    {
        return con_list;
    }

}
