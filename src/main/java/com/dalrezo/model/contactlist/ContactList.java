/*
 * Wraps a ContactListBean in res_data; it does not extend BaseResponseBean, so it carries no
 * res_stat.
 */
package com.dalrezo.model.contactlist;

public class ContactList
{
    private ContactListBean res_data;

    public ContactListBean getRes_data ()
    {
        return res_data;
    }

}
