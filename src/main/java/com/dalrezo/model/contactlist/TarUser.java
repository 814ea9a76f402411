package com.dalrezo.model.contactlist;

import com.google.gson.annotations.SerializedName;

/**
 * One recipient of a sent message: a group or a contact, by id and name.
 */
public class TarUser {

    @SerializedName("con_id")
    private String conId;

    @SerializedName("cname")
    private String cname;

    public String getConId() {
        return conId;
    }

    public String getCname() {
        return cname;
    }
}
