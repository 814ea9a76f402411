/*
 * Holds one UnicodeBean in res_data, readable only through its getter.
 */
package com.dalrezo.model.unicode;

public class Unicode {
	
	private UnicodeBean res_data;

	/**
	 * @return the res_data
	 */
	public UnicodeBean getRes_data() {
		return res_data;
	}

}
