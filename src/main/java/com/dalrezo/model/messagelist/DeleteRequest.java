/*
 * Mutable request object in which each of the five strings has a getter and a setter, so callers
 * fill it field by field, unlike the read-only response models.
 */
package com.dalrezo.model.messagelist;

public class DeleteRequest {
    /**
     * All fields start as null, and any field left unset stays null in the object.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    /**
     * MessageListData also has a String mrefid with a getter and a setter, so a value read there
     * can be set here.
     */
    private String mrefid;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getMrefid() {
        return mrefid;
    }

    public void setMrefid(String mrefid) {
        this.mrefid = mrefid;
    }
}
