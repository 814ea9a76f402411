/*
 * Holds app-wide lists and the message paging code in one lazily created instance, so helpers on
 * different screens share the same data. The holder-class idiom builds INSTANCE on the first
 * getInstance call, and the JVM's class initialisation guarantees it is built once. Getters return
 * the live lists, so callers change them in place, as DailyNoticeActivityHelper does when it
 * clears and appends messageList.
 */
package com.dalrezo.helpers;

import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.model.messagelist.ResData;
import com.dalrezo.model.schoollist.SchoolLanguage;

import java.util.ArrayList;
import java.util.List;

public class DataStorage {

    private List<ContactDataStorage> contactCollection = new ArrayList<ContactDataStorage>();
    private List<ContactDataStorage> groupCollection = new ArrayList<ContactDataStorage>();
    private List<ContactDataStorage> tempGroupCollection = new ArrayList<ContactDataStorage>();
    private List<ContactDataStorage> tempContactCollection = new ArrayList<ContactDataStorage>();
    private List<SchoolLanguage> schoolLanguageList = new ArrayList<SchoolLanguage>();
    private List<MessageListData> messageList = new ArrayList<MessageListData>();
    private List<ResData> resData = new ArrayList<ResData>();
    /**
     * Starts at "1". DailyNoticeActivityHelper sends it as seq_code, replaces it after each
     * successful reply, and stops paging when it is "0".
     */
    private String seqCode = "1";
    private static class SingletonHolder {
        private static final DataStorage INSTANCE = new DataStorage();
    }
    private DataStorage() {
    }
    public static DataStorage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<ContactDataStorage> getContactCollection() {
        return contactCollection;
    }


    public List<ContactDataStorage> getGroupCollection() {
        return groupCollection;
    }

    public List<ContactDataStorage> getTempGroupCollection() {
        return tempGroupCollection;
    }


    public List<ContactDataStorage> getTempContactCollection() {
        return tempContactCollection;
    }


    public List<SchoolLanguage> getSchoolLanguageList() {
        return schoolLanguageList;
    }

    /**
     * Stores the reference it is given, so later changes to the caller's list show through
     * getSchoolLanguageList.
     */
    public void setSchoolLanguageList(List<SchoolLanguage> schoolLanguageList) {
        this.schoolLanguageList = schoolLanguageList;
    }

    public List<MessageListData> getMessageList() {
        return messageList;
    }


    public List<ResData> getResData() {
        return resData;
    }




    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

}
