package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.BrochuresActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.NotificationsActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.SplashActivity;
import com.gardavik.activities.UserProfileActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.AttendanceMainActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.activities.hr.leave.HRRequestMainActivity;
import com.gardavik.activities.mess.MessAdminActivity;
import com.gardavik.activities.mess.MessUserActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.activities.store.trip.AddQRTripActivity;
import com.gardavik.activities.taskmanagement.TaskManagementMainActivity;
import com.android.volley.RequestQueue;
import com.gardavik.network.ApiClient;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home from the app's start: its tiles, drawer, notification routing, tracking and token. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    private static final String MANOJ = "manoj.yadav@gardavik.example", MANOJ_PASSWORD = "Fuel@116";

    private Set<?> inFlight;

    /** The requests on the app's queue that are not answered yet. */
    @Before
    public void watchRequests() throws Exception {
        Field queue = ApiClient.class.getDeclaredField("requestQueue");
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        queue.setAccessible(true);
        current.setAccessible(true);
        inFlight = (Set<?>) current.get(queue.get(ApiClient.getInstance(RuntimeEnvironment.getApplication())));
    }

    /** Home once the replies that its HR tiles follow (roles, messes, authority) are in. */
    private HomeActivity settled(HomeActivity home) {
        waitFor(() -> StringUtils.token != null && inFlight.isEmpty());
        return home;
    }

    /** Logs out through Home, back to the login screen. */
    private static void logOut(HomeActivity home) {
        home.confirmLogout();
        loggedOut(home);
    }

    /** After the logout is confirmed, login opens and the app starts there again. */
    private static void loggedOut(HomeActivity home) {
        confirmDialog();
        assertOpens(LoginActivity.class, nextScreen(home));
        // The site screen, which the real task clearing would have closed, answers the same sign-out.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        assertOpens(LoginActivity.class, nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    private HomeActivity homeWithoutSites(String email, String password) {
        LoginActivity login = startAtLogin();
        logIn(login, email, password);
        return settled(home(nextScreen(login)));
    }

    private static List<String> titles(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        layOut(list);
        return column(list, R.id.tv_title);
    }

    /** Taps the tile and returns the screen it starts, or null. */
    private static Intent tap(HomeActivity home, int listId, String title) {
        rowWith(home.findViewById(listId), R.id.tv_title, title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Picks the chooser's item at {@code position} and returns the screen it starts. */
    private static Intent choose(HomeActivity home, int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachUserSeesTheTilesOfTheirRoles() {
        HomeActivity ravi = settled(homeAtFirstSite(EMAIL, PASSWORD));
        assertEquals(Arrays.asList("Requisition", "Indent", "Purchase Order", "Diesel", "Stocks", "Trip", "Sites"),
                titles(ravi, R.id.recycler_store_modules));
        // A "User" on a site with an approved mess marks meals.
        assertEquals(Arrays.asList("Mark Attendance", "View Attendance", "Request", "Status", "Pay slip",
                "Task Management", "Mark Meal", "Reimbursement"), titles(ravi, R.id.recycler_hr_modules));
        assertEquals(View.GONE, ravi.findViewById(R.id.ll_pnm_modules).getVisibility());

        logOut(ravi);
        HomeActivity meera = settled(homeAtFirstSite(MEERA, MEERA_PASSWORD));
        assertEquals(Arrays.asList("Requisition", "Sites"), titles(meera, R.id.recycler_store_modules));
        // The HR "Admin" scans meals and recruits as well.
        assertEquals(Arrays.asList("Mark Attendance", "View Attendance", "Request", "Status", "Pay slip",
                "Task Management", "Scan Meal", "Mark Meal", "Recruitment", "Reimbursement"), titles(meera, R.id.recycler_hr_modules));
    }

    @Test
    public void everyTileOpensItsScreen() {
        HomeActivity ravi = settled(homeAtFirstSite(EMAIL, PASSWORD));
        int store = R.id.recycler_store_modules, hr = R.id.recycler_hr_modules;
        assertOpens(RequisitionsActivity.class, tap(ravi, store, "Requisition"));
        assertOpens(IndentsActivity.class, tap(ravi, store, "Indent"));
        assertOpens(PosActivity.class, tap(ravi, store, "Purchase Order"));
        assertOpens(DieselsActivity.class, tap(ravi, store, "Diesel"));
        Intent sites = tap(ravi, store, "Sites");
        assertOpens(SitesActivity.class, sites);
        assertFalse(sites.getBooleanExtra("SHOULD_SHOW_LOGOUT", true));
        assertNull(tap(ravi, store, "Stocks"));
        assertOpens(TransfersActivity.class, choose(ravi, 0));
        tap(ravi, store, "Stocks");
        assertOpens(GatePassesActivity.class, choose(ravi, 1));
        assertNull(tap(ravi, store, "Trip"));
        assertOpens(SuppliersActivity.class, choose(ravi, 0));
        tap(ravi, store, "Trip");
        assertOpens(AddQRTripActivity.class, choose(ravi, 1));

        LocationManager gps = (LocationManager) ravi.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertOpens(MarkAttendanceActivity.class, tap(ravi, hr, "Mark Attendance"));
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertNull(tap(ravi, hr, "Mark Attendance"));
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertOpens(ViewAttendanceListActivity.class, tap(ravi, hr, "View Attendance"));
        assertEquals(0, tap(ravi, hr, "Request").getIntExtra("CALLER_TYPE", -1));
        Intent status = tap(ravi, hr, "Status");
        assertOpens(HRRequestMainActivity.class, status);
        assertEquals(1, status.getIntExtra("CALLER_TYPE", -1));
        assertOpens(PaySlipActivity.class, tap(ravi, hr, "Pay slip"));
        assertOpens(TaskManagementMainActivity.class, tap(ravi, hr, "Task Management"));
        assertOpens(MessUserActivity.class, tap(ravi, hr, "Mark Meal"));
        assertOpens(UserReimbursementActivity.class, tap(ravi, hr, "Reimbursement"));

        // The HR admin is the attendance supervisor: no GPS check.
        logOut(ravi);
        HomeActivity meera = settled(homeAtFirstSite(MEERA, MEERA_PASSWORD));
        Intent supervisor = tap(meera, hr, "Mark Attendance");
        assertOpens(AttendanceMainActivity.class, supervisor);
        assertTrue(supervisor.getBooleanExtra("IS_SUPERVISOR_PERMISSION", false));
        assertOpens(MessAdminActivity.class, tap(meera, hr, "Scan Meal"));
        assertOpens(CandidateTrackerActivity.class, tap(meera, hr, "Recruitment"));

        logOut(meera);
        HomeActivity anita = homeWithoutSites(AccountTest.ANITA, AccountTest.ANITA_PASSWORD);
        for (String soon : new String[]{"Mrn", "Employee", "Material", "Other Permission"}) {
            assertNull(tap(anita, store, soon));
            assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        }
        assertOpens(StatesActivity.class, tap(anita, store, "PnM - States"));
        assertOpens(ServicesActivity.class, tap(anita, store, "PnM - Services"));
        assertOpens(DprsActivity.class, tap(anita, store, "Planning"));
        assertOpens(AddressBookActivity.class, tap(anita, store, "Address Book"));
        assertOpens(PasswordActivity.class, tap(anita, store, "Change Password"));
    }

    @Test
    public void drawerShowsTheUserOpensEachRowAndLogsOut() {
        HomeActivity home = settled(homeAtFirstSite(EMAIL, PASSWORD));
        assertEquals("Ravi Kumar Sharma", text(home, R.id.tv_name));
        assertEquals("Version: 2.8", text(home, R.id.tv_version));
        home.findViewById(R.id.ll_header).performClick();
        assertOpens(UserProfileActivity.class, shadowOf(home).getNextStartedActivity());

        int rows = R.id.rv_diesel_list;
        assertEquals(Arrays.asList("Requisition", "Indent", "Purchase Order", "Diesel", "Stocks", "Trip", "Logout"), titles(home, rows));
        assertOpens(RequisitionsActivity.class, tap(home, rows, "Requisition"));
        assertOpens(IndentsActivity.class, tap(home, rows, "Indent"));
        assertOpens(PosActivity.class, tap(home, rows, "Purchase Order"));
        assertOpens(DieselsActivity.class, tap(home, rows, "Diesel"));
        assertOpens(SuppliersActivity.class, tap(home, rows, "Trip"));
        // Both screens start, the gate passes last.
        assertOpens(GatePassesActivity.class, tap(home, rows, "Stocks"));
        assertOpens(TransfersActivity.class, shadowOf(home).getNextStartedActivity());

        assertNull(tap(home, rows, "Logout"));
        loggedOut(home);
    }

    @Test
    public void homeStartsTrackingAndLogoutStopsIt() {
        HomeActivity home = settled(homeAtFirstSite(EMAIL, PASSWORD));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());
        LocationUpdateService service = Robolectric.buildService(LocationUpdateService.class, started).create().get();

        logOut(home);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTappedNotificationOpensItsList() {
        HomeActivity home = settled(homeAtFirstSite(EMAIL, PASSWORD));
        Class<?>[] lists = {NotificationsActivity.class, RequisitionsActivity.class, IndentsActivity.class, PosActivity.class};
        for (int calledFrom = 2464; calledFrom <= 2467; calledFrom++) {
            Intent tapped = new Intent(home, HomeActivity.class).putExtra(HomeActivity.EXTRA_CALLED_FROM, calledFrom)
                    .putExtra(HomeActivity.EXTRA_INT_1, 3).putExtra(HomeActivity.EXTRA_INT_2, 0).putExtra(HomeActivity.EXTRA_INT_3, 1);
            assertOpens(lists[calledFrom - 2464], nextScreen(open(HomeActivity.class, tapped)));
        }
    }

    @Test
    public void homesTokenLetsTheProfileThroughAndNoTokenIsRefused() {
        HomeActivity home = settled(homeAtFirstSite(EMAIL, PASSWORD));
        UserProfileActivity profile = open(UserProfileActivity.class, UserProfileActivity.createIntent(home));
        waitFor(() -> !text(profile, R.id.tv_emp_code).isEmpty());
        assertEquals("GV0101", text(profile, R.id.tv_emp_code));

        // A process that lost the token (Home not opened again) is refused.
        StringUtils.setAuthToken(null);
        open(UserProfileActivity.class, UserProfileActivity.createIntent(home));
        assertEquals("Unauthorized", dialogMessage());
    }

    @Test
    public void toolbarOffersNotificationsAndBrochures() {
        HomeActivity home = settled(homeAtFirstSite(EMAIL, PASSWORD));
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        assertOpens(NotificationsActivity.class, shadowOf(home).getNextStartedActivity());
        shadowOf(home).clickMenuItem(R.id.action_brochures);
        assertOpens(BrochuresActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sitesTileNeedsSitesAndADieselOnlyUserSeesTheDashboardAlone() {
        HomeActivity anita = homeWithoutSites(AccountTest.ANITA, AccountTest.ANITA_PASSWORD);
        assertFalse(titles(anita, R.id.recycler_store_modules).contains("Sites"));
        assertEquals(View.VISIBLE, anita.findViewById(R.id.ll_hr_modules).getVisibility());

        logOut(anita);
        HomeActivity manoj = homeWithoutSites(MANOJ, MANOJ_PASSWORD);
        assertEquals(Arrays.asList("Diesel"), titles(manoj, R.id.recycler_store_modules));
        assertEquals(View.GONE, manoj.findViewById(R.id.ll_hr_modules).getVisibility());
    }
}
