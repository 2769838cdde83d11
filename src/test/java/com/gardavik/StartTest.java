package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.SplashActivity;
import com.gardavik.util.PrefsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher routes by the saved login status. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    private Intent startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensLoginAfterTheSplash() {
        Intent next = startFromLauncher();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void loggedInUserWithoutSiteOpensSites() {
        PrefsStore.setIntPref(RuntimeEnvironment.getApplication(), PrefsStore.loginStatusKey, 1);
        Intent next = startFromLauncher();
        assertEquals(SitesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra(SitesActivity.EXTRA_FROM_LOGIN, false));
    }

    @Test
    public void userWithChosenSiteOpensHome() {
        PrefsStore.setIntPref(RuntimeEnvironment.getApplication(), PrefsStore.loginStatusKey, 2);
        PrefsStore.setBooleanPref(RuntimeEnvironment.getApplication(), PrefsStore.isFreshLoginKey, true);
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        assertFalse(PrefsStore.getBooleanPref(RuntimeEnvironment.getApplication(), PrefsStore.isFreshLoginKey));
    }
}
