/*
 * Wraps a MessageListBean in res_data, with no res_stat field of its own.
 */
package com.dalrezo.model.messagelist;

public class MessageList {
    private MessageListBean res_data;

    public MessageListBean getRes_data ()
    {
        return res_data;
    }

}
