/*
 * Payload inside LangList: two strings and a list of SchoolLanguage entries. Gson maps each field
 * from the JSON key named in its @SerializedName, and every field has both a getter and a setter.
 */
package com.dalrezo.model.messagelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalrezo.model.schoollist.SchoolLanguage;

import java.util.ArrayList;

public class ResData {
    /**
     * Stored as a string, so numeric use needs parsing; a missing key leaves the field null.
     */
    @SerializedName("eng_txtlmt")
    @Expose
    private String engTxtlmt;
    @SerializedName("oth_txtlmt")
    @Expose
    private String othTxtlmt;
    /**
     * The explicit null matches the default, so the list is null, not empty, when lang_dat is
     * absent.
     */
    @SerializedName("lang_dat")
    @Expose
    private ArrayList<SchoolLanguage> langDat = null;

    public String getEngTxtlmt() {
        return engTxtlmt;
    }

    public void setEngTxtlmt(String engTxtlmt) {
        this.engTxtlmt = engTxtlmt;
    }

    public String getOthTxtlmt() {
        return othTxtlmt;
    }

    public void setOthTxtlmt(String othTxtlmt) {
        this.othTxtlmt = othTxtlmt;
    }

    public ArrayList<SchoolLanguage> getLangDat() {
        return langDat;
    }

    public void setLangDat(ArrayList<SchoolLanguage> langDat) {
        this.langDat = langDat;
    }

}
