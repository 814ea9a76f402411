/*
 * Stores app settings as static get/set pairs over the default SharedPreferences. These cover the
 * installation key, language, activation, default template, text limits and two send flags.
 * setUpDefaults must run first; until it does, every setter does nothing. Every getter then
 * returns null for strings or false for booleans. After setup, string getters return "" for a key
 * never saved. Each setter writes with commit, which completes the write before returning.
 */
package com.dalrezo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Sharedpreference for App Settings details
 */


public class NeverSkipSchoolPreferences {

    /**
     * Preference keys; the public ones can also be read directly by other code using the same
     * store.
     */
    private static final String LANGUAGE_CODE = "lang_code";
    public static final String INSTALLATION_KEY = "inst_key";
    private static final String LANGUAGE_STATUS = "lang_status";
    private static final String ACTIVATION_STATUS = "activation_status";
    private static final String DEF_TEMP = "def_temp";
    public static final String DEF_TEXT_LIMIT = "eng_txtlmt";
    public static final String OTH_TEXT_LIMIT = "oth_txtlmt";
    public static final String SEND_OPTION_FLAG = "send_option_flag";
    public static final String MSG_SEND_DEF_FLAG = "msg_send_def_flag";

    /**
     * Null until setUpDefaults; every accessor checks this before touching the store.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Called from the application's onCreate, so the store is ready before other components use
     * these methods.
     */
    public static void setUpDefaults(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                context);
    }

    public static void setInstallationKey(String installationKey) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(INSTALLATION_KEY, installationKey);
            // commit writes synchronously on the calling thread; its boolean result is not
            // checked.
            editor.commit();
        }
    }

    public static String getInstallationKey() {

        // Stays null when the store is not set up, which callers can tell apart from "" for a key
        // never saved.
        String installationKey = null;

        if(sharedPreferences != null) {
            installationKey = sharedPreferences.getString(
                    INSTALLATION_KEY, "");
        }
        return installationKey;
    }

    public static void setLanguageCode(String languageCode) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LANGUAGE_CODE, languageCode);
            editor.commit();
        }
    }

    public static String getLanguageCode() {

        String languageCode = null;

        if(sharedPreferences != null) {
            languageCode = sharedPreferences.getString(
                    LANGUAGE_CODE, "");
        }
        return languageCode;
    }

    public static void setLanguageStatus(boolean status) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(LANGUAGE_STATUS, status);
            editor.commit();
        }
    }

    public static boolean getLanguageStatus() {

        // Defaults to false both before setup and when no status has been saved.
        boolean languageStatus = false;

        if(sharedPreferences != null) {
            languageStatus = sharedPreferences.getBoolean(
                    LANGUAGE_STATUS, false);
        }
        return languageStatus;
    }

    public static void setActivationStatus(boolean activation) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(ACTIVATION_STATUS, activation);
            editor.commit();
        }
    }

    public static void setDefaultTemplate(String def_temp) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(DEF_TEMP, def_temp);
            editor.commit();
        }
    }

    public static String getDefaultTemplate() {

        String def_temp = null;

        if(sharedPreferences != null) {
            def_temp = sharedPreferences.getString(
                    DEF_TEMP, "");
        }
        return def_temp;
    }

    public static void setDefaultTextLimit(String def_text_lmt) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(DEF_TEXT_LIMIT, def_text_lmt);
            editor.commit();
        }
    }

    /**
     * Returns the saved limit, or "" when none was saved; _default plays no part in the result.
     */
    public static String getDefaultTextLimit(String _default) {

        String def_text_lmt = null;

        if(sharedPreferences != null) {
            def_text_lmt = sharedPreferences.getString(
                    DEF_TEXT_LIMIT, "");
        }
        return def_text_lmt;
    }

    public static void setOtherTextLimit(String oth_text_lmt) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(OTH_TEXT_LIMIT, oth_text_lmt);
            editor.commit();
        }
    }

    public static String getOtherTextLimit(String _default) {

        String oth_text_lmt = null;

        if(sharedPreferences != null) {
            oth_text_lmt = sharedPreferences.getString(
                    OTH_TEXT_LIMIT, "");
        }
        return oth_text_lmt;
    }

    /**
     * Reads the flag written by setActivationStatus; false before setup or if never set.
     */
    public static boolean isAppActivated() {

        boolean activation = false;

        if(sharedPreferences != null) {
            activation = sharedPreferences.getBoolean(
                    ACTIVATION_STATUS, false);
        }
        return activation;
    }


    public static void setMsgSendDefFlag(String msg_send_def_flag) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(MSG_SEND_DEF_FLAG, msg_send_def_flag);
            editor.commit();
        }
    }

    public static String getMsgSendDefFlag() {

        // Null before setup, "" if never saved, otherwise the stored flag string.
        String msg_send_def_flag = null;

        if(sharedPreferences != null) {
            msg_send_def_flag = sharedPreferences.getString(
                    MSG_SEND_DEF_FLAG, "");
        }
        return msg_send_def_flag;
    }

    public static void setSendOptionFlag(String sendOptionFlag) {

        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SEND_OPTION_FLAG, sendOptionFlag);
            editor.commit();
        }
    }

    public static String getSendOptionFlag() {

        String sendOptionFlag = null;

        if(sharedPreferences != null) {
            sendOptionFlag = sharedPreferences.getString(
                    SEND_OPTION_FLAG, "");
        }
        return sendOptionFlag;
    }




}
