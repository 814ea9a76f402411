/*
 * Record for one search entry, with three read-only strings (sch_name, sch_locat, sch_id) and four
 * strings that can be set.
 */
package com.dalrezo.model.schoollist;

public class SchoolSearchListData {
	private String sch_name;

	public String getSch_name()
	{
		return sch_name;
	}

	private String sch_locat;

	public String getSch_locat()
	{
		return sch_locat;
	}

	private String sch_id;

	public String getSch_id()
	{
		return sch_id;
	}


	/**
	 * Declared public, so it can be written directly as well as through setDef_temp; the setter
	 * adds no checks.
	 */
	public String def_temp;

	public String getDef_temp()
	{
		return def_temp;
	}

	public void setDef_temp(String def_temp)
	{
		this.def_temp = def_temp;
	}


	/**
	 * Flags are plain strings; the class gives them no value or range, so each reads null until it
	 * is set.
	 */
	private String sch_add_flag;

	public String getSch_add_flag() {
		return sch_add_flag;
	}

	public void setSch_add_flag(String sch_add_flag) {
		this.sch_add_flag = sch_add_flag;
	}

	private String msg_send_def_flag;

	public String getMsg_send_def_flag() {
		return msg_send_def_flag;
	}

	public void setMsg_send_def_flag(String msg_send_def_flag) {
		this.msg_send_def_flag = msg_send_def_flag;
	}


	private String wapp_flag;

	public String getWapp_flag() {
		return wapp_flag;
	}

	public void setWapp_flag(String wapp_flag) {
		this.wapp_flag = wapp_flag;
	}

}
