/*
 * Shows the splash layout, posts one delayed start of SchoolListActivity or WelcomeActivity and
 * then finishes, so back does not return to the splash.
 */
package com.dalrezo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;

/**
 * The launcher: after SPLASH_TIMEOUT it opens the school list once the app is activated, else the
 * registration screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Activation is checked when the delay ends, not in onCreate.
                Class<?> next = NeverSkipSchoolPreferences.isAppActivated() ? SchoolListActivity.class : WelcomeActivity.class;
                startActivity(new Intent(SplashActivity.this, next));
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, ViewConstants.SPLASH_TIMEOUT);
    }
}
