package com.gardavik;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void userWithSitesLogsInAndChoosesASite() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        Intent next = nextScreen(login);
        assertEquals(SitesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, PrefsStore.getIntPref(RuntimeEnvironment.getApplication(), PrefsStore.loginStatusKey));
        assertEquals(101, AppHelper.getRoleId());
    }
}
