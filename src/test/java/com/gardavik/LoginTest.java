package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.WebViewActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void userWithSitesLogsInAndChoosesASite() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        Intent next = nextScreen(login);
        assertEquals(SitesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, PrefsStore.getIntPref(RuntimeEnvironment.getApplication(), PrefsStore.loginStatusKey));
        assertEquals(101, AppHelper.getUserId());
    }

    /** Login status 2 (site chosen) when the login reply lists no sites: the site choice is skipped. */
    @Test
    public void userWithoutSitesGoesStraightHome() {
        LoginActivity login = startAtLogin();
        logIn(login, "anita.desai@gardavik.example", "Store@456");
        open(HomeActivity.class, nextScreen(login));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(2, PrefsStore.getIntPref(app, PrefsStore.loginStatusKey));
        assertTrue(PrefsStore.getBooleanPref(app, PrefsStore.isFreshLoginKey));
    }

    /** An empty field is refused on the screen; a refusal by the backend is shown in the app's dialog. */
    @Test
    public void refusedLoginStaysOnTheLoginScreen() {
        LoginActivity login = startAtLogin();
        logIn(login, "", PASSWORD);
        assertEquals("Please enter username!", ((EditText) login.findViewById(R.id.et_user_id)).getError().toString());

        logIn(login, EMAIL, "Wrong@000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message);
        assertEquals("Invalid email or password.", message.getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, PrefsStore.getIntPref(RuntimeEnvironment.getApplication(), PrefsStore.loginStatusKey));
    }

    @Test
    public void privacyPolicyOpensTheLocalPage() {
        LoginActivity login = startAtLogin();
        login.findViewById(R.id.tv_privacy_policy).performClick();
        WebViewActivity page = open(WebViewActivity.class, shadowOf(login).getNextStartedActivity());
        WebView view = page.findViewById(R.id.wv_webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
    }
}
