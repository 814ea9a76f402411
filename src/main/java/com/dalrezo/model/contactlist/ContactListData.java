/*
 * Read-only record of four strings for one entry: con_id, con_Name, con_code and con_desc.
 */
package com.dalrezo.model.contactlist;

public class ContactListData {
    private String con_id;

    public String getCon_id()
    {
        return con_id;
    }

    /**
     * The field name mixes case (con_Name), so any name-based mapping must use this exact
     * spelling.
     */
    private String con_Name;

    public String getCon_Name ()
    {
        return con_Name;
    }

    private String con_code;

    public String getCon_code ()
    {
        return con_code;
    }

    private String con_desc;

    public String getCon_desc ()
    {
        return con_desc;
    }

}
