/*
 * Mutable pair of strings, lang_code and lang_name, each with a getter and a setter; ResData holds
 * lists of it.
 */
package com.dalrezo.model.schoollist;

public class SchoolLanguage {

    private String lang_code;

    public String getLang_code()
    {
        return lang_code;
    }

    private String lang_name;

    public String getLang_name()
    {
        return lang_name;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public void setLang_name(String lang_name) {
        this.lang_name = lang_name;
    }
}
