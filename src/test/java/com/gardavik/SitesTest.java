package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The site choice after login: pick a site and go home, or log out. */
@RunWith(RobolectricTestRunner.class)
public class SitesTest extends AppTest {

    private SitesActivity loginToSites() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        return open(SitesActivity.class, nextScreen(login));
    }

    @Test
    public void chosenSiteOpensHome() {
        SitesActivity sites = loginToSites();
        ((EditText) sites.findViewById(R.id.et_searchbar_search)).setText("river");
        // The screen's selection index starts at 0, so the first search change takes the
        // "selection dropped" path and filters 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        sites.findViewById(R.id.btn_submit).performClick();

        open(HomeActivity.class, nextScreen(sites));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(12, AppHelper.getSiteId());
        assertEquals("Riverside Bridge Works", PrefsStore.getUserModel(app).getSiteName());
        assertEquals(2, PrefsStore.getIntPref(app, PrefsStore.loginStatusKey));
        assertTrue(PrefsStore.getBooleanPref(app, PrefsStore.isFreshLoginKey));
    }

    @Test
    public void logoutReturnsToLogin() {
        SitesActivity sites = loginToSites();
        sites.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        open(LoginActivity.class, nextScreen(sites));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, PrefsStore.getIntPref(app, PrefsStore.loginStatusKey));
        assertNull(PrefsStore.getStringPref(app, PrefsStore.userModelKey));
    }
}
