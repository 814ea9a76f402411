/*
 * Prepares the shared preference store when the application process starts, then records this
 * instance for static access. getInstance returns null until onCreate has run.
 */
package com.dalrezo.app;

import android.app.Application;

/**
 * Application class; sets up the preferences when the app starts
 */

public class NeverSkipAppController extends Application {

    public static final String TAG = NeverSkipAppController.class.getSimpleName();

    private static NeverSkipAppController mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        NeverSkipSchoolPreferences.setUpDefaults(getApplicationContext());
        mInstance = this;

    }

    public static synchronized NeverSkipAppController getInstance() {
        return mInstance;
    }
}
