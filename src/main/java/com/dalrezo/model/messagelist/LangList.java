/*
 * Response model whose two fields Gson maps from the JSON keys res_stat and res_data, as named in
 * each @SerializedName.
 */
package com.dalrezo.model.messagelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LangList {
    @SerializedName("res_stat")
    @Expose
    private String resStat;
    @SerializedName("res_data")
    @Expose
    private ResData resData;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }


}
