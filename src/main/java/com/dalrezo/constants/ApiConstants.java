/*
 * Holds the fixed strings for the remote service: one base URL and the operation names sent to it.
 * Every field is public static final, so callers read them directly and the class has no state or
 * behaviour of its own.
 */
package com.dalrezo.constants;

/**
 * This class contains various constants for all the APIs performed in the application
 */
public class ApiConstants {
    /**
     * This is the only URL in the class; none of the operation names below includes a host.
     */
    public static final String BASE_URL = "https://api.school-messaging.example/api/mapp.api";

    public static final String REGISTRATION_API = "appRegistration";

    public static final String ACTIVATION_API = "appActivation";

    public static final String RESENT_ACTIVATION_API = "resendActivation";

    public static final String GET_SCHOOl_LIST_API = "getSchoolList";
    /**
     * Versioned variants sit beside their original names as separate constants, so both stay
     * available to callers.
     */
    public static final String GET_SCHOOl_LIST_API_V1 = "getSchoolList_v1";

    public static final String GET_CONTACT_LIST_API = "getContactList";
    public static final String GET_CONTACT_LIST_API_V1 = "getContactList_v1";
    public static final String GET_GROUP_LIST_API = "getGroupList_v1";

    public static final String GET_MESSAGE_LIST_API = "getMessageList";
    public static final String GET_MESSAGE_LIST_API_V1 = "getMessageList_v1";

    public static final String SAVE_NEW_MESSAGE = "saveNewMessage";
    public static final String SAVE_NEW_MESSAGE_V1 = "saveNewMessage_v2";

    public static final String GET_RESENT_MSG = "resentMsg";

    public static final String GET_MSG_LANG_LIST = "getMsgCntLangList";

    public static final String LOAD_UNICODE_STRING = "loadUnicodeString";

    public static final String GET_MESSAGE_DELIVERY = "getMessageDelivery";

    public static final String preAuthInstKey = "preAuth";

    /**
     * The second school-list revision is kept apart from the unversioned and V1 names above.
     */
    public static final String GET_SCHOOl_LIST_API_V2 = "getSchoolList_v2";

    public static final String SAVE_NEW_STUDENT = "saveNewStudent";

    public static final String BLOCK_MSG_API = "blockMsgApi";
}
