/*
 * Carries resp_str and the resp_sug list, which Gson fills by name; only resp_str has a getter.
 */
package com.dalrezo.model.unicode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnicodeBean {
	
	private String resp_str;
	
	@SerializedName("resp_sug")
	private ArrayList<String> resp_sug;

	/**
	 * @return the resp_str
	 */
	public String getResp_str() {
		return resp_str;
	}


}
