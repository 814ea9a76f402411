/*
 * Robolectric tests of the splash launcher. Each test builds SplashActivity and advances the main
 * looper clock in two steps around ViewConstants.SPLASH_TIMEOUT. It then checks which screen is
 * started, and the activation flag in NeverSkipSchoolPreferences decides that screen.
 */
package com.dalrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.activities.SplashActivity;
import com.dalrezo.activities.WelcomeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher waits SPLASH_TIMEOUT, then opens the registration screen or, once
 * activated, the school list.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Checks that nothing starts 100 ms before the timeout, then idles the last 100 ms and checks
     * that the splash finishes itself. It returns the intent it started. Tests set any preference
     * before calling it.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConstants.SPLASH_TIMEOUT - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensRegistration() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void activatedAppOpensSchoolList() {
        // The flag is stored before launch() so the splash reads it when choosing the next screen.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        assertEquals(SchoolListActivity.class.getName(), launch().getComponent().getClassName());
    }
}
