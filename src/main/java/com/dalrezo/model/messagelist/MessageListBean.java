/*
 * Payload that pairs a seq_code string with a list of MessageListData entries.
 */
package com.dalrezo.model.messagelist;

import java.util.ArrayList;

public class MessageListBean {
    private String seq_code;

    public String getSeq_code()
    {
        return seq_code;
    }

    /**
     * This list stays null unless it is filled by reflection, since no setter exists.
     */
    private ArrayList<MessageListData> msg_list;

    public ArrayList<MessageListData> getMsg_list()
    {
        return msg_list;
    }


}
