package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.RadioGroup;

import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.model2.SearchFilter;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store lists' filter screen (project 1), opened the way the indent lists open it (module 2,
 * permission 17) from the screen the user is on after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest extends AppTest {

    private SitesActivity sites;

    @Before
    public void logInToSites() {
        LoginActivity login = startAtLogin();
        logIn(login, EMAIL, PASSWORD);
        sites = open(SitesActivity.class, nextScreen(login));
        // Home reads the permissions of the logged-in user (OrderViewModel.loadPermissions); here the filter
        // opens from the site screen.
        PermissionManager.initialize(sites);
    }

    private FilterActivity openFilter(SearchFilter filter) {
        AppHelper.openFilterScreen(sites, 1, 2, 17, filter, 2977);
        FilterActivity screen = open(FilterActivity.class, shadowOf(sites).getNextStartedActivityForResult().intent);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void pick(FilterActivity screen, int group, int id) {
        ((RadioGroup) screen.findViewById(group)).findViewById(id).performClick();
    }

    /** Taps the button and returns the filter as the list receives it, parcelled across processes. */
    private static SearchFilter tap(FilterActivity screen, int button) {
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Parcel parcel = Parcel.obtain();
        shadowOf(screen).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent data = Intent.CREATOR.createFromParcel(parcel);
        data.setExtrasClassLoader(SearchFilter.class.getClassLoader());
        return data.getParcelableExtra(FilterActivity.RESULT_FILTER_MODEL);
    }

    @Test
    public void chosenSiteAndDepartmentComeBackActiveAndClearSwitchesThemOff() {
        FilterActivity screen = openFilter(new SearchFilter.FilterBuilder().getFilter());
        // "None" and the user's three sites; "None", Civil and Mechanical, the departments permission 17
        // covers in module 2 on the user's site.
        assertEquals(4, ((RadioGroup) screen.findViewById(R.id.rg_site)).getChildCount());
        assertEquals(3, ((RadioGroup) screen.findViewById(R.id.rg_department)).getChildCount());
        pick(screen, R.id.rg_site, 12);
        screen.findViewById(R.id.tv_department).performClick();
        pick(screen, R.id.rg_department, 1);

        SearchFilter applied = tap(screen, R.id.btn_filter_apply);
        assertTrue(applied.isActive() && applied.isChanged());
        assertEquals(12, applied.getSiteId());
        assertEquals(1, applied.getDepartmentId());
        assertEquals("Riverside Bridge Works, Civil", applied.describeFilter(1, 0));

        SearchFilter cleared = tap(openFilter(applied), R.id.btn_filter_clear);
        assertFalse(cleared.isActive());
        assertTrue(cleared.isChanged());
        assertEquals(0, cleared.getSiteId());
        assertEquals(0, cleared.getDepartmentId());
        assertEquals("None", cleared.describeFilter(1, 0));
    }

    /** Apply without edits returns the filter unchanged, and Back returns nothing: the list keeps its filter. */
    @Test
    public void withoutEditsTheListKeepsItsFilter() {
        FilterActivity screen = openFilter(new SearchFilter.FilterBuilder().getFilter());
        pick(screen, R.id.rg_site, 13);
        SearchFilter applied = tap(screen, R.id.btn_filter_apply);

        SearchFilter again = tap(openFilter(applied), R.id.btn_filter_apply);
        assertFalse(again.isChanged());
        assertTrue(again.isActive());
        assertEquals("Eastport Fuel Depot", again.describeFilter(1, 0));

        screen = openFilter(again);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
