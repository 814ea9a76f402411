/*
 * Per-message record of strings plus a list of TarUser entries. The fields from msg_id through
 * tar_users have only getters, so only reflection from outside can give them values. The later
 * fields, sent_by through targ_typ, also have setters, so callers can change them after the object
 * is built.
 */
package com.dalrezo.model.messagelist;

import com.dalrezo.model.contactlist.TarUser;

import java.util.ArrayList;

public class MessageListData {

    private String msg_id;

    public String getMsg_id()
    {
        return msg_id;
    }

    private String msg_type;

    public String getMsg_type()
    {
        return msg_type;
    }

    private String msg_cont;

    public String getMsg_cont()
    {
        return msg_cont;
    }



    private String msg_catg;

    public String getMsg_catg()
    {
        return msg_catg;
    }

    /**
     * del_cnt and tot_cnt are strings, so compare or sum them only after parsing.
     */
    private String del_cnt;

    public String getDel_cnt()
    {
        return del_cnt;
    }

    private String tot_cnt;

    public String getTot_cnt()
    {
        return tot_cnt;
    }

    private String msg_tsmp;

    public String getMsg_tsmp()
    {
        return msg_tsmp;
    }

    private String lang_code;

    public String getLang_code()
    {
        return lang_code;
    }

    private String msg_src;

    public String getMsg_src()
    {
        return msg_src;
    }

    private String msg_tar_head;

    public String getMsg_tar_head()
    {
        return msg_tar_head;
    }
    /**
     * Unlike the underscore names around it, this field uses camel case, so any name-based mapping
     * must use isResend exactly.
     */
    private String isResend;

    public String getIsResend()
    {
        return isResend;
    }

    /**
     * List of TarUser objects that stays null unless it is assigned by reflection, since there is
     * no setter.
     */
    private ArrayList<TarUser> tar_users;

    public ArrayList<TarUser> getTar_users()
    {
        return tar_users;
    }

    private String sent_by;

    public String getSent_by() {
        return sent_by;
    }

    public void setSent_by(String sent_by) {
        this.sent_by = sent_by;
    }

    private String msg_stat;

    public String getMsg_stat() {
        return msg_stat;
    }

    public void setMsg_stat(String msg_stat) {
        this.msg_stat = msg_stat;
    }

    private String block_stat;

    public String getBlock_stat() {
        return block_stat;
    }

    public void setBlock_stat(String block_stat) {
        this.block_stat = block_stat;
    }


    /**
     * mrefid is a plain string with a setter, the same as the field in DeleteRequest.
     */
    private String mrefid;

    public String getMrefid() {
        return mrefid;
    }

    public void setMrefid(String mrefid) {
        this.mrefid = mrefid;
    }

    private String del_status;

    public String getDel_status() {
        return del_status;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }

    private String targ_typ;

    public String getTarg_typ() {
        return targ_typ;
    }

    public void setTarg_typ(String targ_typ) {
        this.targ_typ = targ_typ;
    }

}
